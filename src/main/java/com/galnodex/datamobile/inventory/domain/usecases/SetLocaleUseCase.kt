package com.galnodex.datamobile.inventory.domain.usecases

import android.content.Context
import android.content.res.Configuration
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import java.util.Locale

/**
 * Gives a context whose resources are in the language saved in the settings; the language also
 * becomes the default locale of the process.
 */
class SetLocaleUseCase {

    fun execute(params: Params): Either<Failure, Context> = try {
        val locale = params.context.savedLanguage().locale()
        Locale.setDefault(locale)
        val configuration = Configuration(params.context.resources.configuration).apply { setLocale(locale) }
        Either.Right(params.context.createConfigurationContext(configuration))
    } catch (e: Exception) {
        Either.Left(Failure.Unknown(e))
    }

    class Params(val context: Context)
}
