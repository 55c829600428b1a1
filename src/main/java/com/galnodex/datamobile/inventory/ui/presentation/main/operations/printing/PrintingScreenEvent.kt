/*
 * Declares the events of the printing screen in two closed groups: requests to open a bottom sheet
 * and notifications about initialization, barcode scans and failures. Sealed nesting lets a
 * consumer match every case with an exhaustive when.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.printing

import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.article.ArticleBarcode
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import com.galnodex.datamobile.inventory.data.models.invent.subject.SubjectBarcode

/**
 * BottomSheet and Notification are only nested here and do not extend this class, so each forms
 * its own separate hierarchy.
 */
sealed class PrintingScreenEvent {
    sealed class BottomSheet {
        data object ShowEditQty : BottomSheet()
        data class ShowFullComment(val comment: String) : BottomSheet()
        data object ShowInputBarcodeOrSelectFromDb : BottomSheet()
        /**
         * Holds the candidate subjects together with the barcode they were found for.
         */
        data class ShowSelectSubjectBarcodeFound(val subjects: List<Subject>, val barcode: String) :
            BottomSheet()

        data class ShowSelectArticleBarcodeFound(val articles: List<Article>, val barcode: String) :
            BottomSheet()

        /**
         * Carries both candidate lists at once, plus the shared barcode.
         */
        data class ShowSelectBothBarcodeFound(
            val subjects: List<Subject>, val articles: List<Article>, val barcode: String
        ) : BottomSheet()


        /**
         * Reverses the shape above: one subject with a list of its barcodes to choose from.
         */
        data class ShowSelectSubjectBarcodesFound(
            val subject: Subject, val barcodes: List<SubjectBarcode>
        ) : BottomSheet()

        data class ShowSelectArticleBarcodesFound(
            val article: Article, val barcodes: List<ArticleBarcode>
        ) : BottomSheet()
    }

    sealed class Notification {
        /**
         * Being sealed subgroups, Initialize and BarcodeScan can be matched as a whole phase or
         * event by event.
         */
        sealed class Initialize : Notification() {
            data object Started : Initialize()
            data object Finished : Initialize()
            data object ManyArticleBarcodesFound : Initialize()
            data object ManySubjectBarcodesFound : Initialize()
        }

        sealed class BarcodeScan : Notification() {
            data object Started : BarcodeScan()
            data object Finished : BarcodeScan()
            data object ManySubjectsFound : BarcodeScan()
            data object ManyArticlesFound : BarcodeScan()
            data object FoundBoth : BarcodeScan()
        }

        /**
         * Wraps a Failure so that errors arrive as one more Notification case.
         */
        data class Fail(val failure: Failure) : Notification()
    }
}
