/*
 * Declares a composition local for the screen's action handler; reading it where no handler is
 * provided fails at once with an error.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids

import androidx.compose.runtime.staticCompositionLocalOf
import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.rfids.handler.SubjectRfidsActionHandler

internal val LocalSubjectRfidsActionHandler = staticCompositionLocalOf<SubjectRfidsActionHandler> {
    error("No SubjectRfidsActionHandler provided")
}
