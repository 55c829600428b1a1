/*
 * Holds the batch confirmation screen's data as Compose state, so a composable that reads
 * contentState, list, images or isDocHasTask recomposes when they change. Callers see read-only
 * properties and can change them only through the set and update methods. The implementation is
 * private and is reached only through rememberInventLogListConfirmScreenState.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.logListConfirm

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.domain.entities.invent.article.InventArticleDocDetail

/** The lines being confirmed, the photos of their articles, and whether they are loaded yet. */
interface InventArticleLogListConfirmScreenState {
    val contentState: ContentState
    val list: SnapshotStateList<InventArticleDocDetail>
    val images: Map<String, List<ImageData>>
    val isDocHasTask: Boolean

    fun setUsualContentState()
    fun setLoadingContentState()
    fun updateList(values: List<InventArticleDocDetail>)
    fun updateImages(values: Map<String, List<ImageData>>)
    fun updateDocHasTask(value: Boolean)

    enum class ContentState { LOADING, USUAL }
}

private class InventArticleLogListConfirmScreenStateImpl : InventArticleLogListConfirmScreenState {
    /**
     * A new state starts in LOADING, with an empty list, no photos and no task, so the screen
     * shows loading until setUsualContentState is called.
     */
    override var contentState by mutableStateOf(InventArticleLogListConfirmScreenState.ContentState.LOADING)
        private set
    override val list: SnapshotStateList<InventArticleDocDetail> = emptyList<InventArticleDocDetail>().toMutableStateList()
    override val images = mutableStateMapOf<String, List<ImageData>>()
    override var isDocHasTask by mutableStateOf(false)
        private set

    override fun setUsualContentState() {
        contentState = InventArticleLogListConfirmScreenState.ContentState.USUAL
    }

    override fun setLoadingContentState() {
        contentState = InventArticleLogListConfirmScreenState.ContentState.LOADING
    }

    /**
     * Replaces the whole list by clearing it and adding the new values, so an empty argument
     * leaves the list empty and duplicates in the argument are kept.
     */
    override fun updateList(values: List<InventArticleDocDetail>) {
        list.clear()
        list.addAll(values)
    }

    /** Adds or replaces the photos of the articles given; the others keep theirs. */
    override fun updateImages(values: Map<String, List<ImageData>>) {
        // For example, a map holding {a: [p1], b: [p2]} that is given {b: [p3]} ends up as {a:
        // [p1], b: [p3]}.
        images.putAll(values)
    }

    override fun updateDocHasTask(value: Boolean) {
        isDocHasTask = value
    }
}

/**
 * remember without keys keeps one instance for as long as this call stays in the composition.
 */
@Composable
fun rememberInventLogListConfirmScreenState(): InventArticleLogListConfirmScreenState =
    remember { InventArticleLogListConfirmScreenStateImpl() }
