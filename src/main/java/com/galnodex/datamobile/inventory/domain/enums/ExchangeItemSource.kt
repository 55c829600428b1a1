/*
 * Closed hierarchy of exchange item origins, split into reference books and operation logs, so a
 * when can match either group or a single object exhaustively.
 */
package com.galnodex.datamobile.inventory.domain.enums

sealed class ExchangeItemSource {
    sealed class BookItem : ExchangeItemSource() {
        data object SubjectBook : BookItem()
        data object ArticleBook : BookItem()
    }

    sealed class OperationItem : ExchangeItemSource() {
        data object InventSubjectLog : OperationItem()
        data object InventArticleLog : OperationItem()
    }
}
