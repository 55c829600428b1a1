/*
 * Keeps the header data in Compose snapshot state, so composition that reads it recomposes when
 * setData or updateComment writes. The interface exposes read-only values; only the private
 * implementation can write them, and only through those two methods.
 * rememberInventDocHeaderScreenState keeps one instance per composition position.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docHeader

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place

/** What the header shows: the document, its organization, owner, place and comment. */
interface InventSubjectDocHeaderScreenState {
    /**
     * All values are null until setData first runs.
     */
    val doc: InventSubjectDoc?
    val organization: Organization?
    val owner: Owner?
    val place: Place?
    val comment: String?

    fun setData(doc: InventSubjectDoc, organization: Organization?, owner: Owner?, place: Place?, comment: String?)

    /**
     * Changes only the comment; the document, organization, owner and place keep their last
     * values.
     */
    fun updateComment(comment: String?)
}

private class InventSubjectDocHeaderScreenStateImpl : InventSubjectDocHeaderScreenState {
    override var doc: InventSubjectDoc? by mutableStateOf(null)
        private set
    override var organization: Organization? by mutableStateOf(null)
        private set
    override var owner: Owner? by mutableStateOf(null)
        private set
    override var place: Place? by mutableStateOf(null)
        private set
    override var comment: String? by mutableStateOf(null)
        private set

    /**
     * doc is non-null here, so once setData has run, doc never returns to null; the other four may
     * be reset to null on any call.
     */
    override fun setData(doc: InventSubjectDoc, organization: Organization?, owner: Owner?, place: Place?, comment: String?) {
        this.doc = doc
        this.organization = organization
        this.owner = owner
        this.place = place
        this.comment = comment
    }

    override fun updateComment(comment: String?) {
        this.comment = comment
    }
}

/**
 * remember has no keys, so the same state survives recomposition and is replaced only when the
 * call leaves the composition.
 */
@Composable
fun rememberInventDocHeaderScreenState(): InventSubjectDocHeaderScreenState =
    remember { InventSubjectDocHeaderScreenStateImpl() }
