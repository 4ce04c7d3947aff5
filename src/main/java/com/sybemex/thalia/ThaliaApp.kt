package com.sybemex.thalia

import android.app.Application

/**
 * No app-wide setup runs here; onCreate only calls super.
 */
class ThaliaApp : Application() {

    override fun onCreate() {
        super.onCreate()
    }
}
