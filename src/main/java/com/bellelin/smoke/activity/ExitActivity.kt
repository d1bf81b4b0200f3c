/*
 * Shows a full-screen exit screen, then closes every activity in the task and ends the process 3
 * seconds after the screen becomes visible, or at once on back. onResume posts a new timer each
 * time. onPause, onStop and onDestroy remove it, so leaving the screen cancels the exit, and
 * coming back starts a full 3 seconds again.
 */
package com.bellelin.smoke.activity

import android.os.Bundle
import android.os.Handler
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.bellelin.smoke.LayoutIds

class ExitActivity : AppCompatActivity()
{

    private val handler = Handler()
    private lateinit var exitRunnable: Runnable
    private var isPaused = false
    private var TAG = "TAG"

    private fun onExitTimeout()
    {
        exitApp()
    }

    private fun exitApp()
    {
        finishAffinity()
        // finishAffinity closes this task's activities, and System.exit(0) then ends the process
        // itself.
        System.exit(0)

    }

    override fun onBackPressed()
    {
        finishAffinity()
        System.exit(0)
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE) // Hide title bar
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        ) // Fullscreen

        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_exit)
    }

    override fun onDestroy()
    {
        super.onDestroy()
        isPaused = true
        handler.removeCallbacks(exitRunnable)

    }

    override fun onPause()
    {
        super.onPause()
        // Removing the pending runnable here keeps the app from closing while the screen is not in
        // front.
        handler.removeCallbacks(exitRunnable)
        isPaused = true
    }

    override fun onResume()
    {
        super.onResume()
        // A new runnable is built on each resume, and the delay is 3000 ms.
        exitRunnable = Runnable { onExitTimeout() }
        handler.postDelayed(exitRunnable, 3000)
        if (isPaused)
        {
            isPaused = false
        }
    }

    override fun onStop()
    {
        super.onStop()
        isPaused = true
        handler.removeCallbacks(exitRunnable)
    }
}
