/*
 * Builds the inventory article document view model when Koin asks for one. The document id comes
 * from the call-site parameters, and every other constructor dependency, from the logger and RFID
 * manager to the document and article log use cases, is resolved from the scope.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.InventArticleDocViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc.InventArticleDocViewModelImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object InventArticleDocViewModelDefinition :
    Function2<Scope, ParametersHolder, InventArticleDocViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): InventArticleDocViewModel {
        // The id is read by position as the first parameter with type String, so callers must pass
        // it first. Each scope.get() takes its type from the constructor parameter, and creation
        // fails if that type is not registered.
        return InventArticleDocViewModelImpl(
            docId = params.elementAt<String>(0, String::class),
            logger = scope.get(),
            settingsManager = scope.get(),
            rfidManager = scope.get(),
            getDocByIdUseCase = scope.get(),
            getDocMenuItemsUseCase = scope.get(),
            unloadDocByIdToFileUseCase = scope.get(),
            docToCsvUnloader = scope.get(),
            deleteLastArticleLogUseCase = scope.get(),
            defineIfDocTaskContainsArticleUseCase = scope.get(),
            defineIfArticleDocHasTaskUseCase = scope.get(),
            deleteArticleLogOnRewriteLogUseCase = scope.get(),
            createArticleLogAndInsertUseCase = scope.get(),
            updateArticleDocAllowManualInputQtyUseCase = scope.get(),
            getLastInsertedArticleLogUseCase = scope.get(),
            getRfidPowerDataUseCase = scope.get(),
            updateArticleDocStatusByDocIdUseCase = scope.get()
        )
    }
}
