/*
 * A key function that returns null for every input.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids

private val RfidsItemsDefaultKey: (Any?) -> Void? = { null }
