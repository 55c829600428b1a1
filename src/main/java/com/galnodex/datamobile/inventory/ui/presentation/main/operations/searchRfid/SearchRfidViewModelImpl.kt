/*
 * Drives the RFID search and reports every step as an event rather than writing screen state
 * itself. A barcode or a chosen item leads to that item's tag list. One tag switches the reader
 * into search mode at once, while several are offered for choice and none is reported. The item
 * and tag in use are kept in two fields: reader reports and tag choices need them set, and
 * clearSearchLogic drops the tag and returns the reader to scan mode.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.functional.getOrElse
import com.galnodex.datamobile.inventory.core.functional.map
import com.galnodex.datamobile.inventory.core.functional.onSuccess
import com.galnodex.datamobile.inventory.data.managers.RfidManager
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepository
import com.galnodex.datamobile.inventory.domain.usecases.GetBooksByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleRfidByArticleIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectRfidBySubjectIdUseCase

/**
 * The search goes: an item of a book (chosen from the book or found by its barcode) → one of its
 * RFID tags → the reader looks for that tag and reports how near it is, in percent.
 */
class SearchRfidViewModelImpl(
    private val subjectRepository: SubjectDbRepository,
    private val articleRepository: ArticleDbRepository,
    private val getBooksByBarcodeUseCase: GetBooksByBarcodeUseCase,
    private val getSubjectRfidBySubjectIdUseCase: GetSubjectRfidBySubjectIdUseCase,
    private val getArticleRfidByArticleIdUseCase: GetArticleRfidByArticleIdUseCase,
    private val rfidManager: RfidManager,
) : SearchRfidViewModel() {

    /**
     * This is set only after an item's tag lookup succeeds, and it gates both tag choice and
     * reader reports.
     */
    private var element: BookElement? = null
    private var rfid: String? = null

    /** Init runs on each entry (a return from a book too); what to search is asked on the first only. */
    private var isAsked = false

    /**
     * Both books are checked on IO, and a failed list read counts as an empty book. The flags are
     * sent on every call, but the need-to-navigate check is sent only on the first, because
     * isAsked is set afterwards.
     */
    override fun initialize() {
        launchOnMain {
            val (subjects, articles) = withIo {
                subjectRepository.getList().getOrElse(emptyList()).isNotEmpty() to
                    articleRepository.getList().getOrElse(emptyList()).isNotEmpty()
            }
            sendEvent(Event.BooksLoaded.BookExists(isSubjectsExists = subjects, isArticlesExists = articles))
            if (!isAsked) sendEvent(Event.BooksLoaded.CheckNeedNavigate)
            isAsked = true
        }
    }

    override fun onBarcodeScanned(barcodeData: BarcodeData) = getElementByBarcode(barcodeData.value)

    override fun getElementByBarcode(barcode: String) {
        launchOnMain {
            sendEvent(Event.BarcodeScan.InProcess)
            val result = withIo { getBooksByBarcodeUseCase.run(GetBooksByBarcodeUseCase.Params(barcode)) }
            sendEvent(Event.BarcodeScan.Finished)
            result.onFailure { failure ->
                if (failure is Failure.Feature.Invent.SubjectOrArticleNotFound) {
                    sendEvent(Event.BarcodeScan.NoElementsFound(barcode))
                } else {
                    sendEvent(Event.BarcodeScan.Failed(failure))
                }
            }
            result.onSuccess { books ->
                val subjects = books.subjects
                val articles = books.articles
                // The order of these branches matters. With 1 subject and 1 article the mixed-type
                // list is offered. With 2 subjects and 0 articles the subject list is offered.
                // With 1 subject and 0 articles that subject's tags are looked up straight away.
                // Otherwise the single article is used.
                when {
                    subjects.isNotEmpty() && articles.isNotEmpty() -> sendEvent(
                        Event.BarcodeScan.MultipleElementsOfMultipleTypeFound(
                            listOf(BookElement.SubjectBook.ElementList(subjects), BookElement.ArticleBook.ElementList(articles))
                        )
                    )
                    subjects.size > 1 -> sendEvent(
                        Event.BarcodeScan.MultipleElementsOfOneTypeFound(BookElement.SubjectBook.ElementList(subjects))
                    )
                    articles.size > 1 -> sendEvent(
                        Event.BarcodeScan.MultipleElementsOfOneTypeFound(BookElement.ArticleBook.ElementList(articles))
                    )
                    subjects.size == 1 -> searchRfidsOf(BookElement.SubjectBook.Element(subjects.single()))
                    else -> searchRfidsOf(BookElement.ArticleBook.Element(articles.single()))
                }
            }
        }
    }

    override fun applySelectedElement(element: BookElement) {
        launchOnMain { searchRfidsOf(element) }
    }

    /**
     * A tag choice is ignored until an item's tags have been loaded.
     */
    override fun applySelectedElementRfid(rfid: String) {
        val element = element ?: return
        launchOnMain { startSearch(element, rfid) }
    }

    /**
     * The percent from the reader is sent along with the stored item and its current tag; reports
     * are dropped while no item is set.
     */
    override fun onRfidRead(percentToTicket: Int) {
        val element = element ?: return
        launchOnMain {
            sendEvent(Event.RfidElementFound(element = element, signalStrength = percentToTicket, rfid = rfid))
        }
    }

    /**
     * Dropping the tag and returning the reader to scan mode ends any running search; the screen
     * also calls this when it is disposed.
     */
    override fun clearSearchLogic() {
        rfid = null
        rfidManager.setScanMode()
    }

    /** The tags of the chosen item: none is told, one is searched at once, several are offered. */
    private suspend fun searchRfidsOf(element: BookElement) {
        sendEvent(Event.RfidSearch.InProcess)
        val result: Either<Failure, List<String>> = withIo {
            // List-shaped elements have no tags of their own, so they yield an empty list and end
            // as NotFound.
            when (element) {
                is BookElement.SubjectBook.Element -> getSubjectRfidBySubjectIdUseCase
                    .run(GetSubjectRfidBySubjectIdUseCase.Params(element.element.id)).map { list -> list.map { it.value } }
                is BookElement.ArticleBook.Element -> getArticleRfidByArticleIdUseCase
                    .run(GetArticleRfidByArticleIdUseCase.Params(element.element.id)).map { list -> list.map { it.value } }
                else -> Either.Right(emptyList())
            }
        }
        sendEvent(Event.RfidSearch.Finished)
        result.onFailure { sendEvent(Event.Failed(it)) }
        result.onSuccess { rfids ->
            this.element = element
            // For zero or several tags, any earlier search is stopped so the reader does not keep
            // looking for the previous item's tag; with exactly one, startSearch replaces the tag
            // anyway.
            if (rfids.size != 1) clearSearchLogic()
            when (rfids.size) {
                0 -> sendEvent(Event.RfidSearch.NotFound)
                1 -> startSearch(element, rfids.single())
                else -> sendEvent(Event.RfidSearch.ManyRfidsFound(rfids))
            }
        }
    }

    /**
     * The tag is stored first so reader reports carry it, then the reader is switched to search
     * for it, then the find is announced.
     */
    private suspend fun startSearch(element: BookElement, rfid: String) {
        this.rfid = rfid
        rfidManager.setSearchMode(rfid)
        sendEvent(Event.RfidElementFound(element = element, rfid = rfid))
    }
}
