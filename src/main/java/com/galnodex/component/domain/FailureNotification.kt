package com.galnodex.component.domain

/**
 * A failure as the UI shows it: a title, a description (optionally with values to put in it),
 * details, and where and how gravely it is shown.
 */
interface FailureNotification {
    val title: String?
    val description: String?
    val descriptionValues: List<String>?
    val detailsMessage: String?
    val displayType: DisplayType
    val errorLevel: ErrorLevel
    val throwable: Throwable?

    /** Where the failure is shown. */
    enum class DisplayType { SNACKBAR, DIALOG, BOTTOM_SHEET }

    /** How grave the failure is. */
    enum class ErrorLevel { CRITICAL }
}
