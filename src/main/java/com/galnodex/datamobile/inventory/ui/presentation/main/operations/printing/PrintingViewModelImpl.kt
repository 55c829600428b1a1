/*
 * Resolves what a label is printed for and reports each step to the screen as an event.
 * Initialization first reads both repository lists on the IO dispatcher to report whether each
 * book has entries. It then loads the subject from the params, or else the article. When no
 * barcode was given, it fetches that item's barcodes: one or none is applied directly, and more
 * than one asks the user to choose. A barcode lookup, whether scanned or typed, searches subjects
 * and articles together and picks the event from how many of each came back. Printing only wraps
 * the chosen data into a PrintData event.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.getOrElse
import com.galnodex.datamobile.inventory.core.functional.onSuccess
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepository
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.SubjectDbRepository
import com.galnodex.datamobile.inventory.domain.entities.PrintItemData
import com.galnodex.datamobile.inventory.domain.usecases.invent.GetSubjectsAndArticlesByBarcodeUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.GetArticleByIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectBarcodesUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.GetSubjectByIdUseCase

/**
 * Finds what a label is printed for: the subject or article the screen was opened with (and its
 * barcode; with several, the screen asks which), or the one a scanned or typed barcode belongs to.
 * Printing hands the chosen data to the screen, which sends it to the printer.
 */
