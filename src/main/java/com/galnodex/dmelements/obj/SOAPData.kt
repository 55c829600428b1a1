/*
 * Collects named values in insertion order and renders them as a flat run of XML elements for a
 * SOAP body. Each add returns the same instance, so calls chain. The item list travels through a
 * Parcel as a typed array.
 */
package com.galnodex.dmelements.obj

import android.os.Parcel
import android.os.Parcelable
import com.galnodex.dmelements.extensions.toSOAP

class SOAPData() : Parcelable {

    var params: MutableList<SOAPDataItem> = mutableListOf()

    constructor(parcel: Parcel) : this() {
        // The non-null assertion throws if the parcel holds no array at this position.
        params = parcel.createTypedArray(SOAPDataItem.CREATOR)!!.toMutableList()
    }

    /**
     * Values added through this overload are escaped when rendered.
     */
    fun add(name: String, value: String): SOAPData { return this.add(name, value, true) }

    fun add(name: String, value: String, needClearRow: Boolean): SOAPData {
        params.add(SOAPDataItem().apply {
            this.name = name
            this.value = value
            this.needClearRow = needClearRow
        })
        return this
    }

    /** Формирует SOAP-данные */
    override fun toString(): String {
        var result = ""

        params.forEach {
            // Items with an empty name are skipped. An empty value gives a self-closing tag, e.g.
            // <id/>.
            if (it.name.isNotEmpty()) {
                result += if (it.value.isEmpty()) "<${it.name}/> \n"
                else "<${it.name}>${if(it.needClearRow) it.value.toSOAP() else it.value}</${it.name}> \n"
            }
        }

        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Must stay in step with the createTypedArray call in the parcel constructor.
        parcel.writeTypedArray(params.toTypedArray(), 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        var CREATOR: Parcelable.Creator<SOAPData> = object : Parcelable.Creator<SOAPData> {
            override fun createFromParcel(parcel: Parcel): SOAPData {
                return SOAPData(parcel)
            }

            override fun newArray(size: Int): Array<SOAPData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
