/*
 * Defines the closed set of outcomes for one line of an inventory article exchange CSV. Each line
 * yields exactly one variant: a plain error, an article document, a log entity, a file-operation
 * error, or a file-operation type. The sealed interface lets a `when` over these outcomes be
 * exhaustive without an else branch.
 */
package com.galnodex.datamobile.inventory.domain.entities.invent.article

import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleLogExchangeEntity
import com.galnodex.datamobile.inventory.data.models.invent.article.InventArticleDoc
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileOperationType

sealed interface InventArticleDocLogCsvLine {
    data class Error(val throwable: Throwable) : InventArticleDocLogCsvLine
    data class ArticleDoc(val articleDoc: InventArticleDoc) : InventArticleDocLogCsvLine
    data class ArticleLog(val articleLog: InventArticleLogExchangeEntity) : InventArticleDocLogCsvLine
    data class WrongFileOperation(val throwable: Throwable) : InventArticleDocLogCsvLine
    data class FileOperation(val type: ExchangeFileOperationType) : InventArticleDocLogCsvLine
}
