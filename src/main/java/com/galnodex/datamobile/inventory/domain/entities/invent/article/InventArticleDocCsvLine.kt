/*
 * Lists, as a closed set of cases, what reading one line of an article inventory exchange CSV can
 * yield: an error, a file operation, a wrong file operation, a task row or a document row. A
 * `when` over it must cover all five.
 */
package com.galnodex.datamobile.inventory.domain.entities.invent.article

import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleTaskExchangeEntity
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileOperationType

sealed interface InventArticleDocCsvLine {
    data class Error(val throwable: Throwable) : InventArticleDocCsvLine
    data class FileOperation(val type: ExchangeFileOperationType) : InventArticleDocCsvLine
    data class WrongFileOperation(val throwable: Throwable) : InventArticleDocCsvLine
    data class ArticleTask(val articleTask: InventArticleTaskExchangeEntity) : InventArticleDocCsvLine
    data class ArticleDoc(val articleDoc: InventArticleDoc) : InventArticleDocCsvLine
}
