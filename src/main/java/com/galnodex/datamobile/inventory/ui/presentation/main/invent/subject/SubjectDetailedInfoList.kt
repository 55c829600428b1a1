package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.AppTheme
import com.galnodex.component.ui.element.text.TitleSubtitleView
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail

/**
 * What was recorded with the scan of a subject in [doc]: the owner, place, write-off, employee,
 * comment and user of the log. Values that are not set are left out, so the list may be empty.
 */
fun getDetailedInfoList(doc: InventSubjectDoc, detail: InventSubjectDocDetail): List<Pair<Int, String>> {
    val list = mutableListOf<Pair<Int, String>>()
    detail.logOwner?.name?.takeIf { it.isNotEmpty() }?.let { list.add(R.string.subtitle_invent_subject_doc_details_owner to it) }
    detail.logPlace?.name?.takeIf { it.isNotEmpty() }?.let { list.add(R.string.subtitle_invent_subject_doc_details_place to it) }
    detail.logWriteOff?.name?.takeIf { it.isNotEmpty() }?.let { list.add(R.string.subtitle_invent_subject_doc_details_write_off to it) }
    detail.logEmployee?.name?.takeIf { it.isNotEmpty() }?.let { list.add(R.string.subtitle_invent_subject_doc_details_employee to it) }
    detail.comment?.takeIf { it.isNotEmpty() }?.let { list.add(R.string.title_comment to it) }
    detail.user?.name?.takeIf { it.isNotEmpty() }?.let { list.add(R.string.subtitle_invent_subject_log_user to it) }
    return list
}

@JvmName("getDocDetailedInfoList")
fun InventSubjectDoc.getDetailedInfoList(docDetail: InventSubjectDocDetail): List<Pair<Int, String>> =
    getDetailedInfoList(this, docDetail)

/**
 * The owner and place the log is written with: the chosen ones, else those of the subject's card.
 */
fun getDetailedInfoListBySubjectCard(
    owner: Owner?,
    place: Place?,
    docDetail: InventSubjectDocDetail,
): List<Pair<Int, String>> {
    val list = mutableListOf<Pair<Int, String>>()
    (owner ?: docDetail.subject?.owner)?.name?.takeIf { it.isNotEmpty() }
        ?.let { list.add(R.string.subtitle_invent_subject_doc_details_owner to it) }
    (place ?: docDetail.subject?.place)?.name?.takeIf { it.isNotEmpty() }
        ?.let { list.add(R.string.subtitle_invent_subject_doc_details_place to it) }
    return list
}

/** The detailed values of a line, one under another, on the secondary background. */
@Composable
fun DetailedInfoListContent(
    resources: ResourcesProvider,
    infoList: List<Pair<Int, String>>,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.backgroundSecondary)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(AppTheme.sizes.listSpacer),
        horizontalAlignment = Alignment.Start,
    ) {
        infoList.forEach {
            TitleSubtitleView(
                modifier = Modifier.fillMaxWidth(),
                title = resources.getString(it.first),
                subtitle = it.second,
            )
        }
    }
}
