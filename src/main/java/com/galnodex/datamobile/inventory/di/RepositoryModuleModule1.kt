/*
 * Registers repository and settings-item classes with a Koin module, binding each one under its
 * own concrete type. Each private field holds a Definition lambda that builds one instance by
 * calling its constructor with named arguments. Each argument is filled by get(), which Koin
 * resolves from the declared parameter type when the lambda runs. invoke attaches these lambdas to
 * the given Module, all as singles except YandexDiskRepository, which is a factory. The settings
 * repositories feed AppSettingsRepository, which, with ApplicationSettingsRepository and the Db
 * repositories, is passed to the Settings…Items classes and DemoDataRepository. Context and the
 * data providers are not registered here and must come from another module loaded into the same
 * Koin application.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.repositories.CloudRepository
import com.galnodex.datamobile.inventory.data.repositories.DemoDataRepository
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.FtpRepository
import com.galnodex.datamobile.inventory.data.repositories.ServiceLogDbRepository
import com.galnodex.datamobile.inventory.data.repositories.SqlDbPragmaRepository
import com.galnodex.datamobile.inventory.data.repositories.UserDbRepository
import com.galnodex.datamobile.inventory.data.repositories.YandexDiskRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.WriteOffDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRfidDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDetailDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleLogDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleTaskDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.WarehouseDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.EmployeeDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDetailDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectLogDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectTaskDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OrganizationDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.OwnerDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.PlaceDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectBarcodeDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectRfidDbRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.AppSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.BarcodeScannerSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.DeveloperModeSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.DeviceSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.ExchangeSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.InventArticleSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.InventImagesSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.InventSubjectSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.LanguageSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.LicenseSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.PrintSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.RemapButtonsSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.SessionSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.SoundSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.app.ApplicationSettingsRepository
import com.galnodex.datamobile.inventory.data.repositories.settings.app.SettingsMainItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.base.SettingsBaseCommonItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.base.SettingsBaseHotkeysRemapItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.developerMode.SettingsDeveloperModeItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.device.SettingsDevicePrintItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.device.SettingsDeviceScanItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventArticleChecksItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventArticleGeneralItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventArticleItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventImagesItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventSubjectChecksItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventSubjectGeneralItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.invent.SettingsInventSubjectItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.language.SettingsLanguageItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.notification.SettingsNotificationSoundsItems
import com.galnodex.datamobile.inventory.data.repositories.settings.app.service.SettingsServiceLoggerItems
import org.koin.core.definition.Definition
import org.koin.core.module.Module

/**
 * Implements (Module) -> Unit, so an instance is applied by calling it with a Module, and nothing
 * is registered until invoke runs. The Definition fields only store lambdas, so building this
 * object creates no repository. No constructor below runs until Koin first resolves that type.
 * Every dependency is fetched with get() inside the lambdas, so the order of the fields and of the
 * registrations does not affect resolution. The graph they form must stay acyclic, because a cycle
 * would make the first get() re-enter a definition that is still running.
 */
