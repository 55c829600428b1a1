/*
 * Builds the list of reference books shown on the books tab and turns a chosen book into a
 * navigation event. initialize starts the load: the list is filtered inside withIo, reading the
 * organizations flag from settings, and then sent as a BooksLoaded event. handleBookAction maps
 * each listed book to its matching NavigateToBook event.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.books

import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.domain.enums.BooksItem

class BooksTabViewModelImpl(
    private val settingsManager: SettingsManager
) : BooksTabViewModel() {

    override fun initialize() {
        loadItems()
    }

    private fun loadItems() {
        launchOnMain {
            // filter keeps the declaration order of BooksItem.entries, so the tab lists books in
            // enum order minus any skipped entry.
            val books = withIo {
                // The organizations book is listed only when organizations are enabled in settings
                BooksItem.entries.filter {
                    when (it) {
                        BooksItem.ORGANIZATIONS -> {
                            settingsManager.inventSubject.isUseOrganizations
                        }

                        else -> true
                    }
                }
            }
            // Sent only after withIo returns the finished list.
            sendEvent(Event.BooksLoaded(books))
        }
    }

    override fun handleBookAction(booksItem: BooksItem) {
        launchOnMain {
            // Any BooksItem without its own branch falls to else and sends no event.
            when (booksItem) {
                BooksItem.SUBJECTS -> {
                    sendEvent(Event.NavigateToBook.Subjects)
                }

                BooksItem.ARTICLES -> {
                    sendEvent(Event.NavigateToBook.Articles)
                }

                BooksItem.OWNERS -> {
                    sendEvent(Event.NavigateToBook.Owners)
                }

                BooksItem.PLACES -> {
                    sendEvent(Event.NavigateToBook.Places)
                }

                BooksItem.WAREHOUSES -> {
                    sendEvent(Event.NavigateToBook.Warehouses)
                }

                BooksItem.ORGANIZATIONS -> {
                    sendEvent(Event.NavigateToBook.Organizations)
                }

                else -> {}
            }
        }
    }
}
