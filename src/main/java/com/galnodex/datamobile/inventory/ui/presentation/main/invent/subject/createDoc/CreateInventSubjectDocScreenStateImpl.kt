/*
 * Implements the screen state with five Compose mutable states, one per property, so a composable
 * that reads a property recomposes when an update method writes it. Each public update delegates
 * to a private setter. The companion saver flattens the state into a map of plain values and
 * rebuilds the model objects from it. The constructor takes only initial values, and both the
 * remember function and the saver's restore use it.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.createDoc

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.mapSaver
import androidx.compose.runtime.saveable.Saver

import com.galnodex.datamobile.inventory.data.models.invent.subject.Organization
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place

/**
 * Состояние экрана создания документа предметно-количественной инвентаризации
 */
class CreateInventSubjectDocScreenStateImpl(
    initialIsScreenAlreadyInitialized: Boolean,
    initialSelectedOrganization: Organization?,
    initialSelectedOwner: Owner?,
    initialSelectedPlace: Place?,
    initialComment: String?,
) : CreateInventSubjectDocScreenState() {

    // Инициализирован ли скрин (при открытии)
    private val isScreenAlreadyInitializedState = mutableStateOf(
        value = initialIsScreenAlreadyInitialized,
    )

    // Выбранная организация
    private val selectedOrganizationState = mutableStateOf<Organization?>(
        value = initialSelectedOrganization,
    )

    // Выбранный ответственный
    private val selectedOwnerState = mutableStateOf<Owner?>(
        value = initialSelectedOwner,
    )

    // Выбранное место хранения
    private val selectedPlaceState = mutableStateOf<Place?>(
        value = initialSelectedPlace,
    )

    // Комментарий
    private val commentState = mutableStateOf(
        value = initialComment,
    )

    /**
     * Изменяет признак инициализации скрина
     */
    private fun setScreenAlreadyInitialized(value: Boolean) {
        // This overload is private, and the public no-argument override can only pass true, so the
        // abstract API never clears the flag once it is set.
        isScreenAlreadyInitializedState.value = value
    }

    /**
     * Each getter reads the backing state on every access, so a read inside composition subscribes
     * the reader to later writes.
     */
    override val isScreenAlreadyInitialized get() = isScreenAlreadyInitializedState.value

    /**
     * Устанавливает выбранную организацию
     */
    private fun setSelectedOrganization(organization: Organization?) {
        // Stores the given reference as is, and null clears the selection.
        selectedOrganizationState.value = organization
    }

    override val selectedOrganization get() = selectedOrganizationState.value

    /**
     * Устанавливает выбранного ответственного
     */
    private fun setSelectedOwner(owner: Owner?) {
        selectedOwnerState.value = owner
    }

    /**
     * Reads the current owner, which after a restore is the object rebuilt by the saver, not the
     * instance that was first selected.
     */
    override val selectedOwner get() = selectedOwnerState.value

    /**
     * Устанавливает выбранное место хранения
     */
    private fun setSelectedPlace(place: Place?) {
        selectedPlaceState.value = place
    }

    /**
     * After a restore, a place read here has a null barcode (see the saver).
     */
    override val selectedPlace get() = selectedPlaceState.value

    /**
     * Устанавливает комментарий
     */
    private fun setComment(comment: String?) {
        commentState.value = comment
    }

    override val comment get() = commentState.value

    /**
     * Sets the flag to true, and later calls change nothing because the value is already true.
     */
    override fun setScreenAlreadyInitialized() = setScreenAlreadyInitialized(true)

    /**
     * Each update is a one-line delegation to a private setter, which writes the state with no
     * validation. An owner or place whose organizationId differs from the selected organization is
     * stored as given.
     */
    override fun updateOrganization(organization: Organization?) = setSelectedOrganization(organization)

    override fun updateOwner(owner: Owner?) = setSelectedOwner(owner)

    override fun updatePlace(place: Place?) = setSelectedPlace(place)

    override fun updateComment(comment: String?) = setComment(comment)

    /**
     * Only id, name and organizationId are saved. On restore, Owner and Place get a null barcode
     * and a null placeId. A selection is rebuilt only when its id key is non-null; otherwise it
     * restores as null even if a name was saved. Values are read back through toString, so the
     * flag becomes true only when the saved value prints as "true", and a missing flag defaults to
     * false. Example: an Owner with id "7", name "Store", organizationId "1" and a barcode
     * restores as Owner("7", "Store", barcode null, "1", placeId null).
     */
    companion object {
        // Сохранение модели при пересоздании Activity или настраиваемых изменениях конфигурации такими, как изменение языкового стандарта или ориентации
        fun saver(): Saver<CreateInventSubjectDocScreenStateImpl, Any> = mapSaver(
            save = {
                mapOf(
                    "isScreenAlreadyInitialized" to it.isScreenAlreadyInitialized,
                    "organization_id_key" to it.selectedOrganization?.id,
                    "organization_name_key" to it.selectedOrganization?.name,
                    "owner_id_key" to it.selectedOwner?.id,
                    "owner_name_key" to it.selectedOwner?.name,
                    "owner_organization_id_key" to it.selectedOwner?.organizationId,
                    "place_id_key" to it.selectedPlace?.id,
                    "place_name_key" to it.selectedPlace?.name,
                    "place_organization_id_key" to it.selectedPlace?.organizationId,
                    "comment_key" to it.comment,
                )
            },
            restore = {
                val savedSelectedOrganization = it["organization_id_key"]?.toString()?.let { id ->
                    Organization(
                        id = id,
                        name = it["organization_name_key"]?.toString(),
                    )
                }
                val savedSelectedOwner = it["owner_id_key"]?.toString()?.let { id ->
                    Owner(
                        id = id,
                        name = it["owner_name_key"]?.toString(),
                        barcode = null,
                        organizationId = it["owner_organization_id_key"]?.toString(),
                        placeId = null,
                    )
                }
                val savedSelectedPlace = it["place_id_key"]?.toString()?.let { id ->
                    Place(
                        id = id,
                        name = it["place_name_key"]?.toString(),
                        barcode = null,
                        organizationId = it["place_organization_id_key"]?.toString(),
                    )
                }
                CreateInventSubjectDocScreenStateImpl(
                    initialIsScreenAlreadyInitialized = it["isScreenAlreadyInitialized"]?.toString()?.toBoolean() ?: false,
                    initialSelectedOrganization = savedSelectedOrganization,
                    initialSelectedOwner = savedSelectedOwner,
                    initialSelectedPlace = savedSelectedPlace,
                    initialComment = it["comment_key"]?.toString(),
                )
            }
        )
    }
}
