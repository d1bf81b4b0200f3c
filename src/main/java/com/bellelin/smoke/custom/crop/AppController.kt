/*
 * Application entry point that stores itself in the companion's instance field when created and
 * applies Roboto-Light.ttf as the default app font.
 */
package com.bellelin.smoke.custom.crop

import android.app.Application
import font.FontHelper

class AppController : Application() {
    companion object {
        private var instance: AppController? = null
        private val TAG = AppController::class.java.simpleName
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        FontHelper.applyDefaultFont(applicationContext, "Roboto-Light.ttf")
    }
}
