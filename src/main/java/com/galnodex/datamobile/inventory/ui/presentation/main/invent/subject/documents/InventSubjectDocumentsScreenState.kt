package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.documents

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.galnodex.datamobile.inventory.domain.enums.DocListFilterStatus

/**
 * State of the subject documents list: the filter in force and the number of documents shown.
 */
abstract class InventSubjectDocumentsScreenState {
    abstract val filter: DocListFilterStatus
    abstract val countOfDocs: Int

    abstract fun updateFilter(filter: DocListFilterStatus)
    abstract fun updateCountOfDocs(countOfDocs: Int)
}

/**
 * Both values are snapshot state, so the toolbar and the bottom bar follow them.
 */
private class InventSubjectDocumentsScreenStateImpl : InventSubjectDocumentsScreenState() {
    override var filter: DocListFilterStatus by mutableStateOf(DocListFilterStatus.IN_WORK)
        private set
    override var countOfDocs: Int by mutableIntStateOf(0)
        private set

    override fun updateFilter(filter: DocListFilterStatus) {
        this.filter = filter
    }

    override fun updateCountOfDocs(countOfDocs: Int) {
        this.countOfDocs = countOfDocs
    }
}

@Composable
fun rememberInventDocumentsScreenState(): InventSubjectDocumentsScreenState = remember {
    InventSubjectDocumentsScreenStateImpl()
}
