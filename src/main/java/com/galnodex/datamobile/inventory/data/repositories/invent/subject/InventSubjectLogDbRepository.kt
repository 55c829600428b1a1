package com.galnodex.datamobile.inventory.data.repositories.invent.subject
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntity
import androidx.sqlite.db.SimpleSQLiteQuery
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntityWithData

interface InventSubjectLogDbRepository {
    fun getListByDocId(docId: String): Either<Failure, List<InventSubjectLogDbEntityWithData>>

    fun insert(entity: InventSubjectLogDbEntity): Either<Failure, Long>
    fun getById(id: String): Either<Failure, InventSubjectLogDbEntityWithData>
    fun getListBySubjectId(docId: String, subjectId: String): Either<Failure, List<InventSubjectLogDbEntityWithData>>
    fun deleteById(id: String): Either<Failure, None>
    fun deleteByDocIdSubjectId(docId: String, subjectId: String): Either<Failure, None>
    fun deleteLastLog(docId: String): Either<Failure, None>
    fun deleteAllWithLocalSourceByDocId(docId: String): Either<Failure, None>
    fun hasInDoc(docId: String, subjectId: String): Either<Failure, Boolean>
    fun hasInDocByRfid(docId: String, rfid: String): Either<Failure, Boolean>
    fun hasLastLog(docId: String): Either<Failure, Boolean>
    /** True when another document than [docId] holds a log of the item. */
    fun hasInOtherDocs(docId: String, subjectId: String): Either<Failure, Boolean>
    /** True when a log of the item was loaded from an exchange file (source File), in any document. */
    fun hasFromFile(subjectId: String): Either<Failure, Boolean>
    /** Deletes the item's logs written on this device (not those loaded from files) in every document. */
    fun deleteLocalBySubjectIdInAllDocs(subjectId: String): Either<Failure, None>
    fun getQtyBySubjectId(docId: String, subjectId: String): Either<Failure, Int?>
    fun updateOrInsert(entity: InventSubjectLogDbEntity): Either<Failure, None>

    fun deleteAllWithFileSourceByDocId(docId: String): Either<Failure, None>
}
