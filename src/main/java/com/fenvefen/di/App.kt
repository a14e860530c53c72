package com.fenvefen.di

import base.BaseApplication
import android.util.Log
import app.game.results.ResultListener
import app.support.LogsUtils
import com.facebook.FacebookSdk

class App : BaseApplication() {

    lateinit var resultListener: ResultListener

    override fun onCreate() {
        super.onCreate()

        LogsUtils.appVersion = "1.9.0"

        LogsUtils.LogFileHelper.createLogFile(this)
        LogsUtils.LogFileHelper.prepareFullQaLogs(this)

        // Turn on the Facebook SDK's auto-initialization; failures are reported instead of
        // crashing the app
        try {
            FacebookSdk.setAutoInitEnabled(true)
        } catch (e: Throwable) {
            Log.w("App", e)
        }
        // Set even when the auto-initialization throws.
        FacebookSdk.fullyInitialize()
    }
}
