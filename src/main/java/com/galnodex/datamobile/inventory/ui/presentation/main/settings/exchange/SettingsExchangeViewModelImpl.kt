/*
 * Implements the exchange settings view model. Each public call launches a coroutine with
 * launchOnMain, does its storage and connection work inside withIo, and reports the outcome as
 * events. Loading sends the stored settings and exchange path, and back navigation compares the
 * edited settings with the stored ones. Saving writes field by field through the settings manager.
 * Checks and token parsing map an Either result to a success or failure event.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.settings.exchange

import android.net.Uri
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeSettingsEntity
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.usecases.CheckFtpConnectionUseCase
import com.galnodex.datamobile.inventory.domain.usecases.CheckYandexDiskConnectionUseCase
import com.galnodex.datamobile.inventory.domain.usecases.GetYandexDiskTokenFromUriUseCase

class SettingsExchangeViewModelImpl(
    private val checkFtpConnectionUseCase: CheckFtpConnectionUseCase,
    private val checkYandexDiskConnectionUseCase: CheckYandexDiskConnectionUseCase,
    private val getYandexDiskTokenFromUriUseCase: GetYandexDiskTokenFromUriUseCase,
    private val fileStorage: FileStorage,
    private val settingsManager: SettingsManager,
) : SettingsExchangeViewModel() {

    override fun loadExchangeSettings() {
        // InProcess goes out before the two reads, which run one after the other, and Loaded goes
        // out only after both finish.
        launchOnMain {
            sendEvent(Event.InProcess)
            val settings = withIo { settingsManager.exchange }
            val path = withIo { fileStorage.exchangePath() }
            sendEvent(Event.Loaded(settings, path))
        }
    }

    override fun handleBack(exchangeSettings: ExchangeSettingsEntity?) {
        launchOnMain {
            // Nothing loaded yet, or nothing changed: leave at once.
            val stored = withIo { settingsManager.exchange }
            // Compares by equality with freshly read settings: an edited copy equal in every field
            // to the stored one counts as unchanged and leaves without asking.
            if (exchangeSettings == null || exchangeSettings == stored) sendEvent(Event.NavigateBack)
            else sendEvent(Event.ConfirmNavigateBack)
        }
    }

    override fun saveExchangeSettings(exchangeSettings: ExchangeSettingsEntity) {
        launchOnMain {
            // All writes run in one IO block, and Saved is sent only after it returns.
            withIo {
                val saver = settingsManager.exchange()
                saver.saveExchangeType(exchangeSettings.exchangeType)
                // Only non-null values are written. A null FTP field, a missing FTP block or a
                // missing token leaves the stored value as it was.
                exchangeSettings.ftpSettings?.let { ftp ->
                    ftp.address?.let { saver.saveFtpAddress(it) }
                    ftp.port?.let { saver.saveFtpPort(it) }
                    ftp.login?.let { saver.saveFtpLogin(it) }
                    ftp.password?.let { saver.saveFtpPassword(it) }
                    ftp.isUseFtps?.let { saver.saveIsUseFtps(it) }
                    ftp.isUseImplicitFtps?.let { saver.saveIsUseImplicitFtps(it) }
                }
                exchangeSettings.yandexDiskSettings?.token?.let { saver.saveYandexDiskToken(it) }
                // Encodings and BOM flags are always written.
                saver.saveLoadEncoding(exchangeSettings.loadDataEncoding)
                saver.saveUnloadEncoding(exchangeSettings.unloadDataEncoding)
                saver.saveLoadEncodingWithBom(exchangeSettings.isLoadDataUseEncodingBom)
                saver.saveUnloadEncodingWithBom(exchangeSettings.isUnloadDataUseEncodingBom)
            }
            sendEvent(Event.Saved)
        }
    }

    override fun checkExchangeSettings(exchangeSettings: ExchangeSettingsEntity) {
        launchOnMain {
            sendEvent(Event.CheckConnection.InProcess)
            // The check uses the settings on the screen, saved or not.
            val result = withIo {
                // LOCAL needs no connection and counts as success at once.
                when (exchangeSettings.exchangeType) {
                    ExchangeType.FTP -> checkFtpConnectionUseCase.run(
                        CheckFtpConnectionUseCase.Params(exchangeSettings.ftpSettings)
                    )
                    ExchangeType.YANDEX_DISK -> checkYandexDiskConnectionUseCase.run(
                        CheckYandexDiskConnectionUseCase.Params(exchangeSettings.yandexDiskSettings?.token)
                    )
                    ExchangeType.LOCAL -> Either.Right(Unit)
                }
            }
            // Left holds the failure, Right the success.
            when (result) {
                is Either.Left -> sendEvent(Event.CheckConnection.Failed(result.a))
                is Either.Right -> sendEvent(Event.CheckConnection.Success)
            }
        }
    }

    override fun parseYandexDiskToken(uri: Uri) {
        launchOnMain {
            // The token in Right is sent as YandexDiskTokenReceived; a Left sends its failure.
            when (val result = withIo { getYandexDiskTokenFromUriUseCase.run(GetYandexDiskTokenFromUriUseCase.Params(uri)) }) {
                is Either.Left -> sendEvent(Event.YandexDiskTokenFailed(result.a))
                is Either.Right -> sendEvent(Event.YandexDiskTokenReceived(result.b))
            }
        }
    }
}
