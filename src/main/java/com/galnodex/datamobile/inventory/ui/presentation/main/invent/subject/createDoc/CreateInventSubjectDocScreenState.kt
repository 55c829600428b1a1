/*
 * Holds the user's input on the screen that creates a subject inventory document: the
 * organization, owner, place and comment, plus a one-time initialization flag. The remember
 * function builds this state through rememberSaveable with the implementation's saver, so the
 * selection survives activity recreation. Composables read the abstract properties and change them
 * only through the update methods.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc

import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable

import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place

/**
 * The arguments only seed the first composition. After that, and after a restore through the
 * saver, new argument values are ignored, so changing them does not reset the selection.
 */
@Composable
fun rememberCreateInventDocScreenState(
    organization: Organization? = null,
    owner: Owner? = null,
    place: Place? = null,
    comment: String? = null,
): CreateInventSubjectDocScreenState = rememberSaveable(
    saver = CreateInventSubjectDocScreenStateImpl.saver(),
    init = {
        CreateInventSubjectDocScreenStateImpl(
            initialIsScreenAlreadyInitialized = false,
            initialSelectedOrganization = organization,
            initialSelectedOwner = owner,
            initialSelectedPlace = place,
            initialComment = comment,
        )
    }
)

/**
 * Состояние экрана создания документа предметно-количественной инвентаризации
 */
abstract class CreateInventSubjectDocScreenState {

    /**
     * Инициализирован ли скрин (при открытии)
     */
    abstract val isScreenAlreadyInitialized: Boolean

    /**
     * Выбранная организация
     */
    abstract val selectedOrganization: Organization?

    /**
     * Выбранный ответственный
     */
    abstract val selectedOwner: Owner?

    /**
     * Выбранное место хранения
     */
    abstract val selectedPlace: Place?

    /**
     * Комментарий
     */
    abstract val comment: String?

    abstract fun setScreenAlreadyInitialized()

    // Null clears the selection, and the same holds for the owner, place and comment updates
    // below.
    abstract fun updateOrganization(organization: Organization?)

    abstract fun updateOwner(owner: Owner?)

    abstract fun updatePlace(place: Place?)

    abstract fun updateComment(comment: String?)
}
