/*
 * Holds the subject card's UI state as Compose snapshot state behind the SubjectCardScreenState
 * interface, so readers recompose when the content state, the subject, the previews or the images
 * change. The implementation starts in LOADING with no subject and empty lists. Callers store
 * loaded data through the update methods and switch the content state separately.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject

/** The subject card: the loaded subject and its previews and images. */
interface SubjectCardScreenState {
    enum class ContentState { LOADING, USUAL }

    val contentState: ContentState
    val subjectId: String
    val subject: Subject?
    val previews: List<ImageData>
    val images: List<ImageData>

    fun setLoadingContentState()
    fun setUsualContentState()
    fun updateImages(images: List<ImageData>)
    fun updatePreviews(previews: List<ImageData>)
    fun updateSubject(subject: Subject)
}

/** Starts loading; the loaded subject switches it to the usual content. */
class SubjectCardScreenStateImpl(override val subjectId: String) : SubjectCardScreenState {
    /**
     * Changes only through setLoadingContentState and setUsualContentState; updateSubject does not
     * touch it.
     */
    override var contentState: SubjectCardScreenState.ContentState by mutableStateOf(SubjectCardScreenState.ContentState.LOADING)
        private set
    override var subject: Subject? by mutableStateOf(null)
        private set
    /**
     * Exposed as List but kept as one SnapshotStateList whose contents are replaced in place, so
     * anything observing this same object sees every update.
     */
    override val previews: SnapshotStateList<ImageData> = emptyList<ImageData>().toMutableStateList()
    override val images: SnapshotStateList<ImageData> = emptyList<ImageData>().toMutableStateList()

    override fun setLoadingContentState() {
        contentState = SubjectCardScreenState.ContentState.LOADING
    }

    override fun setUsualContentState() {
        contentState = SubjectCardScreenState.ContentState.USUAL
    }

    override fun updateImages(images: List<ImageData>) {
        // clear runs before addAll, so the argument must not be this list itself, or the list ends
        // up empty.
        this.images.clear()
        this.images.addAll(images)
    }

    override fun updatePreviews(previews: List<ImageData>) {
        this.previews.clear()
        this.previews.addAll(previews)
    }

    override fun updateSubject(subject: Subject) {
        this.subject = subject
    }
}

/**
 * remember has no key, so a later, different subjectId keeps the state created for the first one.
 */
@Composable
fun rememberSubjectCardScreenState(subjectId: String): SubjectCardScreenState =
    remember { SubjectCardScreenStateImpl(subjectId) }
