/*
 * Builds the language page from one settingsManager.language snapshot: a list of every Language
 * entry with the stored one selected, and a switch for the sign-in button. save writes through
 * settingsManager.language(), and passes the Context only to saveLanguage.
 */
package com.galnodex.datamobile.inventory.data.repositories.settings.app.language

import android.content.Context
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.consts.SettingsItemConst
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.settings.SettingsItem
import com.galnodex.datamobile.inventory.data.repositories.settings.app.SettingsItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.listItem
import com.galnodex.datamobile.inventory.domain.enums.Language

/** The language of the app, and whether the sign-in screen shows the button that changes it. */
class SettingsLanguageItems(
    private val resources: ResourcesProvider,
    private val settingsManager: SettingsManager,
    private val context: Context,
) : SettingsItems {

    override val categoryId: String = SettingsItemConst.Language.LANGUAGE_GROUP

    override suspend fun get(): List<SettingsItem> {
        val language = settingsManager.language
        // titleOf labels Language.RU with the Russian string and every other entry with the
        // English one, so any further enum entry is shown with the English label.
        return listOf(
            SettingsItem.Category(
                id = SettingsItemConst.Language.ID,
                subItems = listOf(
                    listItem(
                        id = SettingsItemConst.Language.LANGUAGE,
                        title = resources.getString(R.string.title_settings_language),
                        entries = Language.entries,
                        value = language.language,
                        titleOf = {
                            resources.getString(
                                if (it == Language.RU) R.string.enum_language_ru else R.string.enum_language_en
                            )
                        },
                    ),
                    SettingsItem.Detail.BooleanItem(
                        id = SettingsItemConst.Language.SHOW_BUTTON_IN_SIGN_IN,
                        title = resources.getString(R.string.title_settings_language_show_in_sign_in),
                        isChecked = language.isShowButtonInSignIn,
                    ),
                )
            )
        )
    }

    override suspend fun save(item: SettingsItem, value: Any?): Boolean {
        when (item.id) {
            // A value that is not a Language, including null, is skipped without saving, yet save
            // still returns true for this id.
            SettingsItemConst.Language.LANGUAGE ->
                (value as? Language)?.let { settingsManager.language().saveLanguage(context, it) }
            // value == true saves false for null or for anything but Boolean true.
            SettingsItemConst.Language.SHOW_BUTTON_IN_SIGN_IN ->
                settingsManager.language().saveIsShowButtonInSignIn(value == true)
            else -> return false
        }
        // false only for ids this page does not own.
        return true
    }
}