internal class RepositoryModuleModule1 : (Module) -> Unit {
    // region Definitions
    // region AppSettings
    private val AppSettingsRepositoryDefinition: Definition<AppSettingsRepository> = {

        AppSettingsRepository(
            context = get(),
            assetsDataProvider = get(),
            fileRepository = get(),
            preferenceDataProvider = get(),
            exchangeSettingsRepository = get(),
            deviceSettingsRepository = get(),
            printSettingsRepository = get(),
            sessionSettingsRepository = get(),
            inventSubjectSettingsRepository = get(),
            inventArticleSettingsRepository = get(),
            inventImagesSettingsRepository = get(),
            scannerSettingsRepository = get(),
            remapButtonsSettingsRepository = get(),
            soundSettingsRepository = get(),
            developerModeSettingsRepository = get()
        )
    }
    /**
     * Like most settings repositories in this region, it needs only preferenceDataProvider.
     * Because it is registered as a single, the instance built here is the one
     * AppSettingsRepository receives as exchangeSettingsRepository, and the one any other resolver
     * of ExchangeSettingsRepository gets.
     */
    private val ExchangeSettingsRepositoryDefinition: Definition<ExchangeSettingsRepository> = {
        ExchangeSettingsRepository(
            preferenceDataProvider = get()
        )
    }
    /**
     * Passed to AppSettingsRepository as deviceSettingsRepository. It is one shared instance for
     * the whole Koin application, so state it holds is seen by every class that resolves it.
     */
    private val DeviceSettingsRepositoryDefinition: Definition<DeviceSettingsRepository> = {
        DeviceSettingsRepository(
            preferenceDataProvider = get()
        )
    }
    /**
     * Passed to AppSettingsRepository as printSettingsRepository. Koin builds it on demand the
     * first time AppSettingsRepository or anything else asks for PrintSettingsRepository.
     */
    private val PrintSettingsRepositoryDefinition: Definition<PrintSettingsRepository> = {
        PrintSettingsRepository(
            preferenceDataProvider = get()
        )
    }
    /**
     * Registered as a single but not among AppSettingsRepository's constructor arguments, so this
     * lambda runs only when something resolves LicenseSettingsRepository directly.
     */
    private val LicenseSettingsRepositoryDefinition: Definition<LicenseSettingsRepository> = {
        LicenseSettingsRepository(
            preferenceDataProvider = get()
        )
    }
    /**
     * Passed to AppSettingsRepository as sessionSettingsRepository. Like its neighbours, it is
     * built from preferenceDataProvider alone.
     */
    private val SessionSettingsRepositoryDefinition: Definition<SessionSettingsRepository> = {
        SessionSettingsRepository(
            preferenceDataProvider = get()
        )
    }
    /**
     * AppSettingsRepository receives this instance under the parameter name
     * scannerSettingsRepository. get() matches by type, not by parameter name, so the differing
     * name does not change which instance is injected.
     */
    private val BarcodeScannerSettingsRepositoryDefinition: Definition<BarcodeScannerSettingsRepository> =
        {
            BarcodeScannerSettingsRepository(
                preferenceDataProvider = get()
            )
        }
    /**
     * Passed to AppSettingsRepository as remapButtonsSettingsRepository, which is the same single
     * any other resolver of this type gets.
     */
    private val RemapButtonsSettingsRepositoryDefinition: Definition<RemapButtonsSettingsRepository> =
        {
            RemapButtonsSettingsRepository(
                preferenceDataProvider = get()
            )
        }
    /**
     * Passed to AppSettingsRepository as inventSubjectSettingsRepository. The article and images
     * settings repositories below follow the same one-argument pattern.
     */
    private val InventSubjectSettingsRepositoryDefinition: Definition<InventSubjectSettingsRepository> =
        {
            InventSubjectSettingsRepository(
                preferenceDataProvider = get()
            )
        }
    /**
     * Passed to AppSettingsRepository as inventArticleSettingsRepository.
     */
    private val InventArticleSettingsRepositoryDefinition: Definition<InventArticleSettingsRepository> =
        {
            InventArticleSettingsRepository(
                preferenceDataProvider = get()
            )
        }
    /**
     * Passed to AppSettingsRepository as inventImagesSettingsRepository.
     */
    private val InventImagesSettingsRepositoryDefinition: Definition<InventImagesSettingsRepository> =
        {
            InventImagesSettingsRepository(
                preferenceDataProvider = get()
            )
        }

    /**
     * Passed to AppSettingsRepository as soundSettingsRepository.
     */
    private val SoundSettingsRepositoryDefinition: Definition<SoundSettingsRepository> = {
        SoundSettingsRepository(
            preferenceDataProvider = get()
        )
    }
    /**
     * Passed to AppSettingsRepository as developerModeSettingsRepository. It is the last of the
     * eleven settings repositories that AppSettingsRepository takes.
     */
    private val DeveloperModeSettingsRepositoryDefinition: Definition<DeveloperModeSettingsRepository> =
        {
            DeveloperModeSettingsRepository(
                preferenceDataProvider = get()
            )
        }
    /**
     * Like LicenseSettingsRepository, this one is not an argument of AppSettingsRepository. It is
     * created only when LanguageSettingsRepository itself is resolved.
     */
    private val LanguageSettingsRepositoryDefinition: Definition<LanguageSettingsRepository> = {
        LanguageSettingsRepository(
            preferenceDataProvider = get()
        )
    }
    // endregion AppSettings
    // region Remote
    private val CloudRepositoryDefinition: Definition<CloudRepository> = {
        CloudRepository(
            rabbitMqDataExchangeProvider = get(),
            yandexDiskDataExchangeProvider = get(),
            ftpFileDataExchangeProvider = get()
        )
    }


