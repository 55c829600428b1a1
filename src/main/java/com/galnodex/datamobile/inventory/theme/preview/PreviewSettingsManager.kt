package com.galnodex.datamobile.inventory.theme.preview

import com.galnodex.component.device.terminal.barcode.BarcodeScannerVendor
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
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
import com.galnodex.datamobile.inventory.domain.entities.settings.SoundItemSettingsEntity
import com.galnodex.datamobile.inventory.domain.entities.settings.SoundSettingsEntity
import com.galnodex.datamobile.inventory.domain.enums.CloudCustomEndpoint
import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.enums.PowerSavingMode
import com.galnodex.datamobile.inventory.domain.enums.PrintType
import com.galnodex.datamobile.inventory.domain.enums.SoftScannerButtonMode
import com.galnodex.datamobile.inventory.domain.enums.SoundType
import com.galnodex.datamobile.inventory.domain.enums.invent.InventImagesLoadMode
import com.galnodex.datamobile.inventory.domain.enums.invent.article.InventArticleSearchType
import com.galnodex.datamobile.inventory.domain.enums.invent.article.InventArticleTaskViolateAction
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangeEmployeeType
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangeOwnerType
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectChangePlaceType
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.InventSubjectSearchType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Fixed settings for previews. Each property is a constant snapshot built once per instance, and
 * each matching flow is empty. A collector never receives a value and its collection ends at once,
 * so code that only collects a flow keeps whatever value it held before.
 */
class PreviewSettingsManager : SettingsManager {
    override fun device(): DeviceSettingsSaver {
        throw Exception("Not yet implemented")
    }
    override fun app(): AppSettingsSaver {
        throw Exception("Not yet implemented")
    }
    override fun license(): LicenseSettingsSaver {
        throw Exception("Not yet implemented")
    }
    override fun barcodeScannerSettings(): BarcodeScannerSettingsSaver {
        throw Exception("Not yet implemented")
    }
    override fun remapButtons(): RemapButtonsSettingsSaver {
        throw Exception("Not yet implemented")
    }
    override fun exchange(): ExchangeSettingsSaver {
        throw Exception("Not yet implemented")
    }
    override fun print(): PrintSettingsSaver {
        throw Exception("Not yet implemented")
    }
    override fun session(): SessionSettingsSaver {
        throw Exception("Not yet implemented")
    }
    override fun inventSubject(): InventSubjectSettingsSaver {
        throw Exception("Not yet implemented")
    }
    override fun inventArticle(): InventArticleSettingsSaver {
        throw Exception("Not yet implemented")
    }
    override fun inventImages(): InventImagesSettingsSaver {
        throw Exception("Not yet implemented")
    }
    override fun sound(): SoundSettingsSaver {
        throw Exception("Not yet implemented")
    }
    override fun developerMode(): DeveloperModeSettingsSaver {
        throw Exception("Not yet implemented")
    }
    override fun language(): LanguageSettingsSaver {
        throw Exception("Not yet implemented")
    }

    /**
     * Universal scanner vendor with no operation mode chosen. Every toggle here is off and every
     * numeric option is 0.
     */
    override val device: DeviceSettingsEntity
        = DeviceSettingsEntity(
            currentBarcodeScannerVendor = BarcodeScannerVendor.UNIVERSAL,
            currentBarcodeScannerOperationMode = null,
            isAutofillScan = false,
            autofillScanDelayLength = 0,
            iconOnKeyboard = false,
            iconPositionOnKeyboard = 0,
            isCombineDuplicates = false,
            softScannerButtonKeyCode = 0,
            remapSoftScannerButtonsAction = SoftScannerButtonMode.NONE,
            currentSkipSound = 0,
            currentSkipMarkingSound = 0,
            currentAcceptDenySound = 0,
            currentAcceptDenyMarkingSound = 0,
            forcedFlashlightMode = false
        )

    /**
     * flowOf() with no arguments completes without emitting, so first() on this flow throws
     * NoSuchElementException. The same holds for every other empty flow in this class.
     */
    override val deviceFlow: Flow<DeviceSettingsEntity>
        = flowOf()

    override val app: AppSettingsEntity
        = AppSettingsEntity(
            appOrientation = "123",
            isSimpleNume = false,
            exceedingList = false,
            commonSensitive = false,
            powerSavingMode = PowerSavingMode.SYSTEM,
            isMarkingSupport = false,
            lastVersionChangelog = null,
            previousSetDatabase = "",
            isFirstRunStatus = false,
            maxDatabaseBackUpCount = 0,
            theme = false
        )
    override val appFlow: Flow<AppSettingsEntity>
        = flowOf()
    /**
     * Both activation fields are null.
     */
    override val license: LicenseSettingsEntity
        = LicenseSettingsEntity(
            emailLicenseActivation = null,
            primaryLicenseActivation = null
        )
    override val licenseFlow: Flow<LicenseSettingsEntity>
        = flowOf()

    /**
     * Local exchange with no cloud token or account, using Windows-1251 for both the cloud catalog
     * and local files. Automatic cloud fetch and send are off.
     */
    override val exchange: ExchangeSettingsEntity
        = ExchangeSettingsEntity(
            internalExchangeType = ExchangeType.LOCAL,
            cloudAuthToken = null,
            account = null,
            cloudCatalogEncoding = Encoding.WINDOWS_1251,
            localFileEncoding = Encoding.WINDOWS_1251,
            isAutoFetchCloudData = false,
            isAutoSendCloudData = false,
        )
    override val exchangeFlow: Flow<ExchangeSettingsEntity>
        = flowOf()

