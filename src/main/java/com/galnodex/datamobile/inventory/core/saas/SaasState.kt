/*
 * Holds the result of a SaaS check, made up of a state, a message, daysLeft text and an optional
 * exception, and makes it Parcelable. The enum travels by name, and the exception goes through
 * Java serialization.
 */
package com.galnodex.datamobile.inventory.core.saas

import android.os.Parcel
import android.os.Parcelable
import com.galnodex.datamobile.inventory.enums.SaasStates

/**
 * Возвращаемое состояние с расшифровкой ошибки, если она произошла.
 */
data class SaasState(
  var saasState: SaasStates, var message: String, var daysLeft: String = "", var exception: Throwable?
) : Parcelable {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SaasState> = object : Parcelable.Creator<SaasState> {

      override fun createFromParcel(parcel: Parcel): SaasState {
        // Reads the fields in write order: state name, message, daysLeft, exception. A name that
        // SaasStates does not know makes valueOf throw IllegalArgumentException.
        return SaasState(
          SaasStates.valueOf(parcel.readString()!!),
          message = parcel.readString()!!,
          daysLeft = parcel.readString()!!,
          exception = parcel.readSerializable() as Throwable?,
        )
      }

      override fun newArray(size: Int): Array<SaasState?> {
        return arrayOfNulls(size)
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(this.saasState.name)
    out.writeString(this.message)
    out.writeString(this.daysLeft)
    // A null exception is allowed here and reads back as null.
    out.writeSerializable(this.exception)
  }
}
