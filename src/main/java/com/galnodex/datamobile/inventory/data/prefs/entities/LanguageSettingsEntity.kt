package com.galnodex.datamobile.inventory.data.prefs.entities

import com.galnodex.datamobile.inventory.domain.enums.Language

/**
 * Настройки языка пользовательского интерфейса.
 *
 * @param language Текущий язык интерфейса.
 * @param isShowButtonInSignIn Показывать ли кнопку смены языка на экране авторизации.
 */
data class LanguageSettingsEntity(
    val language: Language = Language.RU,
    val isShowButtonInSignIn: Boolean = true,
)
