/*
 * Gives Koin a definition lambda for the article list-confirmation view model, built from four
 * positional parameters and seven dependencies taken from the scope. The caller passes, in order,
 * the document, its table data, the exemplar list and the scan info. Each is read by index and
 * passed under another name: the table data becomes docInfo and the exemplars become list.
 */
package com.galnodex.datamobile.inventory.di

import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDocInfo
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleScanInfo
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.InventArticleLogListConfirmViewModel
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm.InventArticleLogListConfirmViewModelImpl

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Swapped values at positions 0, 1 or 3 fail the class check. Position 2 is checked only as a
 * List, so its element type is never verified.
 */
internal val InventArticleLogListConfirmViewModelDefinition: (Scope, ParametersHolder) -> InventArticleLogListConfirmViewModel =
    { scope: Scope, holder: ParametersHolder ->
        val doc = holder.elementAt<InventArticleDoc>(0, InventArticleDoc::class)
        val tableData = holder.elementAt<InventArticleDocInfo>(1, InventArticleDocInfo::class)
        // Element type is erased at runtime; List<Nothing> fits any list parameter.
        val exemplars: List<Nothing> = holder.elementAt(2, List::class)
        val info = holder.elementAt<InventArticleScanInfo>(3, InventArticleScanInfo::class)

        InventArticleLogListConfirmViewModelImpl(
            doc = doc,
            docInfo = tableData,
            scanInfo = info,
            list = exemplars,
            prepareArticleLogListConfirmScreenDataUseCase = scope.get(),
            getImagesUseCase = scope.get(),
            createImageUseCase = scope.get(),
            fileRepository = scope.get(),
            logger = scope.get(),
            getSignedUserUseCase = scope.get(),
            defineIfArticleDocHasTaskUseCase = scope.get(),
        )
    }
