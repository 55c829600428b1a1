/*
 * Saves the language chosen at construction through the locale manager that the view model's
 * settings supply. Each instance therefore applies only that one language.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import android.content.Context

import com.galnodex.datamobile.inventory.domain.enums.Language

internal class ChangeLanguageAction(
    private val viewModel: SignInViewModelImpl,
    private val context: Context,
    private val language: Language
) {
    suspend operator fun invoke() {
        val localeManager = viewModel.settingsManager.language()
        localeManager.saveLanguage(context, language)
    }
}
