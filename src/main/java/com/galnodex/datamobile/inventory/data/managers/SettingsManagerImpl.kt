/*
 * Keeps the current value of fourteen settings groups in memory, each in its own MutableStateFlow,
 * so callers can read a snapshot, watch for changes or get a saver for writing. While the object
 * is built, every flow is seeded by calling its repository's settings() under runBlocking. The
 * init block then gives each repository a save listener through onSaved and launches a collector
 * on its settingsFlow() in the app scope, and both receive this manager. The internal onXChanged
 * methods write new values into the flows, the plain properties read the current values, and the
 * no-argument functions return each repository cast to its Saver interface.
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
import com.galnodex.datamobile.inventory.data.providers.AppScopeProvider
import com.galnodex.datamobile.inventory.data.repositories.settings.AppSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.AppSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.BarcodeScannerSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.BarcodeScannerSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.DeveloperModeSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.DeveloperModeSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.DeviceSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.DeviceSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.ExchangeSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.ExchangeSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.InventArticleSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.InventArticleSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.InventImagesSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.InventImagesSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.InventSubjectSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.InventSubjectSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.LanguageSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.LanguageSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.LicenseSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.LicenseSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.PrintSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.PrintSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.RemapButtonsSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.RemapButtonsSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.SessionSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.SessionSettingsSaver
import com.galnodex.datamobile.inventory.data.repositories.settings.SoundSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.SoundSettingsSaver
import com.galnodex.datamobile.inventory.domain.entities.settings.SoundSettingsEntity
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking

/**
 * appScopeProvider is a plain constructor parameter, not a property, so it is only used inside
 * init. The repositories are internal vals, so any code in the same module can reach them as well
 * as this class.
 */
