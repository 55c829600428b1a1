/*
 * Registers the app's domain use cases, file loaders, document unloaders and license checkers as
 * Koin factory definitions on a module the caller supplies. Each entry's lambda runs only when its
 * type is requested, builds a new instance, and fills every constructor parameter with get(),
 * which Koin resolves by the parameter's declared type from the same container. Dependencies chain
 * through these entries: aggregates such as the exchange loaders and unloaders pull in the
 * per-entity use cases registered beside them, and those pull repositories and data sources. The
 * object holds no state itself, so consumers share state only through what their resolved
 * dependencies hold.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.domain.usecases.ApplyLanguageSettingsBySharedPrefsIfNeedUseCase
import com.galnodex.datamobile.inventory.domain.usecases.CheckFtpConnectionUseCase
import com.galnodex.datamobile.inventory.domain.usecases.CheckYandexDiskConnectionUseCase
import com.galnodex.datamobile.inventory.domain.usecases.DefineIfShowCameraScannerUseCase
import com.galnodex.datamobile.inventory.domain.usecases.DeleteFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.DeviceAutoDetector
import com.galnodex.datamobile.inventory.domain.usecases.DisableDemoLicenseDataUseCase
import com.galnodex.datamobile.inventory.domain.usecases.EnableDemoLicenseDataUseCase
import com.galnodex.datamobile.inventory.domain.usecases.FillDefaultDataUseCase
import com.galnodex.datamobile.inventory.domain.usecases.FillDemoLicenseDataUseCase
import com.galnodex.datamobile.inventory.domain.usecases.FormatBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.GetBondedDevicesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.GetBooksByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.GetPrintTemplateFilesListUseCase
import com.galnodex.datamobile.inventory.domain.usecases.GetRfidPowerDataUseCase
import com.galnodex.datamobile.inventory.domain.usecases.GetSignedUserUseCase
import com.galnodex.datamobile.inventory.domain.usecases.GetTicketsFromNfcNdefMessageUseCase
import com.galnodex.datamobile.inventory.domain.usecases.GetUsersUseCase
import com.galnodex.datamobile.inventory.domain.usecases.GetYandexDiskTokenFromUriUseCase
import com.galnodex.datamobile.inventory.domain.usecases.IsCanOpenSettingsFromSignInUseCase
import com.galnodex.datamobile.inventory.domain.usecases.IsMatchPasswordWithUserUseCase
import com.galnodex.datamobile.inventory.domain.usecases.LoadDataFromExchangeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.LoadExchangeFilesFromFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.LoadExchangeFilesFromYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.SaveAppValidateInformationUseCase
import com.galnodex.datamobile.inventory.domain.usecases.SaveSignedUserUseCase
import com.galnodex.datamobile.inventory.domain.usecases.SetLocaleUseCase
import com.galnodex.datamobile.inventory.domain.usecases.SignInUseCase
import com.galnodex.datamobile.inventory.domain.usecases.SignInUserByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.UnloadExchangeFilesToFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.UnloadExchangeFilesToYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.VerifyAppValidateInformationUseCase
import com.galnodex.datamobile.inventory.domain.usecases.app.InitAppComponentsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.app.InitAppUseCase
import com.galnodex.datamobile.inventory.domain.usecases.app.IsAppUpdatedUseCase
import com.galnodex.datamobile.inventory.domain.usecases.db.BackupDataUseCase
import com.galnodex.datamobile.inventory.domain.usecases.db.ClearDatabaseTablesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.db.DatabaseExportUseCase
import com.galnodex.datamobile.inventory.domain.usecases.db.DatabaseImportUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.GetSubjectsAndArticlesByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.GetWriteOffsListUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.AcceptArticleTaskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.CanDeleteLastInventArticleLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.CheckArticleLogExistsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.ContinueArticleDocUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.CreateArticleDocUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.CreateArticleLogAndInsertUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DefineIfArticleDocHasTaskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DefineIfDocTaskContainsArticleUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteAllArticleDocsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteArticleBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteArticleDocByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteArticleLogByArticleIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteArticleLogOnRewriteLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteLastInventArticleLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteLocalArticleLogsByDocIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleDocDetailsMenuItemsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleDocDetailsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleDocsByFilterListUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleListByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleListByRfidUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleRfidByArticleIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetInventArticleDocByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetInventArticleDocMenuItemsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetLastInsertedInventArticleLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetOrCreateArticleDocDetailsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetWarehouseByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.IsArticleBarcodeUniqueUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.PrepareArticleLogListConfirmUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.SaveArticleBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateArticleDocAllowManualInputQtyUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateArticleDocFilterUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateArticleDocFilterViewModeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateArticleDocStatusByDocIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateInventArticleDocCommentUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.rfid.BindRfidToArticleUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.rfid.CheckRfidInventedInArticleDocUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.rfid.DeleteArticleRfidUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.rfid.GetArticleRfidsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.rfid.IsArticleRfidUniqueUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.AcceptSubjectTaskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CanDeleteLastInventSubjectLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CheckSubjectLogExistsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.ContinueSubjectDocUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CreateSubjectDocUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CreateSubjectLogAndInsertUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DefineIfDocOwnerChangedUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DefineIfDocPlaceChangedUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DefineIfDocTaskContainsSubjectUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteAllSubjectDocsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteLastInventSubjectLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteLocalSubjectLogsByDocIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectDocByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectLogByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectLogBySubjectIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectLogOnRewriteLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetEmployeeByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetEmployeesListUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetInventSubjectDocByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetInventSubjectDocMenuItemsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetLastInsertedInventSubjectLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOrCreateSubjectDocDetailsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOwnerByBarcodeAndOrganizationUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOwnerByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOwnerByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOwnersUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetPlaceByBarcodeAndOrganizationUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetPlaceByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetPlaceByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetPlacesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectDocByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectDocDetailsByFilterUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectDocDetailsMenuItemsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectDocDetailsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectDocsByFilterListUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListByRfidUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectLogByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectRfidBySubjectIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectTasksBySubjectIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectTasksListByDocIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.IsSubjectBarcodeUniqueUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.PrepareSubjectLogListConfirmUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.SaveSubjectBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateInventSubjectDocCommentUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocAllowManualInputQtyUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocFilterUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocFilterViewModeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocStatusByDocIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid.BindRfidToSubjectUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid.CheckRfidInventedInSubjectDocUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid.DeleteSubjectRfidUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid.GetSubjectRfidsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid.IsSubjectRfidUniqueUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.ChangeLicenseWorkModeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.CheckAppLicenseAccessUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.CheckLicenseStateUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.CheckLifetimeLicenceFileAndMigrateToOfflineUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.DeviceInBlackListChecker
import com.galnodex.datamobile.inventory.domain.usecases.license.DeviceInOldBlackListChecker
import com.galnodex.datamobile.inventory.domain.usecases.license.DeviceIsBannedChecker
import com.galnodex.datamobile.inventory.domain.usecases.license.InitLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ActivateCloudCertificateUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ActivateTrialLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ApplyCloudLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.BindCloudLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.CheckAppLicenseAccessForOperationUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.CheckCloudLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.CheckCloudTokenUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.CheckTrialLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.CloudUserAccountDeleter
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ForgetCloudTokenUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.GetCloudHeaderAttributeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.GetCloudLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.GetLicenseFromDataEntityUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.InitCloudLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.IsCanCheckCloudLicenseByLastTimestampUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.LoginCloudByPinCodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.RegisterInCloudUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.ResetCloudLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.SaveCloudLicenseToLicenseFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.SaveLicenseDataToLicenseFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.cloud.UnbindCloudLicenseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.file.GetLicenseFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.file.GetLicenseFromInventFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.file.InitLicenseFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.license.file.InitLicenseFromInventFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.GetUserFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.GetWriteOffFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.ArticlesWithDataFromExcelFilesLoader
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetArticleBarcodeFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetArticleFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetArticleRfidFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetInventArticleDocLogFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetInventArticleDocWithTasksFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.article.GetWarehouseFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetEmployeeFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetInventSubjectDocLogFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetOrganizationFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetOwnerFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetPlaceFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetSubjectBarcodeFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetSubjectFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.GetSubjectRfidFilesIfExistsAndLoadUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromExchange.invent.subject.SubjectsWithDataFromExcelFilesLoader
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.LoadUsersFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.LoadWriteOffsFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadArticleBarcodesFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadArticleDocLogsFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadArticleDocWithTasksFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadArticleRfidsFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadArticlesFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.article.LoadWarehousesFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadEmployeesFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadOrganizationsFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadOwnersFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadPlacesFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadSubjectBarcodesFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadSubjectDocLogsFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadSubjectDocWithTasksFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadSubjectRfidsFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.loadFromFile.invent.subject.LoadSubjectsFromFileUseCase
import com.galnodex.datamobile.inventory.domain.usecases.migrateFromDmInvent.CheckMigrationDataExistsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.migrateFromDmInvent.MigrateDmInventoryDatabaseUseCase
import com.galnodex.datamobile.inventory.domain.usecases.migrateFromDmInvent.MigrateFromDmInventoryUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.CreateImageUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadImagesByIdFromFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadImagesByIdFromYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadImagesFromFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadImagesFromYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadPreviewsFromFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.DownloadPreviewsFromYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetImagesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetPreviewsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.UnloadBookItemPhotosToFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.UnloadBookItemPhotosToYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadAllArticleDocsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleBarcodesFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleBarcodesLocalUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleBarcodesYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleDocByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleDocFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleDocLocalUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleDocUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleDocYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleLogsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleRfidsFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleRfidsLocalUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleRfidsYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleUpdatedBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleUpdatedItemsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.UnloadArticleUpdatedRfidsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.docToCsvUnloader.ArticleDocToCsvFtpUnloader
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.docToCsvUnloader.ArticleDocToCsvLocalUnloader
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.docToCsvUnloader.ArticleDocToCsvUnloader
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.article.docToCsvUnloader.ArticleDocToCsvYandexDiskUnloader
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadAllSubjectDocsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectBarcodesFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectBarcodesLocalUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectBarcodesYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocLocalUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectLogsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectRfidsFtpUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectRfidsLocalUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectRfidsYandexDiskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectUpdatedBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectUpdatedItemsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectUpdatedRfidsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.docToCsvUnloader.SubjectDocToCsvFtpUnloader
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.docToCsvUnloader.SubjectDocToCsvLocalUnloader
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.docToCsvUnloader.SubjectDocToCsvUnloader
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.docToCsvUnloader.SubjectDocToCsvYandexDiskUnloader

import org.koin.core.module.Module

/**
 * Because the object is a function from Module to Unit, it can be called directly as
 * UseCaseModuleDefinition(someModule). That applies every definition below to whatever module the
 * caller is building, so one object can feed any module rather than owning its own.
 */