    /**
     * Needs context plus ftp, csv and ngs data exchange providers, the same provider parameters
     * that CloudRepository and FileRepository request. Whether those repositories share provider
     * objects depends on how the providers are registered.
     */
    private val FtpRepositoryDefinition: Definition<FtpRepository> = {
        FtpRepository(
            context = get(),
            ftpFileDataExchangeProvider = get(),
            fileCsvDataExchangeProvider = get(),
            fileNgsDataExchangeProvider = get()
        )
    }
    /**
     * Registered below as a factory, so every resolution of YandexDiskRepository runs this lambda
     * again and yields a new object with its own state. Nothing in this file requests it as a
     * dependency.
     */
    private val YandexDiskRepositoryDefinition: Definition<YandexDiskRepository> = {
        YandexDiskRepository(
            context = get(),
            yandexDiskDataExchangeProvider = get()
        )
    }
    // endregion Remote
    // region Local
    private val FileRepositoryDefinition: Definition<FileRepository> = {
        FileRepository(
            context = get(),
            fileCsvDataExchangeProvider = get(),
            fileNgsDataExchangeProvider = get()
        )
    }
    /**
     * From here to WriteOffDbRepository, each Db repository takes exactly one data provider,
     * resolved by its parameter type when the repository is first requested.
     */
    private val SqlDbPragmaRepositoryDefinition: Definition<SqlDbPragmaRepository> = {
        SqlDbPragmaRepository(
            dbPragmaProvider = get()
        )
    }
    /**
     * ServiceLogDbRepository wraps serviceLogDataProvider. The serviceLogRepository arguments
     * below are filled by whatever single matches their declared type.
     */
    private val ServiceLogDbRepositoryDefinition: Definition<ServiceLogDbRepository> = {
        ServiceLogDbRepository(
            serviceLogDataProvider = get()
        )
    }
    private val UserDbRepositoryDefinition: Definition<UserDbRepository> = {
        UserDbRepository(
            userDataProvider = get()
        )
    }
    /**
     * Barcode lookups for articles get their own repository over articleBarcodeDataProvider,
     * separate from ArticleDbRepository and ArticleRfidDbRepository.
     */
    private val ArticleBarcodeDbRepositoryDefinition: Definition<ArticleBarcodeDbRepository> = {
        ArticleBarcodeDbRepository(
            articleBarcodeDataProvider = get()
        )
    }
    private val ArticleDbRepositoryDefinition: Definition<ArticleDbRepository> = {
        ArticleDbRepository(
            articleDataProvider = get()
        )
    }
    private val ArticleRfidDbRepositoryDefinition: Definition<ArticleRfidDbRepository> = {
        ArticleRfidDbRepository(
            articleRfidDataProvider = get()
        )
    }
    private val EmployeeDbRepositoryDefinition: Definition<EmployeeDbRepository> = {
        EmployeeDbRepository(
            employeeDataProvider = get()
        )
    }
    /**
     * Defined among the article repositories but registered near the end of the Db block. Because
     * resolution is lazy and by type, neither position affects when or how it is built.
     */
    private val WarehouseDbRepositoryDefinition: Definition<WarehouseDbRepository> = {
        WarehouseDbRepository(
            warehouseDataProvider = get()
        )
    }
    /**
     * The article document, detail, log and task repositories each wrap their own provider. The
     * subject-side definitions further down mirror this set with the same parameter names.
     */
    private val InventArticleDocDbRepositoryDefinition: Definition<InventArticleDocDbRepository> = {
        InventArticleDocDbRepository(
            docDataProvider = get()
        )
    }
    private val InventArticleDocDetailDbRepositoryDefinition: Definition<InventArticleDocDetailDbRepository> =
        {
            InventArticleDocDetailDbRepository(
                docDetailDataProvider = get()
            )
        }
    private val InventArticleLogDbRepositoryDefinition: Definition<InventArticleLogDbRepository> =
        {
            InventArticleLogDbRepository(
                docLogDataProvider = get(),
            )
        }
    private val InventArticleTaskDbRepositoryDefinition: Definition<InventArticleTaskDbRepository> =
        {
            InventArticleTaskDbRepository(
                docTaskDataProvider = get(),
            )
        }
    /**
     * Subject-side counterpart of InventArticleDocDbRepository. It uses the same docDataProvider
     * parameter name but is a distinct type, so Koin resolves the two independently.
     */
    private val InventSubjectDocDbRepositoryDefinition: Definition<InventSubjectDocDbRepository> = {
        InventSubjectDocDbRepository(
            docDataProvider = get()
        )
    }
    private val InventSubjectDocDetailDbRepositoryDefinition: Definition<InventSubjectDocDetailDbRepository> =
        {
            InventSubjectDocDetailDbRepository(
                docDetailDataProvider = get()
            )
        }
    private val InventSubjectLogDbRepositoryDefinition: Definition<InventSubjectLogDbRepository> = {
        InventSubjectLogDbRepository(
            docLogDataProvider = get(),
        )
    }
    private val InventSubjectTaskDbRepositoryDefinition: Definition<InventSubjectTaskDbRepository> =
        {
            InventSubjectTaskDbRepository(
                docTaskDataProvider = get(),
            )
        }
    private val OrganizationDbRepositoryDefinition: Definition<OrganizationDbRepository> = {
        OrganizationDbRepository(
            organizationDataProvider = get()
        )
    }
    private val OwnerDbRepositoryDefinition: Definition<OwnerDbRepository> = {
        OwnerDbRepository(
            ownerDataProvider = get()
        )
    }
    private val PlaceDbRepositoryDefinition: Definition<PlaceDbRepository> = {
        PlaceDbRepository(
            placeDataProvider = get()
        )
    }
    private val SubjectBarcodeDbRepositoryDefinition: Definition<SubjectBarcodeDbRepository> = {
        SubjectBarcodeDbRepository(
            subjectBarcodeDataProvider = get()
        )
    }
    private val SubjectDbRepositoryDefinition: Definition<SubjectDbRepository> = {
        SubjectDbRepository(
            subjectDataProvider = get()
        )
    }
    private val SubjectRfidDbRepositoryDefinition: Definition<SubjectRfidDbRepository> = {
        SubjectRfidDbRepository(
            subjectRfidDataProvider = get()
        )
    }
    /**
     * WriteOffDbRepository wraps writeOffDataProvider and is among the seventeen arguments of
     * SettingsInventItems.
     */
    private val WriteOffDbRepositoryDefinition: Definition<WriteOffDbRepository> = {
        WriteOffDbRepository(
            writeOffDataProvider = get()
        )
    }

