package com.galnodex.datamobile.inventory.data.repositories.invent.subject

import androidx.paging.PagingSource
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntityWithData
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus

interface InventSubjectDocDbRepository {
    /** Documents in one of the statuses, newest first. */
    fun getPagingSource(statuses: List<InventDocStatus>): PagingSource<Int, InventSubjectDocDbEntityWithData>
}
