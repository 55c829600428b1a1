/*
 * Keeps the log confirmation screen's values as Compose snapshot state, so every write recomposes
 * the parts of the screen that read it. An instance starts in the given content state with the
 * document's owner and place. setData then fills in the loaded line, the write-off and employee
 * lists and the line's choices, and switches to CONTENT. Each update method changes one field from
 * user input. Across recreation only owner and place are kept in a Bundle; the restored instance
 * is flagged so setData does not replace them, while every other field is loaded again.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logConfirm

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import com.galnodex.datamobile.inventory.data.models.ImageData
import com.galnodex.datamobile.inventory.data.models.invent.WriteOff
import com.galnodex.datamobile.inventory.data.models.invent.subject.Employee
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.models.invent.subject.Owner
import com.galnodex.datamobile.inventory.data.models.invent.subject.Place
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail

/**
 * What the log confirmation shows and what the user chose: the line, the owner, place, write-off,
 * employee, comment and quantity, and the photos of the subject (book) and of this log (operation).
 */
interface InventSubjectLogConfirmScreenState {
    /**
     * LOADING holds until setData or setUsualContentState sets CONTENT; setLoadingContentState can
     * move it back.
     */
    enum class ContentState { LOADING, CONTENT }

    /**
     * Null until setData runs; doc, by contrast, is fixed when the instance is built.
     */
    val docDetail: InventSubjectDocDetail?
    val doc: InventSubjectDoc
    val contentState: ContentState
    /**
     * Starts as null, and the update methods can set it back to null, so null and an empty list
     * are distinct values here.
     */
    val subjectImages: List<ImageData>?
    val operationImages: List<ImageData>?
    val comment: String?
    val quantity: Int?
    val selectedOwner: Owner?
    val selectedPlace: Place?
    val selectedWriteOff: WriteOff?
    val selectedEmployee: Employee?
    val writeOffs: List<WriteOff>
    /**
     * Both lists stay empty until setData supplies them.
     */
    val employees: List<Employee>
    /**
     * Starts false until updatePhotofixationEnabled is called.
     */
    val isPhotofixationEnabled: Boolean

    fun setData(docDetail: InventSubjectDocDetail, writeOffs: List<WriteOff>, employees: List<Employee>)
    fun updatePhotofixationEnabled(isEnabled: Boolean)
    fun setLoadingContentState()
    fun setUsualContentState()
    fun updateOperationImages(values: List<ImageData>?)
    fun updateSubjectImages(values: List<ImageData>?)
    fun updateComment(comment: String?)
    fun updateQuantity(quantity: Int)
    fun updateOwner(owner: Owner)
    fun updatePlace(place: Place)
    fun updateWriteOff(writeOff: WriteOff)
    fun updateEmployee(employee: Employee)
}

/**
 * isRestored is true only for instances built by the saver's restore lambda.
 */
class InventSubjectLogConfirmScreenStateImpl(
    state: InventSubjectLogConfirmScreenState.ContentState,
    override val doc: InventSubjectDoc,
    owner: Owner?,
    place: Place?,
    private val isRestored: Boolean = false,
) : InventSubjectLogConfirmScreenState {
    /**
     * Every property below is backed by mutableStateOf, so writes from any update method trigger
     * recomposition of readers.
     */
    override var contentState by mutableStateOf(state)
    override var docDetail by mutableStateOf<InventSubjectDocDetail?>(null)
    override var subjectImages by mutableStateOf<List<ImageData>?>(null)
    override var operationImages by mutableStateOf<List<ImageData>?>(null)
    override var comment by mutableStateOf<String?>(null)
    override var quantity by mutableStateOf<Int?>(null)
    /**
     * Starts from the constructor argument: the document's owner on first creation, or the saved
     * owner after restore.
     */
    override var selectedOwner by mutableStateOf(owner)
    override var selectedPlace by mutableStateOf(place)
    override var selectedWriteOff by mutableStateOf<WriteOff?>(null)
    override var selectedEmployee by mutableStateOf<Employee?>(null)
    override var writeOffs by mutableStateOf<List<WriteOff>>(emptyList())
    override var employees by mutableStateOf<List<Employee>>(emptyList())
    override var isPhotofixationEnabled by mutableStateOf(false)

    /**
     * The line's own values are the starting choice; owner and place keep the document's when the
     * line has none, and a restored state keeps the chosen ones.
     */
    override fun setData(docDetail: InventSubjectDocDetail, writeOffs: List<WriteOff>, employees: List<Employee>) {
        this.docDetail = docDetail
        this.writeOffs = writeOffs
        this.employees = employees
        // Example: doc owner A and line owner B give selectedOwner B; a null line owner leaves A;
        // after restore with saved owner C it stays C even if the line has B.
        if (!isRestored) {
            docDetail.logOwner?.let { selectedOwner = it }
            docDetail.logPlace?.let { selectedPlace = it }
        }
        // Write-off, employee, comment and quantity are taken from the line even after restore,
        // because they are not saved, and a null line value clears them.
        selectedWriteOff = docDetail.logWriteOff
        selectedEmployee = docDetail.logEmployee
        comment = docDetail.comment
        quantity = docDetail.inputQty
        // Set last so the screen switches to content only after every field above is filled.
        contentState = InventSubjectLogConfirmScreenState.ContentState.CONTENT
    }

    override fun updatePhotofixationEnabled(isEnabled: Boolean) { isPhotofixationEnabled = isEnabled }
    override fun setLoadingContentState() { contentState = InventSubjectLogConfirmScreenState.ContentState.LOADING }
    override fun setUsualContentState() { contentState = InventSubjectLogConfirmScreenState.ContentState.CONTENT }
    override fun updateOperationImages(values: List<ImageData>?) { operationImages = values }
    override fun updateSubjectImages(values: List<ImageData>?) { subjectImages = values }
    override fun updateComment(comment: String?) { this.comment = comment }
    override fun updateQuantity(quantity: Int) { this.quantity = quantity }
    override fun updateOwner(owner: Owner) { selectedOwner = owner }
    override fun updatePlace(place: Place) { selectedPlace = place }
    override fun updateWriteOff(writeOff: WriteOff) { selectedWriteOff = writeOff }
    override fun updateEmployee(employee: Employee) { selectedEmployee = employee }

    companion object {
        /** Keeps the chosen owner and place; the rest is loaded again. */
        fun saver(state: InventSubjectLogConfirmScreenState.ContentState, doc: InventSubjectDoc) =
            Saver<InventSubjectLogConfirmScreenStateImpl, Bundle>(
                save = { Bundle().apply { putParcelable("owner", it.selectedOwner); putParcelable("place", it.selectedPlace) } },
                restore = {
                    @Suppress("DEPRECATION")
                    InventSubjectLogConfirmScreenStateImpl(state, doc, it.getParcelable("owner"), it.getParcelable("place"), isRestored = true)
                },
            )
    }
}

/**
 * Создание и запоминание состояния экрана.
 * @param state состояние экрана
 */
@Composable
fun rememberInventSubjectLogConfirmScreenState(
    state: InventSubjectLogConfirmScreenState.ContentState = InventSubjectLogConfirmScreenState.ContentState.LOADING,
    doc: InventSubjectDoc
): InventSubjectLogConfirmScreenState {
    // The init lambda runs only when nothing was saved; after recreation the saver's restore
    // builds the instance instead.
    return rememberSaveable(
        saver = InventSubjectLogConfirmScreenStateImpl.saver(state, doc)
    ) {
        InventSubjectLogConfirmScreenStateImpl(
            state = state,
            doc = doc,
            owner = doc.owner,
            place = doc.place
        )
    }
}
