package com.sybemex.thalia

import android.app.Application
import com.sybemex.thalia.platform.appContext

/**
 * Only appContext is set here; Koin is started by App() in the composition.
 */
class ThaliaApp : Application() {

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
    }
}
