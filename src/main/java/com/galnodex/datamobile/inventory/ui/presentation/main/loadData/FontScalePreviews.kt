/*
 * Declares a parameterless marker annotation with no members of its own.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.loadData

annotation class FontScalePreviews
