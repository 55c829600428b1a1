/*
 * Wraps what an RFID search found as either articles or subjects, each as a single element or a
 * list.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.operations.searchRfid

import com.galnodex.datamobile.inventory.data.models.invent.article.Article
import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject

/**
 * Because it is sealed, a when over it can cover all four cases exhaustively.
 */
sealed class BookElement {
    sealed class ArticleBook : BookElement() {
        data class Element(val element: Article) : ArticleBook()
        data class ElementList(val list: List<Article>) : ArticleBook()
    }

    sealed class SubjectBook : BookElement() {
        data class Element(val element: Subject) : SubjectBook()
        data class ElementList(val list: List<Subject>) : SubjectBook()
    }
}
