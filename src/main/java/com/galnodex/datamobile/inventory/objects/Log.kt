/*
 * Models one inventory scan record, stored as a row of the SQLite Logs table and passed between
 * Android components as a Parcelable. The instance methods delete, insert and update hand off to
 * companion functions, which build SQL text with the toSql helpers and run it through
 * SQLiteDB.getInstance(). Reads use rawQuery: the single-record lookups map joined rows with
 * readFromCursor, the unload list maps rows with readFromCursorLog, and getList maps the short
 * rows produced by the three query-builder functions at the end. insert stamps the current time
 * into date before writing, while update and updateLeft find the row by id, so they need an id
 * that was read back from the database.
 */
package com.galnodex.datamobile.inventory.objects

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import com.galnodex.datamobile.inventory.core.Utils
import com.galnodex.datamobile.inventory.helpers.SQLiteDB
import com.galnodex.datamobile.inventory.helpers.extensions.toIntOrString
import com.galnodex.dmelements.extensions.toSql
import com.galnodex.dmelements.extensions.toSqlNotNull
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The logging record to store in the repository.
 */
class Log : Parcelable {

    //region Variables
    var left: Left? = null
    /**
     * Starts as an empty Art so the cursor readers can set art.Code, art.Name and the other fields
     * directly without a null check.
     */
    var art: Art = Art()
    var user: User = User()
    /**
     * Empty until insert fills it with the current time as "yyyy-MM-dd HH:mm:ss", or a read fills
     * it from LogDate, which is '' when that column is NULL.
     */
    var date: String = ""
    var comment: String = ""
    /**
     * Defaults to 1, the same value the read queries use through IFNULL(l.Qty, 1) when the column
     * is NULL.
     */
    var qty: Float = 1f
    /**
     * Stays 0 until the log is read back from the database, and insert does not set it. The read
     * queries return -1 here when l.ID is NULL.
     */
    var id = 0
    /**
     * The place recorded on this log. It is separate from art.Place, which holds the art's own
     * place, and isPlaceWasChanged compares the two. Null means no place was recorded.
     */
    var place: Place? = null
    var owner: Owner? = null
    var employee: Employee? = null
    /**
     * Set to true by the getByArtCode lookups and taken from the WasScanned column in getList.
     */
    var isWasScanned = false
    /**
     * In this class it is only carried through the parcel and the copy constructor. Nothing here
     * reads or sets it otherwise.
     */
    var isValidOnParams = false
    //endregion

    //region Overriden Parcelable
    constructor() //Default constructor
    /**
     * Reads the fields in exactly the order writeToParcel writes them. left and user are not in
     * the parcel, so after a round trip left is null and user is a new User().
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        // writeToParcel always writes a non-null art, so the non-null assertion holds for any
        // parcel that writeToParcel produced.
        art = parcel.readParcelable(Art::class.java.classLoader)!!
        place = parcel.readParcelable(Place::class.java.classLoader)
        owner = parcel.readParcelable(Owner::class.java.classLoader)
        employee = parcel.readParcelable(Employee::class.java.classLoader)
        // date and comment are non-null Strings when written, so readString returns them as
        // non-null here.
        date = parcel.readString()!!
        comment = parcel.readString()!!
        // Each Boolean travels as a single byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        isWasScanned = parcel.readByte().toInt() != 0
        isValidOnParams = parcel.readByte().toInt() != 0
        qty = parcel.readFloat()
    }

    /**
     * Shallow copy: art, place, owner, employee, user and left are shared references. Setting
     * copy.art.Code therefore also changes the original's art.
     */
    constructor(log: Log) : this() {
        id = log.id
        art = log.art
        left = log.left
        place = log.place
        employee = log.employee
        user = log.user
        owner = log.owner
        date = log.date
        comment = log.comment
        isWasScanned = log.isWasScanned
        isValidOnParams = log.isValidOnParams
        qty = log.qty
    }

    /**
     * No file descriptors or other special objects are written, so the mask is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is the read order in the Parcel constructor. Adding or reordering a field
     * here requires the same change there, or every later field will be misread.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeParcelable(art, flags)
        parcel.writeParcelable(place, flags)
        parcel.writeParcelable(owner, flags)
        parcel.writeParcelable(employee, flags)
        parcel.writeString(date)
        parcel.writeString(comment)
        parcel.writeByte((if (isWasScanned) 1 else 0).toByte())
        parcel.writeByte((if (isValidOnParams) 1 else 0).toByte())
        parcel.writeFloat(qty)
    }
    //endregion

    //region Public functions

    @Throws(Exception::class)
    fun delete(): Boolean {
        // Delegates to the companion function, which deletes by id. It returns true or throws.
        return Companion.delete(this)
    }

    /**
     * Delegates to Companion.insert, which also overwrites this object's date with the current
     * time.
     */
    @Throws(Exception::class)
    fun insert(): Boolean {
        return Companion.insert(this)
    }

