/*
 * init installs one global ViewPump with a Calligraphy interceptor, so only inflations after it
 * runs get the font.
 */
package core

import android.content.Context
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

/**
 * App-wide view setup: text views inflated through ViewPump get the app's font.
 */
object AppSetup {
    fun init(context: Context) {
        // Calligraphy resolves this font path relative to the app's assets folder.
        ViewPump.init(
            ViewPump.builder()
                .addInterceptor(
                    CalligraphyInterceptor(
                        CalligraphyConfig.Builder().setDefaultFontPath("font/helvetica_bold.ttf").build()
                    )
                )
                .build()
        )
    }
}
