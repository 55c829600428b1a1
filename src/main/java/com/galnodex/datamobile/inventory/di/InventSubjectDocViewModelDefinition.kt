/*
 * Builds an InventSubjectDocViewModelImpl for the Koin container, taking one String from the
 * caller's parameters and resolving every other constructor argument from the scope by its class.
 * The object implements Function2 over Scope and ParametersHolder, which is the shape of a Koin
 * definition lambda, so it can be given wherever such a definition is expected. Each call to
 * invoke constructs a new view model, and the object keeps no state between calls.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.core.logger.Logger
import com.galnodex.datamobile.inventory.data.managers.RfidManager
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.usecases.GetRfidPowerDataUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.CreateSubjectLogAndInsertUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DefineIfDocTaskContainsSubjectUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteLastInventSubjectLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.DeleteSubjectLogOnRewriteLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetInventSubjectDocByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetInventSubjectDocMenuItemsUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetLastInsertedInventSubjectLogUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocAllowManualInputQtyUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocStatusByDocIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.docToCsvUnloader.SubjectDocToCsvUnloader
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.doc.InventSubjectDocViewModelImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * As a Kotlin object it is a single shared instance with no fields, so every resolution of
 * InventSubjectDocViewModel goes through the same stateless definition.
 */
internal object InventSubjectDocViewModelDefinition :
    Function2<Scope, ParametersHolder, InventSubjectDocViewModel> {
    /**
     * Reads the first call parameter and resolves fifteen dependencies from scope. The caller must
     * pass a String as parameter 0 when requesting this view model, because elementAt reads it by
     * index and type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): InventSubjectDocViewModel {
        // Arguments are positional: the String comes first, then fifteen scope lookups in the
        // exact order of the InventSubjectDocViewModelImpl constructor, so adding, removing or
        // reordering a dependency here has to match a change to that constructor. Each get passes
        // a null qualifier and null parameters, so it takes the default, unqualified definition of
        // its type and forwards nothing to it. A type with no definition in the scope makes Koin
        // throw, and then the view model is not built.
        return InventSubjectDocViewModelImpl(
            parameters.elementAt(0, String::class),
            scope.get<Logger>(Logger::class, null, null),
            scope.get<SettingsManager>(SettingsManager::class, null, null),
            scope.get<RfidManager>(RfidManager::class, null, null),
            scope.get<GetInventSubjectDocByIdUseCase>(
                GetInventSubjectDocByIdUseCase::class,
                null,
                null
            ),
            scope.get<GetInventSubjectDocMenuItemsUseCase>(
                GetInventSubjectDocMenuItemsUseCase::class,
                null,
                null
            ),
            scope.get<UnloadSubjectDocByIdUseCase>(UnloadSubjectDocByIdUseCase::class, null, null),
            scope.get<SubjectDocToCsvUnloader>(SubjectDocToCsvUnloader::class, null, null),
            scope.get<DeleteLastInventSubjectLogUseCase>(
                DeleteLastInventSubjectLogUseCase::class,
                null,
                null
            ),
            scope.get<DefineIfDocTaskContainsSubjectUseCase>(
                DefineIfDocTaskContainsSubjectUseCase::class,
                null,
                null
            ),
            scope.get<DeleteSubjectLogOnRewriteLogUseCase>(
                DeleteSubjectLogOnRewriteLogUseCase::class,
                null,
                null
            ),
            scope.get<CreateSubjectLogAndInsertUseCase>(
                CreateSubjectLogAndInsertUseCase::class,
                null,
                null
            ),

            scope.get<UpdateSubjectDocAllowManualInputQtyUseCase>(
                UpdateSubjectDocAllowManualInputQtyUseCase::class,
                null,
                null
            ),
            scope.get<GetLastInsertedInventSubjectLogUseCase>(
                GetLastInsertedInventSubjectLogUseCase::class,
                null,
                null
            ),
            scope.get<GetRfidPowerDataUseCase>(GetRfidPowerDataUseCase::class, null, null),
            scope.get<UpdateSubjectDocStatusByDocIdUseCase>(
                UpdateSubjectDocStatusByDocIdUseCase::class,
                null,
                null
            )
        )
    }
}
