package com.galnodex.datamobile.inventory.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

// The modules App starts Koin with. Each type is registered once, through its definition in this
// package (the *Factory and *Definition objects); a class that joins the program gets its line in
// the module of its area.

/** Repositories, data sources and other app-wide single instances. */
internal val repositoryModule = module {
    single { BarcodeScannerSettingsRepositoryFactory(this, it) }
    single { LicenseSettingsRepositoryFactory(this, it) }
    single { RemapButtonsSettingsRepositoryFactory(this, it) }
    single { SessionSettingsRepositoryFactory(this, it) }
    single { InventSubjectSettingsRepositoryFactory(this, it) }
    single { PrintSettingsRepositoryDefinition(this, it) }
    single { SubjectRfidDbRepositoryDefinition(this, it) }
    single { WarehouseDbRepositoryDefinition(this, it) }
    single { WriteOffDbRepositoryDefinition(this, it) }
}

/** Use cases and the helpers they are built from; a new instance per injection. */
internal val useCaseModule = module {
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
    factory { DeviceInBlackListCheckerFactory(this, it) }
    factory { DeviceInOldBlackListCheckerFactory(this, it) }
    factory { DeviceIsBannedCheckerDefinition(this, it) }
    factory { ForgetCloudTokenUseCaseFactory(this, it) }
    factory { GetCloudHeaderAttributeUseCaseFactory(this, it) }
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
}

/** The screens' view models. */
internal val viewModelModule = module {
    viewModel { RootMainViewModelDefinition(this, it) }
    viewModel { EditPlaceFilterItemViewModelDefinition(this, it) }
    viewModel { ProcessesViewModelDefinition(this, it) }
    viewModel { SubjectFilterItemsViewModelDefinition(this, it) }
}

internal val appKoinModules: List<Module> = listOf(
    ManagersModule.module,
    repositoryModule,
    useCaseModule,
    viewModelModule,
)
