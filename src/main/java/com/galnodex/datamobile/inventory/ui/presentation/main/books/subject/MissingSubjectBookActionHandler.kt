/*
 * Stands in where a SubjectBookActionHandler is required but throws IllegalStateException when
 * asked for one.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.handler.SubjectBookActionHandler

private object MissingSubjectBookActionHandler :
    () -> SubjectBookActionHandler {

    override fun invoke(): SubjectBookActionHandler =
        error("No SubjectBookActionHandler provided")
}
