package com.galnodex.datamobile.inventory.domain.usecases.invent.article

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.docDetails.InventArticleDocDetailMenuListItemType

/**
 * The actions offered for a line of a article document: the card, label printing and the main
 * image for a known article, quantity input when the article allows quantities, removal when the
 * line has logs written here and acceptance when the task is not fulfilled yet.
 */
class GetArticleDocDetailsMenuItemsUseCase(
    @Suppress("unused") private val settingsManager: SettingsManager,
) : UseCase<List<InventArticleDocDetailMenuListItemType>, GetArticleDocDetailsMenuItemsUseCase.Params>() {

    override suspend fun run(params: Params): Either<Failure, List<InventArticleDocDetailMenuListItemType>> {
        val detail = params.docDetail ?: return Either.Right(emptyList())
        val article = detail.article
        val items = mutableListOf<InventArticleDocDetailMenuListItemType>()
        if (article != null) {
            items += InventArticleDocDetailMenuListItemType.OPEN_CARD
            items += InventArticleDocDetailMenuListItemType.OPEN_FORM_PRINT_LABEL
            if (article.isAllowQty) items += InventArticleDocDetailMenuListItemType.ENTER_ARTICLE
            items += InventArticleDocDetailMenuListItemType.VIEW_MAIN_IMAGE
        }
        if (detail.hasLogWithLocalSource) items += InventArticleDocDetailMenuListItemType.DELETE_ARTICLE_FROM_DOC
        val taskQty = detail.taskQty
        if (taskQty != null && (detail.logQty ?: 0f) < taskQty) items += InventArticleDocDetailMenuListItemType.ACCEPT_TASK
        return Either.Right(items)
    }

    data class Params(val docDetail: InventArticleDocDetail?)
}
