/*
 * Builds the details view model for one article document. The two values passed as injection
 * parameters pick the document, and every other constructor argument is resolved from the Koin
 * scope. The object implements Function2<Scope, ParametersHolder, T>, which matches Koin's
 * definition type Scope.(ParametersHolder) -> T, so it can stand wherever a definition lambda is
 * expected. Each call to invoke builds a new InventArticleDocDetailsViewModelImpl. Callers must
 * pass the parameters by position: the InventArticleDoc first and the InventArticleDocInfo second.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDocInfo
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.article.InventArticleDocDetailDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.GetSignedUserUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.AcceptArticleTaskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.CheckArticleLogExistsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DefineIfArticleDocHasTaskUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DefineIfDocTaskContainsArticleUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.DeleteArticleLogByArticleIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleDocDetailsMenuItemsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleListByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleListByRfidUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetOrCreateArticleDocDetailsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.PrepareArticleLogListConfirmUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateArticleDocFilterUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.UpdateArticleDocFilterViewModeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.rfid.CheckRfidInventedInArticleDocUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.CreateImageUseCase
import com.galnodex.datamobile.inventory.domain.usecases.photos.GetImagesUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailsViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Holds no state of its own; everything the view model gets comes from the holder or the scope at
 * the moment invoke runs.
 */
internal object InventArticleDocDetailsViewModelDefinition :
    Function2<Scope, ParametersHolder, InventArticleDocDetailsViewModel> {
    /**
     * Index 0 must be the InventArticleDoc and index 1 the InventArticleDocInfo. Koin's elementAt
     * throws when the holder has fewer values than the index asked for. A value of another type
     * fails the cast when it is passed to the typed constructor parameter. Any values after index
     * 1 are never read.
     */
    override fun invoke(
        scope: Scope,
        holder: ParametersHolder,
    ): InventArticleDocDetailsViewModel {
        // Named arguments are evaluated in the order written, so the two holder lookups run first
        // and then each scope.get runs from top to bottom. A call with only the document therefore
        // fails before any scope lookup. The first type with no binding stops construction with an
        // exception. Adding a constructor dependency takes a new argument here and a binding for
        // its type in the scope.
        return InventArticleDocDetailsViewModelImpl(
            doc = holder.elementAt<InventArticleDoc>(0, InventArticleDoc::class),
            docInfo = holder.elementAt<InventArticleDocInfo>(1, InventArticleDocInfo::class),
            settingsManager = scope.get<SettingsManager>(),
            docDetailRepository = scope.get<InventArticleDocDetailDbRepository>(),
            defineIfArticleDocHasTaskUseCase = scope.get<DefineIfArticleDocHasTaskUseCase>(),
            getArticleListByBarcodeUseCase = scope.get<GetArticleListByBarcodeUseCase>(),
            getArticleListByRfidUseCase = scope.get<GetArticleListByRfidUseCase>(),
            checkRfidInventedInArticleDocUseCase = scope.get<CheckRfidInventedInArticleDocUseCase>(),
            deleteArticleLogByArticleIdUseCase = scope.get<DeleteArticleLogByArticleIdUseCase>(),
            getArticleDocDetailsMenuItemsUseCase = scope.get<GetArticleDocDetailsMenuItemsUseCase>(),
            acceptArticleTaskUseCase = scope.get<AcceptArticleTaskUseCase>(),
            updateArticleDocFilterViewModeUseCase = scope.get<UpdateArticleDocFilterViewModeUseCase>(),
            updateArticleDocFilterUseCase = scope.get<UpdateArticleDocFilterUseCase>(),
            getArticleBarcodesUseCase = scope.get<GetArticleBarcodesUseCase>(),
            getImagesUseCase = scope.get<GetImagesUseCase>(),
            createImageUseCase = scope.get<CreateImageUseCase>(),
            getArticleByIdUseCase = scope.get<GetArticleByIdUseCase>(),
            checkLogExistsUseCase = scope.get<CheckArticleLogExistsUseCase>(),
            defineIfDocTaskContainsArticleUseCase = scope.get<DefineIfDocTaskContainsArticleUseCase>(),
            getOrCreateArticleDocDetailsUseCase = scope.get<GetOrCreateArticleDocDetailsUseCase>(),
            getSignedUserUseCase = scope.get<GetSignedUserUseCase>(),
            prepareArticleLogListConfirmUseCase = scope.get<PrepareArticleLogListConfirmUseCase>(),
            fileRepository = scope.get<FileRepository>(),
            logger = scope.get<Logger>(),
        )
    }
}
