/*
 * Returns a composable ColumnScope lambda that builds the card for one document line rather than
 * drawing it directly. The subject name falls back to a string resource when the line has no
 * subject. The header receives that name, the log and task quantities, end-truncation for the
 * article name, and the onShowArtName callback unchanged. The filter then chooses the card body.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.colors.ColorPair
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.domain.enums.TextOverflowMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter

/** Карточка строки журнала документа */
fun InventSubjectDocDetailCardLogContent(
    docDetails: InventSubjectDocDetail,
    subjectDoc: InventSubjectDoc,
    filter: InventDocDetailsFilter,
    colors: ColorPair,
    resourcesProvider: ResourcesProvider,
    onShowArtName: (String) -> Unit
): @Composable ColumnScope.() -> Unit = {
    // Модификатор для отступов
    val cardContentModifier = Modifier
        .fillMaxWidth()
        .padding(bottom = 8.dp)

    // Данные о позиции
    val subjectName = docDetails.subject?.name
        ?: resourcesProvider.getString(R.string.title_invent_subject_log_unknown_subject_name)
    val logQty = docDetails.logQty
    val taskQty = docDetails.taskQty

    // Шапка карточки
    HeadContent(
        modifier = cardContentModifier,
        colors = colors,
        title = subjectName,
        logQty = logQty,
        taskQty = taskQty,
        artNameOverflowMode = TextOverflowMode.END,
        onShowArtName = onShowArtName
    )
    // Тело карточки
    if(filter == InventDocDetailsFilter.LOG) {
        // With the LOG filter, the body receives the parent document along with the line; this is
        // the only branch that uses subjectDoc.
        DocDetailsFilterLogContent(subjectDoc, docDetails)
    } else {
        // Every other filter value gets the common body, built from the line alone, so subjectDoc
        // is ignored here.
        DocDetailsCommonContent(docDetails)
    }
}
