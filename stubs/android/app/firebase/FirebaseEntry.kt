// Stand-in for the Firebase KTX entry object (com.google.firebase.ktx.Firebase), under the name the
// app uses. Extensions such as app.remoteconfig.remoteConfig hang off it.
package app.firebase

object FirebaseEntry
