/*
 * Declares the two suspend writes for language settings; saveLanguage also takes an Android
 * Context alongside the language.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings

import android.content.Context
import com.galnodex.datamobile.inventory.domain.enums.Language

/**
 * Сохранение настроек языка приложения.
 */
interface LanguageSettingsSaver {
    suspend fun saveLanguage(context: Context, language: Language)
    suspend fun saveIsShowButtonInSignIn(isShow: Boolean)
}
