package com.galnodex.datamobile.inventory.data.models.invent.subject

import android.os.Parcelable
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.models.invent.WriteOff
import com.galnodex.datamobile.inventory.domain.enums.invent.DocLogSource
import kotlinx.parcelize.Parcelize

/**
 * Invent Subject off list document log entity.
 *
 * @property rowId Internal row id
 * @property id Uid main id
 * @property docId Doc main id
 * @property subjectId Subject main id
 * @property subject Subject dto
 * @property barcode Barcode
 * @property rfid Rfid
 * @property writeOffId Write-off subject id
 * @property writeOff Write-off subject dto
 * @property ownerId Write-off subject owner Id
 * @property owner Write-off subject owner Dto
 * @property placeId Write-off subject place id
 * @property place Write-off subject place Dto
 * @property employeeId Write-off subject employee id
 * @property employee Write-off subject employee Dto
 * @property userId User main id
 * @property user User dto
 * @property comment Comment
 * @property qty Qty
 * @property source Source [DocLogSource]
 * @property createdAt Created at timestamp
 * @property updatedAt Updated at timestamp
 */
@Parcelize
data class InventSubjectLog(

    val rowId: Long? = null,

    val id: String,

    val docId: String,

    val subjectId: String,

    val subject: Subject? = null,

    val barcode: String?,

    val rfid: String?,

    val writeOffId: String?,

    val writeOff: WriteOff? = null,

    val ownerId: String?,

    val owner: Owner? = null,

    val placeId: String?,

    val place: Place? = null,

    val employeeId: String?,

    val employee: Employee? = null,

    val userId: String,

    val user: User? = null,

    val comment: String?,

    val qty: Int?,

    val source: DocLogSource = DocLogSource.Local,

    val createdAt: Long? = null,

    val updatedAt: Long? = null

) : Parcelable
