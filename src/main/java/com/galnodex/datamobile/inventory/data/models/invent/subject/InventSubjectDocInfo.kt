/*
 * Keeps one earlier InventSubjectDocDetail in memory; savePreviousDocDetails replaces it,
 * clearPreviousDocDetails sets it back to null, and other code can only read it.
 */
package com.galnodex.datamobile.inventory.data.models.invent.subject

import com.galnodex.datamobile.inventory.domain.entities.invent.subject.InventSubjectDocDetail

class InventSubjectDocInfo {
    var previousSubjectDocDetail: InventSubjectDocDetail? = null
        private set

    fun savePreviousDocDetails(docDetail: InventSubjectDocDetail) {
        previousSubjectDocDetail = docDetail
    }

    fun clearPreviousDocDetails() {
        previousSubjectDocDetail = null
    }
}
