/*
 * Defines the closed set of actions for the printing screen: argument-free objects for navigation
 * and dialogs, and data classes that carry a subject, article, barcode text, quantity or print
 * data. Because the class is sealed, an exhaustive `when` over it must name every subclass, so a
 * new action has to be handled wherever such a `when` is used.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing

import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode
import com.galnodex.datamobile.inventory.domain.entities.PrintItemData
import com.galnodex.datamobile.inventory.ui.base.ScreenAction

sealed class PrintingScreenAction : ScreenAction {
    /**
     * Each data object is a single stateless instance, so two sends of the same action compare
     * equal.
     */
    data object NavigateToSelectSubject : PrintingScreenAction()
    data object NavigateToSelectArticle : PrintingScreenAction()
    data object ShowEditQty : PrintingScreenAction()
    data object ShowInputBarcodeOrSelectFromDb : PrintingScreenAction()

    data class Init(val params: PrintingParams) : PrintingScreenAction()

    /** The toolbar's Add: type a barcode or choose from a book. */
    data object Add : PrintingScreenAction()

    /** A tap on the chosen subject's card: another one is chosen. */
    data class SubjectClick(val subject: Subject) : PrintingScreenAction()

    data class ArticleClick(val article: Article) : PrintingScreenAction()

    /**
     * Print operation with product and quantity
     */
    data class Print(
        val subject: Subject?,
        val article: Article?,
        val subjectBarcode: String?,
        val articleBarcode: String?,
        val quantity: Int
    ) : PrintingScreenAction()

    data class PrintData(val data: PrintItemData) : PrintingScreenAction()
    data class ShowFullComment(val comment: String) : PrintingScreenAction()
    /**
     * The barcode is nullable, so a subject can be applied with no barcode attached; ApplyArticle
     * below follows the same rule.
     */
    data class ApplySubject(val subject: Subject, val barcode: String?) : PrintingScreenAction()
    data class ApplyArticle(val article: Article, val barcode: String?) : PrintingScreenAction()
    data class FindByBarcode(val barcode: String) : PrintingScreenAction()
    /**
     * Several subjects matched one barcode; the searched text travels with the list so the choice
     * can keep it.
     */
    data class ShowSelectSubjectBarcodeFound(val subjects: List<Subject>, val barcode: String) :
        PrintingScreenAction()

    data class ShowSelectArticleBarcodeFound(val articles: List<Article>, val barcode: String) :
        PrintingScreenAction()

    /**
     * Holds matches from both books for the same barcode, and either list may be empty.
     */
    data class ShowSelectBothBarcodeFound(
        val subjects: List<Subject>,
        val articles: List<Article>,
        val barcode: String
    ) : PrintingScreenAction()
    /**
     * The reverse pairing of the cases above: one chosen subject with the list of its barcode
     * records to pick from.
     */
    data class ShowSelectSubjectBarcodesFound(val subject: Subject, val barcodes: List<SubjectBarcode>) :
        PrintingScreenAction()

    data class ShowSelectArticleBarcodesFound(val article: Article, val barcodes: List<ArticleBarcode>) :
        PrintingScreenAction()
}