    /**
     * Prints to a file rather than a device, so no MAC address is set. The activation and
     * label-window flags are null rather than false.
     */
    override val print: PrintSettingsEntity
        = PrintSettingsEntity(
            macAddress = null,
            isPrintActivated = null,
            encoding = Encoding.WINDOWS_1251,
            tearOffSymbol = 1,
            fontRatio = 1,
            alwaysShowLabelWindow = null,
            printType = PrintType.TO_FILE,
            isLocalPrint = false,
        )

    override val printFlow: Flow<PrintSettingsEntity>
        = flowOf()

    /**
     * No e-mail and demo mode off.
     */
    override val session: SessionSettingsEntity
        = SessionSettingsEntity(
            eMail = null,
            isUseDemoMode = false
        )
    override val sessionFlow: Flow<SessionSettingsEntity>
        = flowOf()

    /**
     * No per-scanner settings exist, and the flow below emits nothing either.
     */
    override val barcodeScannerSettings: List<BarcodeScannerSettingEntity>
        = listOf()
    override val barcodeScannerSettingsFlow: Flow<List<BarcodeScannerSettingEntity>>
        = flowOf()

    /**
     * Nine positional arguments, all 1. They bind in the order of the RemapButtonsSettingsEntity
     * constructor, so reordering its parameters would shift which field gets which value.
     */
    override val remapButtons: RemapButtonsSettingsEntity
        = RemapButtonsSettingsEntity(1, 1, 1, 1, 1, 1, 1, 1,1)
    override val remapButtonsFlow: Flow<RemapButtonsSettingsEntity>
        = flowOf()

    override val inventSubjectFlow: Flow<InventSubjectSettingsEntity>
        = flowOf()
    /**
     * The most permissive subject options: every change type is ALLOW, and every boolean
     * permission is true except mass subject selection.
     */
    override val inventSubject: InventSubjectSettingsEntity
        = InventSubjectSettingsEntity(
            allowChangeOwner = InventSubjectChangeOwnerType.ALLOW,
            allowChangePlace = InventSubjectChangePlaceType.ALLOW,
            allowChangeEmployee = InventSubjectChangeEmployeeType.ALLOW,
            selectMassSubjects = false,
            allowCreateMissingProperties = true,
            allowUpdateAllInfo = true,
            rulePlaceNotMatchAction = InventSubjectSearchType.IN_BASE,
            inputFnsData = true,
            autoFillLastPlacePattern = true,
            autoFillLastCharPattern = true,
            allowUpdatePropertyPhoto = true,
        )

    override val inventArticleFlow: Flow<InventArticleSettingsEntity>
        = flowOf()

    /**
     * Asks a question on a place mismatch and searches the base when a place is not found. All
     * mass article operations are allowed.
     */
    override val inventArticle: InventArticleSettingsEntity
        = InventArticleSettingsEntity(
            rulePlaceNotMatchAction = InventArticleTaskViolateAction.WITH_QUESTION,
            allowMassArticles = true,
            rulePlaceNotFoundAction = InventArticleSearchType.IN_BASE,
            allowMassArticlePlaces = true,
            allowMassArticleImages = true,
        )

    override val inventImagesFlow: Flow<InventImagesSettingsEntity>
        = flowOf()

    /**
     * Images load locally with zip enabled.
     */
    override val inventImages: InventImagesSettingsEntity
        = InventImagesSettingsEntity(
            defaultLoadMode = InventImagesLoadMode.LOCAL,
            useZip = true,
        )

    /**
     * Sound is off both globally and on every item.
     */
    override val sound: SoundSettingsEntity
        = SoundSettingsEntity(
            isEnabled = false,
            success = SoundItemSettingsEntity(soundType = SoundType.SUCCESS_OPERATION, fileName = "", isEnabled = false),
            warning = SoundItemSettingsEntity(soundType = SoundType.SUCCESS_OPERATION, fileName = "", isEnabled = false),
            question = SoundItemSettingsEntity(soundType = SoundType.SUCCESS_OPERATION, fileName = "", isEnabled = false),
            error = SoundItemSettingsEntity(soundType = SoundType.SUCCESS_OPERATION, fileName = "", isEnabled = false),
            start = SoundItemSettingsEntity(soundType = SoundType.SUCCESS_OPERATION, fileName = "", isEnabled = false),
            cancel = SoundItemSettingsEntity(soundType = SoundType.SUCCESS_OPERATION, fileName = "", isEnabled = false)
        )

    override val soundFlow: Flow<SoundSettingsEntity>
        = flowOf()

    /**
     * Points at the DEVELOP cloud endpoint.
     */
    override val developerMode: DeveloperModeSettingsEntity
        = DeveloperModeSettingsEntity(
            cloudEnvironment = CloudCustomEndpoint.DEVELOP
        )
    override val developerModeFlow: Flow<DeveloperModeSettingsEntity>
        = flowOf()

    /**
     * Uses only the constructor defaults of LanguageSettingsEntity.
     */
    override val language: LanguageSettingsEntity
        = LanguageSettingsEntity()
    override val languageFlow: Flow<LanguageSettingsEntity>
        = flowOf()
}