    /**
     * Delegates to Companion.update, which rewrites the editable columns of the row with this id.
     */
    @Throws(Exception::class)
    fun update(): Boolean {
        return Companion.update(this)
    }

    /**
     * Writes only Left_Code for this row. When left or its code is null, the template turns the
     * null into the literal text null, so the column is set to SQL NULL.
     */
    @Throws(Exception::class)
    fun updateLeft(left: Left?): Boolean {
        val sql = 
            """UPDATE Logs SET 
            |Left_Code = ${left?.code?.let { it.toSql() }} 
            |WHERE ID = $id
        """.trimMargin()

        SQLiteDB.getInstance().execSQL(sql)
        // The in-memory field changes only after execSQL returns, so if execSQL throws, the object
        // keeps its previous left.
        this.left = left
        return true
    }

    /**
     * True only when a place is recorded and its code differs from the art's own place code, with
     * both codes passed through toIntOrString first. Null place returns false. If art.Place is
     * null and place.Code is set, the result is null != value, which is true.
     */
    val isPlaceWasChanged: Boolean
        get() {
            if (place != null) {
                if (art.Place?.Code?.toIntOrString() != place?.Code?.toIntOrString()) {
                    return true
                }
            }
            return false
        }

    /**
     * Follows the same rule as isPlaceWasChanged, comparing the recorded owner with art.Owner. A
     * null owner always returns false.
     */
    val isOwnerWasChanged: Boolean
        get() {
            if (owner != null) {
                if (art.Owner?.Code?.toIntOrString() != owner?.Code?.toIntOrString()) {
                    return true
                }
            }
            return false
        }
    //endregion

    //region Public static functions

    companion object {
        @JvmField
        var CREATOR: Parcelable.Creator<Log> = object : Parcelable.Creator<Log> {
            override fun createFromParcel(parcel: Parcel): Log {
                return Log(parcel)
            }

            // Returns an array of nulls that the framework fills when it unparcels a list of Log
            // objects.
            override fun newArray(size: Int): Array<Log?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Deletes the row whose id matches log.id. It returns true once execSQL finishes; a
         * failure surfaces only as an exception.
         */
        @Throws(Exception::class)
        fun delete(log: Log): Boolean {
            var sql = """
            DELETE FROM Logs WHERE id = '${log.id}'
        """.trimIndent()

            SQLiteDB.getInstance().execSQL(sql)

            return true
        }

        /**
         * Runs whatever SQL the caller passes in. The result must have the columns WasScanned, ID,
         * ArtCode, ArtName, ArtBarcode and RFIDTicket, which is what the three query builders
         * below produce.
         */
        @Throws(Exception::class)
        fun getList(mFilterQuery: String): List<Log> {
            val list: MutableList<Log> = ArrayList()

            val cursor = SQLiteDB.getInstance().rawQuery(mFilterQuery, null)

            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    // Only the id, the scan flag and four art fields are filled in. Date, comment,
                    // owner, place and the other fields keep their constructor defaults.
                    val item = Log()
                    // WasScanned is 1 or 0 in the builder queries, so any positive value counts as
                    // scanned.
                    item.isWasScanned = cursor.getInt(cursor.getColumnIndex("WasScanned")) > 0
                    item.id = cursor.getInt(cursor.getColumnIndex("ID"))
                    // The ArtBarcode column, which comes from the art or barcode table, goes into
                    // art.Barcode_2. LogBarcode is selected but not read.
                    item.art.Code = cursor.getString(cursor.getColumnIndex("ArtCode"))
                    item.art.Name = cursor.getString(cursor.getColumnIndex("ArtName"))
                    item.art.Barcode_2 = cursor.getString(cursor.getColumnIndex("ArtBarcode"))
                    item.art.RFIDTicket = cursor.getString(cursor.getColumnIndex("RFIDTicket"))
                    list.add(item)
                }
            }

            cursor.close()
            return list
        }

