/*
 * Holds a private empty action that does nothing when invoked.
 */
package com.galnodex.datamobile.inventory.ui.presentation.license

private val NoOp: () -> Unit = {}
