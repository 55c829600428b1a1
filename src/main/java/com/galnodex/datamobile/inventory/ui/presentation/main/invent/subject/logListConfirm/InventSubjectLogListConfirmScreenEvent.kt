/*
 * Groups this screen's events into two nested sealed kinds: BottomSheet and Notification.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.logListConfirm

sealed class InventSubjectLogListConfirmScreenEvent {
    sealed class BottomSheet
    sealed class Notification
}