internal object UseCaseModuleDefinition : (Module) -> Unit {
    /**
     * run makes the passed module the receiver, so each factory call below registers on it, and
     * the whole expression evaluates to Unit as the function type requires. Nothing is built here;
     * each lambda is only stored until its type is resolved.
     */
    override fun invoke(module: Module): Unit = module.run {
        // With no constructor arguments, resolving this type triggers no further lookups, but as a
        // factory every request still yields a fresh object.
        factory { IsAppUpdatedUseCase() }
        // The factory for CheckLifetimeLicenceFileAndMigrateToOfflineUseCase is registered two
        // entries below, and this still works because get() runs when InitAppUseCase is requested,
        // not when this line registers. Declaration order inside this block therefore never
        // matters. A type with no matching definition, such as appConfig's, fails only at that
        // later creation time.
        factory { InitAppUseCase(appConfig = get(), checkLifetimeLicenceFileAndMigrateToOfflineUseCase = get()) }
        // Uses the same lifetime-licence check as InitAppUseCase, InitLicenseUseCase and
        // EnableDemoLicenseDataUseCase. Since every entry is a factory, each of these receives its
        // own separate instance rather than one shared object.
        factory { InitAppComponentsUseCase(checkLifetimeLicenceFileAndMigrateToOfflineUseCase = get()) }
        factory {
            // Koin matches each get() on the declared parameter type, not on the name. The
            // argument names must still equal the constructor's parameter names exactly, because
            // they are Kotlin named arguments, and renaming a constructor parameter breaks
            // compilation here.
            CheckLifetimeLicenceFileAndMigrateToOfflineUseCase(getLicenseFromFileUseCase = get(), saveSignedUserAppUseCase = get())
        }
        // Holds no state of its own here: it forwards to whatever changeLanguageUseCase resolves
        // to, the same dependency ApplyLanguageSettingsBySharedPrefsIfNeedUseCase receives on the
        // next entry.
        factory { SetLocaleUseCase(changeLanguageUseCase = get()) }
        factory { ApplyLanguageSettingsBySharedPrefsIfNeedUseCase(changeLanguageUseCase = get()) }
        // Needs three collaborators at once: users, license local data and scanner devices.
        // Resolving it fails if any one of the three has no definition in the container.
        factory { FillDefaultDataUseCase(usersRepository = get(), licenseLocalDataSource = get(), scannerDevicesRepository = get()) }
        // Constructor injection is eager, so resolving this builds both the FTP and the Yandex
        // Disk loader together with all 17 per-entity loaders of each. That happens even if a
        // given run only reads from one of the two sources.
        factory { LoadDataFromExchangeUseCase(loadExchangeFilesFromFtpUseCase = get(), loadExchangeFilesFromYandexDiskUseCase = get()) }
        // Takes the workbook storage plus seven subject-side repositories. One loader can
        // therefore write employees, organizations, owners, places, subjects, subject barcodes and
        // subject docs from a single set of workbooks.
        factory { SubjectsWithDataFromExcelFilesLoader(workbookStorageRepository = get(), employeesRepository = get(), organizationsRepository = get(), ownersRepository = get(), placesRepository = get(), subjectsRepository = get(), subjectsBarcodesRepository = get(), inventSubjectDocsRepository = get()) }
        // The article-side counterpart of the subject Excel loader. It takes only the workbook
        // storage and four repositories: warehouses, articles, article barcodes and article docs.
        factory { ArticlesWithDataFromExcelFilesLoader(workbookStorageRepository = get(), warehousesRepository = get(), articlesRepository = get(), articlesBarcodesRepository = get(), inventArticleDocsRepository = get()) }
        // The context parameter resolves only if the container holds a Context definition, such as
        // the one koin-android registers through androidContext; otherwise creating this use case
        // fails. coroutineDispatchers is injected rather than hard-coded, so its threading follows
        // whatever dispatchers that definition provides.
        factory { DatabaseExportUseCase(packageInfoProvider = get(), fileDataStorage = get(), context = get(), coroutineDispatchers = get()) }
        // Built with no dependencies, so anything it needs must come through the arguments of its
        // own calls rather than from the container.
        factory { DatabaseImportUseCase() }
        // Shares the dmInventConnectionEstablisher dependency type with
        // MigrateFromDmInventoryUseCase. Each use case still gets its own instance when that
        // dependency is itself a factory.
        factory { CheckMigrationDataExistsUseCase(dmInventConnectionEstablisher = get()) }
        // Combines the database migration use case registered two entries below with a connection
        // agent and the dmInvent connection establisher. dataSourceConnectionsAgent is the same
        // dependency type ClearDatabaseTablesUseCase receives.
        factory { MigrateFromDmInventoryUseCase(migrateDmInventoryDatabaseUseCase = get(), dataSourceConnectionsAgent = get(), dmInventConnectionEstablisher = get()) }
        // Uses the same usersRepository and licenseLocalDataSource types as
        // FillDefaultDataUseCase, adding fileDataStorage as the place the backup is written.
        factory { BackupDataUseCase(fileDataStorage = get(), usersRepository = get(), licenseLocalDataSource = get()) }
        // Receives five separate data sources covering EPC tags, prices, reference owners,
        // reference places and reference warehouses. These are the tables it reads during
        // migration.
        factory { MigrateDmInventoryDatabaseUseCase(epcTagsDataSource = get(), pricesDataSource = get(), referenceOwnersDataSource = get(), referencePlacesDataSource = get(), referenceWarehousesDataSource = get()) }
        // Depends only on the connection agent, the same dependency type the dmInvent migration
        // uses, so table clearing and migration both go through that agent.
        factory { ClearDatabaseTablesUseCase(dataSourceConnectionsAgent = get()) }
        // Receives 17 per-entity loaders: users, employees, owners, places, organizations,
        // subjects with their barcodes and RFIDs, subject docs with tasks, write-offs, subject doc
        // logs, warehouses, articles with their barcodes and RFIDs, and article docs with tasks
        // and logs. The argument named getWireOffFilesIfExistsAndLoadUseCase must stay spelled as
        // the constructor spells it, since it is a named argument.
        factory { LoadExchangeFilesFromFtpUseCase(getUserFilesIfExistsAndLoadUseCase = get(), getEmployeeFilesIfExistsAndLoadUseCase = get(), getOwnerFilesIfExistsAndLoadUseCase = get(), getPlaceFilesIfExistsAndLoadUseCase = get(), getOrganizationFilesIfExistsAndLoadUseCase = get(), getSubjectFilesIfExistsAndLoadUseCase = get(), getSubjectBarcodeFilesIfExistsAndLoadUseCase = get(), getSubjectRfidFilesIfExistsAndLoadUseCase = get(), getInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase = get(), getWireOffFilesIfExistsAndLoadUseCase = get(), getInventSubjectDocLogFilesIfExistsAndLoadUseCase = get(), getWarehouseFilesIfExistsAndLoadUseCase = get(), getArticleFilesIfExistsAndLoadUseCase = get(), getArticleBarcodeFilesIfExistsAndLoadUseCase = get(), getArticleRfidFilesIfExistsAndLoadUseCase = get(), getInventArticleDocWithTasksFilesIfExistsAndLoadUseCase = get(), getInventArticleDocLogFilesIfExistsAndLoadUseCase = get()) }
        // Takes exactly the same 17 named loaders as the FTP variant. A loader added to one
        // constructor has to be added to both entries, or the second one stops compiling.
        factory { LoadExchangeFilesFromYandexDiskUseCase(getUserFilesIfExistsAndLoadUseCase = get(), getEmployeeFilesIfExistsAndLoadUseCase = get(), getOwnerFilesIfExistsAndLoadUseCase = get(), getPlaceFilesIfExistsAndLoadUseCase = get(), getOrganizationFilesIfExistsAndLoadUseCase = get(), getSubjectFilesIfExistsAndLoadUseCase = get(), getSubjectBarcodeFilesIfExistsAndLoadUseCase = get(), getSubjectRfidFilesIfExistsAndLoadUseCase = get(), getInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase = get(), getWireOffFilesIfExistsAndLoadUseCase = get(), getInventSubjectDocLogFilesIfExistsAndLoadUseCase = get(), getWarehouseFilesIfExistsAndLoadUseCase = get(), getArticleFilesIfExistsAndLoadUseCase = get(), getArticleBarcodeFilesIfExistsAndLoadUseCase = get(), getArticleRfidFilesIfExistsAndLoadUseCase = get(), getInventArticleDocWithTasksFilesIfExistsAndLoadUseCase = get(), getInventArticleDocLogFilesIfExistsAndLoadUseCase = get()) }
        // Takes the users repository alongside the employees repository, so loading employees can
        // also touch user records.
        factory { LoadEmployeesFromFileUseCase(usersRepository = get(), employeesRepository = get()) }
        // Article docs with their tasks go into the single article-docs repository. Log files use
        // a separate use case with the log repository.
        factory { LoadArticleDocWithTasksFromFileUseCase(inventArticleDocsRepository = get()) }
        // Receives both the doc and the log repository, so loaded logs can be related to their
        // documents.
        factory { LoadArticleDocLogsFromFileUseCase(inventArticleDocsRepository = get(), inventArticleLogsRepository = get()) }
        // The subject-side equivalent of the article doc-with-tasks loader, writing through the
        // subject-docs repository only.
        factory { LoadSubjectDocWithTasksFromFileUseCase(inventSubjectDocsRepository = get()) }
        // Mirrors the article log loader, taking the subject doc and subject log repositories.
        factory { LoadSubjectDocLogsFromFileUseCase(inventSubjectDocsRepository = get(), inventSubjectLogsRepository = get()) }
        // The single-repository loaders from here down each write one entity type through one
        // repository and have no other dependencies.
        factory { LoadOrganizationsFromFileUseCase(organizationsRepository = get()) }
        factory { LoadOwnersFromFileUseCase(ownersRepository = get()) }
        factory { LoadPlacesFromFileUseCase(placesRepository = get()) }
        factory { LoadWarehousesFromFileUseCase(warehousesRepository = get()) }
        factory { LoadArticlesFromFileUseCase(articlesRepository = get()) }
        factory { LoadArticleBarcodesFromFileUseCase(articlesBarcodesRepository = get()) }
        // The parameter name here is articleRfidRepository, singular, unlike the plural
        // articlesRepository on the previous entries; it must match the constructor exactly.
        factory { LoadArticleRfidsFromFileUseCase(articleRfidRepository = get()) }
        factory { LoadSubjectsFromFileUseCase(subjectsRepository = get()) }
        factory { LoadSubjectBarcodesFromFileUseCase(subjectsBarcodesRepository = get()) }
        // Subject RFIDs use subjectRfidRepository, the same dependency the RFID lookup and bind
        // use cases further down receive.
        factory { LoadSubjectRfidsFromFileUseCase(subjectRfidRepository = get()) }
        factory { LoadUsersFromFileUseCase(usersRepository = get()) }
        // Write-offs are loaded through the subject doc and subject log repositories, the same
        // pair LoadSubjectDocLogsFromFileUseCase uses, rather than through a repository of their
        // own.
        factory { LoadWriteOffsFromFileUseCase(inventSubjectDocsRepository = get(), inventSubjectLogsRepository = get()) }
        // Each get() is resolved independently. If loadEmployeesFromFileUseCase and
        // loadEmployeesFromFileUseCase2 are declared with the same factory-bound type, they
        // receive two distinct instances. The directory path, file finder and deleteFileUseCase
        // form the common shape shared by every IfExistsAndLoad entry below.
        factory { GetEmployeeFilesIfExistsAndLoadUseCase(getExchangeDirectoryPathUseCase = get(), findFileLocalUseCase = get(), loadEmployeesFromFileUseCase = get(), loadEmployeesFromFileUseCase2 = get(), deleteFileUseCase = get()) }
        // The doc-with-tasks and doc-log loaders take a single loader instead of a primary and a
        // second one. Otherwise they keep the same directory, find and delete dependencies.
        factory { GetInventArticleDocWithTasksFilesIfExistsAndLoadUseCase(getExchangeDirectoryPathUseCase = get(), findFileLocalUseCase = get(), loadArticleDocWithTasksFromFileUseCase = get(), deleteFileUseCase = get()) }
        factory { GetInventArticleDocLogFilesIfExistsAndLoadUseCase(getExchangeDirectoryPathUseCase = get(), findFileLocalUseCase = get(), loadArticleDocLogsFromFileUseCase = get(), deleteFileUseCase = get()) }
        factory { GetInventSubjectDocWithTasksFilesIfExistsAndLoadUseCase(getExchangeDirectoryPathUseCase = get(), findFileLocalUseCase = get(), loadSubjectDocWithTasksFromFileUseCase = get(), deleteFileUseCase = get()) }
        factory { GetInventSubjectDocLogFilesIfExistsAndLoadUseCase(getExchangeDirectoryPathUseCase = get(), findFileLocalUseCase = get(), loadSubjectDocLogsFromFileUseCase = get(), deleteFileUseCase = get()) }
        // Organizations follow the two-loader pattern used for employees:
        // loadOrganizationsFromFileUseCase and loadOrganizationsFromFileUseCase2, each resolved
        // separately by its declared type.
        factory { GetOrganizationFilesIfExistsAndLoadUseCase(getExchangeDirectoryPathUseCase = get(), findFileLocalUseCase = get(), loadOrganizationsFromFileUseCase = get(), loadOrganizationsFromFileUseCase2 = get(), deleteFileUseCase = get()) }
        factory { GetOwnerFilesIfExistsAndLoadUseCase(getExchangeDirectoryPathUseCase = get(), findFileLocalUseCase = get(), loadOwnersFromFileUseCase = get(), loadOwnersFromFileUseCase2 = get(), deleteFileUseCase = get()) }
        factory { GetPlaceFilesIfExistsAndLoadUseCase(getExchangeDirectoryPathUseCase = get(), findFileLocalUseCase = get(), loadPlacesFromFileUseCase = get(), loadPlacesFromFileUseCase2 = get(), deleteFileUseCase = get()) }
        factory { GetWarehouseFilesIfExistsAndLoadUseCase(getExchangeDirectoryPathUseCase = get(), findFileLocalUseCase = get(), loadWarehousesFromFileUseCase = get(), loadWarehousesFromFileUseCase2 = get(), deleteFileUseCase = get()) }
        // The article file loader again takes two loader parameters. Both must be resolvable, or
        // creating it fails even if only one is used.
        factory { GetArticleFilesIfExistsAndLoadUseCase(getExchangeDirectoryPathUseCase = get(), findFileLocalUseCase = get(), loadArticlesFromFileUseCase = get(), loadArticlesFromFileUseCase2 = get(), deleteFileUseCase = get()) }
        factory { GetArticleBarcodeFilesIfExistsAndLoadUseCase(getExchangeDirectoryPathUseCase = get(), findFileLocalUseCase = get(), loadArticleBarcodesFromFileUseCase = get(), loadArticleBarcodesFromFileUseCase2 = get(), deleteFileUseCase = get()) }
        factory { GetArticleRfidFilesIfExistsAndLoadUseCase(getExchangeDirectoryPathUseCase = get(), findFileLocalUseCase = get(), loadArticleRfidsFromFileUseCase = get(), loadArticleRfidsFromFileUseCase2 = get(), deleteFileUseCase = get()) }
        factory { GetSubjectFilesIfExistsAndLoadUseCase(getExchangeDirectoryPathUseCase = get(), findFileLocalUseCase = get(), loadSubjectsFromFileUseCase = get(), loadSubjectsFromFileUseCase2 = get(), deleteFileUseCase = get()) }
        factory { GetSubjectBarcodeFilesIfExistsAndLoadUseCase(getExchangeDirectoryPathUseCase = get(), findFileLocalUseCase = get(), loadSubjectBarcodesFromFileUseCase = get(), loadSubjectBarcodesFromFileUseCase2 = get(), deleteFileUseCase = get()) }
        factory { GetSubjectRfidFilesIfExistsAndLoadUseCase(getExchangeDirectoryPathUseCase = get(), findFileLocalUseCase = get(), loadSubjectRfidsFromFileUseCase = get(), loadSubjectRfidsFromFileUseCase2 = get(), deleteFileUseCase = get()) }
        // The user and write-off file loaders take one loader each. They are the two entries of
        // this group without a second loader parameter outside the doc loaders.
        factory { GetUserFilesIfExistsAndLoadUseCase(getExchangeDirectoryPathUseCase = get(), findFileLocalUseCase = get(), loadUsersFromFileUseCase = get(), deleteFileUseCase = get()) }
        factory { GetWriteOffFilesIfExistsAndLoadUseCase(getExchangeDirectoryPathUseCase = get(), findFileLocalUseCase = get(), loadWriteOffsFromFileUseCase = get(), deleteFileUseCase = get()) }
        // The cloud license use cases from here on all read through cloudLicenseRepository,
        // licenseDataSource or licenseExchangeSettingsLocalDataSource. Those are the state this
        // part of the module shares between use cases.
        factory { GetCloudLicenseUseCase(cloudLicenseRepository = get()) }
        factory { CheckCloudLicenseUseCase(licenseExchangeSettingsLocalDataSource = get(), cloudLicenseRepository = get()) }
        // Has the widest set of license dependencies in the module, nine in total. It combines the
        // data-entity reader, the cloud license getter, the access check, both license-file
        // savers, the license repository, exchange settings, the exchange directory and the
        // license data source.
        factory { CheckLicenseStateUseCase(getLicenseFromDataEntityUseCase = get(), getCloudLicenseUseCase = get(), checkAppLicenseAccessUseCase = get(), saveLicenseDataToLicenseFileUseCase = get(), saveCloudLicenseToLicenseFileUseCase = get(), licenseRepository = get(), licenseExchangeSettingsLocalDataSource = get(), getExchangeDirectoryPathUseCase = get(), licenseDataSource = get()) }
        // Depends on resetCloudLicenseUseCase, whose factory takes only the exchange settings data
        // source. Resolving this therefore creates a fresh reset use case alongside the
        // repository.
        factory { ActivateCloudCertificateUseCase(licenseRepository = get(), resetCloudLicenseUseCase = get()) }
        // Many license use cases depend on this reader: CheckLicenseStateUseCase, both
        // InitLicenseFrom entries, CheckAppLicenseAccessUseCase and
        // CheckAppLicenseAccessForOperationUseCase. As a factory, each of them gets its own
        // instance of it.
        factory { GetLicenseFromDataEntityUseCase(licenseDataSource = get()) }
        factory { SaveLicenseDataToLicenseFileUseCase(licenseDataSource = get()) }
        // Shares its two dependency types with CheckCloudLicenseUseCase: exchange settings and the
        // cloud license repository.
        factory { CheckCloudTokenUseCase(licenseExchangeSettingsLocalDataSource = get(), cloudLicenseRepository = get()) }
        factory { SaveCloudLicenseToLicenseFileUseCase(licenseDataSource = get()) }
        factory { VerifyAppValidateInformationUseCase(licenseDataSource = get()) }
        factory { GetLicenseFromFileUseCase(licenseDataSource = get()) }
        factory { GetLicenseFromInventFileUseCase(licenseDataSource = get()) }
        // Combines two license readers with a file finder, a file deleter, exchange settings and
        // packageInfoProvider. The invent-file variant on the next entry differs only in its first
        // reader parameter.
        factory { InitLicenseFromFileUseCase(getLicenseFromFileUseCase = get(), getLicenseFromDataEntityUseCase = get(), findFileLocalUseCase = get(), deleteFileUseCase = get(), licenseExchangeSettingsLocalDataSource = get(), packageInfoProvider = get()) }
        factory { InitLicenseFromInventFileUseCase(getLicenseFromInventFileUseCase = get(), getLicenseFromDataEntityUseCase = get(), findFileLocalUseCase = get(), deleteFileUseCase = get(), licenseExchangeSettingsLocalDataSource = get(), packageInfoProvider = get()) }
        factory { ApplyCloudLicenseUseCase(licenseRepository = get()) }
        // Takes the cloud header attribute use case, whose own factory pulls the license, cloud
        // and exchange settings data sources. That adds three more resolutions each time this is
        // created.
        factory { InitCloudLicenseUseCase(getCloudHeaderAttributeUseCase = get(), cloudLicenseRepository = get(), licenseExchangeSettingsLocalDataSource = get()) }
        factory { CheckAppLicenseAccessUseCase(getLicenseFromDataEntityUseCase = get()) }
        factory { SaveAppValidateInformationUseCase(licenseRepository = get()) }
        // Delegates to the same lifetime-licence check used at app start, taking no other
        // dependency.
        factory { InitLicenseUseCase(checkLifetimeLicenceFileAndMigrateToOfflineUseCase = get()) }
        // Receives secretsDataSource in addition to the license repository and the local, cloud
        // and exchange data sources. It is the only license entry here that does.
        factory { ChangeLicenseWorkModeUseCase(licenseRepository = get(), licenseDataSource = get(), licenseCloudDataSource = get(), licenseExchangeSettingsLocalDataSource = get(), secretsDataSource = get()) }
        factory { RegisterInCloudUseCase(licenseRepository = get(), licenseCloudDataSource = get(), licenseExchangeSettingsLocalDataSource = get()) }
        factory { CheckTrialLicenseUseCase(licenseExchangeSettingsLocalDataSource = get(), licenseTrialDataSource = get()) }
        // Takes all three device checkers registered at the end of this block, banned, old black
        // list and black list, plus the trial and license data sources.
        // DisableDemoLicenseDataUseCase receives the same three checkers.
        factory { ActivateTrialLicenseUseCase(licenseDataSource = get(), licenseTrialDataSource = get(), deviceIsBannedChecker = get(), deviceInOldBlackListChecker = get(), deviceInBlackListChecker = get(), licenseRepository = get(), licenseExchangeSettingsLocalDataSource = get()) }
        // Also receives licenseSynchronizer, which DisableDemoLicenseDataUseCase shares. Any
        // change to that dependency's type affects both entries.
        factory { BindCloudLicenseUseCase(licenseCloudDataSource = get(), licenseExchangeSettingsLocalDataSource = get(), licenseDataSource = get(), licenseSynchronizer = get(), licenseRepository = get()) }
        // Pulls in licenseDemoDataSource and the cloud header attribute use case, so unbinding can
        // touch demo data and build cloud request headers.
        factory { UnbindCloudLicenseUseCase(licenseDataSource = get(), licenseExchangeSettingsLocalDataSource = get(), licenseCloudDataSource = get(), licenseDemoDataSource = get(), getCloudHeaderAttributeUseCase = get()) }
        factory { CloudUserAccountDeleter(licenseCloudDataSource = get(), licenseExchangeSettingsLocalDataSource = get()) }
        // Depends on CloudUserAccountDeleter, registered just above, which in turn needs the cloud
        // and exchange settings data sources.
        factory { ForgetCloudTokenUseCase(licenseCloudDataSource = get(), licenseExchangeSettingsLocalDataSource = get(), cloudUserAccountDeleter = get()) }
        factory { GetCloudHeaderAttributeUseCase(licenseDataSource = get(), licenseCloudDataSource = get(), licenseExchangeSettingsLocalDataSource = get()) }
        factory { ResetCloudLicenseUseCase(licenseExchangeSettingsLocalDataSource = get()) }
        // Its only input is the exchange settings data source, so any last-check timestamp it
        // compares against must come from there.
        factory { IsCanCheckCloudLicenseByLastTimestampUseCase(licenseExchangeSettingsLocalDataSource = get()) }
        // Combines the same reader and access check as CheckLicenseStateUseCase with the license
        // data source, without the cloud or file-saving dependencies.
        factory { CheckAppLicenseAccessForOperationUseCase(getLicenseFromDataEntityUseCase = get(), checkAppLicenseAccessUseCase = get(), licenseDataSource = get()) }
        // Gathers eight subject and article unloaders: by-id docs, plus updated items, barcodes
        // and RFIDs for each side. It adds unloadBookItemsAndLogsDocByIdUseCase, which is resolved
        // by type like the rest.
        factory { UnloadExchangeFilesToFtpUseCase(unloadSubjectDocByIdUseCase = get(), unloadSubjectUpdatedItemsUseCase = get(), unloadSubjectUpdatedBarcodesUseCase = get(), unloadSubjectUpdatedRfidsUseCase = get(), unloadArticleDocByIdUseCase = get(), unloadArticleUpdatedItemsUseCase = get(), unloadArticleUpdatedBarcodesUseCase = get(), unloadArticleUpdatedRfidsUseCase = get(), unloadBookItemsAndLogsDocByIdUseCase = get()) }
        // Must keep the same nine named parameters as the FTP variant, since both are resolved
        // from the same set of definitions.
        factory { UnloadExchangeFilesToYandexDiskUseCase(unloadSubjectDocByIdUseCase = get(), unloadSubjectUpdatedItemsUseCase = get(), unloadSubjectUpdatedBarcodesUseCase = get(), unloadSubjectUpdatedRfidsUseCase = get(), unloadArticleDocByIdUseCase = get(), unloadArticleUpdatedItemsUseCase = get(), unloadArticleUpdatedBarcodesUseCase = get(), unloadArticleUpdatedRfidsUseCase = get(), unloadBookItemsAndLogsDocByIdUseCase = get()) }
        // Chooses among local, FTP and Yandex Disk unloaders, with documentExistsChecker as an
        // additional input. All three variants are built on every resolution, whichever
        // destination is used.
        factory { UnloadSubjectDocUseCase(documentExistsChecker = get(), unloadSubjectDocLocalUseCase = get(), unloadSubjectDocFtpUseCase = get(), unloadSubjectDocYandexDiskUseCase = get()) }
        // Each destination variant takes only subjectDocToCsvUnloader, resolved by its declared
        // type. Local, FTP and Yandex Disk differ in the class resolved here, not in what they
        // inject.
        factory { UnloadSubjectDocLocalUseCase(subjectDocToCsvUnloader = get()) }
        factory { UnloadSubjectDocFtpUseCase(subjectDocToCsvUnloader = get()) }
        factory { UnloadSubjectDocYandexDiskUseCase(subjectDocToCsvUnloader = get()) }
        // Receives both exchange unloaders, so resolving it also builds every subject and article
        // unloader those two aggregate.
        factory { UnloadSubjectLogsUseCase(inventSubjectDocsRepository = get(), unloadExchangeFilesToFtpUseCase = get(), unloadExchangeFilesToYandexDiskUseCase = get()) }
        // The article counterpart of UnloadSubjectDocUseCase, with the same documentExistsChecker
        // and three destination variants.
        factory { UnloadArticleDocUseCase(documentExistsChecker = get(), unloadArticleDocLocalUseCase = get(), unloadArticleDocFtpUseCase = get(), unloadArticleDocYandexDiskUseCase = get()) }
        factory { UnloadArticleDocLocalUseCase(articleDocToCsvUnloader = get()) }
        factory { UnloadArticleDocFtpUseCase(articleDocToCsvUnloader = get()) }
        factory { UnloadArticleDocYandexDiskUseCase(articleDocToCsvUnloader = get()) }
        // Like the subject logs unloader, it builds both full exchange unloaders when resolved.
        factory { UnloadArticleLogsUseCase(inventArticleDocsRepository = get(), unloadExchangeFilesToFtpUseCase = get(), unloadExchangeFilesToYandexDiskUseCase = get()) }
        // The user use cases below go through usersRepository or signedUserAppRepository,
        // depending on whether they read all users or the signed-in one.
        factory { GetUsersUseCase(usersRepository = get()) }
        factory { SignInUseCase(usersRepository = get()) }
        // Reads only the signed-user repository, so its answer depends solely on what
        // SaveSignedUserUseCase has stored there.
        factory { IsCanOpenSettingsFromSignInUseCase(signedUserAppRepository = get()) }
        factory { IsMatchPasswordWithUserUseCase(usersRepository = get()) }
        factory { SaveSignedUserUseCase(signedUserAppRepository = get()) }
        // Combines the photos repository and photo local data source with the FTP data source,
        // exchange settings and a book item logs unloader. The Yandex Disk variant swaps only the
        // FTP data source.
        factory { UnloadBookItemPhotosToFtpUseCase(photosRepository = get(), unloadBookItemsLogsUseCase = get(), ftpDataSource = get(), exchangeSettingsLocalDataSource = get(), bookItemsPhotosLocalDataSource = get()) }
        factory { UnloadBookItemPhotosToYandexDiskUseCase(photosRepository = get(), unloadBookItemsLogsUseCase = get(), yandexDiskDataSource = get(), exchangeSettingsLocalDataSource = get(), bookItemsPhotosLocalDataSource = get()) }
        // Has no dependencies, so its behaviour comes entirely from its own code and call
        // arguments.
        factory { FormatBarcodeUseCase() }
        factory { GetSubjectByIdUseCase(subjectsRepository = get()) }
        factory { GetArticleByIdUseCase(articlesRepository = get()) }
        factory { GetSubjectBarcodesUseCase(subjectsBarcodesRepository = get()) }
        factory { GetArticleBarcodesUseCase(articleBarcodesRepository = get()) }
        factory { UpdateSubjectBarcodeUseCase(subjectsBarcodesRepository = get()) }
        // Its parameter names say barcode-or-RFID, but Koin fills them by declared type. Which
        // list use cases it receives depends on those types, not on the names.
        factory { GetSubjectsAndArticlesByBarcodeUseCase(getSubjectListByBarcodeOrRfidUseCase = get(), getArticleListByBarcodeOrRfidUseCase = get()) }
        // Reads both subjects and articles directly from their repositories rather than going
        // through the list-by-barcode use cases.
        factory { GetBooksByBarcodeUseCase(subjectsRepository = get(), articlesRepository = get()) }
        factory { GetSubjectRfidBySubjectIdUseCase(subjectRfidRepository = get()) }
        factory { GetArticleRfidByArticleIdUseCase(articleRfidRepository = get()) }
        // The four list-by-barcode and list-by-RFID entries all add transactionScopeProvider and
        // appLogger to their two repositories. Lookups can then run in a transaction scope and
        // log.
        factory { GetSubjectListByBarcodeUseCase(transactionScopeProvider = get(), appLogger = get(), subjectsRepository = get(), subjectsBarcodesRepository = get()) }
        factory { GetSubjectListByRfidUseCase(transactionScopeProvider = get(), appLogger = get(), subjectsRepository = get(), subjectRfidRepository = get()) }
        factory { GetArticleListByBarcodeUseCase(transactionScopeProvider = get(), appLogger = get(), articlesRepository = get(), articleBarcodesRepository = get()) }
        factory { GetArticleListByRfidUseCase(transactionScopeProvider = get(), appLogger = get(), articlesRepository = get(), articleRfidRepository = get()) }
        factory { SignInUserByBarcodeUseCase(usersRepository = get()) }
        // Checks uniqueness using both the subjects repository and the RFID repository, as the
        // bind use case two entries below also does.
        factory { IsSubjectRfidUniqueUseCase(subjectsRepository = get(), subjectRfidRepository = get()) }
        factory { IsArticleRfidUniqueUseCase(articlesRepository = get(), articleRfidRepository = get()) }
        factory { BindRfidToSubjectUseCase(subjectRfidRepository = get(), subjectsRepository = get()) }
        factory { BindRfidToArticleUseCase(articleRfidRepository = get(), articlesRepository = get()) }
        // Several file loaders take a parameter named deleteFileUseCase. This no-argument factory
        // gives each resolution a new, dependency-free instance.
        factory { DeleteFileUseCase() }
        // Detects the device from package info, Bluetooth, connection settings and component info.
        // DefineIfShowCameraScannerUseCase on the next entry builds one of these every time it is
        // created.
        factory { DeviceAutoDetector(packageInfoProvider = get(), bluetoothDataSource = get(), connectionSettingsLocalDataSource = get(), componentInfoProvider = get()) }
        // Shares connectionSettingsLocalDataSource with DeviceAutoDetector, so both read the same
        // stored connection settings through that dependency.
        factory { DefineIfShowCameraScannerUseCase(deviceAutoDetector = get(), connectionSettingsLocalDataSource = get()) }
        // The subject and article filter-list use cases each combine an item repository with a doc
        // repository, so filtering can join items with documents.
        factory { GetSubjectDocsByFilterListUseCase(subjectsRepository = get(), inventSubjectDocsRepository = get()) }
        factory { GetArticleDocsByFilterListUseCase(articlesRepository = get(), inventArticleDocsRepository = get()) }
        factory { GetSubjectLogByIdUseCase(inventSubjectDocsRepository = get(), inventSubjectLogsRepository = get()) }
        factory { UpdateSubjectLogUseCase(subjectsRepository = get(), inventSubjectLogsRepository = get()) }
        // Both confirm-list preparers take produceLogQtyDifferenceCase, resolved by type,
        // alongside their item repository.
        factory { PrepareSubjectLogListConfirmUseCase(subjectsRepository = get(), produceLogQtyDifferenceCase = get()) }
        factory { PrepareArticleLogListConfirmUseCase(articlesRepository = get(), produceLogQtyDifferenceCase = get()) }
        // Depends on UnloadSubjectDocUseCase, so unloading every doc reuses the same per-document
        // path with its local, FTP and Yandex Disk variants.
        factory { UnloadAllSubjectDocsUseCase(inventSubjectDocsRepository = get(), unloadSubjectDocUseCase = get()) }
        factory { UnloadAllArticleDocsUseCase(inventArticleDocsRepository = get(), unloadArticleDocUseCase = get()) }
        factory { GetSubjectDocByIdUseCase(inventSubjectDocsRepository = get()) }
        factory { GetOwnerByIdUseCase(ownersRepository = get()) }
        factory { GetPlaceByIdUseCase(placesRepository = get()) }
        // Owners and places each have two barcode lookups: one by barcode only and one by barcode
        // and organization. Both go through the same repository.
        factory { GetOwnerByBarcodeUseCase(ownersRepository = get()) }
        factory { GetOwnerByBarcodeAndOrganizationUseCase(ownersRepository = get()) }
        factory { GetPlaceByBarcodeUseCase(placesRepository = get()) }
        factory { GetPlaceByBarcodeAndOrganizationUseCase(placesRepository = get()) }
        factory { GetWarehouseByBarcodeUseCase(warehousesRepository = get()) }
        factory { GetInventSubjectDocByIdUseCase(inventSubjectDocsRepository = get()) }
        factory { GetInventArticleDocByIdUseCase(inventArticleDocsRepository = get()) }
        factory { GetEmployeeByIdUseCase(employeesRepository = get()) }
        // Takes six collaborators, including getInventSubjectDocByDocNumberUseCase for a
        // doc-number lookup. Unlike the article variant, it also gets owner, place and employee
        // lookups.
        factory { CreateSubjectDocUseCase(inventSubjectDocsRepository = get(), getSignedUserUseCase = get(), getOwnerByIdUseCase = get(), getPlaceByIdUseCase = get(), getEmployeeByIdUseCase = get(), getInventSubjectDocByDocNumberUseCase = get()) }
        // Uses getBookWarehouseUseCase and getAvailableDocNumberUseCase, resolved by type, instead
        // of the owner, place and employee lookups the subject variant has.
        factory { CreateArticleDocUseCase(inventArticleDocsRepository = get(), getSignedUserUseCase = get(), getBookWarehouseUseCase = get(), getAvailableDocNumberUseCase = get()) }
        // Takes insertSubjectLogIfUniqueUseCase alongside the log repository. The article variant
        // on the next entry instead takes three repositories directly.
        factory { CreateSubjectLogAndInsertUseCase(inventSubjectLogsRepository = get(), insertSubjectLogIfUniqueUseCase = get()) }
        factory { CreateArticleLogAndInsertUseCase(subjectsRepository = get(), inventArticleDocsRepository = get(), inventArticleLogsRepository = get()) }
        factory { GetSubjectTasksListByDocIdUseCase(inventSubjectDocsRepository = get()) }
        factory { GetSubjectTasksBySubjectIdUseCase(inventSubjectDocsRepository = get()) }
        factory { GetSubjectDocDetailsUseCase(inventSubjectDocsRepository = get()) }
        factory { GetArticleDocDetailsUseCase(inventArticleDocsRepository = get(), articlesRepository = get()) }
        // Reads from signedUserAppRepository, the same repository SaveSignedUserUseCase writes.
        // Each doc-creating or history unloader that takes getSignedUserUseCase sees what was last
        // saved there.
        factory { GetSignedUserUseCase(signedUserAppRepository = get()) }
        factory { GetEmployeesListUseCase(employeesRepository = get()) }
        factory { GetWriteOffsListUseCase(inventSubjectDocsRepository = get()) }
        // Combines the details getter with three produce use cases, normal, lite and auto-created,
        // each resolved by type. All three are built when this is created.
        factory { GetOrCreateSubjectDocDetailsUseCase(getSubjectDocDetailsUseCase = get(), produceSubjectDocDetailsUseCase = get(), produceSubjectDocDetailsLiteUseCase = get(), produceAutoCreatedSubjectDocDetailsUseCase = get()) }
        factory { GetOrCreateArticleDocDetailsUseCase(getArticleDocDetailsUseCase = get(), produceArticleDocDetailsUseCase = get(), produceArticleDocDetailsLiteUseCase = get(), produceAutoCreatedArticleDocDetailsUseCase = get()) }
        factory { CheckSubjectLogExistsUseCase(inventSubjectLogsRepository = get()) }
        factory { CheckArticleLogExistsUseCase(inventArticleLogsRepository = get()) }
        // DefineIfDocPlaceChangedUseCase and DefineIfDocOwnerChangedUseCase take no dependencies,
        // so they can work only on the values passed to them.
        factory { DefineIfDocPlaceChangedUseCase() }
        factory { DefineIfDocTaskContainsSubjectUseCase(inventSubjectDocsRepository = get()) }
        factory { DefineIfDocTaskContainsArticleUseCase(inventArticleDocsRepository = get()) }
        factory { DefineIfArticleDocHasTaskUseCase(inventArticleDocsRepository = get()) }
        // Wraps DeleteLastInventSubjectLogUseCase, so a rewrite removes logs through the same
        // doc-repository path as the plain delete-last entry.
        factory { DeleteSubjectLogOnRewriteLogUseCase(deleteLastInventSubjectLogUseCase = get()) }
        factory { DeleteArticleLogOnRewriteLogUseCase(deleteLastInventArticleLogUseCase = get()) }
        factory { DefineIfDocOwnerChangedUseCase() }
        // Checks RFIDs against the log repository of the matching side: article logs for article
        // docs and subject logs for subject docs.
        factory { CheckRfidInventedInArticleDocUseCase(inventArticleLogsRepository = get()) }
        factory { CheckRfidInventedInSubjectDocUseCase(inventSubjectLogsRepository = get()) }
        factory { GetPlacesUseCase(placesRepository = get()) }
        factory { GetOwnersUseCase(ownersRepository = get()) }
        factory { GetSubjectDocDetailsByFilterUseCase(subjectsRepository = get(), inventSubjectDocsRepository = get()) }
        // Shares the local, FTP and Yandex Disk doc unloaders with UnloadArticleDocUseCase. As
        // factories, the two get separate instances, and this one gets the doc details getter
        // instead of documentExistsChecker.
        factory { UnloadArticleDocByIdUseCase(getArticleDocDetailsUseCase = get(), unloadArticleDocLocalUseCase = get(), unloadArticleDocFtpUseCase = get(), unloadArticleDocYandexDiskUseCase = get()) }
        // The base CSV unloader reads doc details only. The three destination unloaders that
        // follow each receive one of these as articleDocToCsvUnloader.
        factory { ArticleDocToCsvUnloader(getArticleDocDetailsUseCase = get()) }
        // The local unloader adds the exchange directory path and file storage, so the CSV is
        // written into local storage under that path.
        factory { ArticleDocToCsvLocalUnloader(getExchangeDirectoryPathUseCase = get(), articleDocToCsvUnloader = get(), fileDataStorage = get()) }
        // Adds ftpImportExportService to the same directory and storage inputs, so the file can
        // also be sent over FTP.
        factory { ArticleDocToCsvFtpUnloader(getExchangeDirectoryPathUseCase = get(), fileDataStorage = get(), articleDocToCsvUnloader = get(), ftpImportExportService = get()) }
        // Adds yandexDiskService to the same directory and storage inputs, the Yandex Disk
        // counterpart of the FTP unloader.
        factory { ArticleDocToCsvYandexDiskUnloader(getExchangeDirectoryPathUseCase = get(), fileDataStorage = get(), yandexDiskService = get(), articleDocToCsvUnloader = get()) }
        // The subject counterpart of UnloadArticleDocByIdUseCase, with the same three destination
        // parameters. Subject doc details come from GetSubjectDocDetailsUseCase's type.
        factory { UnloadSubjectDocByIdUseCase(getSubjectDocDetailsUseCase = get(), unloadSubjectDocLocalUseCase = get(), unloadSubjectDocFtpUseCase = get(), unloadSubjectDocYandexDiskUseCase = get()) }
        // The subject CSV chain follows the article one exactly. A change to one side's
        // constructor usually has to be repeated on the other.
        factory { SubjectDocToCsvUnloader(getSubjectDocDetailsUseCase = get()) }
        factory { SubjectDocToCsvLocalUnloader(getExchangeDirectoryPathUseCase = get(), subjectDocToCsvUnloader = get(), fileDataStorage = get()) }
        factory { SubjectDocToCsvFtpUnloader(getExchangeDirectoryPathUseCase = get(), fileDataStorage = get(), subjectDocToCsvUnloader = get(), ftpImportExportService = get()) }
        factory { SubjectDocToCsvYandexDiskUnloader(getExchangeDirectoryPathUseCase = get(), fileDataStorage = get(), yandexDiskService = get(), subjectDocToCsvUnloader = get()) }
        // The continue, status, filter, view-mode and manual-quantity entries below each take a
        // single doc repository, so any state they change lives in that repository.
        factory { ContinueArticleDocUseCase(inventArticleDocsRepository = get()) }
        factory { ContinueSubjectDocUseCase(inventSubjectDocsRepository = get()) }
        factory { UpdateArticleDocStatusByDocIdUseCase(inventArticleDocsRepository = get()) }
        factory { UpdateSubjectDocStatusByDocIdUseCase(inventSubjectDocsRepository = get()) }
        factory { UpdateSubjectDocFilterViewModeUseCase(inventSubjectDocsRepository = get()) }
        factory { UpdateArticleDocFilterViewModeUseCase(inventArticleDocsRepository = get()) }
        factory { UpdateSubjectDocFilterUseCase(inventSubjectDocsRepository = get()) }
        factory { UpdateArticleDocFilterUseCase(inventArticleDocsRepository = get()) }
        factory { UpdateSubjectDocAllowManualInputQtyUseCase(inventSubjectDocsRepository = get()) }
        factory { UpdateArticleDocAllowManualInputQtyUseCase(inventArticleDocsRepository = get()) }
        // Depends only on bluetoothScannerService, so the bonded device list comes entirely from
        // that service.
        factory { GetBondedDevicesUseCase(bluetoothScannerService = get()) }
        // Combines a templates data source with the exchange directory path, so the templates it
        // lists depend on where that directory points.
        factory { GetPrintTemplateFilesListUseCase(templatesDataSource = get(), getExchangeDirectoryPathUseCase = get()) }
        // Unlike the article variant, it also receives deleteSubjectBarcodeUseCase, so clearing a
        // subject doc's local logs can remove subject barcodes too.
        factory { DeleteLocalSubjectLogsByDocIdUseCase(inventSubjectDocsRepository = get(), deleteSubjectBarcodeUseCase = get(), appLogger = get()) }
        factory { DeleteLocalArticleLogsByDocIdUseCase(inventArticleDocsRepository = get(), appLogger = get()) }
        // Both delete-last use cases take appLogger with their doc repository, as the
        // delete-local-logs use cases above do.
        factory { DeleteLastInventSubjectLogUseCase(inventSubjectDocsRepository = get(), appLogger = get()) }
        factory { DeleteLastInventArticleLogUseCase(inventArticleDocsRepository = get(), appLogger = get()) }
        factory { GetLastInsertedInventSubjectLogUseCase(inventSubjectDocsRepository = get()) }
        factory { GetLastInsertedInventArticleLogUseCase(inventArticleDocsRepository = get()) }
        // Depends on GetLastInsertedInventSubjectLogUseCase, so whether a delete is allowed is
        // decided from the same last-inserted log that use case returns.
        factory { CanDeleteLastInventSubjectLogUseCase(getLastInsertedInventSubjectLogUseCase = get()) }
        factory { CanDeleteLastInventArticleLogUseCase(getLastInsertedInventArticleLogUseCase = get()) }
        factory { DeleteSubjectDocByIdUseCase(inventSubjectDocsRepository = get()) }
        factory { DeleteArticleDocByIdUseCase(inventArticleDocsRepository = get()) }
        factory { DeleteAllSubjectDocsUseCase(inventSubjectDocsRepository = get()) }
        factory { DeleteAllArticleDocsUseCase(inventArticleDocsRepository = get()) }
        // Subject logs can be deleted by log id or by subject id. Articles have only the
        // by-article-id variant here.
        factory { DeleteSubjectLogByIdUseCase(inventSubjectLogsRepository = get()) }
        factory { DeleteSubjectLogBySubjectIdUseCase(inventSubjectLogsRepository = get()) }
        factory { DeleteArticleLogByArticleIdUseCase(inventArticleLogsRepository = get()) }
        // Gathers four repositories, subjects, subject docs, barcodes and RFIDs, so one list can
        // draw on all four.
        factory { GetSubjectListUseCase(subjectsRepository = get(), inventSubjectDocsRepository = get(), subjectsBarcodesRepository = get(), subjectRfidRepository = get()) }
        // Reads exchange settings plus the FTP data source. The Yandex Disk check reads the same
        // settings with yandexDiskService instead.
        factory { CheckFtpConnectionUseCase(exchangeSettingsLocalDataSource = get(), ftpDataSource = get()) }
        factory { CheckYandexDiskConnectionUseCase(exchangeSettingsLocalDataSource = get(), yandexDiskService = get()) }
        // The token-from-URI use case and the four menu-item use cases that follow take no
        // dependencies. Their results rest only on their own code and inputs.
        factory { GetYandexDiskTokenFromUriUseCase() }
        factory { GetInventSubjectDocMenuItemsUseCase() }
        factory { GetInventArticleDocMenuItemsUseCase() }
        factory { GetSubjectDocDetailsMenuItemsUseCase() }
        factory { GetArticleDocDetailsMenuItemsUseCase() }
        // The barcode delete, save and uniqueness entries below each use the barcode repository of
        // their side. The uniqueness checks also read the item repository.
        factory { DeleteSubjectBarcodeUseCase(subjectsBarcodesRepository = get()) }
        factory { DeleteArticleBarcodeUseCase(articleBarcodesRepository = get()) }
        factory { SaveSubjectBarcodeUseCase(subjectsBarcodesRepository = get()) }
        factory { SaveArticleBarcodeUseCase(articleBarcodesRepository = get()) }
        factory { IsSubjectBarcodeUniqueUseCase(subjectsRepository = get(), subjectsBarcodesRepository = get()) }
        factory { IsArticleBarcodeUniqueUseCase(articlesRepository = get(), articleBarcodesRepository = get()) }
        // Accepting a task touches both the item repository and the doc repository of the same
        // side.
        factory { AcceptSubjectTaskUseCase(subjectsRepository = get(), inventSubjectDocsRepository = get()) }
        factory { AcceptArticleTaskUseCase(articlesRepository = get(), inventArticleDocsRepository = get()) }
        // CreateImageUseCase, GetImagesUseCase and GetPreviewsUseCase all go through
        // photosRepository. The six download use cases below receive a CreateImageUseCase to store
        // what they fetch.
        factory { CreateImageUseCase(photosRepository = get()) }
        factory { GetImagesUseCase(photosRepository = get()) }
        factory { GetPreviewsUseCase(photosRepository = get()) }
        factory { GetSubjectRfidsUseCase(subjectRfidRepository = get()) }
        factory { GetArticleRfidsUseCase(articleRfidRepository = get()) }
        factory { DeleteSubjectRfidUseCase(subjectRfidRepository = get()) }
        factory { DeleteArticleRfidUseCase(articleRfidRepository = get()) }
        // Reuses the lifetime-licence check from app start alongside the demo data source.
        factory { EnableDemoLicenseDataUseCase(checkLifetimeLicenceFileAndMigrateToOfflineUseCase = get(), licenseDemoDataSource = get()) }
        // Has the largest license dependency list besides the state check, nine in total. It
        // combines the license, trial and demo data sources, the three device checkers,
        // licenseSynchronizer, the license repository and exchange settings.
        factory { DisableDemoLicenseDataUseCase(licenseDataSource = get(), licenseTrialDataSource = get(), licenseDemoDataSource = get(), deviceIsBannedChecker = get(), licenseSynchronizer = get(), deviceInOldBlackListChecker = get(), deviceInBlackListChecker = get(), licenseRepository = get(), licenseExchangeSettingsLocalDataSource = get()) }
        // Depends only on licenseDemoDataSource, the data source the enable and disable demo use
        // cases also receive.
        factory { FillDemoLicenseDataUseCase(licenseDemoDataSource = get()) }
        factory { UpdateInventSubjectDocCommentUseCase(inventSubjectDocsRepository = get()) }
        factory { UpdateInventArticleDocCommentUseCase(inventArticleDocsRepository = get()) }
        // Depends only on rfidReaderRepository, so power data comes entirely from that repository.
        factory { GetRfidPowerDataUseCase(rfidReaderRepository = get()) }
        // The FTP download use cases combine ftpFileDownloader and ftpDataSource with
        // CreateImageUseCase. The Yandex Disk ones swap those two for yandexDiskService and
        // yandexDiskDataSource.
        factory { DownloadImagesFromFtpUseCase(ftpFileDownloader = get(), ftpDataSource = get(), createImageUseCase = get()) }
        factory { DownloadImagesByIdFromFtpUseCase(ftpFileDownloader = get(), ftpDataSource = get(), createImageUseCase = get()) }
        factory { DownloadPreviewsFromFtpUseCase(ftpFileDownloader = get(), ftpDataSource = get(), createImageUseCase = get()) }
        factory { DownloadImagesFromYandexDiskUseCase(yandexDiskService = get(), yandexDiskDataSource = get(), createImageUseCase = get()) }
        factory { DownloadImagesByIdFromYandexDiskUseCase(yandexDiskService = get(), yandexDiskDataSource = get(), createImageUseCase = get()) }
        factory { DownloadPreviewsFromYandexDiskUseCase(yandexDiskService = get(), yandexDiskDataSource = get(), createImageUseCase = get()) }
        // Has no dependencies, so it works only on the NDEF message it is given.
        factory { GetTicketsFromNfcNdefMessageUseCase() }
        // Each history unloader pairs one history repository with getSignedUserUseCase, so the
        // signed-in user is available to every unloaded record.
        factory { UnloadSubjectUpdatedItemsUseCase(subjectHistoryDocBookItemsRepository = get(), getSignedUserUseCase = get()) }
        factory { UnloadSubjectUpdatedBarcodesUseCase(subjectHistoryDocBookItemBarcodeRepository = get(), getSignedUserUseCase = get()) }
        factory { UnloadSubjectUpdatedRfidsUseCase(subjectHistoryDocBookItemRfidRepository = get(), getSignedUserUseCase = get()) }
        // The subject barcode and RFID unloaders share getExchangeDirectoryPathUseCase and one
        // barcodes or RFIDs data source. FTP and Yandex Disk variants each add their own data
        // source for the remote side.
        factory { UnloadSubjectBarcodesLocalUseCase(getExchangeDirectoryPathUseCase = get(), barcodesDataSource = get()) }
        factory { UnloadSubjectBarcodesFtpUseCase(getExchangeDirectoryPathUseCase = get(), barcodesDataSource = get(), ftpDataSource = get()) }
        factory { UnloadSubjectBarcodesYandexDiskUseCase(getExchangeDirectoryPathUseCase = get(), barcodesDataSource = get(), yandexDiskDataSource = get()) }
        factory { UnloadSubjectRfidsLocalUseCase(getExchangeDirectoryPathUseCase = get(), rfidsDataSource = get()) }
        factory { UnloadSubjectRfidsFtpUseCase(getExchangeDirectoryPathUseCase = get(), rfidsDataSource = get(), ftpDataSource = get()) }
        factory { UnloadSubjectRfidsYandexDiskUseCase(getExchangeDirectoryPathUseCase = get(), rfidsDataSource = get(), yandexDiskDataSource = get()) }
        // Among the history unloaders, only the updated article items one also receives uuidUtil.
        factory { UnloadArticleUpdatedItemsUseCase(articleHistoryDocItemsRepository = get(), getSignedUserUseCase = get(), uuidUtil = get()) }
        factory { UnloadArticleUpdatedBarcodesUseCase(articleHistoryDocBarcodeRepository = get(), getSignedUserUseCase = get()) }
        factory { UnloadArticleUpdatedRfidsUseCase(articleHistoryDocRfidRepository = get(), getSignedUserUseCase = get()) }
        // The article barcode and RFID unloaders repeat the subject pattern with the same
        // barcodesDataSource and rfidsDataSource dependency types.
        factory { UnloadArticleBarcodesLocalUseCase(getExchangeDirectoryPathUseCase = get(), barcodesDataSource = get()) }
        factory { UnloadArticleBarcodesFtpUseCase(getExchangeDirectoryPathUseCase = get(), barcodesDataSource = get(), ftpDataSource = get()) }
        factory { UnloadArticleBarcodesYandexDiskUseCase(getExchangeDirectoryPathUseCase = get(), barcodesDataSource = get(), yandexDiskDataSource = get()) }
        factory { UnloadArticleRfidsLocalUseCase(getExchangeDirectoryPathUseCase = get(), rfidsDataSource = get()) }
        factory { UnloadArticleRfidsFtpUseCase(getExchangeDirectoryPathUseCase = get(), rfidsDataSource = get(), ftpDataSource = get()) }
        factory { UnloadArticleRfidsYandexDiskUseCase(getExchangeDirectoryPathUseCase = get(), rfidsDataSource = get(), yandexDiskDataSource = get()) }
        // Adds planDoesNotExistChecker to the cloud license repository and exchange settings.
        // Resolving it fails if no definition matches that checker's type.
        factory { LoginCloudByPinCodeUseCase(cloudLicenseRepository = get(), planDoesNotExistChecker = get(), licenseExchangeSettingsLocalDataSource = get()) }
        // Both black-list checkers take the same three inputs: license server access options, an
        // HTTP communication service and licenseServiceProxy. They differ only in the class built.
        factory { DeviceInBlackListChecker(licenseServerAccessOptionsDataSource = get(), httpCommunicationService = get(), licenseServiceProxy = get()) }
        factory { DeviceInOldBlackListChecker(licenseServerAccessOptionsDataSource = get(), httpCommunicationService = get(), licenseServiceProxy = get()) }
        // Unlike the two black-list checkers, it takes devInfoDataSource and licenseDataSource and
        // no HTTP service.
        factory { DeviceIsBannedChecker(devInfoDataSource = get(), licenseDataSource = get()) }
    }
}
