package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes

import com.galnodex.datamobile.inventory.ui.presentation.main.books.subject.barcodes.handler.SubjectBarcodesActionHandler

// Default value factory for the action handler local; fails if none was provided.
internal object NoActionHandlerProvided : () -> SubjectBarcodesActionHandler {
  override fun invoke(): SubjectBarcodesActionHandler {
    // error() throws IllegalStateException, so a missing handler fails loudly instead of getting a
    // default.
    error("No SubjectBarcodesActionHandler provided")
  }
}
