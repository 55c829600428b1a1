/*
 * Builds the details view model for one subject document. The InventSubjectDoc and its
 * InventSubjectDocInfo come in as injection parameters, and every other collaborator is resolved
 * from the Koin scope. The object implements Function2<Scope, ParametersHolder, T>, which matches
 * Koin's Scope.(ParametersHolder) -> T, and builds a new view model on each call. Callers must put
 * the document at index 0 and the info at index 1. Values after those two are never read.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDocInfo
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDetailDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.GetSignedUserUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.AcceptSubjectTaskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CheckSubjectLogExistsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectLogBySubjectIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetOrCreateSubjectDocDetailsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectDocDetailsMenuItemsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectListByRfidUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.PrepareSubjectLogListConfirmUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocFilterUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocFilterViewModeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.rfid.CheckRfidInventedInSubjectDocUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.CreateImageUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetImagesUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.InventSubjectDocDetailsViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Stateless; what the view model receives is fixed by the holder contents and the scope bindings
 * at the moment invoke runs.
 */
internal object InventSubjectDocDetailsViewModelDefinition :
    Function2<Scope, ParametersHolder, InventSubjectDocDetailsViewModel> {
    /**
     * Koin's elementAt throws when the holder has fewer values than the index asked for. Because
     * the holder lookups come first, a call that passes only the document fails before any scope
     * lookup happens.
     */
    override fun invoke(
        scope: Scope,
        holder: ParametersHolder,
    ): InventSubjectDocDetailsViewModel {
        // Two constructor parameter names differ from the types they receive.
        // updateSubjectDocFastScanModeUseCase gets the UpdateSubjectDocFilterViewModeUseCase
        // binding, and prepareSubjectLogListConfirmScreenDataUseCase gets the
        // PrepareSubjectLogListConfirmUseCase binding, so searching by parameter name will not
        // find the registered type. Lookups run in the order written, and any unregistered type
        // stops construction with an exception.
        return InventSubjectDocDetailsViewModelImpl(
            doc = holder.elementAt<InventSubjectDoc>(0, InventSubjectDoc::class),
            docInfo = holder.elementAt<InventSubjectDocInfo>(1, InventSubjectDocInfo::class),
            settingsManager = scope.get<SettingsManager>(),
            inventSubjectDocDetailDbRepository = scope.get<InventSubjectDocDetailDbRepository>(),
            getSubjectListByBarcodeUseCase = scope.get<GetSubjectListByBarcodeUseCase>(),
            getSubjectListByRfidUseCase = scope.get<GetSubjectListByRfidUseCase>(),
            checkRfidInventedInSubjectDocUseCase = scope.get<CheckRfidInventedInSubjectDocUseCase>(),
            deleteSubjectLogBySubjectIdUseCase = scope.get<DeleteSubjectLogBySubjectIdUseCase>(),
            getSubjectDocDetailsMenuItemsUseCase = scope.get<GetSubjectDocDetailsMenuItemsUseCase>(),
            acceptSubjectTaskUseCase = scope.get<AcceptSubjectTaskUseCase>(),
            updateSubjectDocFastScanModeUseCase = scope.get<UpdateSubjectDocFilterViewModeUseCase>(),
            updateSubjectDocFilterUseCase = scope.get<UpdateSubjectDocFilterUseCase>(),
            getSubjectBarcodesUseCase = scope.get<GetSubjectBarcodesUseCase>(),
            getImagesUseCase = scope.get<GetImagesUseCase>(),
            createImageUseCase = scope.get<CreateImageUseCase>(),
            getSubjectByIdUseCase = scope.get<GetSubjectByIdUseCase>(),
            checkSubjectLogExistsUseCase = scope.get<CheckSubjectLogExistsUseCase>(),
            getOrCreateSubjectDocDetailsUseCase = scope.get<GetOrCreateSubjectDocDetailsUseCase>(),
            getSignedUserUseCase = scope.get<GetSignedUserUseCase>(),
            prepareSubjectLogListConfirmScreenDataUseCase = scope.get<PrepareSubjectLogListConfirmUseCase>(),
            fileRepository = scope.get<FileRepository>(),
            logger = scope.get<Logger>(),
        )
    }
}
