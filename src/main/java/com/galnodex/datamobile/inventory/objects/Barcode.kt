/*
 * Barcode holds one barcode string, the article id it belongs to and an RFID flag, and its
 * companion object reads and writes rows of the Barcodes table by building SQL text and running it
 * on the SQLiteDB singleton. The two guarded insert paths check for an existing row in different
 * ways: insertOrUpdateBarcode matches on article, barcode and RFID flag through checkBarcodeInBd,
 * while insertBarcode matches on article and barcode only through getBarcodeQtyByArtId. Both then
 * go through writeBarcode, which inserts without checking anything.
 */
package com.galnodex.datamobile.inventory.objects

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import com.galnodex.datamobile.inventory.helpers.SQLiteDB
import com.galnodex.dmelements.extensions.toSqlNotNull
import java.util.ArrayList

class Barcode(
    var barcode: String = "",
    var artId: String = "",
    var isRfid: Int = 0
) : Parcelable {

    /**
     * Not written to the parcel or the table, so a Barcode rebuilt from a Parcel or a cursor
     * always carries CODE128 here.
     */
    var barcodeType: BarcodeArgs.BarcodeTypes = BarcodeArgs.BarcodeTypes.CODE128

    /**
     * Reads must follow the order of writeToParcel (barcode, artId, isRfid); the !! throws if
     * either string was written as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(barcode)
        dest.writeString(artId)
        dest.writeInt(isRfid)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * The SQL strings below write the table name literally instead of using this constant.
         */
        const val tableName = "Barcodes"

        @JvmField
        var CREATOR: Parcelable.Creator<Barcode> = object : Parcelable.Creator<Barcode> {
            override fun createFromParcel(parcel: Parcel): Barcode {
                return Barcode(parcel)
            }

            override fun newArray(size: Int): Array<Barcode?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns false for an empty article or barcode without touching the database, and true
         * once execSQL runs, even if no row matched; any exception is printed and turned into
         * false.
         */
        @JvmStatic
        fun deleteBarcode(artId: String, barcode: String): Boolean {
            return try {
                if (barcode.isEmpty() || artId.isEmpty()) {
                    return false
                }
                val sql =
                    "delete from Barcodes where barcode = ${barcode.toSqlNotNull()} " +
                            "AND artId = ${artId.toSqlNotNull()}"
                SQLiteDB.getInstance().execSQL(sql)
                true
            } catch (ex: Exception) {
                ex.printStackTrace()
                false
            }
        }

        /**
         * Inserts unconditionally, so calling it twice for the same values leaves two rows; only a
         * null or empty barcode is skipped, and an empty artId is still written.
         */
        @JvmStatic
        fun writeBarcode(barcode: String?, artId: String, isRfid: Int) {
            if (barcode == null || barcode.isEmpty()) {
                return
            }
            val s =
                "insert into Barcodes(barcode, artId, isRfid) values(" +
                        "${barcode.toSqlNotNull()}, ${artId.toSqlNotNull()}, $isRfid)"
            Log.d("DMINVENT", s)
            SQLiteDB.getInstance().execSQL(s)
        }

        /**
         * Never issues an UPDATE: when a row with the same artId, barcode and isRfid already
         * exists, nothing happens, otherwise writeBarcode inserts it.
         */
        @JvmStatic
        fun insertOrUpdateBarcode(barcode: String?, artId: String, isRfid: Int) {
            if (barcode == null || barcode.isEmpty()) {
                return
            }
            val checkVal = checkBarcodeInBd(barcode, isRfid, artId)
            if (!checkVal) {
                writeBarcode(barcode, artId, isRfid)
            }
        }

        /**
         * The WHERE clause uses the same barcode and artId as the SET list, so only isRfid can
         * actually change, e.g. ("123", "A1", 1) sets isRfid = 1 on rows for A1/123.
         */
        fun updateBarcode(barcode: String, artId: String, isRfid: Int) {
            val s =
                "update Barcodes set \n" +
                        "barcode = ${barcode.toSqlNotNull()}, \n" +
                        "artId = ${artId.toSqlNotNull()}, \n" +
                        "isRfid = $isRfid \n" +
                        "where artId = ${artId.toSqlNotNull()} AND barcode = ${barcode.toSqlNotNull()}"
            Log.d("DMINVENT", s)
            SQLiteDB.getInstance().execSQL(s)
        }

        /**
         * IFNULL makes a row stored with a NULL flag count as isRfid = 0; the count query yields a
         * single row, so the loop reads it once and returns whether it is above zero.
         */
        private fun checkBarcodeInBd(barcode: String, isRfid: Int, artId: String): Boolean {
            val s =
                "select count(barcode) " +
                        "as qtyBc from Barcodes where artId = " +
                        "${artId.toSqlNotNull()} AND barcode = ${barcode.toSqlNotNull()} " +
                        "AND IFNULL(isRfid, 0) = $isRfid"
            val cursor = SQLiteDB.getInstance().rawQuery(s, null)
            var bcQty = 0
            while (cursor.moveToNext()) {
                val tmpIndex = cursor.getColumnIndex("qtyBc")
                bcQty = cursor.getInt(tmpIndex)
            }
            cursor.close()
            return bcQty > 0
        }

        /**
         * Compares isRfid directly, without IFNULL, so rows with a NULL flag never appear in the
         * result; an empty artId returns an empty list without querying.
         */
        @JvmStatic
        fun getBarcodesByArtId(artId: String, isRfid: Int): List<Barcode> {
            if (artId.isEmpty()) {
                return arrayListOf()
            }
            val bcArrList = ArrayList<Barcode>()
            val s =
                "select * from Barcodes where artId = ${artId.toSqlNotNull()} " +
                        "AND isRfid = $isRfid"
            val cursor = SQLiteDB.getInstance().rawQuery(s, null)
            while (cursor.moveToNext()) {
                val bcItem = readFromCursor(cursor)
                bcArrList.add(bcItem)
            }
            cursor.close()
            return bcArrList
        }

        /**
         * Returns true when no row with this article and barcode exists, i.e. the barcode is still
         * free for the article, and also true for an empty artId without querying.
         */
        @JvmStatic
        fun getBarcodeQtyByArtId(artId: String, barcode: String): Boolean {
            if (artId.isEmpty()) {
                return true
            }
            var bcQty = 0
            val s =
                "select count(barcode) as qtyBc from Barcodes where artId = " +
                        "${artId.toSqlNotNull()} AND barcode = ${barcode.toSqlNotNull()}"
            val cursor = SQLiteDB.getInstance().rawQuery(s, null)
            while (cursor.moveToNext()) {
                val tmpIndex = cursor.getColumnIndex("qtyBc")
                bcQty = cursor.getInt(tmpIndex)
            }
            cursor.close()
            return bcQty == 0
        }

        /**
         * Returns true only when the pair was free and a row was written; because the check
         * ignores isRfid, an existing barcode with the other flag value also blocks the insert.
         */
        @JvmStatic
        fun insertBarcode(artId: String, barcode: String, isRfid: Int): Boolean {
            val result = getBarcodeQtyByArtId(artId, barcode)
            if (result) {
                writeBarcode(barcode, artId, isRfid)
            }
            return result
        }

        /**
         * Sets only the columns present in the cursor and leaves the others at the defaults "", ""
         * and 0, so it works for partial selects.
         */
        fun readFromCursor(cursor: Cursor): Barcode {
            val barcode = Barcode()
            if (cursor.getColumnIndex("barcode") != -1) {
                barcode.barcode = cursor.getString(cursor.getColumnIndex("barcode"))
            }
            if (cursor.getColumnIndex("isRfid") != -1) {
                barcode.isRfid = cursor.getInt(cursor.getColumnIndex("isRfid"))
            }
            if (cursor.getColumnIndex("artId") != -1) {
                barcode.artId = cursor.getString(cursor.getColumnIndex("artId"))
            }
            return barcode
        }

        /**
         * For queries that return only the barcode column: the RFID flag and article id come from
         * the caller instead of the row.
         */
        @JvmStatic
        fun readFromCursorShort(cursor: Cursor, cIsRfid: Int, cArtId: String): Barcode {
            val barcode = Barcode()
            if (cursor.getColumnIndex("barcode") != -1) {
                barcode.barcode = cursor.getString(cursor.getColumnIndex("barcode"))
            }
            barcode.isRfid = cIsRfid
            barcode.artId = cArtId
            return barcode
        }
    }
}
