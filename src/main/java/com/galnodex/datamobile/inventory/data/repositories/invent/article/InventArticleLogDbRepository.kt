package com.galnodex.datamobile.inventory.data.repositories.invent.article
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleLogDbEntityWithData
import androidx.sqlite.db.SimpleSQLiteQuery
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleLogDbEntity

interface InventArticleLogDbRepository {
    fun insert(entity: InventArticleLogDbEntity): Either<Failure, Long>

    /** Removes the document's logs loaded from a file; logs scanned on the device stay. */
    fun deleteAllWithFileSourceByDocId(docId: String): Either<Failure, None>

    fun getById(id: String): Either<Failure, InventArticleLogDbEntityWithData>
    fun getListByArticleId(docId: String, articleId: String): Either<Failure, List<InventArticleLogDbEntityWithData>>
    fun deleteById(id: String): Either<Failure, None>
    fun deleteByDocIdArticleId(docId: String, articleId: String): Either<Failure, None>
    fun deleteLastLog(docId: String): Either<Failure, None>
    fun deleteAllWithLocalSourceByDocId(docId: String): Either<Failure, None>
    fun hasInDoc(docId: String, articleId: String): Either<Failure, Boolean>
    fun hasInDocByRfid(docId: String, rfid: String): Either<Failure, Boolean>
    fun hasLastLog(docId: String): Either<Failure, Boolean>
    /** True when another document than [docId] holds a log of the item. */
    fun hasInOtherDocs(docId: String, articleId: String): Either<Failure, Boolean>
    /** True when a log of the item was loaded from an exchange file (source File), in any document. */
    fun hasFromFile(articleId: String): Either<Failure, Boolean>
    /** Deletes the item's logs written on this device (not those loaded from files) in every document. */
    fun deleteLocalByArticleIdInAllDocs(articleId: String): Either<Failure, None>
    fun getListByDocId(docId: String): Either<Failure, List<InventArticleLogDbEntityWithData>>
    fun getQtyByArticleId(docId: String, articleId: String): Either<Failure, Float?>
}
