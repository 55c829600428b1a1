/*
 * Parcelable pair of an RFID value and the subject's string id, without the whole Subject.
 */
package com.galnodex.datamobile.inventory.domain.entities.invent.subject

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class RfidValueWithSubjectId(val rfidValue: String, val subjectId: String) : Parcelable