        /**
         * Lists every Logs row for unloading. The LEFT JOINs keep a log even when its left, owner,
         * place, employee, user or art row is missing. IFNULL turns each missing value into '',
         * -1, 1 or 0, so readFromCursorLog's empty-code checks leave the optional objects null.
         */
        val listToUnload: List<Log>
            /**
             * The getter runs the query every time it is read, so each access hits the database
             * and builds new Log objects.
             */
            @Throws(Exception::class)
            get() {
                val list: MutableList<Log> = ArrayList()

                val query = """
            | SELECT
            |      IFNULL(l.Comment, '') AS LogComment,
            |      IFNULL(l.LogDate, '') AS LogDate,
            |      IFNULL(l.Barcode, '') AS Barcode,
            |      IFNULL(l.ID, -1) AS LogID,
            |      IFNULL(l.Qty, 1) AS LogQty,
            |      IFNULL(a.Code, '') AS ArtCode,
            |      IFNULL(a.RFIDTicket, '') AS RFIDTicket,
            |      IFNULL(b.isRfid, 0) AS isRfid,
            |      IFNULL(l.Left_Code, '') AS LogLeftCode,
            |      IFNULL(lf.Name, '') AS LogLeftName,
            |      IFNULL(l.Owner_Code, '') AS LogOwnerCode,
            |      IFNULL(o.Name, '') AS LogOwnerName,
            |      IFNULL(l.Place_Code, '') AS LogPlaceCode,
            |      IFNULL(p.Name, '') AS LogPlaceName,
            |      IFNULL(l.Employee_Code, '') AS LogEmployeeCode,
            |      IFNULL(e.Name, '') AS LogEmployeeName,
            |      IFNULL(l.User_Code, '') AS LogUserCode,
            |      IFNULL(u.Name, '') AS LogUserName
            | FROM Logs AS l
            | LEFT JOIN Lefts AS lf ON l.Left_Code = lf.Code
            | LEFT JOIN Owners AS o ON l.Owner_Code = o.Code
            | LEFT JOIN Places AS p ON l.Place_Code = p.Code
            | LEFT JOIN Employees AS e ON l.Employee_Code = e.Code
            | LEFT JOIN Users AS u ON l.User_Code = u.Code
            | LEFT JOIN Arts AS a ON a.Code = l.Art_Code
            | LEFT JOIN Barcodes AS b ON b.artId = a.Code AND l.Barcode = b.Barcode;
        """.trimMargin()

                // The Barcodes join matches on both art code and barcode. isRfid is therefore 1
                // only when the log's scanned barcode is registered as RFID for that art.
                val cursor = SQLiteDB.getInstance().rawQuery(query, null)

                if (cursor.count > 0) {
                    while (cursor.moveToNext()) {
                        val item = readFromCursorLog(cursor)

                        // RFID marks are unloaded as RFID tickets, not as barcodes
                        if (cursor.getInt(cursor.getColumnIndex("isRfid")) == 1) {
                            // For example, a row with Barcode "A1" and isRfid 1 ends with
                            // RFIDTicket "A1" and Barcode_2 null. Any RFIDTicket taken from the
                            // Arts table is overwritten.
                            item.art.RFIDTicket = item.art.Barcode_2
                            item.art.Barcode_2 = null
                        }

                        list.add(item)
                    }
                }

                cursor.close()
                return list
            }

