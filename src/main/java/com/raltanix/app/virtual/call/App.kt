/*
 * At process start, stores the Application in AppContext before any activity can read it.
 */
package com.raltanix.app.virtual.call

import android.app.Application
import commonlib.core.AppContext

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        AppContext.setContext(this)
    }
}
