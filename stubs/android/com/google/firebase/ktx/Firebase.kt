// Stand-in for the Firebase KTX entry object (com.google.firebase.ktx.Firebase), not served.
// Extensions such as com.google.firebase.remoteconfig.ktx.remoteConfig hang off it.
package com.google.firebase.ktx

object Firebase