        /**
         * Maps one listToUnload row. ArtName is not selected there, so art.Name stays unset. user
         * is always filled because it is never null. left, owner, place and employee are created
         * only when their code column is non-empty.
         */
        private fun readFromCursorLog(cursor: Cursor): Log {
            val item = Log()
            item.id = cursor.getInt(cursor.getColumnIndex("LogID"))
            item.qty = cursor.getFloat(cursor.getColumnIndex("LogQty"))
            item.art.Barcode_2 = cursor.getString(cursor.getColumnIndex("Barcode"))
            item.art.RFIDTicket = cursor.getString(cursor.getColumnIndex("RFIDTicket"))
            item.art.Code = cursor.getString(cursor.getColumnIndex("ArtCode"))
            item.date = cursor.getString(cursor.getColumnIndex("LogDate"))
            item.comment = cursor.getString(cursor.getColumnIndex("LogComment"))

            // The query turns a NULL Left_Code into '', so this check is what keeps left null for
            // logs that have no left.
            if (!Utils.isNullOrEmpty(cursor.getString(cursor.getColumnIndex("LogLeftCode")))) {
                item.left = Left().apply {
                    code = cursor.getString(cursor.getColumnIndex("LogLeftCode"))
                    name = cursor.getString(cursor.getColumnIndex("LogLeftName"))
                }
            }

            // The user is set without a check. A log with no user ends up with empty code and name
            // strings, not a null user.
            item.user.code = cursor.getString(cursor.getColumnIndex("LogUserCode"))
            item.user.name = cursor.getString(cursor.getColumnIndex("LogUserName"))

            if (!Utils.isNullOrEmpty(cursor.getString(cursor.getColumnIndex("LogOwnerCode")))) {
                item.owner = Owner()
                item.owner?.Code = cursor.getString(cursor.getColumnIndex("LogOwnerCode"))
                item.owner?.Name = cursor.getString(cursor.getColumnIndex("LogOwnerName"))
            }

            if (!Utils.isNullOrEmpty(cursor.getString(cursor.getColumnIndex("LogPlaceCode")))) {
                item.place = Place()
                item.place?.Code = cursor.getString(cursor.getColumnIndex("LogPlaceCode"))
                item.place?.Name = cursor.getString(cursor.getColumnIndex("LogPlaceName"))
            }

            if (!Utils.isNullOrEmpty(cursor.getString(cursor.getColumnIndex("LogEmployeeCode")))) {
                item.employee = Employee()
                item.employee?.code = cursor.getString(cursor.getColumnIndex("LogEmployeeCode"))
                item.employee?.name = cursor.getString(cursor.getColumnIndex("LogEmployeeName"))
            }

            return item
        }

        /**
         * Maps one row from the getByArtCode queries. It is a superset of readFromCursorLog: it
         * also reads the art's name, comment, quantity flag and its own owner, place and employee
         * from the Art-prefixed columns of the art subquery.
         */
        private fun readFromCursor(cursor: Cursor): Log {
            val item = Log()
            item.id = cursor.getInt(cursor.getColumnIndex("LogID"))
            item.qty = cursor.getFloat(cursor.getColumnIndex("LogQty"))
            // IFNULL(a.AllowQty, 0) makes a missing value read as false. Any positive stored value
            // reads as true.
            item.art.AllowQty = cursor.getInt(cursor.getColumnIndex("AllowQty")) > 0
            item.art.Barcode_2 = cursor.getString(cursor.getColumnIndex("Barcode"))
            item.art.RFIDTicket = cursor.getString(cursor.getColumnIndex("RFIDTicket"))
            item.art.Code = cursor.getString(cursor.getColumnIndex("ArtCode"))
            item.art.Name = cursor.getString(cursor.getColumnIndex("ArtName"))
            item.art.Comment = cursor.getString(cursor.getColumnIndex("ArtComment"))
            // The art's own owner is created only when ArtOwnerCode is non-empty. Otherwise
            // art.Owner keeps whatever default Art gives it.
            if (!Utils.isNullOrEmpty(cursor.getString(cursor.getColumnIndex("ArtOwnerCode")))) {
                item.art.Owner = Owner()
                item.art.Owner.Code = cursor.getString(cursor.getColumnIndex("ArtOwnerCode"))
                item.art.Owner.Name = cursor.getString(cursor.getColumnIndex("ArtOwnerName"))
            }
            if (!Utils.isNullOrEmpty(cursor.getString(cursor.getColumnIndex("ArtPlaceCode")))) {
                item.art.Place = Place()
                item.art.Place.Code = cursor.getString(cursor.getColumnIndex("ArtPlaceCode"))
                item.art.Place.Name = cursor.getString(cursor.getColumnIndex("ArtPlaceName"))
            }
            if (!Utils.isNullOrEmpty(cursor.getString(cursor.getColumnIndex("ArtEmployeeCode")))) {
                item.art.Employee = Employee()
                item.art.Employee.code = cursor.getString(cursor.getColumnIndex("ArtEmployeeCode"))
                item.art.Employee.name = cursor.getString(cursor.getColumnIndex("ArtEmployeeName"))
            }
            item.date = cursor.getString(cursor.getColumnIndex("LogDate"))
            item.comment = cursor.getString(cursor.getColumnIndex("LogComment"))

            // From here the mapping matches readFromCursorLog: the log's own left, user, owner,
            // place and employee, each guarded by an empty-code check except user.
            if (!Utils.isNullOrEmpty(cursor.getString(cursor.getColumnIndex("LogLeftCode")))) {
                item.left = Left().apply {
                    code = cursor.getString(cursor.getColumnIndex("LogLeftCode"))
                    name = cursor.getString(cursor.getColumnIndex("LogLeftName"))
                }
            }

            item.user.code = cursor.getString(cursor.getColumnIndex("LogUserCode"))
            item.user.name = cursor.getString(cursor.getColumnIndex("LogUserName"))
            if (!Utils.isNullOrEmpty(cursor.getString(cursor.getColumnIndex("LogOwnerCode")))) {
                item.owner = Owner()
                item.owner?.Code = cursor.getString(cursor.getColumnIndex("LogOwnerCode"))
                item.owner?.Name = cursor.getString(cursor.getColumnIndex("LogOwnerName"))
            }
            if (!Utils.isNullOrEmpty(cursor.getString(cursor.getColumnIndex("LogPlaceCode")))) {
                item.place = Place()
                item.place?.Code = cursor.getString(cursor.getColumnIndex("LogPlaceCode"))
                item.place?.Name = cursor.getString(cursor.getColumnIndex("LogPlaceName"))
            }
            if (!Utils.isNullOrEmpty(cursor.getString(cursor.getColumnIndex("LogEmployeeCode")))) {
                item.employee = Employee()
                item.employee?.code = cursor.getString(cursor.getColumnIndex("LogEmployeeCode"))
                item.employee?.name = cursor.getString(cursor.getColumnIndex("LogEmployeeName"))
            }

            return item
        }

