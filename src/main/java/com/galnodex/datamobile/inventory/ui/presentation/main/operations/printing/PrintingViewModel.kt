/*
 * Declares the contract for a printing screen's view model, leaving all behaviour to subclasses.
 * Callers pass in printing parameters or scanned barcodes, ask for a subject or article lookup by
 * barcode, and request printing of a chosen item and quantity. Results go out as members of the
 * nested sealed Event hierarchy, which is the type parameter given to AppViewModel. Events are
 * grouped into Initialize, BarcodeScan and BookExists families, plus a standalone PrintData.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing

import com.galnodex.component.device.terminal.barcode.BarcodeData
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.domain.entities.PrintItemData
import com.galnodex.datamobile.inventory.ui.base.AppViewModel
import com.galnodex.datamobile.inventory.ui.base.VMEvent

/**
 * ViewModel for the printing screen.
 */
abstract class PrintingViewModel : AppViewModel<PrintingViewModel.Event>() {

    // Initialize the ViewModel with the given printing parameters
    abstract fun initialize(params: PrintingParams)

    /**
     * Takes raw scanner output, while the BarcodeScan events that report results carry the barcode
     * as a plain String.
     */
    abstract fun onBarcodeScanned(barcodeData: BarcodeData)

    abstract fun getSubjectOrArticleByBarcode(barcode: String)

    /**
     * Every entity and barcode parameter is nullable, so this signature itself sets no rule on
     * which must be present or on the range of quantity.
     */
    abstract fun print(
        subject: Subject?,
        article: Article?,
        subjectBarcode: String?,
        articleBarcode: String?,
        quantity: Int
    )

    /**
     * Sealed, so a when over Event is exhaustive only if it covers every subclass or adds an else
     * branch.
     */
    sealed class Event : VMEvent {
        sealed class Initialize : Event() {
            object InProcess : Initialize()
            data class SubjectFound(val subject: Subject, val barcode: String) : Initialize()
            data class ArticleFound(val article: Article, val barcode: String) : Initialize()
            /**
             * Holds one subject with a list of its barcodes rather than the single barcode String
             * carried by SubjectFound.
             */
            data class ManySubjectBarcodesFound(
                val subject: Subject,
                val subjectBarcodes: List<SubjectBarcode>
            ) : Initialize()

            data class ManyArticleBarcodesFound(
                val article: Article,
                val articleBarcodes: List<ArticleBarcode>
            ) : Initialize()

            data class Failed(val failure: Failure) : Initialize()
        }

        sealed class BarcodeScan : Event() {
            object InProcess : BarcodeScan()
            data class SubjectFound(val subject: Subject, val barcode: String) : BarcodeScan()
            data class ArticleFound(val article: Article, val barcode: String) : BarcodeScan()
            /**
             * Holds subject and article lists together for one barcode.
             */
            data class FoundBoth(
                val subjects: List<Subject>,
                val articles: List<Article>,
                val barcode: String
            ) : BarcodeScan()

            data class ManySubjectsFound(
                val subjects: List<Subject>,
                val barcode: String
            ) : BarcodeScan()

            data class ManyArticlesFound(val articles: List<Article>, val barcode: String) :
                BarcodeScan()

            data class Failed(val failure: Failure) : BarcodeScan()
        }

        // Inside BookExists the nested names Subject and Article shadow the imported model
        // classes, so references to those models here must be fully qualified.
        sealed class BookExists : Event() {
            data class Subject(val isExists: Boolean) : BookExists()
            data class Article(val isExists: Boolean) : BookExists()
        }

        // Unlike the other events, this is a direct Event subclass with no sealed group of its
        // own.
        data class PrintData(
            val printData: PrintItemData
        ) : Event()
    }
}
