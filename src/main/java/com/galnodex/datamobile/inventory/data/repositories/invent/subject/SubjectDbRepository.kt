package com.galnodex.datamobile.inventory.data.repositories.invent.subject

import androidx.paging.PagingSource
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.core.usecase.UseCase.None
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntityWithData
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.SubjectFilterItem
import com.galnodex.datamobile.inventory.domain.enums.invent.subject.SubjectsFilter

interface SubjectDbRepository {
    fun insert(entity: SubjectDbEntity): Either<Failure, Long>
    fun updateOrInsert(entity: SubjectDbEntity): Either<Failure, None>
    fun delete(entity: SubjectDbEntity): Either<Failure, None>
    fun deleteAll(): Either<Failure, None>

    /**
     * Subjects by name. [searchText] matches name, id or inventory number; every filter item must
     * match (name contains the value; organization, owner and place by id); [filter] keeps
     * subjects with or without an RFID.
     */
    fun getPagingSource(
        searchText: String?,
        filterItems: List<SubjectFilterItem>,
        filter: SubjectsFilter
    ): PagingSource<Int, SubjectDbEntityWithData>

    fun getById(id: String): Either<Failure, SubjectDbEntityWithData>
    fun getListByBarcode(barcode: String): Either<Failure, List<SubjectDbEntityWithData>>
    fun getListByRfid(rfid: String): Either<Failure, List<SubjectDbEntityWithData>>
    fun getList(): Either<Failure, List<SubjectDbEntityWithData>>
}
