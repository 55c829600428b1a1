package com.galnodex.datamobile.inventory.data.repositories.invent.subject

import androidx.paging.PagingSource
import com.galnodex.datamobile.inventory.data.db.DmInventDatabase
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntityWithData
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus

class InventSubjectDocDbRepositoryImpl(private val database: DmInventDatabase) : InventSubjectDocDbRepository {
    override fun getPagingSource(statuses: List<InventDocStatus>): PagingSource<Int, InventSubjectDocDbEntityWithData> =
        database.activeDatabase().inventSubjectDocDao().getPagingSource(statuses.map { it.id })
}
