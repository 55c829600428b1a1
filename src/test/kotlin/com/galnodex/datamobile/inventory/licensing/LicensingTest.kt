/*
 * Tests the licensing flow end to end under Robolectric, with the license use cases built by hand
 * rather than taken from Koin. Fakes stand in for the device id, network, build info, session and
 * logger, and the cloud client talks to a local CloudLicenseServerStandIn. In every test,
 * initLicense runs the cloud, file and invent-file initialisers and the access gate, and
 * licenseProvider then reports what came out of them. All settings go through one file-backed
 * DataStore, and tearDown closes the server, deletes the lifetime license file and closes that
 * store so that state does not carry over. One test instead boots the real App with its global
 * Koin context to check that the work mode survives a restart.
 */
package com.galnodex.datamobile.inventory.licensing

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.galnodex.component.device.identify.id.DeviceIdIdentifier
import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.toRight
import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.managers.DeviceIdManager
import com.galnodex.datamobile.inventory.data.managers.NetworkManager
import com.galnodex.datamobile.inventory.App
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManagerImpl
import com.galnodex.datamobile.inventory.data.providers.AppScopeProviderImpl
import com.galnodex.datamobile.inventory.data.providers.BuildInfoProvider
import com.galnodex.datamobile.inventory.data.providers.LicenseProviderImpl
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.providers.SessionProvider
import com.galnodex.datamobile.inventory.data.remote.api.CloudApi
import com.galnodex.datamobile.inventory.data.remote.retrofit.EitherCallAdapterFactory
import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudRetrofitLog
import com.galnodex.datamobile.inventory.data.remote.retrofit.cloud.CloudService
import com.galnodex.datamobile.inventory.data.repositories.CloudRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.FileRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.settings.*
import com.galnodex.datamobile.inventory.data.sources.FileStorageImpl
import com.galnodex.datamobile.inventory.domain.usecases.SaveAppValidateInformationUseCase
import com.galnodex.datamobile.inventory.domain.usecases.VerifyAppValidateInformationUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.ChangeLicenseWorkModeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.CheckAppLicenseAccessUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.CheckLicenseStateUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.DeviceInBlackListChecker
import com.galnodex.datamobile.inventory.domain.usecases.license.DeviceInOldBlackListChecker
import com.galnodex.datamobile.inventory.domain.usecases.license.InitLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.*
import com.galnodex.datamobile.inventory.domain.usecases.license.file.*
import com.galnodex.datamobile.inventory.stubs.cloud.CloudLicenseServerStandIn
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The plain Application keeps the app's own startup, including Koin, out of most tests;
 * workModeSwitchSurvivesARestart overrides this with App.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LicensingTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The store sits in the app's private "lic-test" directory, and tearDown closes it after each
     * test.
     */
    private val prefs = FilePreferencesDataStore(File(app.getDir("lic-test", Context.MODE_PRIVATE), "datastore"))
    private val server = CloudLicenseServerStandIn()

    /**
     * Every settings repository wraps the same store, so a work mode saved through
     * settings.license() is the one read by licenseProvider, verify and the use cases.
     */
    private val settings = prefs.let {
        SettingsManagerImpl(
            AppScopeProviderImpl(), AppSettingsRepositoryImpl(it), DeviceSettingsRepositoryImpl(it),
            ExchangeSettingsRepositoryImpl(it), LicenseSettingsRepositoryImpl(it), PrintSettingsRepositoryImpl(it),
            SessionSettingsRepositoryImpl(it), BarcodeScannerSettingsRepositoryImpl(it),
            RemapButtonsSettingsRepositoryImpl(it), InventSubjectSettingsRepositoryImpl(it),
            InventArticleSettingsRepositoryImpl(it), InventImagesSettingsRepositoryImpl(it),
            SoundSettingsRepositoryImpl(it), DeveloperModeSettingsRepositoryImpl(it), LanguageSettingsRepositoryImpl(it),
        )
    }
    /**
     * getId and getIdOrFail both give "device-1", and the blacklist checkers and cloud requests
     * use that id; getIdDetails gives null.
     */
    private val deviceIdManager = object : DeviceIdManager {
        override suspend fun getIdDetails(): DeviceIdIdentifier.DeviceId? = null
        override suspend fun getId(): String = "device-1"
        override suspend fun getIdOrFail(): Either<Failure, String> = "device-1".toRight()
    }
    /**
     * Reports a connected network, so the cloud token and login paths go on to send their
     * requests.
     */
    private val network = object : NetworkManager { override val isNetworkConnected = true }
    /**
     * Presents a release build with cloud logging off;
     * IsCanCheckCloudLicenseByLastTimestampUseCase reads it alongside the session.
     */
    private val buildInfo = object : BuildInfoProvider {
        override val isDebug = false
        override val isUseCloudLogging = false
        override val appVersionName = "1.0"
        override val appVersionCode = 1
        override val androidVersionName = "15"
        override val androidVersionCode = 35
    }
    /**
     * No user is signed in, and applying or clearing a user does nothing; cloudLastCheckTimestamp
     * starts as null and can be written, being a var.
     */
    private val session = object : SessionProvider {
        override val signedUser: SessionProvider.SignedUser? = null
        override suspend fun applySignedUser(user: User, isPermanently: Boolean) {}
        override fun clearSignedUser() {}
        override var cloudLastCheckTimestamp: Long? = null
    }
    /**
     * Discards every log call, so no logging side effect can change a result.
     */
    private val logger = object : Logger {
        override fun writeError(exception: Throwable) {}
        override fun writeCloudLogIfNeed(fileNamePrefix: String, retrofitLog: CloudRetrofitLog) {}
        override fun writeActionIfEnabled(message: String, data: Any?) {}
        override fun writeUserActionIfEnabled(message: String, data: Any?) {}
        override fun writeUserErrorIfEnabled(exception: Throwable) {}
        override fun writeBarcodeIfEnabled(barcodeData: BarcodeData) {}
    }

    /** The cloud client as the app builds it (Either adapter, Gson), addressed at the stand-in. */
    private val cloudApi = Retrofit.Builder().baseUrl(server.baseUrl)
        .addCallAdapterFactory(EitherCallAdapterFactory())
        .addConverterFactory(GsonConverterFactory.create())
        .build().create(CloudApi::class.java)
    private val cloudService = object : CloudService {
        override suspend fun <T> call(request: suspend CloudApi.() -> Either<Failure, T>) = cloudApi.request()
    }
    private val cloudRepository = CloudRepositoryImpl(cloudService)

    private val fileStorage = FileStorageImpl(app)
    private val fileRepository = FileRepositoryImpl(fileStorage)
    /**
     * Derives isAvailable, isDemoMode and the per-operation flags from the license settings.
     */
    private val licenseProvider = LicenseProviderImpl(settings)
    private val verify = VerifyAppValidateInformationUseCase(settings)
    private val fromData = GetLicenseFromDataEntityUseCase()
    private val cipher = LicenseCryptoCipherImpl()
    /**
     * Reads a license file: the cipher decrypts it, fromData turns it into a license, and both
     * blacklist checkers test the device id against it.
     */
    private val getFromFile = GetLicenseFromFileUseCase(
        deviceIdManager, fromData, cipher, DeviceInBlackListChecker(deviceIdManager),
        DeviceInOldBlackListChecker(deviceIdManager, fileStorage),
    )
    private val initFromFile = InitLicenseFromFileUseCase(settings, licenseProvider, getFromFile, verify)
    /**
     * The cloud path fetches a token and then the license from the server, saves the license into
     * the license file and re-initialises from that file through initFromFile.
     */
    private val initCloud = InitCloudLicenseUseCase(
        logger, settings, buildInfo, licenseProvider, fileRepository,
        GetCloudLicenseUseCase(
            cloudRepository, GetCloudTokenUseCase(settings, network, cloudService, CheckCloudTokenUseCase()), deviceIdManager,
        ),
        ApplyCloudLicenseUseCase(
            fromData, licenseProvider,
            SaveCloudLicenseToLicenseFileUseCase(SaveLicenseDataToLicenseFileUseCase(cipher), fileRepository),
            initFromFile, fileRepository, deviceIdManager,
        ),
        SaveAppValidateInformationUseCase(settings), verify, deviceIdManager,
    )
    /**
     * The access gate may call initCloud again, depending on the time of the last cloud check
     * recorded in the session.
     */
    private val gate = CheckAppLicenseAccessUseCase(
        settings, licenseProvider, initCloud, verify, CheckLicenseStateUseCase(),
        IsCanCheckCloudLicenseByLastTimestampUseCase(session, buildInfo),
    )
    /**
     * The top-level initialiser combines the cloud, file and invent-file initialisers with the
     * gate, and its Either is what the tests compare.
     */
    private val initLicense = InitLicenseUseCase(
        settings, licenseProvider, fileRepository, initCloud, initFromFile,
        InitLicenseFromInventFileUseCase(
            settings, licenseProvider, verify,
            GetLicenseFromInventFileUseCase(
                deviceIdManager, cipher, fileRepository, fromData,
                DeviceInBlackListChecker(deviceIdManager), DeviceInOldBlackListChecker(deviceIdManager, fileStorage),
            ),
        ),
        gate,
    )

    /**
     * Deleting the license file matters because one test writes it and a later test would
     * otherwise find a file there.
     */
    @After
    fun tearDown() = runBlocking {
        server.close()
        fileRepository.lifetimeLicenseFile().delete()
        prefs.close()
    }

    /**
     * In License mode with no license, both the initialiser and the per-operation check give
     * License.IsNone; switching to Demo then lets the operation through.
     */
    @Test
    fun withoutLicenceOperationsAreRefusedAndDemoLetsThemRun() = runBlocking {
        val forOperation = CheckAppLicenseAccessForOperationUseCase(gate)
        settings.license().saveWorkMode(LicenseWorkMode.License)
        assertEquals(Either.Left(Failure.License.IsNone), initLicense.run())
        assertEquals(Either.Left(Failure.License.IsNone), forOperation.run())
        assertFalse(licenseProvider.isAvailable)

        // Only the mode changes, with no re-initialisation, so Demo's answer comes from the work
        // mode alone.
        settings.license().saveWorkMode(LicenseWorkMode.Demo)
        assertEquals(Either.Right(true), forOperation.run())
        // Demo: the inventory and unloading, but no loading or printing.
        assertTrue(licenseProvider.isDemoMode && licenseProvider.isAllowUnloadData)
        assertFalse(licenseProvider.isAllowLoadData || licenseProvider.isAllowPrintOperation)
    }

    /**
     * Runs the real App, so the use cases and SettingsManager come from the Koin context that App
     * starts.
     */
    @Test
    @Config(application = App::class)
    fun workModeSwitchSurvivesARestart() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<App>()
        // From the first start's demo mode to the licence: with no licence here its check fails,
        // but the mode is saved.
        // The settings' DataStore outlives a test in this process: the first start's mode is set.
        GlobalContext.get().get<SettingsManager>().license().saveWorkMode(LicenseWorkMode.Demo)
        // On the IO thread, as the app runs it: Room refuses the main thread.
        val result = withContext(Dispatchers.IO) {
            // The result is Left because no license exists, but the mode is still saved, as the
            // next assertion shows.
            GlobalContext.get().get<ChangeLicenseWorkModeUseCase>().run(LicenseWorkMode.License)
        }
        assertEquals(Either.Left(Failure.License.IsNone), result)
        assertEquals(LicenseWorkMode.License, GlobalContext.get().get<SettingsManager>().license.workMode)

        // A restart: App stops its Koin, and a new start reads the saved settings.
        app.onTerminate()
        // The new start rebuilds Koin, and SettingsManager reads the work mode back from the
        // persisted store.
        app.onCreate()
        assertEquals(LicenseWorkMode.License, GlobalContext.get().get<SettingsManager>().license.workMode)
        GlobalContext.get().get<SettingsManager>().license().saveWorkMode(LicenseWorkMode.Demo) // for the next test
    }

    /**
     * Any license file that fails to decrypt must end as DataDecryptError, leaving no license
     * available.
     */
    @Test
    fun licenceFileTheCipherCannotOpenIsRefused() = runBlocking {
        settings.license().saveWorkMode(LicenseWorkMode.License)
        // The file holds 64 bytes counting up from zero, which is not a valid encrypted license;
        // mkdirs makes sure its directory exists before the write.
        fileRepository.lifetimeLicenseFile().apply { parentFile?.mkdirs() }.writeBytes(ByteArray(64) { it.toByte() })

        assertEquals(Either.Left(Failure.License.File.DataDecryptError), initLicense.run())
        assertFalse(licenseProvider.license().isAvailable())
    }

    @Test
    fun cloudSignInByPinCodeAndLicenceGetTheServersRefusal() = runBlocking {
        val login = LoginCloudByPinCodeUseCase(network, cloudRepository).run("1234")
        // If login were a Right, the casts would throw and the test would fail.
        val refusal = (login as Either.Left).a as Failure.License.Cloud.ResponseError
        assertEquals(403, refusal.code)
        assertEquals(CloudLicenseServerStandIn.REFUSAL, refusal.message)

        settings.license().saveWorkMode(LicenseWorkMode.License)
        // With License mode and a merchant id saved, initLicense's result is the cloud
        // ResponseError, so the server's refusal reaches the caller.
        settings.license().saveMerchantId("client-1")
        assertTrue((initLicense.run() as Either.Left).a is Failure.License.Cloud.ResponseError)
        assertFalse(licenseProvider.license().isAvailable())
        assertTrue("POST /api/mobile/login" in server.requests)
    }
}
