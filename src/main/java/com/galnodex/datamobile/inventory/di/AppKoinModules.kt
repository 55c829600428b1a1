/*
 * Registers the app's objects with Koin in three groups (repositories, mostly as singles; use
 * cases and helpers as factories; screen view models through the Android viewModel DSL) and
 * collects them, with modules declared elsewhere, into appKoinModules. Each entry calls a
 * definition with the resolving Scope (this) and the injection ParametersHolder (it). The
 * definition objects shown implement Function2<Scope, ParametersHolder, T>, so Koin registers each
 * under the declared return type of its invoke. Creating a module builds nothing: Koin runs a
 * definition only when its type is requested, and whatever the definition fetches with scope.get
 * must be registered in some module of appKoinModules.
 */
package com.galnodex.datamobile.inventory.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

// The modules App starts Koin with. Each type is registered once, through its definition in this
// package (the *Factory and *Definition objects); a class that joins the program gets its line in
// the module of its area.

/** Repositories, data sources and other app-wide single instances. */
internal val repositoryModule = module {
    // single: Koin runs the definition on the first request for this type and hands that same
    // instance to every later request in the running Koin application. Any state it holds is
    // therefore shared by all users, and it is not rebuilt when a screen goes away.
    single { BarcodeScannerSettingsRepositoryFactory(this, it) }
    single { LicenseSettingsRepositoryFactory(this, it) }
    single { RemapButtonsSettingsRepositoryFactory(this, it) }
    single { SessionSettingsRepositoryFactory(this, it) }
    single { InventSubjectSettingsRepositoryFactory(this, it) }
    // The repository definitions shown ignore the ParametersHolder passed as it, so values a
    // caller passes with parametersOf do not change what they build. A single also keeps whatever
    // it was built with on its first request.
    single { PrintSettingsRepositoryDefinition(this, it) }
    single { SubjectRfidDbRepositoryDefinition(this, it) }
    single { WarehouseDbRepositoryDefinition(this, it) }
    single { WriteOffDbRepositoryDefinition(this, it) }
    single { ApplicationSettingsRepositoryDefinition(this, it) }
    single { DemoDataRepositoryFactory(this, it) }
    // AppSettingsRepositoryDefinition returns the AppSettingsRepository interface, so Koin keys
    // the instance by that interface. Consumers must ask for AppSettingsRepository; a get of
    // AppSettingsRepositoryImpl finds no definition, because no bind adds the Impl type.
    single { AppSettingsRepositoryDefinition(this, it) }
    // The settings definitions shown (app, device, exchange, developer mode) all resolve
    // PreferencesDataStore from the scope. If no module in appKoinModules registers it, the
    // failure surfaces as a NoDefinitionFoundException at the first request for one of these
    // repositories, not when Koin starts.
    single { DeviceSettingsRepositoryDefinition(this, it) }
    single { ExchangeSettingsRepositoryDefinition(this, it) }
    single { InventArticleSettingsRepositoryDefinition(this, it) }
    single { InventImagesSettingsRepositoryDefinition(this, it) }
    single { SoundSettingsRepositoryDefinition(this, it) }
    single { DeveloperModeSettingsRepositoryDefinition(this, it) }
    single { LanguageSettingsRepositoryDefinition(this, it) }
    // Built over the FileStorage resolved from the scope; as a single, it keeps the FileStorage
    // instance it got the first time for as long as the Koin application runs.
    single { FileRepositoryDefinition(this, it) }
    // A single, so everything that resolves FtpRepository shares one instance, unlike the Yandex
    // Disk repository registered below as a factory.
    single { FtpRepositoryDefinition(this, it) }
    // A factory: each holder gets its own Yandex Disk client state.
    factory { YandexDiskRepositoryDefinition(this, it) }
    // Built once over the CloudService from the scope, and every holder of CloudRepository shares
    // this one instance. A single that in turn resolves the factory-registered
    // YandexDiskRepository would keep the one client it received for its whole life.
    single { CloudRepositoryDefinition(this, it) }
    single { UserDbRepositoryDefinition(this, it) }
    single { ServiceLogDbRepositoryDefinition(this, it) }
    single { SqlDbPragmaRepositoryDefinition(this, it) }
    // The Db repository definitions shown (article, article barcode, article RFID, employee) each
    // build their Impl over scope.get<DmInventDatabase>(). Example: two use cases that both get
    // ArticleDbRepository receive the same ArticleDbRepositoryImpl, built on the first of those
    // requests.
    single { ArticleDbRepositoryDefinition(this, it) }
    single { ArticleBarcodeDbRepositoryDefinition(this, it) }
    single { ArticleRfidDbRepositoryDefinition(this, it) }
    single { InventArticleDocDbRepositoryDefinition(this, it) }
    single { InventArticleDocDetailDbRepositoryDefinition(this, it) }
    single { InventArticleLogDbRepositoryDefinition(this, it) }
    single { InventArticleTaskDbRepositoryDefinition(this, it) }
    single { EmployeeDbRepositoryDefinition(this, it) }
    single { OrganizationDbRepositoryDefinition(this, it) }
    single { OwnerDbRepositoryDefinition(this, it) }
    single { PlaceDbRepositoryDefinition(this, it) }
    single { SubjectDbRepositoryDefinition(this, it) }
    single { SubjectBarcodeDbRepositoryDefinition(this, it) }
    single { InventSubjectDocDbRepositoryDefinition(this, it) }
    single { InventSubjectDocDetailDbRepositoryDefinition(this, it) }
    single { InventSubjectLogDbRepositoryDefinition(this, it) }
    single { InventSubjectTaskDbRepositoryDefinition(this, it) }
}