        /**
         * Always writes a new row and then returns true. The generated row ID is not read back, so
         * log.id stays as it was.
         */
        @Throws(Exception::class)
        fun insert(log: Log): Boolean {
            // Locale.US keeps the digits ASCII and the pattern fixed whatever the device locale
            // is, so LogDate strings sort and compare the same way on every device.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            // Overwrites any date the caller set, so the stored LogDate is always the moment of
            // insertion.
            log.date = sdf.format(Date())

            // Optional objects are passed as a possibly null code to toSql, and the result of
            // toSql is placed into the statement as it stands.
            val sql = """INSERT INTO Logs(Barcode, Art_Code, Left_Code, Owner_Code, Place_Code, Employee_Code, User_Code, Comment, LogDate, Qty) VALUES (
                ${log.art.Barcode_2.toSql()}, 
                ${log.art.Code.toSql()}, 
                ${(log.left?.code).toSql()}, 
                ${(log.owner?.Code).toSql()}, 
                ${(log.place?.Code).toSql()}, 
                ${(log.employee?.code).toSql()}, 
                ${log.user.code.toSql()}, 
                ${log.comment.toSql()}, 
                ${log.date.toSql()}, 
                ${log.qty.toSql()}  ) """.trimMargin()

            SQLiteDB.getInstance().execSQL(sql)

            return true
        }

        /**
         * Rewrites Comment, Left_Code, Owner_Code, Place_Code, Employee_Code and Qty for the row
         * with log.id. Barcode, Art_Code, User_Code and LogDate are left untouched.
         */
        @Throws(Exception::class)
        fun update(log: Log): Boolean {
            val sql = """UPDATE Logs SET 
            |Comment = ${log.comment.toSql()}, 
            |Left_Code = ${(log.left?.code).toSql()}, 
            |Owner_Code = ${(log.owner?.Code).toSql()}, 
            |Place_Code = ${(log.place?.Code).toSql()}, 
            |Employee_Code = ${(log.employee?.code).toSql()}, 
            |Qty = ${log.qty.toSql()} 
            |WHERE ID = ${log.id} 
        """.trimMargin()

            SQLiteDB.getInstance().execSQL(sql)

            return true
        }

