/*
 * Registers in one Koin module how each screen's view model is built. A caller asks for an
 * interface type, and Koin runs the matching lambda. That lambda builds the implementation and
 * fills every constructor argument with get(), which is resolved from the argument's declared
 * type. Six definitions (the first five and the subject-documents screen) use viewModel, meant for
 * Android ViewModel retrieval; all the others use factory, which builds a new instance on each
 * resolution. No lambda runs when the module loads, so a missing dependency only fails when its
 * screen first asks for its view model.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents.InventSubjectDocumentsViewModelImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.OperationsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.OperationsViewModelImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.PrintingViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing.PrintingViewModelImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.scanner.ScannerViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.scanner.ScannerViewModelImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.SearchRfidViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid.SearchRfidViewModelImpl
import com.galnodex.datamobile.inventory.ui.presentation.welcome.WelcomeScreenViewModel
import com.galnodex.datamobile.inventory.ui.presentation.welcome.WelcomeScreenViewModelImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * A plain holder, so application startup can hand Koin this single module reference; the object
 * keeps no other state.
 */
object ViewModelModule {
    /**
     * Initialized on first access to ViewModelModule; the module holds only definitions, so
     * nothing is constructed until a view model is requested.
     */
    val module: Module = module {
        // The scanner view model has no constructor dependencies, so its lambda never calls get()
        // and cannot fail on a missing binding.
        viewModel<ScannerViewModel> { ScannerViewModelImpl() }
        // Bound under the interface type, so screens receive WelcomeScreenViewModelImpl without
        // naming it; a request for the Impl type itself has no definition in this module.
        viewModel<WelcomeScreenViewModel> {
            // Eleven lookups happen here, one per parameter. Whether this view model shares an
            // instance of a cloud-license use case with another view model is decided by that use
            // case's own definition, not by this lambda.
            WelcomeScreenViewModelImpl(
                settingsManager = get(),
                licenseProvider = get(),
                checkTrialLicenseUseCase = get(),
                activateTrialLicenseUseCase = get(),
                registerInCloudUseCase = get(),
                initCloudLicenseUseCase = get(),
                forgetCloudTokenUseCase = get(),
                resetCloudLicenseUseCase = get(),
                fileRepository = get(),
                changeLicenseWorkModeUseCase = get(),
                loginCloudByPinCodeUseCase = get(),
            )
        }
        // Registered with viewModel like the screens above, so the license check and logger are
        // resolved once for each instance that the Android ViewModel path creates.
        viewModel<OperationsViewModel> {
            // Named arguments pair each get() with its parameter, so reordering the lines changes
            // neither which type is resolved nor which object lands where.
            OperationsViewModelImpl(
                checkAppLicenseAccessForOperationUseCase = get(),
                licenseProvider = get(),
                logger = get(),
            )
        }
        // Printing screen definition, with two repositories and five barcode or lookup use cases.
        viewModel<PrintingViewModel> {
            // The repositories and the use cases are each resolved by their own get(); this lambda
            // does not pass the repository instances into the use cases.
            PrintingViewModelImpl(
                subjectRepository = get(),
                articleRepository = get(),
                getSubjectByIdUseCase = get(),
                getArticleByIdUseCase = get(),
                getSubjectBarcodesUseCase = get(),
                getArticleBarcodesUseCase = get(),
                getSubjectsAndArticlesByBarcodeUseCase = get(),
                logger = get(),
            )
        }
        // Depends on rfidManager and licenseProvider being resolvable; if either has no
        // definition, resolution throws when the search screen first requests this view model.
        viewModel<SearchRfidViewModel> {
            // Holds both subject and article lookups, so a barcode or RFID search can draw on
            // either repository through the injected use cases.
            SearchRfidViewModelImpl(
                licenseProvider = get(),
                subjectRepository = get(),
                articleRepository = get(),
                getBooksByBarcodeUseCase = get(),
                getSubjectRfidBySubjectIdUseCase = get(),
                getArticleRfidByArticleIdUseCase = get(),
                rfidManager = get(),
                logger = get(),
            )
        }

        // region Invent Subject
        factory<InventSubjectSettingsViewModel> {
            // Declared with factory, so each resolution builds a new settings view model, and
            // nothing in it carries over to the next resolution unless the caller keeps the
            // instance.
            InventSubjectSettingsViewModelImpl(
                inventSubjectDocRepository = get(),
                updateSubjectDocStatusByDocIdUseCase = get(),
                addLocalSubjectLogUseCase = get(),
                getSubjectDocByIdUseCase = get(),
                getSubjectBarcodeByCodeUseCase = get(),
                initSubjectDocUseCase = get(),
                logger = get(),
            )
        }
        // The only definition in the subject-inventory region that uses viewModel instead of
        // factory, so the document list is meant to be retrieved through the Android ViewModel
        // path.
        viewModel<InventSubjectDocumentsViewModel> {
            // logger sits in the middle of the list here; with named arguments its place is only
            // cosmetic, because get() resolves by type.
            InventSubjectDocumentsViewModelImpl(
                documentRepository = get(),
                unloadAllSubjectDocsUseCase = get(),
                deleteLocalSubjectLogsByDocIdUseCase = get(),
                deleteSubjectDocByIdUseCase = get(),
                deleteAllSubjectDocsUseCase = get(),
                continueSubjectDocUseCase = get(),
                logger = get(),
                getSubjectDocsByFilterListUseCase = get(),
                unloadSubjectDocUseCase = get(),
                updateSubjectDocStatusByDocIdUseCase = get(),
            )
        }
        // The smallest definition in this region, needing only a logger and the group repository.
        factory<InventSubjectGroupsViewModel> {
            InventSubjectGroupsViewModelImpl(
                logger = get(),
                subjectGroupRepository = get(),
            )
        }
        // Subject list screen; it receives the repository directly plus a use case that adds
        // subjects together with optional logs.
        factory<InventSubjectSubjectsViewModel> {
            InventSubjectSubjectsViewModelImpl(
                addSubjectsAndOptionalLogsUseCase = get(),
                subjectRepository = get(),
                logger = get(),
            )
        }
        // Quantity entry needs barcode lookup, log lookup by code and placement, and the document
        // settings, all resolved freshly on each factory call.
        factory<InventSubjectInputQuantityViewModel> {
            InventSubjectInputQuantityViewModelImpl(
                getSubjectBarcodeByCodeUseCase = get(),
                getSubjectLogByCodeAndPlacementIdUseCase = get(),
                getSubjectDocSettingByDocIdUseCase = get(),
                createNewSubjectBarcodeUseCase = get(),
                updateLocalSubjectLogQuantityUseCase = get(),
                getSubjectDocByIdUseCase = get(),
                getCurrentDateTimeStringUseCase = get(),
                logger = get(),
            )
        }
        // Takes the same three dependencies as the finish view model further down, but it is
        // registered under its own interface and gets a separate instance.
        factory<InventSubjectExportViewModel> {
            InventSubjectExportViewModelImpl(
                unloadSubjectDocUseCase = get(),
                handleSubjectDocStatusUseCase = get(),
                logger = get(),
            )
        }
        // With eleven dependencies this ties the welcome screen for the longest list; every one is
        // resolved each time the factory runs.
        factory<InventSubjectOutOfScopeViewModel> {
            InventSubjectOutOfScopeViewModelImpl(
                getSubjectDocByIdUseCase = get(),
                getOutOfScopeRecordsListUseCase = get(),
                addOutOfScopeRecordUseCase = get(),
                deleteOutOfScopeRecordByIdUseCase = get(),
                updateOutOfScopeRecordByIdUseCase = get(),
                deleteAllOutOfScopeRecordsUseCase = get(),
                getSubjectByIdUseCase = get(),
                getSubjectBarcodeByCodeUseCase = get(),
                getCurrentDateTimeStringUseCase = get(),
                invertListUseCase = get(),
                logger = get(),
            )
        }
        // Conflicts overview: it combines group and barcode conflict use cases with subject and
        // employee repositories and a refresh use case.
        factory<InventSubjectConflictsViewModel> {
            InventSubjectConflictsViewModelImpl(
                getSubjectDocByIdUseCase = get(),
                getConflictGroupsListUseCase = get(),
                getSubjectBarcodeConflictsUseCase = get(),
                refreshConflictsUseCase = get(),
                getSubjectEmployeesUseCase = get(),
                subjectRepository = get(),
                employeeRepository = get(),
                logger = get(),
            )
        }
        // One of three conflict-resolution view models that share the log, group-status and
        // resolve-method update use cases.
        factory<InventSubjectConflictSubjectViewModel> {
            InventSubjectConflictSubjectViewModelImpl(
                getSubjectBarcodeByCodeUseCase = get(),
                getSubjectByIdUseCase = get(),
                getSubjectLogsByIdsUseCase = get(),
                getConflictGroupByIdUseCase = get(),
                getCurrentDateTimeStringUseCase = get(),
                updateLocalSubjectLogsUseCase = get(),
                updateAllConflictedLogResolveMethodUseCase = get(),
                updateConflictGroupStatusByGroupIdUseCase = get(),
                logger = get(),
            )
        }
        // Unlike the subject and logs variants, it also receives getSubjectDocByIdUseCase and has
        // no date-time use case.
        factory<InventSubjectConflictEmployeesViewModel> {
            InventSubjectConflictEmployeesViewModelImpl(
                getSubjectByIdUseCase = get(),
                getConflictGroupByIdUseCase = get(),
                getSubjectLogsByIdsUseCase = get(),
                updateAllConflictedLogResolveMethodUseCase = get(),
                updateLocalSubjectLogsUseCase = get(),
                updateConflictGroupStatusByGroupIdUseCase = get(),
                getSubjectBarcodeByCodeUseCase = get(),
                getSubjectDocByIdUseCase = get(),
                logger = get(),
            )
        }
        // The only conflict variant that resolves employees by id, alongside the shared log and
        // group update use cases.
        factory<InventSubjectConflictLogsViewModel> {
            InventSubjectConflictLogsViewModelImpl(
                getSubjectBarcodeByCodeUseCase = get(),
                getSubjectByIdUseCase = get(),
                getSubjectLogsByIdsUseCase = get(),
                getEmployeeByIdUseCase = get(),
                updateAllConflictedLogResolveMethodUseCase = get(),
                updateConflictGroupStatusByGroupIdUseCase = get(),
                updateLocalSubjectLogsUseCase = get(),
                getCurrentDateTimeStringUseCase = get(),
                getConflictGroupByIdUseCase = get(),
                logger = get(),
            )
        }
        // Summary screen; invertListUseCase is injected here as well as in the out-of-scope and
        // inventory body-table definitions.
        factory<InventSubjectSummarizedViewModel> {
            InventSubjectSummarizedViewModelImpl(
                getSubjectDocByIdUseCase = get(),
                getSubjectsByDocUseCase = get(),
                invertListUseCase = get(),
                logger = get(),
            )
        }
        // Same dependency set as the export view model; each request builds a new instance.
        factory<InventSubjectFinishViewModel> {
            InventSubjectFinishViewModelImpl(
                unloadSubjectDocUseCase = get(),
                handleSubjectDocStatusUseCase = get(),
                logger = get(),
            )
        }
        // Read-only in its dependencies: only a document lookup, a lookup of logs by document id,
        // and a logger.
        factory<InventSubjectDetailsViewModel> {
            InventSubjectDetailsViewModelImpl(
                getSubjectDocByIdUseCase = get(),
                getSubjectLogsByDocIdUseCase = get(),
                logger = get(),
            )
        }
        // endregion

        // region Inventory
        factory<InventoryDocumentsViewModel> {
            // changeDocStatus and locManager lack the usual UseCase or Repository suffix; since
            // get() works by parameter type, the names have no effect on lookup.
            InventoryDocumentsViewModelImpl(
                inventoryDocRepository = get(),
                getAllDocsWithCountedQuantityUseCase = get(),
                getDocByIdUseCase = get(),
                deleteDocByIdUseCase = get(),
                changeDocStatus = get(),
                continueDocumentUseCase = get(),
                locManager = get(),
                logger = get()
            )
        }
        // Document settings: it resolves the init, update and record-adding use cases alongside
        // the document repository.
        factory<InventoryDocSettingsViewModel> {
            InventoryDocSettingsViewModelImpl(
                documentRepository = get(),
                initInventoryDocUseCase = get(),
                updateInventoryDocUseCase = get(),
                addInventoryNomenclatureRecordsUseCase = get(),
                addInventoryBarcodeRecordsUseCase = get(),
                locManager = get(),
                logger = get()
            )
        }
        // Ten dependencies, including scanManager and locManager; a new instance resolves all ten
        // on every request, because factory caches nothing.
        factory<InventoryBodyTableViewModel> {
            InventoryBodyTableViewModelImpl(
                nomenclatureRepository = get(),
                barcodeRepository = get(),
                inventoryDocRepository = get(),
                inventoryRecordRepository = get(),
                updateInventoryDocStatus = get(),
                invertListUseCase = get(),
                handleDocStatusUseCase = get(),
                scanManager = get(),
                locManager = get(),
                logger = get()
            )
        }
        // Input-quantity screen, which pulls the document and record repositories plus the
        // add-barcode-record and update-record use cases.
        factory<InventoryInputQuantityViewModel> {
            InventoryInputQuantityViewModelImpl(
                documentRepository = get(),
                recordRepository = get(),
                addInventoryBarcodeRecordUseCase = get(),
                updateInventoryRecordUseCase = get(),
                locManager = get(),
                logger = get()
            )
        }
        // Same dependencies as the input-quantity view model except locManager.
        factory<InventoryListHandQuantityViewModel> {
            InventoryListHandQuantityViewModelImpl(
                documentRepository = get(),
                recordRepository = get(),
                addInventoryBarcodeRecordUseCase = get(),
                updateInventoryRecordUseCase = get(),
                logger = get()
            )
        }
        // New-nomenclature screen; it shares the quantity, status and handleDocStatus use cases
        // with the two list screens below.
        factory<InventoryNewNomenclatureViewModel> {
            InventoryNewNomenclatureViewModelImpl(
                inventoryDocRepository = get(),
                inventoryRecordRepository = get(),
                addInventoryBarcodeRecordUseCase = get(),
                updateInventoryDocQuantityUseCase = get(),
                updateInventoryDocStatusUseCase = get(),
                handleDocStatusUseCase = get(),
                logger = get()
            )
        }
        // Adds nomenclatureRepository and a bulk add-records use case to the set used by the
        // single new-nomenclature screen.
        factory<InventoryListNewNomenclatureViewModel> {
            InventoryListNewNomenclatureViewModelImpl(
                nomenclatureRepository = get(),
                inventoryDocRepository = get(),
                inventoryRecordRepository = get(),
                addInventoryNomenclatureRecordsUseCase = get(),
                updateInventoryDocQuantityUseCase = get(),
                updateInventoryDocStatusUseCase = get(),
                handleDocStatusUseCase = get(),
                logger = get()
            )
        }
        // The same as the list-new-nomenclature set without the add-records use case, since
        // nothing is added here.
        factory<InventoryAllUnscannedViewModel> {
            InventoryAllUnscannedViewModelImpl(
                nomenclatureRepository = get(),
                inventoryDocRepository = get(),
                inventoryRecordRepository = get(),
                updateInventoryDocQuantityUseCase = get(),
                updateInventoryDocStatusUseCase = get(),
                handleDocStatusUseCase = get(),
                logger = get()
            )
        }
        // RFID tag writing: it resolves plain and EPC-based write use cases, an SGTIN-96 decoder,
        // and tag parameter and status changes.
        factory<WriteTagRfidViewModel> {
            WriteTagRfidViewModelImpl(
                writeTagRfidUseCase = get(),
                writeTagRfidByEpcUseCase = get(),
                decodeEpcGS1Sgtin96UseCase = get(),
                changeTagParamsUseCase = get(),
                changeTagStatusUseCase = get(),
                logger = get()
            )
        }
        // endregion

        // region License
        factory<LicenseConnectionViewModel> {
            // License connection screen, which saves connection parameters and checks the license
            // through one use case, and reads the current config through another.
            LicenseConnectionViewModelImpl(
                saveConnParamsAndCheckLicenseUseCase = get(),
                getConnectionConfigUseCase = get(),
                logger = get()
            )
        }
        // License info needs only the license-action and app-settings use cases plus a logger.
        factory<LicenseInfoViewModel> {
            LicenseInfoViewModelImpl(
                getLicenseActionUseCase = get(),
                getAppSettingsUseCase = get(),
                logger = get(),
            )
        }
        // Shares authenticateUseCase and initCloudLicenseUseCase with the cloud-login definition,
        // and adds account listing and cloud registration.
        factory<LicenseCloudRegisterViewModel> {
            LicenseCloudRegisterViewModelImpl(
                authenticateUseCase = get(),
                getUserAccountsUseCase = get(),
                registerInCloudUseCase = get(),
                initCloudLicenseUseCase = get(),
                logger = get(),
            )
        }
        // Login also takes forget-token and reset-license use cases, which the welcome screen
        // definition injects too.
        factory<LicenseCloudLoginViewModel> {
            LicenseCloudLoginViewModelImpl(
                authenticateUseCase = get(),
                applyTokenUseCase = get(),
                initCloudLicenseUseCase = get(),
                forgetCloudTokenUseCase = get(),
                resetCloudLicenseUseCase = get(),
                logger = get(),
            )
        }
        // endregion

        // region Settings
        factory<SettingsMainViewModel> {
            // Main settings screen, reaching files and subjects directly through their
            // repositories.
            SettingsMainViewModelImpl(
                fileRepository = get(),
                subjectRepository = get(),
                logger = get(),
            )
        }
        // Two dependencies only: the settings manager and the logger.
        factory<SettingsSubjectScannerViewModel> {
            SettingsSubjectScannerViewModelImpl(
                settingsManager = get(),
                logger = get(),
            )
        }
        // Adds hintManager beside settingsManager, like the app and sensors settings definitions.
        factory<SettingsRfidViewModel> {
            SettingsRfidViewModelImpl(
                settingsManager = get(),
                hintManager = get(),
                logger = get(),
            )
        }
        // Memory-bank settings, with the same minimal pair as the subject-scanner settings.
        factory<SettingsRfidMemoryBanksViewModel> {
            SettingsRfidMemoryBanksViewModelImpl(
                settingsManager = get(),
                logger = get(),
            )
        }
        // The widest settings definition, which also resolves notificationManager, fileRepository
        // and fontProvider.
        factory<SettingsAppViewModel> {
            SettingsAppViewModelImpl(
                hintManager = get(),
                settingsManager = get(),
                notificationManager = get(),
                fileRepository = get(),
                fontProvider = get(),
                logger = get(),
            )
        }
        // The only definition that injects sensorsManager; it must be resolvable in the graph
        // before this screen is opened.
        factory<SettingsSensorsViewModel> {
            SettingsSensorsViewModelImpl(
                settingsManager = get(),
                hintManager = get(),
                sensorsManager = get(),
                logger = get(),
            )
        }
        // endregion
    }
}