class SettingsManagerImpl(
    appScopeProvider: AppScopeProvider,
    internal val appSettingsRepository: AppSettingsRepository,
    internal val deviceSettingsRepository: DeviceSettingsRepository,
    internal val exchangeSettingsRepository: ExchangeSettingsRepository,
    internal val licenseSettingsRepository: LicenseSettingsRepository,
    internal val printSettingsRepository: PrintSettingsRepository,
    internal val sessionSettingsRepository: SessionSettingsRepository,
    internal val barcodeScannerSettingsRepository: BarcodeScannerSettingsRepository,
    internal val remapButtonsSettingsRepository: RemapButtonsSettingsRepository,
    internal val inventSubjectSettingsRepository: InventSubjectSettingsRepository,
    internal val inventArticleSettingsRepository: InventArticleSettingsRepository,
    internal val inventImagesSettingsRepository: InventImagesSettingsRepository,
    internal val soundSettingsRepository: SoundSettingsRepository,
    internal val developerModeSettingsRepository: DeveloperModeSettingsRepository,
    internal val languageSettingsRepository: LanguageSettingsRepository
) : SettingsManager {

    // Initial values are loaded synchronously from the repositories.
    override val appFlow: MutableStateFlow<AppSettingsEntity>
        = MutableStateFlow(runBlocking { appSettingsRepository.settings() })
    override val deviceFlow: MutableStateFlow<DeviceSettingsEntity>
        = MutableStateFlow(runBlocking { deviceSettingsRepository.settings() })
    override val exchangeFlow: MutableStateFlow<ExchangeSettingsEntity>
        = MutableStateFlow(runBlocking { exchangeSettingsRepository.settings() })
    override val licenseFlow: MutableStateFlow<LicenseSettingsEntity>
        = MutableStateFlow(runBlocking { licenseSettingsRepository.settings() })
    override val printFlow: MutableStateFlow<PrintSettingsEntity>
        = MutableStateFlow(runBlocking { printSettingsRepository.settings() })
    override val sessionFlow: MutableStateFlow<SessionSettingsEntity>
        = MutableStateFlow(runBlocking { sessionSettingsRepository.settings() })
    /**
     * Unlike the other groups, this flow holds a List, so an empty list is a valid current value
     * rather than a missing one.
     */
    override val barcodeScannerSettingsFlow: MutableStateFlow<List<BarcodeScannerSettingEntity>>
        = MutableStateFlow(runBlocking { barcodeScannerSettingsRepository.settings() })
    override val remapButtonsFlow: MutableStateFlow<RemapButtonsSettingsEntity>
        = MutableStateFlow(runBlocking { remapButtonsSettingsRepository.settings() })
    override val inventSubjectFlow: MutableStateFlow<InventSubjectSettingsEntity>
        = MutableStateFlow(runBlocking { inventSubjectSettingsRepository.settings() })
    override val inventArticleFlow: MutableStateFlow<InventArticleSettingsEntity>
        = MutableStateFlow(runBlocking { inventArticleSettingsRepository.settings() })
    override val inventImagesFlow: MutableStateFlow<InventImagesSettingsEntity>
        = MutableStateFlow(runBlocking { inventImagesSettingsRepository.settings() })
    override val soundFlow: MutableStateFlow<SoundSettingsEntity>
        = MutableStateFlow(runBlocking { soundSettingsRepository.settings() })
    override val developerModeFlow: MutableStateFlow<DeveloperModeSettingsEntity>
        = MutableStateFlow(runBlocking { developerModeSettingsRepository.settings() })
    override val languageFlow: MutableStateFlow<LanguageSettingsEntity>
        = MutableStateFlow(runBlocking { languageSettingsRepository.settings() })

    /**
     * Each getter reads .value again on every access, so it returns the latest value without
     * suspending. An entity kept by the caller does not follow later updates; callers that need
     * updates should collect the matching flow.
     */
    override val app: AppSettingsEntity
        get() = appFlow.value
    override val device: DeviceSettingsEntity
        get() = deviceFlow.value
    override val exchange: ExchangeSettingsEntity
        get() = exchangeFlow.value
    override val license: LicenseSettingsEntity
        get() = licenseFlow.value
    override val print: PrintSettingsEntity
        get() = printFlow.value
    override val session: SessionSettingsEntity
        get() = sessionFlow.value
    override val barcodeScannerSettings: List<BarcodeScannerSettingEntity>
        get() = barcodeScannerSettingsFlow.value
    override val remapButtons: RemapButtonsSettingsEntity
        get() = remapButtonsFlow.value
    override val inventSubject: InventSubjectSettingsEntity
        get() = inventSubjectFlow.value
    override val inventArticle: InventArticleSettingsEntity
        get() = inventArticleFlow.value
    override val inventImages: InventImagesSettingsEntity
        get() = inventImagesFlow.value
    override val sound: SoundSettingsEntity
        get() = soundFlow.value
    override val developerMode: DeveloperModeSettingsEntity
        get() = developerModeFlow.value
    override val language: LanguageSettingsEntity
        get() = languageFlow.value

    /**
     * init appears after every flow declaration, so all flows are already initialized when the
     * listeners and collectors get this manager. Moving this block above the declarations would
     * let them see uninitialized flows. The manager is passed out before its constructor returns.
     */
    init {

        // Keep the flows in sync with saves and repository updates.
        appSettingsRepository.onSaved(AppSettingsListener(this))
        // launch returns at once, so construction does not wait for any collector. collect
        // suspends for as long as settingsFlow() keeps emitting, so the coroutine lives until the
        // flow completes or appScope is cancelled. If appScope is cancelled, the flows stop
        // receiving repository updates.
        appScopeProvider.appScope.launch {
            // this@SettingsManagerImpl is needed because inside the launch lambda a bare this
            // refers to the CoroutineScope, not the manager.
            appSettingsRepository.settingsFlow().collect(AppSettingsCollector(this@SettingsManagerImpl))
        }

        deviceSettingsRepository.onSaved(DeviceSettingsListener(this))
        appScopeProvider.appScope.launch {
            deviceSettingsRepository.settingsFlow().collect(DeviceSettingsFlowCollector(this@SettingsManagerImpl))
        }

        exchangeSettingsRepository.onSaved(ExchangeSettingsListener(this))
        appScopeProvider.appScope.launch {
            exchangeSettingsRepository.settingsFlow().collect(ExchangeSettingsFlowCollector(this@SettingsManagerImpl))
        }

        licenseSettingsRepository.onSaved(LicenseSettingsListener(this))
        appScopeProvider.appScope.launch {
            licenseSettingsRepository.settingsFlow().collect(LicenseSettingsFlowCollector(this@SettingsManagerImpl))
        }

        printSettingsRepository.onSaved(PrintSettingsListener(this))
        appScopeProvider.appScope.launch {
            printSettingsRepository.settingsFlow().collect(PrintSettingsCollector(this@SettingsManagerImpl))
        }

        sessionSettingsRepository.onSaved(SessionSettingsListener(this))
        appScopeProvider.appScope.launch {
            sessionSettingsRepository.settingsFlow().collect(SessionSettingsCollector(this@SettingsManagerImpl))
        }

        barcodeScannerSettingsRepository.onSaved(BarcodeScannerSettingsListener(this))
        appScopeProvider.appScope.launch {
            barcodeScannerSettingsRepository.settingsFlow().collect(BarcodeScannerSettingsCollector(this@SettingsManagerImpl))
        }

        remapButtonsSettingsRepository.onSaved(RemapButtonsSettingsListener(this))
        appScopeProvider.appScope.launch {
            remapButtonsSettingsRepository.settingsFlow().collect(RemapButtonsSettingsCollector(this@SettingsManagerImpl))
        }

        inventSubjectSettingsRepository.onSaved(InventSubjectSettingsListener(this))
        appScopeProvider.appScope.launch {
            inventSubjectSettingsRepository.settingsFlow().collect(InventSubjectSettingsCollector(this@SettingsManagerImpl))
        }

        inventArticleSettingsRepository.onSaved(InventArticleSettingsListener(this))
        appScopeProvider.appScope.launch {
            inventArticleSettingsRepository.settingsFlow().collect(InventArticleSettingsCollector(this@SettingsManagerImpl))
        }

        inventImagesSettingsRepository.onSaved(ImagesSettingsSavedListener(this))
        appScopeProvider.appScope.launch {
            inventImagesSettingsRepository.settingsFlow().collect(InventImagesSettingsCollector(this@SettingsManagerImpl))
        }

        soundSettingsRepository.onSaved(SoundSettingsSavedListener(this))
        appScopeProvider.appScope.launch {
            soundSettingsRepository.settingsFlow().collect(SoundSettingsCollector(this@SettingsManagerImpl))
        }

        developerModeSettingsRepository.onSaved(DeveloperModeSettingsSavedListener(this))
        appScopeProvider.appScope.launch {
            // Same wiring as the other groups, with the collector argument split over several
            // lines.
            developerModeSettingsRepository.settingsFlow().collect(
                DeveloperModeSettingsCollector(this@SettingsManagerImpl)
            )
        }

        languageSettingsRepository.onSaved(LanguageSettingsSavedListener(this))
        appScopeProvider.appScope.launch {
            languageSettingsRepository.settingsFlow().collect(LanguageSettingsCollector(this@SettingsManagerImpl))
        }
    }

    /**
     * Nothing in this class calls the onXChanged methods. They are internal and take the new value
     * from outside, and they must be suspend because MutableStateFlow.emit is a suspending
     * function. StateFlow compares values with equals and drops updates equal to the current one,
     * so collectors are not notified when an identical entity arrives.
     */
    internal suspend fun onAppSettingsChanged(value: AppSettingsEntity) {
        appFlow.value = value
        appFlow.emit(value)
    }
    /**
     * This method emits through the device getter, which reads deviceFlow.value again, so it emits
     * whatever the flow holds at that moment. The other methods below follow the same pattern with
     * their own getters.
     */
    internal suspend fun onDeviceSettingsChanged(value: DeviceSettingsEntity) {
        deviceFlow.value = value
        deviceFlow.emit(device)
    }
    internal suspend fun onExchangeSettingsChanged(value: ExchangeSettingsEntity) {
        exchangeFlow.value = value
        exchangeFlow.emit(exchange)
    }
    internal suspend fun onLicenseSettingsChanged(value: LicenseSettingsEntity) {
        licenseFlow.value = value
        licenseFlow.emit(license)
    }
    internal suspend fun onPrintSettingsChanged(value: PrintSettingsEntity) {
        printFlow.value = value
        printFlow.emit(print)
    }
    internal suspend fun onSessionSettingsChanged(value: SessionSettingsEntity) {
        sessionFlow.value = value
        sessionFlow.emit(session)
    }
    /**
     * Equality for this list is element by element, so a new list with equal entries in the same
     * order counts as no change for collectors.
     */
    internal suspend fun onBarcodeScannerSettingsChanged(value: List<BarcodeScannerSettingEntity>) {
        barcodeScannerSettingsFlow.value = value
        barcodeScannerSettingsFlow.emit(barcodeScannerSettings)
    }
    internal suspend fun onRemapButtonsChanged(value: RemapButtonsSettingsEntity) {
        remapButtonsFlow.value = value
        remapButtonsFlow.emit(remapButtons)
    }
    internal suspend fun onInventSubjectSettingsChanged(value: InventSubjectSettingsEntity) {
        inventSubjectFlow.value = value
        inventSubjectFlow.emit(inventSubject)
    }
    internal suspend fun onInventArticleSettingsChanged(value: InventArticleSettingsEntity) {
        inventArticleFlow.value = value
        inventArticleFlow.emit(inventArticle)
    }
    internal suspend fun onInventImagesSettingsChanged(value: InventImagesSettingsEntity) {
        inventImagesFlow.value = value
        inventImagesFlow.emit(inventImages)
    }
    internal suspend fun onSoundSettingsChanged(value: SoundSettingsEntity) {
        soundFlow.value = value
        soundFlow.emit(sound)
    }
    internal suspend fun onDeveloperModeSettingsChanged(value: DeveloperModeSettingsEntity) {
        developerModeFlow.value = value
        developerModeFlow.emit(developerMode)
    }
    internal suspend fun onLanguageSettingsChanged(value: LanguageSettingsEntity) {
        languageFlow.value = value
        languageFlow.emit(language)
    }


    /**
     * Each saver function returns the injected repository object itself, not a wrapper, viewed
     * through its Saver interface. The as cast throws ClassCastException at call time if a
     * repository instance does not implement the matching Saver, so every injected repository must
     * implement both interfaces.
     */
    override fun app(): AppSettingsSaver
        = appSettingsRepository as AppSettingsSaver
    override fun device(): DeviceSettingsSaver
        = deviceSettingsRepository as DeviceSettingsSaver
    override fun exchange(): ExchangeSettingsSaver
        = exchangeSettingsRepository as ExchangeSettingsSaver
    override fun license(): LicenseSettingsSaver
        = licenseSettingsRepository as LicenseSettingsSaver
    override fun print(): PrintSettingsSaver
        = printSettingsRepository as PrintSettingsSaver
    override fun session(): SessionSettingsSaver
        = sessionSettingsRepository as SessionSettingsSaver
    override fun barcodeScannerSettings(): BarcodeScannerSettingsSaver
        = barcodeScannerSettingsRepository as BarcodeScannerSettingsSaver
    override fun remapButtons(): RemapButtonsSettingsSaver
        = remapButtonsSettingsRepository as RemapButtonsSettingsSaver
    override fun inventSubject(): InventSubjectSettingsSaver
        = inventSubjectSettingsRepository as InventSubjectSettingsSaver
    override fun inventArticle(): InventArticleSettingsSaver
        = inventArticleSettingsRepository as InventArticleSettingsSaver
    override fun inventImages(): InventImagesSettingsSaver
        = inventImagesSettingsRepository as InventImagesSettingsSaver
    override fun sound(): SoundSettingsSaver
        = soundSettingsRepository as SoundSettingsSaver
    override fun developerMode(): DeveloperModeSettingsSaver
        = developerModeSettingsRepository as DeveloperModeSettingsSaver
    /**
     * Callers write through the repository object returned here, while reads go through the flows
     * and properties above, so a write appears in languageFlow only once the new value reaches
     * onLanguageSettingsChanged.
     */
    override fun language(): LanguageSettingsSaver
        = languageSettingsRepository as LanguageSettingsSaver
}
