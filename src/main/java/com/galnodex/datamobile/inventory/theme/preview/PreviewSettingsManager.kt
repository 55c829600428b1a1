/*
 * Supplies a SettingsManager whose read side returns constant settings entities and whose write
 * and observe sides yield nothing. Each entity property is built once when the object is
 * constructed and never changes, because no saver is ever returned that could write a new value.
 * Each flow is empty: it completes at once without emitting, so code that collects a flow sees no
 * updates and must rely on the matching plain property. Each saver accessor throws, so code that
 * uses this object must only read the properties. There is no mutable state and no required call
 * order.
 */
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
 * Keeps no mutable state: every member is either a method that throws or a val fixed at
 * construction, so an instance holds the same values from construction onward.
 */
class PreviewSettingsManager : SettingsManager {
    /**
     * Each of the fourteen saver accessors in this class throws a plain Exception on every call,
     * so any code path that tries to persist or edit settings fails at once instead of getting a
     * writer.
     */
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
    /**
     * Throws like the other accessors, so the DEVELOP endpoint in the developerMode property below
     * cannot be switched through this object.
     */
    override fun developerMode(): DeveloperModeSettingsSaver {
        throw Exception("Not yet implemented")
    }
    override fun language(): LanguageSettingsSaver {
        throw Exception("Not yet implemented")
    }

    /**
     * Universal scanner vendor with no RFID reader chosen. Every toggle here is off and every
     * numeric option is 0.
     */
    override val device: DeviceSettingsEntity
        = DeviceSettingsEntity(
            scannerVendor = BarcodeScannerVendor.UNIVERSAL,
            rfidVendor = null,
            isIgnoreDoubleBarcode = false,
            ignoreDoubleOfBarcodesInterval = 0,
            isIgnoreBarcodeWithMinInterval = false,
            ignoreBarcodeMinScanInterval = 0,
            useScannerAsCursor = false,
            scannerCursorSensitivity = 0,
            softScannerButtonMode = SoftScannerButtonMode.NONE,
            softScannerButtonPosXPortrait = 0,
            softScannerButtonPosYPortrait = 0,
            softScannerButtonPosXLandscape = 0,
            softScannerButtonPosYLandscape = 0,
            isNfcEnabled = false
        )

    /**
     * flowOf() with no arguments is an empty flow: a collector finishes immediately without
     * receiving any DeviceSettingsEntity, so the device property above is the only source of
     * values. The same holds for every other flow in this class.
     */
    override val deviceFlow: Flow<DeviceSettingsEntity>
        = flowOf()

    /**
     * Describes a launch that is not the first one, with all logging off, no changelog to show, no
     * verification timestamp and the system power-saving mode; the device id is a fixed literal
     * and the terminal name is blank.
     */
    override val app: AppSettingsEntity
        = AppSettingsEntity(
            deviceId = "123",
            isLoggerEnabled = false,
            isWriteBarcodeLog = false,
            isWriteNetworkLog = false,
            powerSavingMode = PowerSavingMode.SYSTEM,
            isFirstLaunch = false,
            applicationVerifyTimestamp = null,
            terminalName = "",
            isRejectMigrationFromInvent = false,
            lastAppVersionCode = 0,
            isNeedShowChangelog = false
        )
    override val appFlow: Flow<AppSettingsEntity>
        = flowOf()
    /**
     * Demo work mode with no token, merchant or device id.
     */
    override val license: LicenseSettingsEntity
        = LicenseSettingsEntity(
            token = null,
            merchantId = null
        )
    /**
     * Emits nothing, so code that waits on license changes never sees the null token and merchant
     * id from the property above.
     */
    override val licenseFlow: Flow<LicenseSettingsEntity>
        = flowOf()

    /**
     * Local exchange with no FTP or Yandex Disk settings, using Windows-1251 for both loading and
     * unloading data. Neither writes or expects a byte order mark.
     */
    override val exchange: ExchangeSettingsEntity
        = ExchangeSettingsEntity(
            exchangeType = ExchangeType.LOCAL,
            ftpSettings = null,
            yandexDiskSettings = null,
            loadDataEncoding = Encoding.WINDOWS_1251,
            unloadDataEncoding = Encoding.WINDOWS_1251,
            isLoadDataUseEncodingBom = false,
            isUnloadDataUseEncodingBom = false,
        )
    /**
     * Emits nothing, so the LOCAL exchange type and WINDOWS_1251 encodings can only be read
     * through the exchange property.
     */
    override val exchangeFlow: Flow<ExchangeSettingsEntity>
        = flowOf()

    /**
     * Prints to a file rather than a device, so no MAC address, device name or template is set.
     */
    override val print: PrintSettingsEntity
        = PrintSettingsEntity(
            deviceMacAddress = null,
            deviceName = null,
            encoding = Encoding.WINDOWS_1251,
            stringLength = 1,
            bluetoothTimeout = 1,
            templateName = null,
            printType = PrintType.TO_FILE,
            isNeedSaveFileToExchangeDir = false,
        )

    /**
     * Emits nothing; the print values, including stringLength and bluetoothTimeout of 1, reach
     * callers only through the print property.
     */
    override val printFlow: Flow<PrintSettingsEntity>
        = flowOf()

