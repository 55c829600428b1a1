/*
 * Declares the observable state contract for the data-loading screen: whether content is idle or
 * loading, per-element loaded quantities with optional failures, and a history of load messages.
 * rememberLoadDataScreenState builds one implementation on first composition and keeps it across
 * recompositions. BookElement turns each loadable element kind into a display title through a
 * resources provider.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.component.theme.LocalResources
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.domain.entities.LoadingProgress
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileType
import com.galnodex.datamobile.inventory.ui.base.BaseScreenState

abstract class LoadDataScreenState : BaseScreenState() {
    abstract val state: ContentState
    /**
     * A snapshot map keyed by element kind, so composables reading it recompose when an entry
     * changes; each kind holds at most one BookData at a time.
     */
    abstract val bookProgressItems: SnapshotStateMap<BookElement, BookData>
    /**
     * Being a snapshot list, reads during composition are observed, so added messages trigger
     * recomposition.
     */
    abstract val loadStateHistory: SnapshotStateList<LoadState>
    abstract val currentLoadState: LoadState?
    abstract val exitAfterCancelLoading: Boolean
    abstract val wasLoaded: Boolean

    abstract fun updateExitAfterCancelLoading(value: Boolean)
    abstract fun setBeforeLoadingState()
    abstract fun setFinishedState()
    abstract fun setYaDiskProgress(progress: LoadingProgress.YandexDiskProgress)
    abstract fun setFtpProgress(progress: LoadingProgress.FtpProgress)
    abstract fun setBookProgress(type: ExchangeFileType, qty: Int)
    abstract fun setBookProgressError(type: ExchangeFileType, failure: Failure)

    /**
     * Equality is by message alone, so two entries with the same text compare equal.
     */
    data class LoadState(val message: String)

    /**
     * id gives each state a fixed integer independent of declaration order: USUAL is 0 and LOADING
     * is 1.
     */
    enum class ContentState(val id: Int) {
        USUAL(0),
        LOADING(1),
    }

    /**
     * Constants are listed alphabetically; ordinals follow this listing, so inserting a constant
     * shifts the ordinals of those after it.
     */
    enum class BookElement {
        ARTICLE,
        ARTICLE_BARCODE,
        ARTICLE_EXCEL,
        ARTICLE_RFID,
        EMPLOYEE,
        INVENT_ARTICLE_DOC,
        INVENT_ARTICLE_DOC_LOG,
        INVENT_ARTICLE_LOG,
        INVENT_ARTICLE_LOG_EXCEL,
        INVENT_SUBJECT_DOC,
        INVENT_SUBJECT_DOC_LOG,
        INVENT_SUBJECT_LOG,
        INVENT_SUBJECT_LOG_EXCEL,
        ORGANIZATION,
        OWNER,
        PLACE,
        SUBJECT,
        SUBJECT_BARCODE,
        SUBJECT_EXCEL,
        SUBJECT_RFID,
        USER,
        WAREHOUSE,
        WRITE_OFF;

        /**
         * The when has no else branch, so adding a constant fails to compile until it is given a
         * title here.
         */
        fun stringValue(resourcesProvider: ResourcesProvider): String = when (this) {
            ORGANIZATION -> resourcesProvider.getString(R.string.title_load_element_organizations)
            WAREHOUSE -> resourcesProvider.getString(R.string.title_load_element_warehouses)
            PLACE -> resourcesProvider.getString(R.string.title_load_element_places)
            USER -> resourcesProvider.getString(R.string.title_load_element_users)
            EMPLOYEE -> resourcesProvider.getString(R.string.title_load_element_employees)
            OWNER -> resourcesProvider.getString(R.string.title_load_element_owners)
            SUBJECT -> resourcesProvider.getString(R.string.title_load_element_subjects)
            SUBJECT_BARCODE -> resourcesProvider.getString(R.string.title_load_element_subject_barcodes)
            SUBJECT_RFID -> resourcesProvider.getString(R.string.title_load_element_subject_rfids)
            SUBJECT_EXCEL -> resourcesProvider.getString(R.string.title_load_element_subjects_excel)
            ARTICLE -> resourcesProvider.getString(R.string.title_load_element_articles)
            ARTICLE_BARCODE -> resourcesProvider.getString(R.string.title_load_element_article_barcodes)
            ARTICLE_RFID -> resourcesProvider.getString(R.string.title_load_element_article_rfids)
            ARTICLE_EXCEL -> resourcesProvider.getString(R.string.title_load_element_articles_excel)
            WRITE_OFF -> resourcesProvider.getString(R.string.title_load_element_write_offs)
            INVENT_ARTICLE_DOC -> resourcesProvider.getString(R.string.title_load_element_invent_article_docs)
            INVENT_ARTICLE_DOC_LOG -> resourcesProvider.getString(R.string.title_load_element_invent_article_doc_logs)
            INVENT_SUBJECT_DOC -> resourcesProvider.getString(R.string.title_load_element_invent_subject_docs)
            INVENT_SUBJECT_DOC_LOG -> resourcesProvider.getString(R.string.title_load_element_invent_subject_doc_logs)
            // The plain and excel log variants share one title, so INVENT_ARTICLE_LOG_EXCEL shows
            // the same text as INVENT_ARTICLE_LOG.
            INVENT_ARTICLE_LOG, INVENT_ARTICLE_LOG_EXCEL -> resourcesProvider.getString(R.string.title_load_element_invent_article_logs)
            INVENT_SUBJECT_LOG, INVENT_SUBJECT_LOG_EXCEL -> resourcesProvider.getString(R.string.title_load_element_invent_subject_logs)
        }
    }

    /**
     * failure defaults to null, so BookData(5) records five loaded items with no failure attached.
     */
    data class BookData(val qtyLoaded: Int, val failure: Failure? = null)
}

/**
 * The provider default reads LocalResources.current, which is only readable during composition.
 */
@Composable
fun rememberLoadDataScreenState(
    state: LoadDataScreenState.ContentState = LoadDataScreenState.ContentState.USUAL,
    provider: ResourcesProvider = LocalResources.current,
): LoadDataScreenState {
    // remember has no keys, so changed state or provider arguments on later recompositions are
    // ignored; the first instance stays until this call leaves the composition.
    return remember {
        LoadDataScreenStateImpl(
            initialContentState = state,
            resourcesProvider = provider,
        )
    }
}