class PrintingViewModelImpl(
    private val subjectRepository: SubjectDbRepository,
    private val articleRepository: ArticleDbRepository,
    private val getSubjectByIdUseCase: GetSubjectByIdUseCase,
    private val getArticleByIdUseCase: GetArticleByIdUseCase,
    private val getSubjectBarcodesUseCase: GetSubjectBarcodesUseCase,
    private val getArticleBarcodesUseCase: GetArticleBarcodesUseCase,
    private val getSubjectsAndArticlesByBarcodeUseCase: GetSubjectsAndArticlesByBarcodeUseCase,
) : PrintingViewModel() {

    /**
     * A subject id takes priority when both ids are set. With neither id, only the two book flags
     * are sent.
     */
    override fun initialize(params: PrintingParams) {
        launchOnMain {
            // A failed list read counts as an empty book through getOrElse(emptyList()), so the
            // flag becomes false instead of producing an error event.
            val (subjects, articles) = withIo {
                subjectRepository.getList().getOrElse(emptyList()).isNotEmpty() to
                    articleRepository.getList().getOrElse(emptyList()).isNotEmpty()
            }
            // Sent before any item lookup, so the book flags reach the state no matter how the
            // lookup ends.
            sendEvent(Event.BookExists.Subject(subjects))
            sendEvent(Event.BookExists.Article(articles))
            when {
                params.subjectId != null -> initSubject(params.subjectId, params.barcode)
                params.articleId != null -> initArticle(params.articleId, params.barcode)
            }
        }
    }

    /**
     * Sends InProcess, then exactly one of Failed, SubjectFound or ManySubjectBarcodesFound.
     */
    private suspend fun initSubject(subjectId: String, barcode: String?) {
        sendEvent(Event.Initialize.InProcess)
        val result = withIo { getSubjectByIdUseCase.run(GetSubjectByIdUseCase.Params(subjectId)) }
        result.onFailure { sendEvent(Event.Initialize.Failed(it)) }
        result.onSuccess { subject ->
            if (barcode != null) {
                sendEvent(Event.Initialize.SubjectFound(subject, barcode))
                // This return leaves initSubject itself, because a bare return is only allowed
                // from an inline lambda. As a result, the barcode list is not fetched when a
                // barcode was already given.
                return
            }
            val barcodes = withIo { getSubjectBarcodesUseCase.run(GetSubjectBarcodesUseCase.Params(subjectId)) }
            barcodes.onFailure { sendEvent(Event.Initialize.Failed(it)) }
            barcodes.onSuccess { list ->
                if (list.size > 1) {
                    // Two or more barcodes are handed to the screen, where the user chooses one.
                    sendEvent(Event.Initialize.ManySubjectBarcodesFound(subject, list))
                } else {
                    // With exactly one barcode, its value is used. With none, an empty string is
                    // sent, and the event handler turns it into no barcode.
                    sendEvent(Event.Initialize.SubjectFound(subject, list.firstOrNull()?.value.orEmpty()))
                }
            }
        }
    }

    /**
     * Follows the same flow as initSubject, using the article use cases and events.
     */
    private suspend fun initArticle(articleId: String, barcode: String?) {
        sendEvent(Event.Initialize.InProcess)
        val result = withIo { getArticleByIdUseCase.run(GetArticleByIdUseCase.Params(articleId)) }
        result.onFailure { sendEvent(Event.Initialize.Failed(it)) }
        result.onSuccess { article ->
            if (barcode != null) {
                sendEvent(Event.Initialize.ArticleFound(article, barcode))
                return
            }
            val barcodes = withIo { getArticleBarcodesUseCase.run(GetArticleBarcodesUseCase.Params(articleId)) }
            barcodes.onFailure { sendEvent(Event.Initialize.Failed(it)) }
            barcodes.onSuccess { list ->
                if (list.size > 1) {
                    sendEvent(Event.Initialize.ManyArticleBarcodesFound(article, list))
                } else {
                    sendEvent(Event.Initialize.ArticleFound(article, list.firstOrNull()?.value.orEmpty()))
                }
            }
        }
    }

    /**
     * A scanned barcode follows the same path as one typed into the input sheet.
     */
    override fun onBarcodeScanned(barcodeData: BarcodeData) = getSubjectOrArticleByBarcode(barcodeData.value)

    /**
     * Sends InProcess, then one result event chosen from the numbers of subjects and articles
     * found.
     */
    override fun getSubjectOrArticleByBarcode(barcode: String) {
        launchOnMain {
            sendEvent(Event.BarcodeScan.InProcess)
            val result = withIo {
                getSubjectsAndArticlesByBarcodeUseCase.run(GetSubjectsAndArticlesByBarcodeUseCase.Params(barcode))
            }
            result.onFailure { sendEvent(Event.BarcodeScan.Failed(it)) }
            result.onSuccess { found ->
                val subjects = found.subjects
                val articles = found.articles
                sendEvent(
                    when {
                        // The order of branches matters. Any mix of both kinds goes first, so 1
                        // subject and 1 article give FoundBoth, 2 subjects and 0 articles give
                        // ManySubjectsFound, and 1 subject alone gives SubjectFound.
                        subjects.isNotEmpty() && articles.isNotEmpty() -> Event.BarcodeScan.FoundBoth(subjects, articles, barcode)
                        subjects.size > 1 -> Event.BarcodeScan.ManySubjectsFound(subjects, barcode)
                        articles.size > 1 -> Event.BarcodeScan.ManyArticlesFound(articles, barcode)
                        // Here subjects holds exactly one item, because the earlier branches have
                        // already taken every other count with articles empty.
                        subjects.isNotEmpty() -> Event.BarcodeScan.SubjectFound(subjects.single(), barcode)
                        else -> Event.BarcodeScan.ArticleFound(articles.single(), barcode)
                    }
                )
            }
        }
    }

    /** Nothing chosen, nothing printed. */
    override fun print(
        subject: Subject?,
        article: Article?,
        subjectBarcode: String?,
        articleBarcode: String?,
        quantity: Int
    ) {
        // Only the presence of an item is checked. The barcodes and the quantity are passed on
        // exactly as given.
        if (subject == null && article == null) return
        launchOnMain {
            // Printing itself happens on the screen side, after this event comes back to the
            // action handler as a PrintData action.
            sendEvent(Event.PrintData(PrintItemData(subject, article, subjectBarcode, articleBarcode, quantity)))
        }
    }
}
