/*
 * Lists each action the article card screen can dispatch as a ScreenAction; because the class is
 * sealed, a when over it can be exhaustive.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.card

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class ArticleCardScreenAction : ScreenAction {
    data object Initialize : ArticleCardScreenAction()
    data object OpenBarcodes : ArticleCardScreenAction()
    data object OpenRfids : ArticleCardScreenAction()
    data object ShowImages : ArticleCardScreenAction()
    data class ShowFullComment(val comment: String) : ArticleCardScreenAction()
    data object HandleImageClick : ArticleCardScreenAction()
    /**
     * Carries a Context and an activity-result launcher that takes a Uri and returns a Boolean, so
     * the handler can start the request from this action.
     */
    data class RequestCreatePhoto(
        val context: Context,
        val intent: ManagedActivityResultLauncher<Uri, Boolean>,
    ) : ArticleCardScreenAction()

    data object CreatePhoto : ArticleCardScreenAction()
}
