/*
 * Models the subject card screen's actions as a sealed set of ScreenAction subtypes, so a when
 * over them can be exhaustive; most of them are data objects that carry no payload.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card

import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher

import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class SubjectCardScreenAction : ScreenAction {
    data object Initialize : SubjectCardScreenAction()
    /**
     * As a data class, its equality, hashCode and toString include the Context and the
     * Uri-to-Boolean launcher it carries.
     */
    data class RequestCreatePhoto(
        val context: Context, val intent: ManagedActivityResultLauncher<Uri, Boolean>
    ) : SubjectCardScreenAction()

    data class ShowFullComment(val comment: String) : SubjectCardScreenAction()
    data object ShowImages : SubjectCardScreenAction()
    data object HandleImageClick : SubjectCardScreenAction()
    data object OpenBarcodes : SubjectCardScreenAction()
    data object OpenRfids : SubjectCardScreenAction()
    data object CreatePhoto : SubjectCardScreenAction()
}
