/*
 * Draws a column holding the shared log-card content, rendered with the LOG filter and colours
 * chosen from logged against task quantity, followed by an optional full-width photo button. The
 * card itself is not interactive here: its name callback is empty. The button label appends the
 * image count when a list is given.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galnodex.component.theme.LocalResources
import com.galnodex.component.ui.element.button.AppButton
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.extensions.orZero
import com.galnodex.datamobile.inventory.ui.presentation.main.invent.getLogTaskQuantityColors

/**
 * The line of the last scan in fast scan mode: its head and what was logged, as the LOG filter
 * shows it, and while [isEditable] a button to the subject's photos.
 */
@Composable
fun InventSubjectDocDetailsFastScanCard(
    modifier: Modifier = Modifier,
    doc: InventSubjectDoc,
    docDetails: InventSubjectDocDetail,
    images: List<ImageData>?,
    isEditable: Boolean,
    imagesAction: () -> Unit,
) {
    val resources = LocalResources.current
    // Colours depend on both quantities, so a line with a log but no task, or the reverse, may
    // colour differently.
    val colors = getLogTaskQuantityColors(docDetails.logQty.orZero(), docDetails.taskQty)
    Column(modifier = modifier) {
        // The content function returns a lambda on the column's scope, invoked here with this
        // column as receiver; the empty onShowArtName means tapping the name does nothing in this
        // card.
        InventSubjectDocDetailCardLogContent(
            docDetails = docDetails,
            subjectDoc = doc,
            filter = InventDocDetailsFilter.LOG,
            colors = colors,
            resourcesProvider = resources,
            onShowArtName = {},
        ).invoke(this)
        if (isEditable) {
            // Label suffix: three images give " (3)", an empty list gives " (0)", a null list
            // gives no suffix.
            AppButton(
                modifier = Modifier.fillMaxWidth(),
                text = resources.getString(R.string.title_invent_subject_log_confirm_photo_button) +
                    (images?.size?.let { " ($it)" } ?: ""),
                onClick = imagesAction,
            )
        }
    }
}
