/*
 * Supplies Compose preview content for the subject RFIDs screen, wired to an anonymous
 * SubjectRfidsViewModel subclass rather than real data. Its loadData publishes a fixed three-item
 * list as an Rfids event, while binding and deleting do nothing, so the preview shows a static
 * list.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectRfid
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper
import kotlinx.coroutines.runBlocking

internal object SubjectRfidsScreenPreviews {
    // Preview content: the screen backed by a stub view model that emits three sample RFIDs
    val screen: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
        SubjectRfidsScreen(
            "subjectId",
            object : SubjectRfidsViewModel() {
                override fun loadData() {
                    // runBlocking holds the caller until sendEvent finishes, so the sample list is
                    // published before loadData returns.
                    runBlocking {
                        sendEvent(
                            SubjectRfidsViewModel.Event.RfidReceiving.Rfids(
                                listOf(SubjectRfid(
                                    subjectId = "subjectId",
                                    value = "123",
                                ), SubjectRfid(
                                    subjectId = "subjectId",
                                    value = "11223",
                                ), SubjectRfid(
                                    subjectId = "subjectId",
                                    value = "qqqq123",
                                ))
                            )
                        )
                    }
                }

                // Left empty, so bind and delete actions in the preview never change the list
                // shown.
                override fun bindRfid(epcId: String) {
                }

                override fun deleteRfid(rfid: SubjectRfid) {
                }
            },
        )
    }
}