        /**
         * Returns the log for one art code, or null if no Logs row has that Art_Code. The subquery
         * joins the art to its owner, place and employee names but is limited to the same code, so
         * the outer LEFT JOIN adds at most that art's details.
         */
        @Throws(Exception::class)
        fun getByArtCode(artCode: String): Log? {
            val query = """
            |SELECT IFNULL(l.Comment, '') AS LogComment,
        |        IFNULL(l.LogDate, '') AS LogDate,
        |        IFNULL(l.Barcode, '') AS Barcode,
        |        IFNULL(l.Qty, 1) AS LogQty,
        |        IFNULL(l.ID, -1) AS LogID,
        |        
        |        IFNULL(a.ArtCode, '') AS ArtCode,
        |        IFNULL(a.ArtName, '') AS ArtName,
        |        IFNULL(a.RFIDTicket, '') AS RFIDTicket,
        |        IFNULL(a.ArtComment, '') AS ArtComment,
        |        IFNULL(a.ArtOwnerCode, '') AS ArtOwnerCode,
        |        IFNULL(a.ArtOwnerName, '') AS ArtOwnerName,
        |        IFNULL(a.ArtPlaceCode, '') AS ArtPlaceCode,
        |        IFNULL(a.ArtPlaceName, '') AS ArtPlaceName,
        |        IFNULL(a.ArtEmployeeCode, '') AS ArtEmployeeCode,
        |        IFNULL(a.ArtEmployeeName, '') AS ArtEmployeeName,
        |        IFNULL(a.AllowQty, 0) AS AllowQty,
        |        
        |        IFNULL(l.Left_Code, '') AS LogLeftCode,
        |        IFNULL(lf.Name, '') AS LogLeftName,
        |        
        |        IFNULL(l.Owner_Code, '') AS LogOwnerCode,
        |        IFNULL(o.Name, '') AS LogOwnerName,
        |        
        |        IFNULL(l.Place_Code, '') AS LogPlaceCode,
        |        IFNULL(p.Name, '') AS LogPlaceName,
        |        
        |        IFNULL(l.Employee_Code, '') AS LogEmployeeCode,
        |        IFNULL(e.Name, '') AS LogEmployeeName,
        |        
        |        IFNULL(l.User_Code, '') AS LogUserCode,
        |        IFNULL(u.Name, '') AS LogUserName 
        |FROM Logs as l
        |LEFT JOIN (SELECT  IFNULL(a.Code, '') AS ArtCode,
        |                    IFNULL(a.Name, '') AS ArtName,
        |                    IFNULL(a.Comment, '') AS ArtComment,
        |                    IFNULL(a.Owner_Code, '') AS ArtOwnerCode,
        |                    IFNULL(o.Name, '') AS ArtOwnerName,
        |                    IFNULL(a.Place_Code, '') AS ArtPlaceCode,
        |                    IFNULL(p.Name, '') AS ArtPlaceName,
        |                    IFNULL(a.Employee_Code, '') AS ArtEmployeeCode,
        |                    IFNULL(e.Name, '') AS ArtEmployeeName,
        |                    IFNULL(a.RFIDTicket, '') AS RFIDTicket,
        |                    IFNULL(a.AllowQty, 0) AS AllowQty,
        |                    IFNULL(a.Barcode, '') AS Barcode
        |          FROM Arts as a
        |          LEFT JOIN Owners AS o on a.Owner_Code = o.Code
        |          LEFT JOIN Places AS p on a.Place_Code = p.Code
        |          LEFT JOIN Employees AS e on a.Employee_Code = e.Code
        |          WHERE a.Code = ${artCode.toSqlNotNull()}  ) AS a on l.Art_Code = a.ArtCode
        |LEFT JOIN Lefts AS lf on l.Left_Code = lf.Code
        |LEFT JOIN Owners AS o on l.Owner_Code = o.Code
        |LEFT JOIN Places AS p on l.Place_Code = p.Code
        |LEFT JOIN Employees AS e on l.Employee_Code = e.Code
        |LEFT JOIN Users AS u on l.User_Code = u.Code
        |
        |WHERE l.Art_Code = ${artCode.toSqlNotNull()} 
        """.trimMargin()

            // Stays null when the query returns no rows, and the caller receives that null.
            var item: Log? = null
            val cursor = SQLiteDB.getInstance().rawQuery(query, null)

            if (cursor.count > 0) {
                // Only the first row is read. The query has no ORDER BY, so when several logs
                // share the art code, which one is returned depends on SQLite's row order.
                if (cursor.moveToNext()) {
                    item = readFromCursor(cursor)
                    // A log row exists for this art, so the result is marked as scanned.
                    item.isWasScanned = true
                }
            }

            cursor.close()
            return item
        }

