/*
 * Converts a stored InventSubjectDocDetailEntity to the domain InventSubjectDocDetail through the
 * toModel mapper.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.invent.subject.docDetails

import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDetailEntity
import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail
import com.galnodex.datamobile.inventory.data.db.mappers.toModel

/**
 * The suspend modifier does no work here, and the suppression silences the inspection that reports
 * it.
 */
@Suppress("RedundantSuspendModifier")
private suspend fun mapDocDetailEntity(entity: InventSubjectDocDetailEntity): InventSubjectDocDetail = entity.toModel()
