package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.documents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus

/**
 * State of the article documents list: the filter in force and the number of documents shown.
 */
interface InventArticleDocumentsScreenState {
    val filter: DocListFilterStatus
    val countOfDocs: Int

    fun updateFilter(value: DocListFilterStatus)
    fun updateCountOfDocs(countOfDocs: Int)
}

/**
 * Both values are snapshot state, so the toolbar and the bottom bar follow them.
 */
private class InventArticleDocumentsScreenStateImpl : InventArticleDocumentsScreenState {
    override var filter: DocListFilterStatus by mutableStateOf(DocListFilterStatus.IN_WORK)
        private set
    override var countOfDocs: Int by mutableIntStateOf(0)
        private set

    override fun updateFilter(value: DocListFilterStatus) {
        filter = value
    }

    override fun updateCountOfDocs(countOfDocs: Int) {
        this.countOfDocs = countOfDocs
    }
}

@Composable
fun rememberInventDocumentsScreenState(): InventArticleDocumentsScreenState = remember {
    InventArticleDocumentsScreenStateImpl()
}