    /**
     * Distinct from AppSettingsRepository, this repository is built from context,
     * settingsDataProvider and settingsDataTransformProvider. Most Settings…Items definitions
     * below pass get() for both an appSettingsRepository and an applicationSettingsRepository
     * parameter.
     */
    private val ApplicationSettingsRepositoryDefinition: Definition<ApplicationSettingsRepository> =
        {
            ApplicationSettingsRepository(
                context = get(),
                settingsDataProvider = get(),
                settingsDataTransformProvider = get()
            )
        }

    /**
     * Takes applicationSettingsRepository and serviceLogRepository. As a single, any state it
     * keeps lives for the whole Koin application and is shared by every caller that resolves it.
     */
    private val SettingsMainItemsDefinition: Definition<SettingsMainItems> = {
        SettingsMainItems(
            applicationSettingsRepository = get(),
            serviceLogRepository = get(),
        )
    }
    /**
     * Needs only appSettingsRepository. SettingsBaseHotkeysRemapItems below has the same single
     * dependency.
     */
    private val SettingsBaseCommonItemsDefinition: Definition<SettingsBaseCommonItems> = {
        SettingsBaseCommonItems(
            appSettingsRepository = get(),
        )
    }
    private val SettingsBaseHotkeysRemapItemsDefinition: Definition<SettingsBaseHotkeysRemapItems> =
        {
            SettingsBaseHotkeysRemapItems(
                appSettingsRepository = get(),
            )
        }
    /**
     * Takes context plus both settings repositories. This three-argument shape repeats for the
     * print, subject-general, article-general, article-checks, images and notification-sounds
     * items.
     */
    private val SettingsDeviceScanItemsDefinition: Definition<SettingsDeviceScanItems> = {
        SettingsDeviceScanItems(
            context = get(),
            appSettingsRepository = get(),
            applicationSettingsRepository = get(),
        )
    }
    private val SettingsDevicePrintItemsDefinition: Definition<SettingsDevicePrintItems> = {
        SettingsDevicePrintItems(
            context = get(),
            appSettingsRepository = get(),
            applicationSettingsRepository = get(),
        )
    }
    /**
     * Has the widest dependency list in the file, seventeen arguments covering the settings
     * repository, the entity and document Db repositories, writeOff, both barcode repositories and
     * serviceLog. Its first resolution builds every one of those singles that does not exist yet.
     */
    private val SettingsInventItemsDefinition: Definition<SettingsInventItems> = {
        SettingsInventItems(
            appSettingsRepository = get(),
            articleRepository = get(),
            warehouseRepository = get(),
            subjectRepository = get(),
            employeeRepository = get(),
            inventSubjectDocRepository = get(),
            inventSubjectDocDetailRepository = get(),
            inventSubjectLogRepository = get(),
            inventSubjectTaskRepository = get(),
            inventArticleDocRepository = get(),
            inventArticleDocDetailRepository = get(),
            inventArticleLogRepository = get(),
            inventArticleTaskRepository = get(),
            writeOffRepository = get(),
            articleBarcodeRepository = get(),
            subjectBarcodeRepository = get(),
            serviceLogRepository = get(),
        )
    }
    /**
     * Needs only applicationSettingsRepository. The subject general and checks items take the
     * settings repositories they need directly rather than through this object.
     */
    private val SettingsInventSubjectItemsDefinition: Definition<SettingsInventSubjectItems> = {
        SettingsInventSubjectItems(
            applicationSettingsRepository = get(),
        )
    }
    private val SettingsInventSubjectGeneralItemsDefinition: Definition<SettingsInventSubjectGeneralItems> =
        {
            SettingsInventSubjectGeneralItems(
                context = get(),
                appSettingsRepository = get(),
                applicationSettingsRepository = get(),
            )
        }
    /**
     * Unlike SettingsInventArticleChecksItems, the subject checks items take no context, only the
     * two settings repositories.
     */
    private val SettingsInventSubjectChecksItemsDefinition: Definition<SettingsInventSubjectChecksItems> =
        {
            SettingsInventSubjectChecksItems(
                appSettingsRepository = get(),
                applicationSettingsRepository = get(),
            )
        }
    /**
     * Article-side twin of SettingsInventSubjectItems, likewise depending on
     * applicationSettingsRepository alone.
     */
    private val SettingsInventArticleItemsDefinition: Definition<SettingsInventArticleItems> = {
        SettingsInventArticleItems(
            applicationSettingsRepository = get(),
        )
    }
    private val SettingsInventArticleGeneralItemsDefinition: Definition<SettingsInventArticleGeneralItems> =
        {
            SettingsInventArticleGeneralItems(
                context = get(),
                appSettingsRepository = get(),
                applicationSettingsRepository = get(),
            )
        }
    private val SettingsInventArticleChecksItemsDefinition: Definition<SettingsInventArticleChecksItems> =
        {
            SettingsInventArticleChecksItems(
                context = get(),
                appSettingsRepository = get(),
                applicationSettingsRepository = get(),
            )
        }
    private val SettingsInventImagesItemsDefinition: Definition<SettingsInventImagesItems> = {
        SettingsInventImagesItems(
            context = get(),
            appSettingsRepository = get(),
            applicationSettingsRepository = get(),
        )
    }
    private val SettingsNotificationSoundsItemsDefinition: Definition<SettingsNotificationSoundsItems> =
        {
            SettingsNotificationSoundsItems(
                context = get(),
                appSettingsRepository = get(),
                applicationSettingsRepository = get(),
            )
        }
    /**
     * Adds serviceLogRepository to the two settings repositories, making it the only
     * Settings…Items definition besides SettingsMainItems and SettingsInventItems that asks for
     * that argument.
     */
    private val SettingsServiceLoggerItemsDefinition: Definition<SettingsServiceLoggerItems> = {
        SettingsServiceLoggerItems(
            appSettingsRepository = get(),
            applicationSettingsRepository = get(),
            serviceLogRepository = get(),
        )
    }
    /**
     * Takes the two settings repositories and no context. The developer-mode items below have the
     * same shape.
     */
    private val SettingsLanguageItemsDefinition: Definition<SettingsLanguageItems> = {
        SettingsLanguageItems(
            appSettingsRepository = get(),
            applicationSettingsRepository = get(),
        )
    }
    private val SettingsDeveloperModeItemsDefinition: Definition<SettingsDeveloperModeItems> = {
        SettingsDeveloperModeItems(
            appSettingsRepository = get(),
            applicationSettingsRepository = get(),
        )
    }

