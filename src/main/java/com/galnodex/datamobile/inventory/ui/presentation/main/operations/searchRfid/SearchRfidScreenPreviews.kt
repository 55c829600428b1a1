/*
 * Preview bodies for the RFID search screen: each builds a screen state with a fixed content state
 * and renders the content.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid

import androidx.compose.runtime.Composable
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.theme.preview.PreviewHelper

internal object SearchRfidScreenPreviews {
  /**
   * Passes only the EMPTY content state, leaving the other constructor arguments at their
   * defaults.
   */
  val empty: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
    SearchRfidScreenContent(
        SearchRfidScreenStateImpl(SearchRfidScreenState.ContentState.EMPTY))
  }

  /**
   * Passes CONTENT with one subject wrapped as SubjectBook.Element, so the single-item case
   * renders rather than a list.
   */
  val oneSubject: @Composable PreviewHelper.PreviewHelperData.() -> Unit = {
    SearchRfidScreenContent(SearchRfidScreenStateImpl(SearchRfidScreenState.ContentState.CONTENT,
        bookElement = BookElement.SubjectBook.Element(Subject(id = "101", name = "Основное средство номер 1 в мире", comment =
            "Обнаружено за тумбочкой", organizationId = "organization_id_001", ownerId = "101-owner-id", placeId =
            "101-place-id", employeeId = "101-employee-id", isAllowQty = true))))
  }
}
