/*
 * Parcelable pair of an RFID value and its full Subject; Subject must itself be parcelable for
 * this to compile.
 */
package com.galnodex.datamobile.inventory.domain.entities.invent.subject

import android.os.Parcelable

import com.galnodex.datamobile.inventory.data.models.invent.subject.Subject
import kotlinx.parcelize.Parcelize

@Parcelize
data class RfidValueWithSubject(val rfidValue: String, val subject: Subject) : Parcelable