/** Use cases and the helpers they are built from; a new instance per injection. */
internal val useCaseModule = module {
    // factory: every get or inject runs the definition again, so no two consumers share a use case
    // instance and nothing it holds survives to the next request. Dependencies it resolves from
    // repositoryModule are still the shared singles.
    factory { AcceptArticleTaskUseCaseFactory(this, it) }
    factory { ActivateTrialLicenseUseCaseFactory(this, it) }
    factory { BackupDataUseCaseFactory(this, it) }
    factory { BindCloudLicenseUseCaseFactory(this, it) }
    factory { CanDeleteLastInventArticleLogUseCaseFactory(this, it) }
    factory { CanDeleteLastInventSubjectLogUseCaseFactory(this, it) }
    factory { CheckArticleLogExistsUseCaseFactory(this, it) }
    factory { CheckRfidInventedInArticleDocUseCaseFactory(this, it) }
    factory { CheckRfidInventedInSubjectDocUseCaseFactory(this, it) }
    factory { CheckSubjectLogExistsUseCaseFactory(this, it) }
    factory { CheckTrialLicenseUseCaseFactory(this, it) }
    factory { ClearDatabaseTablesUseCaseFactory(this, it) }
    factory { CloudUserAccountDeleterFactory(this, it) }
    factory { DatabaseImportUseCaseFactory(this, it) }
    factory { DefineIfArticleDocHasTaskUseCaseFactory(this, it) }
    factory { DefineIfDocOwnerChangedUseCaseFactory(this, it) }
    factory { DefineIfDocPlaceChangedUseCaseFactory(this, it) }
    factory { DefineIfDocTaskContainsArticleUseCaseFactory(this, it) }
    factory { DefineIfDocTaskContainsSubjectUseCaseFactory(this, it) }
    factory { DefineIfShowCameraScannerUseCaseFactory(this, it) }
    factory { DeleteAllArticleDocsUseCaseFactory(this, it) }
    factory { DeleteAllSubjectDocsUseCaseFactory(this, it) }
    factory { DeleteArticleBarcodeUseCaseFactory(this, it) }
    factory { DeleteArticleDocByIdUseCaseFactory(this, it) }
    factory { DeleteArticleLogByArticleIdUseCaseFactory(this, it) }
    factory { DeleteArticleLogOnRewriteLogUseCaseFactory(this, it) }
    factory { DeleteArticleRfidUseCaseFactory(this, it) }
    factory { DeleteLastInventArticleLogUseCaseFactory(this, it) }
    factory { DeleteLastInventSubjectLogUseCaseFactory(this, it) }
    factory { DeleteLocalArticleLogsByDocIdUseCaseFactory(this, it) }
    factory { DeleteLocalSubjectLogsByDocIdUseCaseFactory(this, it) }
    factory { DeleteSubjectBarcodeUseCaseFactory(this, it) }
    factory { DeleteSubjectDocByIdUseCaseFactory(this, it) }
    factory { DeleteSubjectLogByIdUseCaseFactory(this, it) }
    factory { DeleteSubjectLogOnRewriteLogUseCaseFactory(this, it) }
    factory { DeleteSubjectRfidUseCaseFactory(this, it) }
    // Example: if two view models both request the same checker type, its definition runs twice
    // and they get two objects. A repository single that either object fetches is built once and
    // handed to both.
    factory { DeviceInBlackListCheckerFactory(this, it) }
    factory { DeviceInOldBlackListCheckerFactory(this, it) }
    factory { DeviceIsBannedCheckerDefinition(this, it) }
    factory { ForgetCloudTokenUseCaseFactory(this, it) }
    factory { GetCloudHeaderAttributeUseCaseFactory(this, it) }
    factory { GetInventArticleDocMenuItemsUseCaseFactory(this, it) }
    factory { GetInventSubjectDocMenuItemsUseCaseFactory(this, it) }
    factory { GetSubjectDocDetailsMenuItemsUseCaseFactory(this, it) }
    factory { GetLicenseFromFileUseCaseFactory(this, it) }
    factory { GetRfidPowerDataUseCaseFactory(this, it) }
    factory { GetSignedUserUseCaseFactory(this, it) }
    factory { GetSubjectDocDetailsByFilterUseCaseFactory(this, it) }
    factory { GetTicketsFromNfcNdefMessageUseCaseFactory(this, it) }
    factory { InitLicenseFromFileUseCaseFactory(this, it) }
    factory { IsArticleBarcodeUniqueUseCaseFactory(this, it) }
    factory { IsArticleRfidUniqueUseCaseFactory(this, it) }
    factory { IsCanCheckCloudLicenseByLastTimestampUseCaseFactory(this, it) }
    factory { IsCanOpenSettingsFromSignInUseCaseFactory(this, it) }
    factory { IsMatchPasswordWithUserUseCaseFactory(this, it) }
    factory { IsSubjectBarcodeUniqueUseCaseFactory(this, it) }
    factory { IsSubjectRfidUniqueUseCaseFactory(this, it) }
    factory { LoadExchangeFilesFromYandexDiskUseCaseFactory(this, it) }
    factory { LoginCloudByPinCodeUseCaseFactory(this, it) }
    factory { RegisterInCloudUseCaseFactory(this, it) }
    factory { SaveAppValidateInformationUseCaseFactory(this, it) }
    factory { SignInUseCaseFactory(this, it) }
    factory { UnbindCloudLicenseUseCaseFactory(this, it) }
    factory { UnloadExchangeFilesToYandexDiskUseCaseFactory(this, it) }
    factory { UpdateArticleDocAllowManualInputQtyUseCaseFactory(this, it) }
    factory { UpdateArticleDocFilterUseCaseFactory(this, it) }
    factory { UpdateArticleDocFilterViewModeUseCaseFactory(this, it) }
    factory { UpdateArticleDocStatusByDocIdUseCaseFactory(this, it) }
    factory { UpdateInventArticleDocCommentUseCaseFactory(this, it) }
    factory { UpdateInventSubjectDocCommentUseCaseFactory(this, it) }
    factory { UpdateSubjectDocAllowManualInputQtyUseCaseFactory(this, it) }
    factory { UpdateSubjectDocFilterUseCaseFactory(this, it) }
    factory { UpdateSubjectDocFilterViewModeUseCaseFactory(this, it) }
    factory { UpdateSubjectDocStatusByDocIdUseCaseFactory(this, it) }
    factory { UpdateSubjectLogUseCaseDefinition(this, it) }
    factory { AcceptSubjectTaskUseCaseFactory(this, it) }
    factory { ApplyCloudLicenseUseCaseFactory(this, it) }
    factory { ArticleDocToCsvFtpUnloaderFactory(this, it) }
    factory { ArticleDocToCsvLocalUnloaderFactory(this, it) }
    factory { ArticleDocToCsvUnloaderFactory(this, it) }
    factory { ArticleDocToCsvYandexDiskUnloaderFactory(this, it) }
    factory { BindRfidToArticleUseCaseFactory(this, it) }
    factory { BindRfidToSubjectUseCaseFactory(this, it) }
    factory { CheckAppLicenseAccessForOperationUseCaseFactory(this, it) }
    factory { CheckAppLicenseAccessUseCaseFactory(this, it) }
    factory { CheckFtpConnectionUseCaseFactory(this, it) }
    factory { CheckLifetimeLicenceFileAndMigrateToOfflineUseCaseFactory(this, it) }
    factory { CheckYandexDiskConnectionUseCaseFactory(this, it) }
    factory { ContinueArticleDocUseCaseFactory(this, it) }
    factory { ContinueSubjectDocUseCaseFactory(this, it) }
    factory { CreateArticleDocUseCaseFactory(this, it) }
    factory { CreateArticleLogAndInsertUseCaseFactory(this, it) }
    factory { CreateImageUseCaseFactory(this, it) }
    factory { CreateSubjectDocUseCaseFactory(this, it) }
    factory { CreateSubjectLogAndInsertUseCaseFactory(this, it) }
    factory { DeleteFileUseCaseFactory(this, it) }
    factory { DeleteSubjectLogBySubjectIdUseCaseFactory(this, it) }
    factory { DownloadImagesByIdFromFtpUseCaseFactory(this, it) }
    factory { DownloadImagesByIdFromYandexDiskUseCaseFactory(this, it) }
    factory { DownloadImagesFromFtpUseCaseFactory(this, it) }
    factory { DownloadImagesFromYandexDiskUseCaseFactory(this, it) }
    factory { DownloadPreviewsFromFtpUseCaseFactory(this, it) }
    factory { DownloadPreviewsFromYandexDiskUseCaseFactory(this, it) }
    factory { GetArticleBarcodeFilesIfExistsAndLoadUseCaseFactory(this, it) }
    factory { GetArticleDocDetailsUseCaseFactory(this, it) }
    // Entries named ...Factory and ...Definition are called the same way, with this and it. The
    // lifetime comes only from the factory, single or viewModel keyword around the call, never
    // from the name.
    factory { GetArticleDocsByFilterListUseCaseDefinition(this, it) }
    factory { GetArticleFilesIfExistsAndLoadUseCaseFactory(this, it) }
    factory { GetArticleListByBarcodeUseCaseFactory(this, it) }
    factory { GetArticleListByRfidUseCaseFactory(this, it) }
    factory { GetArticleDocDetailsMenuItemsUseCaseFactory(this, it) }
    factory { GetArticleRfidByArticleIdUseCaseFactory(this, it) }
    factory { GetArticleRfidFilesIfExistsAndLoadUseCaseFactory(this, it) }
    factory { GetArticleRfidsUseCaseFactory(this, it) }
    factory { GetBondedDevicesUseCaseFactory(this, it) }
    factory { GetEmployeeByIdUseCaseFactory(this, it) }
    factory { GetEmployeeFilesIfExistsAndLoadUseCaseDefinition(this, it) }
    factory { GetEmployeesListUseCaseFactory(this, it) }
    factory { GetImagesUseCaseFactory(this, it) }
    factory { GetInventArticleDocByIdUseCaseFactory(this, it) }
    factory { GetInventArticleDocLogFilesIfExistsAndLoadUseCaseFactory(this, it) }
    factory { GetInventArticleDocWithTasksFilesIfExistsAndLoadUseCaseFactory(this, it) }
    factory { GetInventSubjectDocByIdUseCaseFactory(this, it) }
    factory { GetInventSubjectDocLogFilesIfExistsAndLoadUseCaseFactory(this, it) }
    factory { GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCaseFactory(this, it) }
    factory { GetLastInsertedInventArticleLogUseCaseFactory(this, it) }
    factory { GetLastInsertedInventSubjectLogUseCaseFactory(this, it) }
    factory { GetLicenseFromInventFileUseCaseFactory(this, it) }
    factory { GetOrCreateArticleDocDetailsUseCaseFactory(this, it) }
    factory { GetOrCreateSubjectDocDetailsUseCaseFactory(this, it) }
    factory { GetOrganizationFilesIfExistsAndLoadUseCaseFactory(this, it) }
    factory { GetOwnerByBarcodeAndOrganizationUseCaseDefinition(this, it) }
    factory { GetOwnerByBarcodeUseCaseDefinition(this, it) }
    factory { GetOwnerByIdUseCaseDefinition(this, it) }
    factory { GetOwnerFilesIfExistsAndLoadUseCaseFactory(this, it) }
    factory { GetOwnersUseCaseFactory(this, it) }
    factory { GetPlaceByBarcodeAndOrganizationUseCaseDefinition(this, it) }
    factory { GetPlaceByBarcodeUseCaseDefinition(this, it) }
    factory { GetPlaceByIdUseCaseDefinition(this, it) }
    factory { GetPlaceFilesIfExistsAndLoadUseCaseFactory(this, it) }
    factory { GetPlacesUseCaseFactory(this, it) }
    factory { GetPreviewsUseCaseFactory(this, it) }
    factory { GetPrintTemplateFilesListUseCaseFactory(this, it) }
    factory { GetSubjectDocByIdUseCaseDefinition(this, it) }
    factory { GetSubjectDocDetailsUseCaseFactory(this, it) }
    factory { GetSubjectDocsByFilterListUseCaseDefinition(this, it) }
    factory { GetSubjectFilesIfExistsAndLoadUseCaseFactory(this, it) }
    factory { GetSubjectListByBarcodeUseCaseFactory(this, it) }
    factory { GetSubjectListByRfidUseCaseFactory(this, it) }
    factory { GetSubjectListUseCaseFactory(this, it) }
    factory { GetSubjectLogByIdUseCaseDefinition(this, it) }
    factory { GetSubjectRfidBySubjectIdUseCaseFactory(this, it) }
    factory { GetSubjectRfidsUseCaseFactory(this, it) }
    factory { GetSubjectTasksBySubjectIdUseCaseFactory(this, it) }
    factory { GetSubjectTasksListByDocIdUseCaseFactory(this, it) }
    factory { GetUsersFactory(this, it) }
    factory { GetWarehouseByBarcodeUseCaseFactory(this, it) }
    factory { GetWarehouseFilesIfExistsAndLoadUseCaseFactory(this, it) }
    factory { GetWriteOffsListUseCaseFactory(this, it) }
    factory { GetYandexDiskTokenFromUriUseCaseFactory(this, it) }
    factory { InitCloudLicenseUseCaseFactory(this, it) }
    factory { InitLicenseFromInventFileUseCaseFactory(this, it) }
    factory { InitLicenseUseCaseFactory(this, it) }
    factory { LoadArticleDocLogsFromFileUseCaseFactory(this, it) }
    factory { LoadDataFromExchangeUseCaseFactory(this, it) }
    factory { LoadEmployeesFromFileUseCaseFactory(this, it) }
    factory { LoadExchangeFilesFromFtpUseCaseFactory(this, it) }
    factory { LoadOrganizationsFromFileUseCaseFactory(this, it) }
    factory { LoadOwnersFromFileUseCaseFactory(this, it) }
    factory { LoadSubjectsFromFileUseCaseDefinition(this, it) }
    factory { LoadUsersFromFileUseCaseDefinition(this, it) }
    factory { PrepareArticleLogListConfirmUseCaseDefinition(this, it) }
    factory { PrepareSubjectLogListConfirmUseCaseDefinition(this, it) }
    factory { ResetCloudLicenseUseCaseFactory(this, it) }
    factory { SaveArticleBarcodeUseCaseFactory(this, it) }
    factory { SaveSubjectBarcodeUseCaseFactory(this, it) }
    // These are also factories: each request gets a new instance, so any state one of them keeps
    // is not carried over from an earlier request.
    factory { SettingsBaseCommonItemsDefinition(this, it) }
    factory { SettingsBaseHotkeysRemapItemsDefinition(this, it) }
    factory { SettingsDeveloperModeItemsFactory(this, it) }
    factory { SettingsDevicePrintItemsDefinition(this, it) }
    factory { SettingsDeviceScanItemsDefinition(this, it) }
    factory { SettingsInventArticleChecksItemsFactory(this, it) }
    factory { SettingsInventArticleGeneralItemsFactory(this, it) }
    factory { SettingsInventArticleItemsFactory(this, it) }
    factory { SettingsInventImagesItemsFactory(this, it) }
    factory { SettingsInventItemsDefinition(this, it) }
    factory { SettingsInventSubjectChecksItemsFactory(this, it) }
    factory { SettingsInventSubjectGeneralItemsFactory(this, it) }
    factory { SettingsInventSubjectItemsDefinition(this, it) }
    factory { SettingsLanguageItemsFactory(this, it) }
    factory { SettingsMainItemsDefinition(this, it) }
    factory { SettingsNotificationSoundsItemsFactory(this, it) }
    factory { SettingsServiceLoggerItemsFactory(this, it) }
    factory { SignInUserByBarcodeUseCaseFactory(this, it) }
    factory { SubjectDocToCsvFtpUnloaderFactory(this, it) }
    factory { SubjectDocToCsvLocalUnloaderFactory(this, it) }
    factory { SubjectDocToCsvUnloaderFactory(this, it) }
    factory { SubjectDocToCsvYandexDiskUnloaderFactory(this, it) }
    factory { SubjectsWithDataFromExcelFilesLoaderFactory(this, it) }
    factory { UnloadAllArticleDocsUseCaseDefinition(this, it) }
    factory { UnloadAllSubjectDocsUseCaseDefinition(this, it) }
    factory { UnloadArticleDocByIdUseCaseFactory(this, it) }
    factory { UnloadArticleDocFactory(this, it) }
    factory { UnloadArticleDocFtpFactory(this, it) }
    factory { UnloadArticleDocLocalFactory(this, it) }
    factory { UnloadArticleDocYandexDiskFactory(this, it) }
    factory { UnloadExchangeFilesToFtpUseCaseFactory(this, it) }
    factory { UnloadSubjectDocByIdUseCaseFactory(this, it) }
    factory { UnloadSubjectDocFtpFactory(this, it) }
    factory { UnloadSubjectDocLocalFactory(this, it) }
    factory { UnloadSubjectDocYandexDiskFactory(this, it) }
    factory { ChangeLicenseWorkModeUseCaseFactory(this, it) }
    factory { CheckMigrationDataExistsUseCaseDefinition(this, it) }
    factory { DeviceAutoDetectorFactory(this, it) }
    factory { DisableDemoLicenseDataUseCaseFactory(this, it) }
    factory { EnableDemoLicenseDataUseCaseFactory(this, it) }
    factory { FillDefaultDataUseCaseFactory(this, it) }
    factory { FillDemoLicenseDataUseCaseFactory(this, it) }
    factory { InitAppComponentsUseCaseDefinition(this, it) }
    factory { InitAppUseCaseFactory(this, it) }
    factory { MigrateDmInventoryDatabaseUseCaseFactory(this, it) }
    factory { MigrateFromDmInventoryUseCaseFactory(this, it) }
    factory { UnloadSubjectDocUseCaseFactory(this, it) }
    factory { LoadArticleBarcodesFromFileUseCaseDefinition(this, it) }
    factory { LoadArticleDocWithTasksFromFileUseCaseFactory(this, it) }
    factory { LoadArticleRfidsFromFileUseCaseDefinition(this, it) }
    factory { LoadArticlesFromFileUseCaseDefinition(this, it) }
    factory { LoadPlacesFromFileUseCaseDefinition(this, it) }
    factory { LoadSubjectBarcodesFromFileUseCaseDefinition(this, it) }
    factory { LoadSubjectDocLogsFromFileUseCaseFactory(this, it) }
    factory { LoadSubjectDocWithTasksFromFileUseCaseFactory(this, it) }
    factory { LoadSubjectRfidsFromFileUseCaseDefinition(this, it) }
    factory { LoadWarehousesFromFileUseCaseDefinition(this, it) }
    factory { LoadWriteOffsFromFileUseCaseDefinition(this, it) }
    factory { UnloadArticleBarcodesLocalUseCaseFactory(this, it) }
    factory { UnloadArticleBarcodesFtpUseCaseFactory(this, it) }
    factory { UnloadArticleBarcodesYandexDiskUseCaseFactory(this, it) }
    factory { UnloadArticleRfidsLocalUseCaseFactory(this, it) }
    factory { UnloadArticleRfidsFtpUseCaseFactory(this, it) }
    factory { UnloadArticleRfidsYandexDiskUseCaseFactory(this, it) }
    factory { UnloadArticleUpdatedBarcodesUseCaseFactory(this, it) }
    factory { UnloadArticleUpdatedRfidsUseCaseFactory(this, it) }
    factory { UnloadArticleUpdatedItemsUseCaseFactory(this, it) }
    factory { UnloadArticleLogsFactory(this, it) }
    factory { UnloadSubjectBarcodesLocalUseCaseFactory(this, it) }
    factory { UnloadSubjectBarcodesFtpUseCaseFactory(this, it) }
    factory { UnloadSubjectBarcodesYandexDiskUseCaseFactory(this, it) }
    factory { UnloadSubjectRfidsLocalUseCaseFactory(this, it) }
    factory { UnloadSubjectRfidsFtpUseCaseFactory(this, it) }
    factory { UnloadSubjectRfidsYandexDiskUseCaseFactory(this, it) }
    factory { UnloadSubjectUpdatedBarcodesUseCaseFactory(this, it) }
    factory { UnloadSubjectUpdatedRfidsUseCaseFactory(this, it) }
    factory { UnloadSubjectUpdatedItemsUseCaseFactory(this, it) }
    // Every entry in useCaseModule is a factory; a type that must be one shared instance belongs
    // in repositoryModule as a single instead.
    factory { UnloadSubjectLogsFactory(this, it) }
}