    /**
     * No user signed in before, so not an admin either.
     */
    override val session: SessionSettingsEntity
        = SessionSettingsEntity(
            lastSignedUserId = null,
            isLastSignedUserAdmin = false
        )
    /**
     * Emits nothing, so the signed-out session from the property above can only be seen by reading
     * that property directly.
     */
    override val sessionFlow: Flow<SessionSettingsEntity>
        = flowOf()

    /**
     * An empty list, so any lookup of a per-scanner setting finds nothing; the flow below emits no
     * list at all, not even this empty one.
     */
    override val barcodeScannerSettings: List<BarcodeScannerSettingEntity>
        = listOf()
    override val barcodeScannerSettingsFlow: Flow<List<BarcodeScannerSettingEntity>>
        = flowOf()

    /**
     * Arguments are positional, so they bind in the order of the entity's constructor parameters;
     * all nine are 1, and a reordering of that constructor would still compile here as long as the
     * count and types match.
     */
    override val remapButtons: RemapButtonsSettingsEntity
        = RemapButtonsSettingsEntity(1, 1, 1, 1, 1, 1, 1, 1,1)
    override val remapButtonsFlow: Flow<RemapButtonsSettingsEntity>
        = flowOf()

    /**
     * Declared before its property, but neither initialiser refers to the other, so the order has
     * no effect.
     */
    override val inventSubjectFlow: Flow<InventSubjectSettingsEntity>
        = flowOf()
    /**
     * The most permissive subject options: every change type is ALLOW, and every boolean
     * option is true except the ban on changing the place.
     */
    override val inventSubject: InventSubjectSettingsEntity
        = InventSubjectSettingsEntity(
            changeOwnerType = InventSubjectChangeOwnerType.ALLOW,
            changePlaceType = InventSubjectChangePlaceType.ALLOW,
            changeEmployeeType = InventSubjectChangeEmployeeType.ALLOW,
            isChangePlaceForbidden = false,
            isMandatoryOrganizationOnStart = true,
            isMandatoryOwnerAndPlaceOnStart = true,
            searchType = InventSubjectSearchType.IN_BASE,
            isConfirmSubjectEnabled = true,
            isManualApplySubject = true,
            isAllowEmployees = true,
            isUseOrganizations = true,
        )

    override val inventArticleFlow: Flow<InventArticleSettingsEntity>
        = flowOf()

    /**
     * Asks a question on a task violation and searches the base. Every boolean option is on.
     */
    override val inventArticle: InventArticleSettingsEntity
        = InventArticleSettingsEntity(
            taskViolateAction = InventArticleTaskViolateAction.WITH_QUESTION,
            isMandatoryWarehouseOnStart = true,
            searchType = InventArticleSearchType.IN_BASE,
            isConfirmArticleEnabled = true,
            isManualApplyArticle = true,
        )

    override val inventImagesFlow: Flow<InventImagesSettingsEntity>
        = flowOf()

    /**
     * Images load locally with photo fixation enabled.
     */
    override val inventImages: InventImagesSettingsEntity
        = InventImagesSettingsEntity(
            inventImagesLoadMode = InventImagesLoadMode.LOCAL,
            isPhotofixationEnabled = true,
        )

    /**
     * Sounds are off at two levels: the useSounds switch is false, and each of the six items has
     * isEnabled false, all with the same SUCCESS_OPERATION type and no file name. A consumer that
     * checks either flag therefore finds nothing to play.
     */
    override val sound: SoundSettingsEntity
        = SoundSettingsEntity(
            useSounds = false,
            successScan = SoundItemSettingsEntity(type = SoundType.SUCCESS_OPERATION, filename = "", isEnabled = false),
            successRow = SoundItemSettingsEntity(type = SoundType.SUCCESS_OPERATION, filename = "", isEnabled = false),
            successOperation = SoundItemSettingsEntity(type = SoundType.SUCCESS_OPERATION, filename = "", isEnabled = false),
            newData = SoundItemSettingsEntity(type = SoundType.SUCCESS_OPERATION, filename = "", isEnabled = false),
            error = SoundItemSettingsEntity(type = SoundType.SUCCESS_OPERATION, filename = "", isEnabled = false),
            warningOperation = SoundItemSettingsEntity(type = SoundType.SUCCESS_OPERATION, filename = "", isEnabled = false)
        )

    override val soundFlow: Flow<SoundSettingsEntity>
        = flowOf()

    /**
     * Sets the custom cloud endpoint to DEVELOP; this is the only developer-mode option given
     * here.
     */
    override val developerMode: DeveloperModeSettingsEntity
        = DeveloperModeSettingsEntity(
            cloudCustomEndpoint = CloudCustomEndpoint.DEVELOP
        )
    override val developerModeFlow: Flow<DeveloperModeSettingsEntity>
        = flowOf()

    /**
     * Built with no arguments, so every field takes the default declared in
     * LanguageSettingsEntity, and this line compiles only while every parameter there has a
     * default.
     */
    override val language: LanguageSettingsEntity
        = LanguageSettingsEntity()
    override val languageFlow: Flow<LanguageSettingsEntity>
        = flowOf()
}
