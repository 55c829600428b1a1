package com.galnodex.datamobile.inventory

import android.content.Context
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.galnodex.datamobile.inventory.core.Core
import com.galnodex.datamobile.inventory.di.appKoinModules
import com.galnodex.datamobile.inventory.domain.usecases.ApplyLanguageSettingsBySharedPrefsIfNeedUseCase
import com.galnodex.datamobile.inventory.exception_handler.DMUncaughtExceptionHandler
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin

class App : MultiDexApplication() {
    companion object {
        lateinit var context: Context

        @JvmStatic
        var isDebug: Boolean = false
    }

    override fun onCreate() {
        super.onCreate()
        // Set before anything reads App.context. Reading it earlier throws, because the property
        // is lateinit.
        context = applicationContext
        // Texts read through the application context (ResourcesProvider, the older screens) come
        // in the saved language from the start, before any activity applies it again.
        ApplyLanguageSettingsBySharedPrefsIfNeedUseCase().execute(ApplyLanguageSettingsBySharedPrefsIfNeedUseCase.Params(this))
        startKoin {
            androidContext(this@App)
            modules(appKoinModules)
        }
        Thread.setDefaultUncaughtExceptionHandler(DMUncaughtExceptionHandler())
    }

    override fun onTerminate() {
        super.onTerminate()
        // The scanner is set only by the old screens, so it may never have been opened.
        Core.Scanner?.CloseRFIDScanner()
        // Frees Koin so that a later Application in the same process can start it again.
        stopKoin()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Secondary dex files must be installed here, before onCreate runs or any class they
        // contain is loaded.
        MultiDex.install(this)
    }
}