    /**
     * All nine of its arguments also appear, by the same names, in SettingsInventItems. It takes
     * no log, task, write-off, barcode or service-log repository, so resolving it builds only the
     * settings repository, entity and document repositories.
     */
    private val DemoDataRepositoryDefinition: Definition<DemoDataRepository> = {
        DemoDataRepository(
            appSettingsRepository = get(),
            articleRepository = get(),
            warehouseRepository = get(),
            subjectRepository = get(),
            employeeRepository = get(),
            inventSubjectDocRepository = get(),
            inventSubjectDocDetailRepository = get(),
            inventArticleDocRepository = get(),
            inventArticleDocDetailRepository = get(),
        )
    }

    // endregion Local
    override fun invoke(module: Module) {
        // apply runs the single and factory calls with module as receiver. Each call registers a
        // definition keyed by its explicit type argument, so a class can be resolved only by that
        // exact type. Each type appears once in this block.
        module.apply {
            // Its lambda fills fifteen constructor arguments, eleven of them settings repositories
            // registered just below. Koin builds those singles on demand while constructing
            // AppSettingsRepository, so registering this one first causes no ordering problem.
            single<AppSettingsRepository>(definition = AppSettingsRepositoryDefinition)
            single<ExchangeSettingsRepository>(definition = ExchangeSettingsRepositoryDefinition)
            single<DeviceSettingsRepository>(definition = DeviceSettingsRepositoryDefinition)
            single<PrintSettingsRepository>(definition = PrintSettingsRepositoryDefinition)
            single<LicenseSettingsRepository>(definition = LicenseSettingsRepositoryDefinition)
            single<SessionSettingsRepository>(definition = SessionSettingsRepositoryDefinition)
            // The type argument is BarcodeScannerSettingsRepository, which is the type the
            // scannerSettingsRepository parameter is resolved by.
            single<BarcodeScannerSettingsRepository>(definition = BarcodeScannerSettingsRepositoryDefinition)
            single<RemapButtonsSettingsRepository>(definition = RemapButtonsSettingsRepositoryDefinition)
            single<InventSubjectSettingsRepository>(definition = InventSubjectSettingsRepositoryDefinition)
            single<InventArticleSettingsRepository>(definition = InventArticleSettingsRepositoryDefinition)
            single<InventImagesSettingsRepository>(definition = InventImagesSettingsRepositoryDefinition)
            single<SoundSettingsRepository>(definition = SoundSettingsRepositoryDefinition)
            single<DeveloperModeSettingsRepository>(definition = DeveloperModeSettingsRepositoryDefinition)
            single<LanguageSettingsRepository>(definition = LanguageSettingsRepositoryDefinition)


            // Takes the rabbitMq, yandexDisk and ftp data exchange providers, not the
            // FtpRepository or YandexDiskRepository registered next to it. Resolving any one of
            // these three repositories builds none of the others.
            single<CloudRepository>(definition = CloudRepositoryDefinition)
            single<FileRepository>(definition = FileRepositoryDefinition)
            single<FtpRepository>(definition = FtpRepositoryDefinition)
            // This is the only factory in the module. Turning it into a single would make every
            // consumer share one YandexDiskRepository kept for the application's lifetime.
            factory<YandexDiskRepository>(definition = YandexDiskRepositoryDefinition)

            // Every Db repository from here to WriteOffDbRepository is a single, so all callers
            // share one instance per repository type.
            single<SqlDbPragmaRepository>(definition = SqlDbPragmaRepositoryDefinition)
            single<ServiceLogDbRepository>(definition = ServiceLogDbRepositoryDefinition)
            single<UserDbRepository>(definition = UserDbRepositoryDefinition)
            single<ArticleBarcodeDbRepository>(definition = ArticleBarcodeDbRepositoryDefinition)
            single<ArticleDbRepository>(definition = ArticleDbRepositoryDefinition)
            single<ArticleRfidDbRepository>(definition = ArticleRfidDbRepositoryDefinition)
            single<EmployeeDbRepository>(definition = EmployeeDbRepositoryDefinition)
            single<InventArticleDocDbRepository>(definition = InventArticleDocDbRepositoryDefinition)
            single<InventArticleDocDetailDbRepository>(definition = InventArticleDocDetailDbRepositoryDefinition)
            single<InventArticleLogDbRepository>(definition = InventArticleLogDbRepositoryDefinition)
            single<InventArticleTaskDbRepository>(definition = InventArticleTaskDbRepositoryDefinition)
            single<InventSubjectDocDbRepository>(definition = InventSubjectDocDbRepositoryDefinition)
            single<InventSubjectDocDetailDbRepository>(definition = InventSubjectDocDetailDbRepositoryDefinition)
            single<InventSubjectLogDbRepository>(definition = InventSubjectLogDbRepositoryDefinition)
            single<InventSubjectTaskDbRepository>(definition = InventSubjectTaskDbRepositoryDefinition)
            single<OrganizationDbRepository>(definition = OrganizationDbRepositoryDefinition)
            single<OwnerDbRepository>(definition = OwnerDbRepositoryDefinition)
            single<PlaceDbRepository>(definition = PlaceDbRepositoryDefinition)
            single<SubjectBarcodeDbRepository>(definition = SubjectBarcodeDbRepositoryDefinition)
            single<SubjectDbRepository>(definition = SubjectDbRepositoryDefinition)
            single<SubjectRfidDbRepository>(definition = SubjectRfidDbRepositoryDefinition)
            // The warehouse repository is registered after the subject repositories even though
            // its definition sits among the article ones. Lazy resolution makes the position
            // irrelevant.
            single<WarehouseDbRepository>(definition = WarehouseDbRepositoryDefinition)
            single<WriteOffDbRepository>(definition = WriteOffDbRepositoryDefinition)

            // ApplicationSettingsRepository is registered after the definitions that use it. They
            // resolve it only when they are themselves first built, so this order is safe to keep
            // or change.
            single<ApplicationSettingsRepository>(definition = ApplicationSettingsRepositoryDefinition)
            single<SettingsMainItems>(definition = SettingsMainItemsDefinition)
            single<SettingsBaseCommonItems>(definition = SettingsBaseCommonItemsDefinition)
            single<SettingsBaseHotkeysRemapItems>(definition = SettingsBaseHotkeysRemapItemsDefinition)
            single<SettingsDeviceScanItems>(definition = SettingsDeviceScanItemsDefinition)
            single<SettingsDevicePrintItems>(definition = SettingsDevicePrintItemsDefinition)
            // The first resolution of SettingsInventItems pulls in the seventeen singles its
            // lambda requests. Later resolutions return the cached instance without running the
            // lambda.
            single<SettingsInventItems>(definition = SettingsInventItemsDefinition)
            single<SettingsInventSubjectItems>(definition = SettingsInventSubjectItemsDefinition)
            single<SettingsInventSubjectGeneralItems>(definition = SettingsInventSubjectGeneralItemsDefinition)
            single<SettingsInventSubjectChecksItems>(definition = SettingsInventSubjectChecksItemsDefinition)
            single<SettingsInventArticleItems>(definition = SettingsInventArticleItemsDefinition)
            single<SettingsInventArticleGeneralItems>(definition = SettingsInventArticleGeneralItemsDefinition)
            single<SettingsInventArticleChecksItems>(definition = SettingsInventArticleChecksItemsDefinition)
            single<SettingsInventImagesItems>(definition = SettingsInventImagesItemsDefinition)
            single<SettingsNotificationSoundsItems>(definition = SettingsNotificationSoundsItemsDefinition)
            single<SettingsServiceLoggerItems>(definition = SettingsServiceLoggerItemsDefinition)
            single<SettingsLanguageItems>(definition = SettingsLanguageItemsDefinition)
            single<SettingsDeveloperModeItems>(definition = SettingsDeveloperModeItemsDefinition)

            // DemoDataRepository is registered last, but it can be resolved as soon as the Koin
            // application starts, since its nine dependencies are looked up by type at
            // construction time.
            single<DemoDataRepository>(definition = DemoDataRepositoryDefinition)
        }
    }
    // endregion Definitions
}