        /**
         * Same as getByArtCode, but the outer WHERE also requires l.Barcode to equal the given
         * barcode. An art scanned under different barcodes can therefore be told apart.
         */
        @Throws(Exception::class)
        fun getByArtCodeAndBarcode(artCode: String, barcode: String): Log? {
            val query = """
            |SELECT IFNULL(l.Comment, '') AS LogComment,
        |        IFNULL(l.LogDate, '') AS LogDate,
        |        IFNULL(l.Barcode, '') AS Barcode,
        |        IFNULL(l.Qty, 1) AS LogQty,
        |        IFNULL(l.ID, -1) AS LogID,
        |        
        |        IFNULL(a.ArtCode, '') AS ArtCode,
        |        IFNULL(a.ArtName, '') AS ArtName,
        |        IFNULL(a.RFIDTicket, '') AS RFIDTicket,
        |        IFNULL(a.ArtComment, '') AS ArtComment,
        |        IFNULL(a.ArtOwnerCode, '') AS ArtOwnerCode,
        |        IFNULL(a.ArtOwnerName, '') AS ArtOwnerName,
        |        IFNULL(a.ArtPlaceCode, '') AS ArtPlaceCode,
        |        IFNULL(a.ArtPlaceName, '') AS ArtPlaceName,
        |        IFNULL(a.ArtEmployeeCode, '') AS ArtEmployeeCode,
        |        IFNULL(a.ArtEmployeeName, '') AS ArtEmployeeName,
        |        IFNULL(a.AllowQty, 0) AS AllowQty,
        |        
        |        IFNULL(l.Left_Code, '') AS LogLeftCode,
        |        IFNULL(lf.Name, '') AS LogLeftName,
        |        
        |        IFNULL(l.Owner_Code, '') AS LogOwnerCode,
        |        IFNULL(o.Name, '') AS LogOwnerName,
        |        
        |        IFNULL(l.Place_Code, '') AS LogPlaceCode,
        |        IFNULL(p.Name, '') AS LogPlaceName,
        |        
        |        IFNULL(l.Employee_Code, '') AS LogEmployeeCode,
        |        IFNULL(e.Name, '') AS LogEmployeeName,
        |        
        |        IFNULL(l.User_Code, '') AS LogUserCode,
        |        IFNULL(u.Name, '') AS LogUserName 
        |FROM Logs as l
        |LEFT JOIN (SELECT  IFNULL(a.Code, '') AS ArtCode,
        |                    IFNULL(a.Name, '') AS ArtName,
        |                    IFNULL(a.Comment, '') AS ArtComment,
        |                    IFNULL(a.Owner_Code, '') AS ArtOwnerCode,
        |                    IFNULL(o.Name, '') AS ArtOwnerName,
        |                    IFNULL(a.Place_Code, '') AS ArtPlaceCode,
        |                    IFNULL(p.Name, '') AS ArtPlaceName,
        |                    IFNULL(a.Employee_Code, '') AS ArtEmployeeCode,
        |                    IFNULL(e.Name, '') AS ArtEmployeeName,
        |                    IFNULL(a.RFIDTicket, '') AS RFIDTicket,
        |                    IFNULL(a.AllowQty, 0) AS AllowQty,
        |                    IFNULL(a.Barcode, '') AS Barcode
        |          FROM Arts as a
        |          LEFT JOIN Owners AS o on a.Owner_Code = o.Code
        |          LEFT JOIN Places AS p on a.Place_Code = p.Code
        |          LEFT JOIN Employees AS e on a.Employee_Code = e.Code
        |          WHERE a.Code = ${artCode.toSqlNotNull()}  ) AS a on l.Art_Code = a.ArtCode
        |LEFT JOIN Lefts AS lf on l.Left_Code = lf.Code
        |LEFT JOIN Owners AS o on l.Owner_Code = o.Code
        |LEFT JOIN Places AS p on l.Place_Code = p.Code
        |LEFT JOIN Employees AS e on l.Employee_Code = e.Code
        |LEFT JOIN Users AS u on l.User_Code = u.Code
        |
        |WHERE l.Art_Code = ${artCode.toSqlNotNull()} AND l.Barcode = ${barcode.toSqlNotNull()}
        """.trimMargin()
            var item: Log? = null
            val cursor = SQLiteDB.getInstance().rawQuery(query, null)
            // As in getByArtCode, only the first matching row becomes the result. No row leaves it
            // null.
            if (cursor.count > 0) {
                if (cursor.moveToNext()) {
                    item = readFromCursor(cursor)
                    item.isWasScanned = true
                }
            }
            cursor.close()
            return item
        }

