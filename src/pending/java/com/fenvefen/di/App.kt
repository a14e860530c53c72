package com.fenvefen.di

import base.BaseApplication
import errors.ErrorLogger
import app.game.results.ResultListener
import session.SessionConfig
import session.SessionTracker
import app.support.LogsUtils

class App : BaseApplication() {

    lateinit var appComponent: ResultListener

    override fun onCreate() {
        super.onCreate()

        LogsUtils.appVersion = "1.9.0"

        LogsUtils.LogFileHelper.createLogFile(this)
        LogsUtils.LogFileHelper.prepareFullQaLogs(this)

        // Turn on auto-initialization; failures are reported instead of crashing the app
        if (!ErrorLogger.isCrashing(SessionConfig::class.java)) {
            try {
                val setting = SessionConfig.autoInitSetting
                setting.value = true
                setting.lastTimestamp = System.currentTimeMillis()
                // When SessionConfig is already initialized, only the changed setting is written;
                // otherwise initialize() runs instead.
                if (SessionConfig.initialized.get()) {
                    SessionConfig.writeSetting(setting)
                } else {
                    SessionConfig.initialize()
                }
            } catch (e: Throwable) {
                ErrorLogger.handle(e, SessionConfig::class.java)
            }
        }
        // Set even when the SessionConfig block is skipped or throws.
        SessionTracker.fullyInitialized = true
        SessionTracker.fullyInitialized = true
    }
}
