package com.galnodex.datamobile.inventory.domain.usecases

import android.content.Context
import android.content.res.Configuration
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import java.util.Locale

/**
 * Puts the application's resources, which the app's ResourcesProvider reads, into the saved
 * interface language when they are in another one (e.g. after the language was changed and the
 * activity recreated); the activity's own come from SetLocaleUseCase.
 */
class ApplyLanguageSettingsBySharedPrefsIfNeedUseCase {

    @Suppress("DEPRECATION")
    fun execute(params: Params): Either<Failure, UseCase.None> = try {
        val locale = params.context.savedLanguage().locale()
        val resources = params.context.applicationContext.resources
        if (resources.configuration.locales[0].language != locale.language) {
            Locale.setDefault(locale)
            val configuration = Configuration(resources.configuration).apply { setLocale(locale) }
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        Either.Right(UseCase.None)
    } catch (e: Exception) {
        Either.Left(Failure.Unknown(e))
    }

    class Params(val context: Context)
}