        /**
         * Builds a query for getList that lists the logged rows. WasScanned is the constant 1, and
         * the filter applies to the log's own Owner_Code and Place_Code. The ab subquery pairs
         * each art with its barcodes, so a log whose barcode is not in Barcodes gets blank
         * ArtName, ArtCode and ArtBarcode.
         */
        fun getInventorySelectedQuery(owner: Owner?, place: Place?): String {
            var query = ""
            var filter = ""

            if (owner != null) {
                // Each clause starts with a newline so the assembled WHERE stays readable. With no
                // owner and no place, the filter stays empty and the query has no WHERE clause.
                filter += "\nl.Owner_Code = ${owner.Code.toSqlNotNull()}"
            }

            if (place != null) {
                // AND is added only when an owner clause is already present. Place alone gives
                // "WHERE l.Place_Code = ..."; owner and place give "WHERE l.Owner_Code = ... AND
                // l.Place_Code = ...".
                if (filter.isNotEmpty()) filter += "\n AND "
                filter += "l.Place_Code = ${place.Code.toSqlNotNull()}"
            }

            // RFIDTicket is the constant '' here, so rows from this query never carry a ticket
            // into getList.
            query = """SELECT  1 AS WasScanned,
                 IFNULL(l.ID, '') AS ID,
                 IFNULL(ab.Name, '') AS ArtName,
                 IFNULL(ab.Code, '') AS ArtCode,
                 IFNULL(ab.Barcode, '') AS ArtBarcode,
                 '' AS RFIDTicket,
                 IFNULL(l.Barcode, '') AS LogBarcode
        FROM Logs AS l
        LEFT JOIN (SELECT a.Code AS Code, b.Barcode, a.Name AS Name FROM Arts AS a LEFT JOIN Barcodes AS b ON a.Code = b.artId ) AS ab ON l.Art_Code = ab.Code AND ab.Barcode = l.Barcode
        ${if (filter.isNotEmpty()) "WHERE $filter" else ""}
        """
            return query;
        }

        /**
         * Builds a getList query that starts from Arts, so every art matching the filter appears
         * whether or not it was scanned. The filter uses the art's assigned owner and place, not
         * the ones recorded on a log. An art with several logs appears once per log because of the
         * LEFT JOIN.
         */
        fun getInventoryTaskQuery(owner: Owner?, place: Place?): String {
            var query = ""
            var filter = ""

            if (owner != null) {
                filter += "\na.Owner_Code = ${owner.Code.toSqlNotNull()}"
            }

            if (place != null) {
                if (filter.isNotEmpty()) filter += "\n AND "
                filter += "a.Place_Code = ${place.Code.toSqlNotNull()}"
            }

            // WasScanned is 0 when no log joined to the art. ORDER BY WasScanned therefore lists
            // unscanned arts first, then scanned ones.
            query = """SELECT (CASE WHEN l.Art_Code IS NULL THEN 0 ELSE 1 END) as WasScanned,
                 IFNULL(l.ID, '') as ID,
                 IFNULL(a.Name, '') as ArtName,
                 IFNULL(a.Code, '') as ArtCode,
                 IFNULL(a.Barcode, '') as ArtBarcode,
                 IFNULL(a.RFIDTicket, '') as RFIDTicket,
                 IFNULL(l.Barcode, '') as LogBarcode
        FROM Arts as a
        LEFT JOIN Logs as l on l.Art_Code = a.Code 
        ${if (filter.isNotEmpty()) "WHERE $filter" else ""}
        ORDER BY WasScanned 
        """
            return query;
        }


        /**
         * Builds a getList query for arts that have no log at all. The WHERE clause already
         * exists, so the owner and place conditions are each appended with a leading AND.
         */
        fun getInventoryLostSelectQuery(owner: Owner?, place: Place?): String {
            var wQuery = ""

            if (owner != null) {
                // With only a place, wQuery stays empty and the place condition alone is appended.
                // With both, the owner condition comes first, followed by the place condition.
                wQuery += "\n AND a.Owner_Code = ${owner.Code.toSqlNotNull()}"
            }

            // Every row of this query has WasScanned 0, so getList returns these arts with
            // isWasScanned false and an empty ID, which reads as 0.
            var query = """SELECT (CASE WHEN l.Art_Code IS NULL THEN 0 ELSE 1 END) as WasScanned,
                 IFNULL(l.ID, '') as ID,
                 IFNULL(a.Name, '') as ArtName,
                 IFNULL(a.Code, '') as ArtCode,
                 IFNULL(a.Barcode, '') as ArtBarcode,
                 IFNULL(a.RFIDTicket, '') as RFIDTicket,
                 IFNULL(l.Barcode, '') as LogBarcode
        FROM Arts as a
        LEFT JOIN Logs as l on l.Art_Code = a.Code
        WHERE WasScanned == 0 
        ${if (place != null) "$wQuery\n AND a.Place_Code = ${place.Code.toSqlNotNull()}" else wQuery}
        """
            return query
        }


    }
    //endregion
}
