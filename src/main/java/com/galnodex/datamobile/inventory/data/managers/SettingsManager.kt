/*
 * Declares one entry point to the app's stored settings, split into fourteen groups such as app,
 * device, exchange, print, sound and license. Each group is reached in three ways: a function
 * returning its saver, a Flow of the group's entity, and a property holding the entity itself. The
 * interface holds no state of its own. An implementation decides where the values come from and
 * how the saver, the Flow and the property relate to each other.
 */
package com.galnodex.datamobile.inventory.data.managers

import com.galnodex.datamobile.inventory.data.prefs.entities.AppSettingsEntity
import com.galnodex.datamobile.inventory.data.prefs.entities.BarcodeScannerSettingEntity
import com.galnodex.datamobile.inventory.data.prefs.entities.DeveloperModeSettingsEntity
import com.galnodex.datamobile.inventory.data.prefs.entities.DeviceSettingsEntity
import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeSettingsEntity
import com.galnodex.datamobile.inventory.data.prefs.entities.InventArticleSettingsEntity
import com.galnodex.datamobile.inventory.data.prefs.entities.InventImagesSettingsEntity
import com.galnodex.datamobile.inventory.data.prefs.entities.InventSubjectSettingsEntity
import com.galnodex.datamobile.inventory.data.prefs.entities.LanguageSettingsEntity
import com.galnodex.datamobile.inventory.data.prefs.entities.LicenseSettingsEntity
import com.galnodex.datamobile.inventory.data.prefs.entities.PrintSettingsEntity
import com.galnodex.datamobile.inventory.data.prefs.entities.RemapButtonsSettingsEntity
import com.galnodex.datamobile.inventory.data.prefs.entities.SessionSettingsEntity
import com.galnodex.datamobile.inventory.data.repositories.settings.AppSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.BarcodeScannerSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.DeveloperModeSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.DeviceSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.ExchangeSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.InventArticleSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.InventImagesSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.InventSubjectSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.LanguageSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.LicenseSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.PrintSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.RemapButtonsSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.SessionSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.SoundSettingsSaver
import com.galnodex.datamobile.inventory.domain.entities.settings.SoundSettingsEntity

import kotlinx.coroutines.flow.Flow

interface SettingsManager {
    /**
     * There is one saver per group, and each function shares its name with the group's property
     * below. For example, developerMode() and the developerMode property can coexist because
     * Kotlin allows a function and a property to share a name.
     */
    fun app(): AppSettingsSaver
    fun developerMode(): DeveloperModeSettingsSaver
    fun barcodeScannerSettings(): BarcodeScannerSettingsSaver
    fun device(): DeviceSettingsSaver
    fun exchange(): ExchangeSettingsSaver
    fun inventArticle(): InventArticleSettingsSaver
    fun inventImages(): InventImagesSettingsSaver
    fun inventSubject(): InventSubjectSettingsSaver
    fun print(): PrintSettingsSaver
    fun remapButtons(): RemapButtonsSettingsSaver
    fun session(): SessionSettingsSaver
    /**
     * The sound group pairs this saver with SoundSettingsEntity from the domain entities package,
     * while every other group's entity is imported from the prefs entities package.
     */
    fun sound(): SoundSettingsSaver
    fun language(): LanguageSettingsSaver
    fun license(): LicenseSettingsSaver

    /**
     * Each group declares a Flow and a plain property of the same entity type side by side. The
     * Flow must be collected from a coroutine, while the property can be read directly from any
     * code.
     */
    val developerModeFlow: Flow<DeveloperModeSettingsEntity>
    val developerMode: DeveloperModeSettingsEntity
    val appFlow: Flow<AppSettingsEntity>
    val app: AppSettingsEntity
    val deviceFlow: Flow<DeviceSettingsEntity>
    val device: DeviceSettingsEntity
    val exchangeFlow: Flow<ExchangeSettingsEntity>
    val exchange: ExchangeSettingsEntity
    val inventArticleFlow: Flow<InventArticleSettingsEntity>
    val inventArticle: InventArticleSettingsEntity
    val inventImagesFlow: Flow<InventImagesSettingsEntity>
    val inventImages: InventImagesSettingsEntity
    val inventSubjectFlow: Flow<InventSubjectSettingsEntity>
    val inventSubject: InventSubjectSettingsEntity
    val remapButtonsFlow: Flow<RemapButtonsSettingsEntity>
    val remapButtons: RemapButtonsSettingsEntity
    val sessionFlow: Flow<SessionSettingsEntity>
    val session: SessionSettingsEntity
    val soundFlow: Flow<SoundSettingsEntity>
    val sound: SoundSettingsEntity
    val languageFlow: Flow<LanguageSettingsEntity>
    val language: LanguageSettingsEntity
    val licenseFlow: Flow<LicenseSettingsEntity>
    val license: LicenseSettingsEntity

    /**
     * Print settings follow the same Flow and value pair as the other groups, declared after them.
     */
    val printFlow: Flow<PrintSettingsEntity>
    val print: PrintSettingsEntity

    /**
     * Barcode scanner settings are the only group typed as a list, so each Flow emission and each
     * read of the property carries every scanner entry at once, and an empty list is still a valid
     * value.
     */
    val barcodeScannerSettingsFlow: Flow<List<BarcodeScannerSettingEntity>>
    val barcodeScannerSettings: List<BarcodeScannerSettingEntity>
}