/** The screens' view models. */
internal val viewModelModule = module {
    // viewModel: Koin creates the instance through the AndroidX ViewModel store of the requesting
    // owner (activity, fragment or navigation entry). Repeated requests from that owner return the
    // stored instance, it survives configuration changes, and it is cleared when the owner is
    // finally destroyed.
    viewModel { RootMainViewModelDefinition(this, it) }
    viewModel { EditPlaceFilterItemViewModelDefinition(this, it) }
    viewModel { ProcessesViewModelDefinition(this, it) }
    viewModel { SubjectFilterItemsViewModelDefinition(this, it) }
    viewModel { BooksTabViewModelDefinition(this, it) }
    viewModel { ArticleBarcodesViewModelDefinition(this, it) }
    viewModel { ArticleRfidsViewModelDefinition(this, it) }
    viewModel { LicenseWarningViewModelDefinition(this, it) }
    viewModel { LoadDataViewModelDefinition(this, it) }
    viewModel { OthersViewModelDefinition(this, it) }
    viewModel { SettingsCategoryViewModelDefinition(this, it) }
    viewModel { SettingsDbViewModelDefinition(this, it) }
    viewModel { SettingsExchangeViewModelDefinition(this, it) }
    viewModel { MediaPagerViewModelDefinition(this, it) }
    viewModel { SettingsScannerViewModelDefinition(this, it) }
    viewModel { OperationsViewModelDefinition(this, it) }
    viewModel { ScannerViewModelDefinition(this, it) }
    viewModel { SearchRfidViewModelDefinition(this, it) }
    viewModel { PrintingViewModelDefinition(this, it) }
    viewModel { SubjectBarcodesViewModelDefinition(this, it) }
    viewModel { SubjectRfidsViewModelDefinition(this, it) }
    // Example: when the screen holding this view model is recreated after a rotation, the new
    // instance of that screen finds the view model already in its ViewModelStore, so this
    // definition does not run again; a different owner gets its own instance.
    viewModel { SplashViewModelDefinition(this, it) }
    viewModel { WelcomeScreenViewModelDefinition(this, it) }
    viewModel { SignInViewModelDefinition(this, it) }
    viewModel { InventoryMigrationViewModelDefinition(this, it) }
    viewModel { LicenseViewModelDefinition(this, it) }
    // Parameters passed through it reach a view model definition only when the instance is first
    // created for an owner. A later request from the same owner with different parameters gets the
    // existing instance unchanged.
    viewModel { InventArticleDocumentsViewModelDefinition(this, it) }
    viewModel { CreateArticleDocViewModelDefinition(this, it) }
    viewModel { InventArticleDocViewModelDefinition(this, it) }
    viewModel { InventArticleDocHeaderViewModelDefinition(this, it) }
    viewModel { InventArticleLogConfirmViewModelDefinition(this, it) }
    viewModel { InventArticleLogListConfirmViewModelDefinition(this, it) }
    viewModel { InventArticleDocDetailsViewModelDefinition(this, it) }
    viewModel { ChooseArticleViewModelDefinition(this, it) }
    viewModel { SubjectBarcodeDetailsViewModelDefinition(this, it) }
    viewModel { ArticleBarcodeDetailsViewModelDefinition(this, it) }
    viewModel { SubjectCardViewModelDefinition(this, it) }
    viewModel { ArticleCardViewModelDefinition(this, it) }
    viewModel { OwnerBookViewModelDefinition(this, it) }
    viewModel { PlaceBookViewModelDefinition(this, it) }
    viewModel { WarehouseBookViewModelDefinition(this, it) }
    viewModel { OrganizationBookViewModelDefinition(this, it) }
    viewModel { OwnerFilterItemsViewModelDefinition(this, it) }
    viewModel { PlaceFilterItemsViewModelDefinition(this, it) }
    viewModel { EditOwnerFilterItemViewModelDefinition(this, it) }
    viewModel { EditSubjectFilterItemViewModelDefinition(this, it) }
    viewModel { SubjectBookViewModelDefinition(this, it) }
    viewModel { ArticleBookViewModelDefinition(this, it) }
    viewModel { CreateInventSubjectDocViewModelDefinition(this, it) }
    viewModel { InventSubjectDocViewModelDefinition(this, it) }
    viewModel { InventSubjectLogConfirmViewModelDefinition(this, it) }
    viewModel { InventSubjectDocumentsViewModelDefinition(this, it) }
    viewModel { InventSubjectDocHeaderViewModelDefinition(this, it) }
    viewModel { InventSubjectDocDetailsViewModelDefinition(this, it) }
    viewModel { InventSubjectLogListConfirmViewModelDefinition(this, it) }
    viewModel { ChooseSubjectViewModelDefinition(this, it) }
}

/**
 * Passed to Koin as one list. Definitions resolve lazily, so the order here does not decide when
 * objects are built; it matters only if two modules declare the same type, where Koin's override
 * rules decide which one wins. Dropping a module from this list is not caught at startup: the
 * first get of a type that only it declares throws NoDefinitionFoundException.
 */
internal val appKoinModules: List<Module> = listOf(
    AppModule.module,
    UtilsModule.module,
    CloudModule.cloudModule,
    ManagersModule.module,
    UseCaseModule.module,
    repositoryModule,
    useCaseModule,
    viewModelModule,
    activateCloudCertificateModule,
    checkCloudTokenModule,
    checkCloudLicenseModule,
    saveCloudLicenseToLicenseFileModule,
    checkLicenseStateModule,
    getCloudLicenseModule,
    getLicenseFromDataEntityModule,
    saveLicenseDataToLicenseFileModule,
    verifyAppValidateInformationModule,
    barcodeFilesToUser,
    exchangeFilesToInventory,
    filesToSubject,
    filesToSubjectRfid,
)
