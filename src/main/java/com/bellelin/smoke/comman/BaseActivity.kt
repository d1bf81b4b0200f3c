/*
 * Adds a coroutine scope tied to the activity and a single activity-result launcher. The scope's
 * Job is created in onCreate and cancelled in onDestroy, so coroutines started in this scope end
 * with the activity. The launcher has only one callback, so the caller's request code is stored
 * before each launch and passed back to onResult along with the result.
 */
package com.bellelin.smoke.comman

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import app.ui.hideKeyboard
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class BaseActivity : com.example.jdrodi.BaseActivity(), CoroutineScope {
   lateinit var job: Job
   private var requestCode = 0
   /**
    * Registered during construction because the result API requires registration before the
    * activity is started.
    */
   val launcher: ActivityResultLauncher<Intent> =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
         onResult(requestCode, result.resultCode, result.data)
      }

   override val coroutineContext: CoroutineContext
      get() = job + Dispatchers.Main

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      // A result can arrive after this screen was recreated, so the code is kept across it.
      requestCode = savedInstanceState?.getInt("request_code") ?: requestCode
      job = Job()
      hideKeyboard()
   }

   override fun onDestroy() {
      super.onDestroy()
      job.cancel()
   }

   override fun onSaveInstanceState(outState: Bundle) {
      super.onSaveInstanceState(outState)
      outState.putInt("request_code", requestCode)
   }

   open fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {}

   fun setRequestCode(requestCode: Int) {
      this.requestCode = requestCode
   }

   open fun launchActivityForResult(
      fIntent: Intent,
      requestCode: Int,
      enterResId: Int = android.R.anim.fade_in,
      exitResId: Int = android.R.anim.fade_out)
   {
      this.requestCode = requestCode
      launcher.launch(fIntent, ActivityOptionsCompat.makeCustomAnimation(this, enterResId, exitResId))
   }
}
