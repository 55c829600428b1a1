/*
 * Carries an error flag and its text between components as a Parcelable. The flag is written as an
 * int 1 or 0, followed by the message.
 */
package com.galnodex.datamobile.inventory.core.saas

import android.os.Parcel
import android.os.Parcelable

/** Описывает состояние ошибки SaaS. */
data class SaasErrorState(var hasError: Boolean = false, var errorMessage: String = "") : Parcelable {


	companion object {
		@JvmField
		val CREATOR = object : Parcelable.Creator<SaasErrorState> {

			// Reads the fields in the order writeToParcel wrote them; any nonzero int reads back
			// as true.
			override fun createFromParcel(parcel: Parcel) = SaasErrorState(
					parcel.readInt() != 0,
					parcel.readString()!!
			)

			override fun newArray(size: Int) = arrayOfNulls<SaasErrorState>(size)
		}
	}

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeInt(if (this.hasError) 1 else 0)
		dest.writeString(this.errorMessage)
	}
}
