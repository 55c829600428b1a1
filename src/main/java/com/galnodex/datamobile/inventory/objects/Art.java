/*
 * Holds one inventory article as a plain object that can be packed into an Android Parcel, and
 * provides static helpers that read and write the Arts table through the shared SQLiteDB
 * connection. Each reader builds an SQL string, runs rawQuery and turns every row into an Art. Two
 * row mappers exist: readFromCursor expects aliases such as ArtCode, ArtName and OwnerCode, while
 * readShortFromCursor expects plain names such as Code, Name, Barcode and Place_Name, so each
 * query must use the aliases of the mapper it calls. Writes go through execSQL, with every quoted
 * value passed through escapeSql first. getPhotos maps an article code to a folder of photo files
 * in app storage.
 */
package com.galnodex.datamobile.inventory.objects;

import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcel;
import android.os.Parcelable;

import com.galnodex.datamobile.inventory.App;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.data.LocalRepositories;
import com.galnodex.datamobile.inventory.data.db.extensions.CursorExtensionsKt;
import com.galnodex.datamobile.inventory.data.db.sql.artsRepository.SelectArtsFilteredSql;
import com.galnodex.datamobile.inventory.helpers.DMSettings;
import com.galnodex.datamobile.inventory.helpers.SQLQuery;
import com.galnodex.datamobile.inventory.helpers.SQLiteDB;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The public fields are filled directly by the cursor mappers and the Parcel constructor; there
 * are no setters or validation, so any field may be null unless a particular reader sets it.
 */
public class Art implements Parcelable {

    /**
     * Key of the Arts row: delete, update and getByCode match on it, and the joins link it to
     * Barcodes.artId.
     */
    public String Code;
    /**
     * Written to the Arts.Barcode column by insert and update, but readers fill it from different
     * places: the Arts column in getByCode, a Barcodes row in the joined queries.
     */
    public String Barcode_2;
    public String RFIDTicket;
    public String Name;
    public String Comment;
    public boolean AllowQty;
    public Place Place;
    public Owner Owner;
    public Employee Employee;
    /**
     * Starts as an empty list rather than null, because the Parcel constructor appends into it
     * with readTypedList and addBarcodeForPrint clears it.
     */
    public ArrayList<Barcode> barcodes = new ArrayList<>();

    /**
     * Fields are read in exactly the order writeToParcel writes them; a field added to one method
     * must go in the same position in the other, or every later value is read into the wrong
     * field.
     */
    protected Art(Parcel in) {
        Code = in.readString();
        Barcode_2 = in.readString();
        RFIDTicket = in.readString();
        Name = in.readString();
        Comment = in.readString();
        // Owner is read before Place, matching the write order, even though the fields are
        // declared with Place first.
        Owner = in.readParcelable(Owner.class.getClassLoader());
        Place = in.readParcelable(Place.class.getClassLoader());
        Employee = in.readParcelable(Employee.class.getClassLoader());
        // AllowQty travels as a single byte, 1 for true and 0 for false.
        AllowQty = in.readByte() != 0;
        // Fills the existing barcodes list in place, so the field initialiser must run first,
        // which it does before the constructor body.
        in.readTypedList(barcodes, Barcode.CREATOR);
    }

    public Art() {
    }

    /**
     * Android uses this static CREATOR to rebuild Art objects and arrays when unpacking a Parcel.
     */
    public static final Creator<Art> CREATOR = new Creator<Art>() {
        @Override
        public Art createFromParcel(Parcel in) {
            return new Art(in);
        }

        @Override
        public Art[] newArray(int size) {
            return new Art[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written into the Parcel, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order here is the contract the Parcel constructor reads back: strings, then Owner,
        // Place, Employee, the AllowQty byte and finally the barcode list.
        dest.writeString(Code);
        dest.writeString(Barcode_2);
        dest.writeString(RFIDTicket);
        dest.writeString(Name);
        dest.writeString(Comment);
        dest.writeParcelable(Owner, flags);
        dest.writeParcelable(Place, flags);
        dest.writeParcelable(Employee, flags);
        dest.writeByte((byte) (AllowQty ? 1 : 0));
        dest.writeTypedList(barcodes);
    }

    // Doubles single quotes so a value can be placed inside an SQL string literal
    private static String escapeSql(String value) {
        // For example, O'Brien becomes O''Brien, which SQLite reads back as the original text
        // inside quotes; a null input returns null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * The where argument is appended verbatim after the joins, so the caller supplies the whole
     * clause, keyword included, and null means no filter. Because Barcodes is LEFT JOINed, an
     * article with two barcodes yields two Art objects, and one with none still appears once with
     * an empty ArtBarcode.
     */
    public static List<Art> getArtsForChoiceArts(String where) {
        List<Art> result = new ArrayList<>();

        // The Art-prefixed aliases are the ones readFromCursor looks up; renaming one here breaks
        // the mapping.
        String query = "SELECT IFNULL(a.Code, '') AS ArtCode,\n" +
                "       IFNULL(a.Name, '') AS ArtName,\n" +
                "       IFNULL(b.barcode, '') AS ArtBarcode,\n" +
                "       IFNULL(a.Comment, '') AS ArtComment,\n" +
                "       IFNULL(a.AllowQty, 0) AS AllowQty,\n" +
                "       IFNULL(a.Owner_Code, '') AS OwnerCode,\n" +
                "       IFNULL(o.Name, '') AS OwnerName,\n" +
                "       IFNULL(a.Place_Code, '') AS PlaceCode,\n" +
                "       IFNULL(p.Name, '') AS PlaceName, \n" +
                "       IFNULL(a.Employee_Code, '') AS EmployeeCode,\n" +
                "       IFNULL(e.Name, '') AS EmployeeName \n" +
                "FROM Arts as a LEFT JOIN Barcodes AS b on a.Code = b.artId\n" +
                "LEFT JOIN Owners AS o on a.Owner_Code = o.Code\n" +
                "LEFT JOIN Places AS p on a.Place_Code = p.Code\n" +
                "LEFT JOIN Employees AS e on a.Employee_Code = e.Code\n" +
                (where == null ? "" : where);

        SQLiteDatabase db = SQLiteDB.getInstance();
        Cursor cursor = db.rawQuery(query, null);

        // Each row becomes a new Art, so the list keeps the query order and any duplicates the
        // join produces.
        while (cursor.moveToNext()) {
            Art art = readFromCursor(cursor);
            result.add(art);
        }

        // The cursor is closed only after every row has been mapped into plain objects, since
        // those objects keep no reference to it.
        cursor.close();
        return result;
    }

    /**
     * Все артикулы, у которых заполнено поле RfidTicket (независимо от наличия баркода)
     * + Все артикулы, которые имеют штрихкод rfid.
     */
    public static List<Art> getChoiceArtsForRfid(String where) {
        List<Art> result = new ArrayList<>();
        StringBuilder query = new StringBuilder();

        // First half: articles whose own RFIDTicket column is filled, with that value as
        // RFIDTicket.
        query.append("SELECT IFNULL(Code, 0) AS Code, \n" +
                "       IFNULL (RFIDTicket, '') AS RFIDTicket, \n" +
                "       IFNULL (Barcode, '') AS Barcode, \n" +
                "       IFNULL(Name, '') AS Name \n" +
                "FROM Arts \n" +
                "WHERE IFNULL(RFIDTicket, '') != '' \n");

        // The same search term is applied to both halves of the UNION; each half gets its own copy
        // of the condition because a WHERE after UNION ALL would belong to the second SELECT only.
        if (!Utils.isNullOrEmpty(where)) {
            query.append("AND (Name LIKE '%")
                    .append(escapeSql(where)).append("%' OR Barcode LIKE '%").append(escapeSql(where)).append("%') \n");
        }

        // Second half: one row per RFID barcode, with the barcode value placed in the RFIDTicket
        // column. UNION ALL keeps duplicates, so an article that has a filled RFIDTicket and two
        // RFID barcodes appears three times.
        query.append("UNION ALL \n" +
                "SELECT IFNULL(a.Code, 0) AS Code, \n" +
                "       IFNULL (b.barcode, '') AS RFIDTicket, \n" +
                "       IFNULL (a.barcode, '') AS Barcode, \n" +
                "       IFNULL(a.Name, '') as Name \n" +
                "FROM Arts AS a \n" +
                "INNER JOIN Barcodes AS b ON a.Code = b.artId \n" +
                "WHERE IFNULL(b.isrfid, 0) = 1 \n");

        if (!Utils.isNullOrEmpty(where)) {
            query.append("AND (a.Name LIKE '%")
            .append(escapeSql(where)).append("%' OR b.barcode LIKE '%").append(escapeSql(where)).append("%') \n");
        }

        SQLiteDatabase db = SQLiteDB.getInstance();
        Cursor cursor = db.rawQuery(query.toString(), null);

        while (cursor.moveToNext()) {
            // The aliases Code, Name, Barcode and RFIDTicket match readShortFromCursor; no Place
            // or Owner columns are selected here.
            Art art = readShortFromCursor(cursor);
            result.add(art);
        }

        cursor.close();
        return result;
    }

    /**
     * INNER JOIN means only articles with at least one barcode can match, and the LIKE pattern is
     * a substring match: 123 finds A12345. One Art is returned per matching barcode, with that
     * barcode in Barcode_2.
     */
    public static List<Art> getArtsForManualBcSearch(String barcode) {
        List<Art> result = new ArrayList<>();

        String query = "SELECT IFNULL(a.Code, '') AS ArtCode,\n" +
                "       IFNULL(a.Name, '') AS ArtName,\n" +
                "       IFNULL(b.barcode, '') AS ArtBarcode,\n" +
                "       IFNULL(a.Comment, '') AS ArtComment,\n" +
                "       IFNULL(a.AllowQty, 0) AS AllowQty,\n" +
                "       IFNULL(a.Owner_Code, '') AS OwnerCode,\n" +
                "       IFNULL(o.Name, '') AS OwnerName,\n" +
                "       IFNULL(a.Place_Code, '') AS PlaceCode,\n" +
                "       IFNULL(p.Name, '') AS PlaceName, \n" +
                "       IFNULL(a.Employee_Code, '') AS EmployeeCode,\n" +
                "       IFNULL(e.Name, '') AS EmployeeName \n" +
                "FROM Arts as a INNER JOIN Barcodes AS b on a.Code = b.artId\n" +
                "LEFT JOIN Owners AS o on a.Owner_Code = o.Code\n" +
                "LEFT JOIN Places AS p on a.Place_Code = p.Code\n" +
                "LEFT JOIN Employees AS e on a.Employee_Code = e.Code\n" +
                "WHERE b.barcode like '%" + escapeSql(barcode) + "%'";

        SQLiteDatabase db = SQLiteDB.getInstance();
        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext()) {
            Art art = readFromCursor(cursor);
            result.add(art);
        }

        cursor.close();
        return result;
    }

    public static List<Art> getArtsForDisplay(String where, int limit, int offset) {
        List<Art> result = new ArrayList<>();

        String query;
        // `where` must not be null. An empty filter groups by article and takes the MAX of its
        // plain (non-RFID) barcodes, giving one row per article. A non-empty filter does not
        // group, so an article with three matching barcodes comes back three times.
        if (where.isEmpty()) {
            // limit and offset page through the rows; with limit 50 and offset 100 the third page
            // of 50 is returned.
            query =  "SELECT IFNULL(a.Code, '') AS Code, \n" +
                    "MAX(IFNULL(b.barcode, '')) AS Barcode, \n" +
                    "IFNULL(a.Owner_Code, '') AS Owner_Code, \n" +
                    "IFNULL(o.Name, '') AS Owner_Name, \n" +
                    "IFNULL(a.Place_Code, '') AS Place_Code, \n" +
                    "IFNULL(p.Name, '') AS Place_Name, \n" +
                    "IFNULL(a.Name, '') AS Name \n" +
                    "FROM Arts AS a \n" +
                    "  LEFT JOIN Barcodes AS b ON a.Code = b.artId AND IFNULL(b.isRfid, 0) = 0 \n" +
                    "  LEFT JOIN Owners AS o ON a.Owner_Code = o.Code \n" +
                    "  LEFT JOIN Places AS p ON a.Place_Code = p.Code \n" +
                    " GROUP BY a.Code \n" +
                    "LIMIT " + limit + " OFFSET " + offset;
        } else {
            // Here the Barcodes join has no isRfid condition, so the search also matches RFID
            // barcode values.
            query =  "SELECT IFNULL(a.Code, '') AS Code, \n" +
                    "IFNULL(b.barcode, '') AS Barcode, \n" +
                    "IFNULL(a.Owner_Code, '') AS Owner_Code, \n" +
                    "IFNULL(o.Name, '') AS Owner_Name, \n" +
                    "IFNULL(a.Place_Code, '') AS Place_Code, \n" +
                    "IFNULL(p.Name, '') AS Place_Name, \n" +
                    "IFNULL(a.Name, '') AS Name \n" +
                    "FROM Arts AS a \n" +
                    "  LEFT JOIN Barcodes AS b ON a.Code = b.artId \n" +
                    "  LEFT JOIN Owners AS o ON a.Owner_Code = o.Code \n" +
                    "  LEFT JOIN Places AS p ON a.Place_Code = p.Code \n" +
                    " WHERE a.name LIKE '%" + escapeSql(where) + "%' OR b.barcode LIKE '%" + escapeSql(where) + "%' \n" +
                    "LIMIT " + limit + " OFFSET " + offset;
        }

        SQLiteDatabase db = SQLiteDB.getInstance();
        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext()) {
            // The Owner and Place objects built by readShortFromCursor get their codes and names
            // from the joined columns.
            Art art = readShortFromCursor(cursor);
            result.add(art);
        }

        cursor.close();
        return result;
    }

    /**
     * Filter values come from the static DMSettings fields, each of which must be non-null because
     * isEmpty is called on it; an empty value adds no condition. The base SELECT comes from
     * SelectArtsFilteredSql, whose shape depends on whether a barcode filter is set.
     */
    public static List<Art> getArtsForDisplayFiltered(int limit, int offset) {
        List<Art> result = new ArrayList<>();
        boolean anyBarcodeMode = !DMSettings.ArtFilterBarcode.isEmpty();
        // WHERE 1=1 lets every optional filter below start with AND, whichever of them are
        // present.
        String query = new SelectArtsFilteredSql(anyBarcodeMode).getQuery() + "\n WHERE 1=1 \n";

        if (!DMSettings.ArtFilterName.isEmpty()) {
            query += "AND a.Name LIKE '%" + escapeSql(DMSettings.ArtFilterName) + "%' \n";
        }

        if (anyBarcodeMode) {
            query += "AND b.barcode LIKE '%" + escapeSql(DMSettings.ArtFilterBarcode) + "%' \n";
        }

        if (!DMSettings.ArtFilterPlace.isEmpty()) {
            // Place_Name and Owner_Name are unqualified, so they must be column names produced by
            // the SelectArtsFilteredSql base query.
            query += "AND Place_Name LIKE '%" + escapeSql(DMSettings.ArtFilterPlace) + "%' \n";
        }

        if (!DMSettings.ArtFilterOwner.isEmpty()) {
            query += "AND Owner_Name LIKE '%" + escapeSql(DMSettings.ArtFilterOwner) + "%' \n";
        }

        Resources res = App.Companion.getContext().getResources();
        // The RFID filter setting is compared with entries of a string resource array, which
        // therefore needs at least three entries: entry 1 keeps articles with RFID, entry 2 keeps
        // those without, and any other value adds no condition.
        String[] useRfidValues = res.getStringArray(R.array.res_art_filter_use_rfid_array);

        if (DMSettings.ArtFilterRfid.equals(useRfidValues[1])) {
            // An article counts as having RFID when its own RFIDTicket is non-empty or any of its
            // Barcodes rows has isRfid = 1.
            query += "AND (IFNULL(a.RFIDTicket, '') != '' \n" +
                    " OR EXISTS(SELECT 1 FROM Barcodes WHERE isRfid = 1 AND artId = a.code LIMIT 1)) \n";
        }

        if (DMSettings.ArtFilterRfid.equals(useRfidValues[2])) {
            // The exact opposite of the entry 1 condition: RFIDTicket empty and no RFID barcode at
            // all.
            query += "AND IFNULL(a.RFIDTicket, '') = '' \n" +
                    " AND NOT EXISTS(SELECT 1 FROM Barcodes WHERE isRfid = 1 AND artId = a.code LIMIT 1)\n";
        }

        // LIMIT must come after every WHERE condition, so it is appended last.
        query += "LIMIT " + limit + " OFFSET " + offset + " \n";

        SQLiteDatabase db = SQLiteDB.getInstance();
        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext()) {
            Art art = readShortFromCursor(cursor);
            result.add(art);
        }

        cursor.close();
        return result;
    }

    /**
     * Returns one row per article and barcode pair, with each barcode sent to exactly one column
     * by its isRfid flag. An article with plain barcode X and RFID barcode Y gives two rows:
     * Barcode X with RFIDTicket empty, then Barcode empty with RFIDTicket Y.
     */
    public static List<Art> getArtsToUnload() {
        List<Art> result = new ArrayList<>();
        String query = "SELECT IFNULL(a.Code, 0) AS Code,\n" +
                "                CASE WHEN IFNULL(b.isRfid,0)=0 THEN b.barcode ELSE '' END AS Barcode,\n" +
                "                CASE WHEN IFNULL(b.isRfid,0)=0 THEN '' ELSE b.barcode END AS RFIDTicket,\n" +
                "                IFNULL(a.Name, '') AS Name\n" +
                "                FROM Arts AS a\n" +
                "                LEFT JOIN Barcodes AS b ON a.Code = b.artId";

        SQLiteDatabase db = SQLiteDB.getInstance();
        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext()) {
            Art art = readShortFromCursor(cursor);
            result.add(art);
        }

        cursor.close();
        return result;
    }

    /**
     * Reads only the Arts table, no joins, so Barcode and RFIDTicket are the article's own
     * columns; where is appended verbatim and null returns every article.
     */
    public static List<Art> getList(String where) {
        List<Art> result = new ArrayList<>();

        String query = "SELECT IFNULL(Code, 0) as Code, \n" +
                "IFNULL(Barcode, '') as Barcode, \n" +
                "IFNULL(RFIDTicket, '') as RFIDTicket, \n" +
                "IFNULL(Name, '') as Name \n" +
                "FROM Arts " + (where == null ? "" : where);

        SQLiteDatabase db = SQLiteDB.getInstance();
        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext()) {
            Art art = readShortFromCursor(cursor);
            result.add(art);
        }

        cursor.close();
        return result;
    }

    /**
     * Looks up columns by name through getStringValue with an empty string as the default. Place
     * and Owner are always created, unlike readFromCursor, which leaves them null when their code
     * is empty.
     */
    public static Art readShortFromCursor(Cursor cursor) {
        Art art =  new Art();
        art.Code = CursorExtensionsKt.getStringValue(cursor, "Code", "");
        art.Name = CursorExtensionsKt.getStringValue(cursor, "Name", "");
        art.Barcode_2 = CursorExtensionsKt.getStringValue(cursor, "Barcode", "");
        art.RFIDTicket = CursorExtensionsKt.getStringValue(cursor, "RFIDTicket", "");

        art.Place = new Place();
        art.Place.Code = CursorExtensionsKt.getStringValue(cursor, "Place_Code", "");
        art.Place.Name = CursorExtensionsKt.getStringValue(cursor, "Place_Name", "");

        art.Owner = new Owner();
        art.Owner.Code = CursorExtensionsKt.getStringValue(cursor, "Owner_Code", "");
        art.Owner.Name = CursorExtensionsKt.getStringValue(cursor, "Owner_Name", "");

        return art;
    }

    /**
     * Delegates to the static insert with this object.
     */
    public boolean insert(){
        return Art.insert(this);
    }

    /**
     * Text fields that are null or empty are stored as '', while a missing or empty Owner, Place
     * or Employee code is stored as SQL NULL. AllowQty is written as a quoted '1' or '0'. The
     * result is always true; a failing statement surfaces as the exception thrown by execSQL
     * instead.
     */
    public static boolean insert(Art a){
        SQLiteDatabase db = SQLiteDB.getInstance();
        db.execSQL("INSERT INTO Arts(Code, Barcode, RFIDTicket, Name, Comment, Owner_Code, Place_Code, Employee_Code, AllowQty) VALUES ('" +
                (!Utils.isNullOrEmpty(a.Code) ? escapeSql(a.Code) : "") + "', \n'" +
                (!Utils.isNullOrEmpty(a.Barcode_2) ? escapeSql(a.Barcode_2) : "") + "', \n'" +
                (!Utils.isNullOrEmpty(a.RFIDTicket) ? escapeSql(a.RFIDTicket) : "") + "', \n'" +
                (!Utils.isNullOrEmpty(a.Name) ? escapeSql(a.Name) : "") + "', \n'" +
                (!Utils.isNullOrEmpty(a.Comment) ? escapeSql(a.Comment) : "") + "', \n" +
                (a.Owner != null && !Utils.isNullOrEmpty(a.Owner.Code) ? "'" + escapeSql(a.Owner.Code) + "'" : "NULL") + ", \n" +
                (a.Place != null && !Utils.isNullOrEmpty(a.Place.Code) ? "'" + escapeSql(a.Place.Code) + "'" : "NULL") + "," +
                (a.Employee != null && !Utils.isNullOrEmpty(a.Employee.getCode()) ? "'" + escapeSql(a.Employee.getCode()) + "'" : "NULL") + ",'" +
                (a.AllowQty ? 1 : 0) + "' ) ");
        // Reached only if execSQL did not throw.
        return true;
    }

    public boolean delete() {
        return Art.delete(this);
    }

    /**
     * Removes only the Arts row whose code matches; rows in Barcodes that point at this code are
     * not touched by this method.
     */
    public static boolean delete(Art a){
        SQLiteDatabase db = SQLiteDB.getInstance();
        db.execSQL("DELETE FROM Arts WHERE code = '" + escapeSql(a.Code) + "'");
        return true;
    }

    public boolean insertOrUpdate(){
        return Art.insertOrUpdate(this);
    }

    /**
     * Counts rows with the same code to choose between UPDATE and insert. The update rewrites
     * every column except Code. Unlike insert, an Owner, Place or Employee object whose code is
     * empty is written as '' here, not NULL.
     */
    public static boolean insertOrUpdate(Art a){
        if (SQLQuery.getCountRowInTable("arts", " code = '" + escapeSql(a.Code) + "'", null) > 0) {
            SQLiteDatabase db = SQLiteDB.getInstance();
             db.execSQL("UPDATE Arts SET \n" +
                     "Barcode = '" + (a.Barcode_2 != null ? escapeSql(a.Barcode_2) : "") + "', \n" +
                     "RFIDTicket = '" + (a.RFIDTicket != null ? escapeSql(a.RFIDTicket) : "") + "', \n" +
                     "Name = '" + (a.Name != null ? escapeSql(a.Name) : "") + "', \n" +
                     "Comment = '" + (a.Comment != null ? escapeSql(a.Comment) : "") + "', \n" +
                     "Owner_Code = " + (a.Owner != null ? "'" + escapeSql(a.Owner.Code) + "'" : "NULL") + ", \n" +
                     "Place_Code = " + (a.Place != null ? "'" + escapeSql(a.Place.Code) + "'" : "NULL") + ", \n" +
                     "Employee_Code = " + (a.Employee != null ? "'" + escapeSql(a.Employee.getCode()) + "'" : "NULL") + ", \n" +
                     "AllowQty = '" + (a.AllowQty ? 1 : 0) + "' \n" + "" +
                     "WHERE code = '" + escapeSql(a.Code) + "' ");
        } else{
            insert(a);
        }
        return true;
    }

    /**
     * Builds a filter from an optional exact barcode and an optional list of ticket EPC ids, then
     * runs the full joined SELECT through readFromCursor. With barcode A and tickets E1, E2 the
     * clause is WHERE b.barcode = 'A' AND b.barcode in ('E1', 'E2'). With neither argument there
     * is no filter and every article and barcode pair is returned.
     */
    public static List<Art> getListByBCOrRFID(String barcode, List<RFIDTicket> rfidTickets) {
        List<Art> result = new ArrayList<>();
        String query;

        String where = "";

        if (barcode != null) {
            where = "WHERE b.barcode ='" + escapeSql(barcode) + "' \n";
        }

        if (rfidTickets != null && rfidTickets.size() > 0) {
            String condition = " b.barcode in ( ";

            // Adds a comma after every item except the last, so three tickets give 'E1', 'E2',
            // 'E3'.
            for (int i = 0; i < rfidTickets.size(); i++){
                condition = condition + "'" + escapeSql(rfidTickets.get(i).EPCId) + "'";

                if (i != rfidTickets.size() -1) {
                    condition = condition + ", ";
                }
            }

            condition = condition + ")";

            // The first condition present must open with WHERE; a condition added after an
            // existing one must use AND.
            if (Utils.isNullOrEmpty(where)) {
                where = where + " WHERE " + condition + " \n";
            } else {
                where = where + " AND " + condition + " \n";
            }
        }

        query = "SELECT IFNULL(a.Code, '') AS ArtCode,\n" +
                "       IFNULL(a.Name, '') AS ArtName,\n" +
                "       IFNULL(b.barcode, '') AS ArtBarcode,\n" +
                "       IFNULL(a.Comment, '') AS ArtComment,\n" +
                "       IFNULL(a.AllowQty, 0) AS AllowQty,\n" +
                "       IFNULL(a.Owner_Code, '') AS OwnerCode,\n" +
                "       IFNULL(o.Name, '') AS OwnerName,\n" +
                "       IFNULL(a.Place_Code, '') AS PlaceCode,\n" +
                "       IFNULL(p.Name, '') AS PlaceName, \n" +
                "       IFNULL(a.Employee_Code, '') AS EmployeeCode,\n" +
                "       IFNULL(e.Name, '') AS EmployeeName \n" +
                "FROM Arts as a\n" +
                "LEFT JOIN Barcodes AS b on b.artId = a.Code\n" +
                "LEFT JOIN Owners AS o on a.Owner_Code = o.Code\n" +
                "LEFT JOIN Places AS p on a.Place_Code = p.Code\n" +
                "LEFT JOIN Employees AS e on a.Employee_Code = e.Code\n" +
                "--WHERE";
        // The placeholder is replaced by the built clause; when no filter was built it becomes an
        // empty string.
        query = query.replace("--WHERE", where);

        SQLiteDatabase db = SQLiteDB.getInstance();
        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext()) {
            Art art = readFromCursor(cursor);
            result.add(art);
        }

        cursor.close();
        return result;
    }

    /**
     * The argument is the article code to match exactly. Barcode and RFIDTicket come from the Arts
     * columns themselves, not from the Barcodes table. Returns null when no row matches.
     */
    public static Art getByCode(String query){
        SQLiteDatabase db = SQLiteDB.getInstance();
        Art art = null;
        String sql = "SELECT IFNULL(a.Code, '') AS ArtCode,\n" +
                "       IFNULL(a.Name, '') AS ArtName,\n" +
                "       IFNULL(a.Comment, '') AS ArtComment,\n" +
                "       IFNULL(a.Barcode, '') AS ArtBarcode,\n" +
                "       IFNULL(a.RFIDTicket, '') AS RFIDTicket,\n" +
                "       IFNULL(a.Owner_Code, '') AS OwnerCode,\n" +
                "       IFNULL(a.AllowQty, 0) AS AllowQty,\n" +
                "       IFNULL(o.Name, '') AS OwnerName,\n" +
                "       IFNULL(a.Place_Code, '') AS PlaceCode,\n" +
                "       IFNULL(p.Name, '') AS PlaceName,\n" +
                "       IFNULL(a.Employee_Code, '') AS EmployeeCode,\n" +
                "       IFNULL(e.Name, '') AS EmployeeName\n" +
                "FROM Arts as a\n" +
                "LEFT JOIN Owners AS o on a.Owner_Code = o.Code\n" +
                "LEFT JOIN Places AS p on a.Place_Code = p.Code\n" +
                "LEFT JOIN Employees AS e on a.Employee_Code = e.Code\n" +
                "WHERE a.Code ='" + escapeSql(query) + "'";
        Cursor cursor = db.rawQuery(sql, null);

        // Each row overwrites art, so if several rows matched, the last one is returned.
        while (cursor.moveToNext()) {
            art = readFromCursor(cursor);
        }

        cursor.close();
        return art;
    }

    /**
     * Matches only the Arts.Barcode column; barcodes stored only in the Barcodes table are not
     * found here. Returns null when nothing matches, and the last row when several do.
     */
    public static Art getByBarcode(String query){
        SQLiteDatabase db = SQLiteDB.getInstance();
        Art art = null;
        String sql = "SELECT IFNULL(a.Code, '') AS ArtCode,\n" +
                "       IFNULL(a.Name, '') AS ArtName,\n" +
                "       IFNULL(a.Comment, '') AS ArtComment,\n" +
                "       IFNULL(a.Barcode, '') AS ArtBarcode,\n" +
                "       IFNULL(a.RFIDTicket, '') AS RFIDTicket,\n" +
                "       IFNULL(a.AllowQty, 0) AS AllowQty,\n" +
                "       IFNULL(a.Owner_Code, '') AS OwnerCode,\n" +
                "       IFNULL(o.Name, '') AS OwnerName,\n" +
                "       IFNULL(a.Place_Code, '') AS PlaceCode,\n" +
                "       IFNULL(p.Name, '') AS PlaceName,\n" +
                "       IFNULL(a.Employee_Code, '') AS EmployeeCode,\n" +
                "       IFNULL(e.Name, '') AS EmployeeName\n" +
                "FROM Arts as a\n" +
                "LEFT JOIN Owners AS o on a.Owner_Code = o.Code\n" +
                "LEFT JOIN Places AS p on a.Place_Code = p.Code\n" +
                "LEFT JOIN Employees AS e on a.Employee_Code = e.Code\n" +
                "WHERE a.Barcode ='" + escapeSql(query) + "'";
        Cursor cursor = db.rawQuery(sql, null);

        while (cursor.moveToNext()) {
            art = readFromCursor(cursor);
        }

        cursor.close();
        return art;
    }

    /**
     * The subquery keeps only Barcodes rows that equal the given value exactly, and the INNER JOIN
     * then drops articles without such a row. usedRfid equal to 1 also requires that barcode to be
     * an RFID one; any other value adds no condition.
     */
    public static ArrayList<Art> getArtsByBarcode(String barcode, int usedRfid){
        ArrayList<Art> artList = new ArrayList<>();

        String query = "SELECT IFNULL(a.Code, '') AS ArtCode, \n" +
                "       IFNULL(a.Name, '') AS ArtName, \n" +
                "       IFNULL(a.Comment, '') AS ArtComment, \n" +
                "       IFNULL(a.RFIDTicket, '') AS RFIDTicket, \n" +
                "       IFNULL(a.AllowQty, 0) AS AllowQty, \n" +
                "       IFNULL(a.Owner_Code, '') AS OwnerCode, \n" +
                "       IFNULL(o.Name, '') AS OwnerName, \n" +
                "       IFNULL(a.Place_Code, '') AS PlaceCode, \n" +
                "       IFNULL(p.Name, '') AS PlaceName, \n" +
                "       IFNULL(a.Employee_Code, '') AS EmployeeCode, \n" +
                "       IFNULL(b.barcode, '') AS barcode, \n" +
                "       IFNULL(e.Name, '') AS EmployeeName \n" +
                "FROM Arts AS a \n" +
                "INNER JOIN (SELECT * FROM Barcodes WHERE barcode = '" + escapeSql(barcode) + "') AS b ON a.Code = b.artId \n" +
                "LEFT JOIN Owners AS o ON a.Owner_Code = o.Code \n" +
                "LEFT JOIN Places AS p ON a.Place_Code = p.Code \n" +
                "LEFT JOIN Employees AS e ON a.Employee_Code = e.Code \n";

        if (usedRfid == 1) {
            query += "WHERE b.isRfid=1";
        }

        SQLiteDatabase db = SQLiteDB.getInstance();
        Cursor rez = db.rawQuery(query, null);

        while (rez.moveToNext()) {
            Art current = readFromCursor(rez);
            // readFromCursor finds no ArtBarcode alias in this query (the column is named
            // barcode), so Barcode_2 is filled here from the Barcode read off the same row.
            current.Barcode_2 = Barcode.readFromCursorShort(rez, usedRfid, current.Code).getBarcode();
            // A second Barcode object is read from the same row and added, so barcodes holds
            // exactly the barcode that matched.
            current.barcodes.add(Barcode.readFromCursorShort(rez, usedRfid, current.Code));
            artList.add(current);
        }

        rez.close();

        return artList;
    }

    /**
     * Matches the ticket's EPCId against the Arts.RFIDTicket column only; rfidTicket must not be
     * null. Returns null when nothing matches, and the last row when several do.
     */
    public static Art getByRFIDTicket(RFIDTicket rfidTicket){
        SQLiteDatabase db = SQLiteDB.getInstance();
        Art r = null;
        String query = "SELECT IFNULL(a.Code, '') AS ArtCode,\n" +
                "       IFNULL(a.Name, '') AS ArtName,\n" +
                "       IFNULL(a.Comment, '') AS ArtComment,\n" +
                "       IFNULL(a.Barcode, '') AS ArtBarcode,\n" +
                "       IFNULL(a.RFIDTicket, '') AS RFIDTicket,\n" +
                "       IFNULL(a.AllowQty, 0) AS AllowQty,\n" +
                "       IFNULL(a.Owner_Code, '') AS OwnerCode,\n" +
                "       IFNULL(o.Name, '') AS OwnerName,\n" +
                "       IFNULL(a.Place_Code, '') AS PlaceCode,\n" +
                "       IFNULL(p.Name, '') AS PlaceName,\n" +
                "       IFNULL(a.Employee_Code, '') AS EmployeeCode,\n" +
                "       IFNULL(e.Name, '') AS EmployeeName\n" +
                "FROM Arts as a\n" +
                "LEFT JOIN Owners AS o on a.Owner_Code = o.Code\n" +
                "LEFT JOIN Places AS p on a.Place_Code = p.Code\n" +
                "LEFT JOIN Employees AS e on a.Employee_Code = e.Code\n" +
                "WHERE a.RFIDTicket ='" + escapeSql(rfidTicket.EPCId) + "'";
        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext()) {
            r = readFromCursor(cursor);
        }

        cursor.close();
        return r;
    }

    /**
     * ArtBarcode and RFIDTicket are optional and read only when the query selects them; ArtCode,
     * ArtName, ArtComment, AllowQty and the Owner, Place and Employee code and name aliases must
     * be in every query that calls this.
     */
    public static Art readFromCursor (Cursor cursor){
        Art art =  new Art();

        if (cursor.getColumnIndex("ArtBarcode") != -1){
            art.Barcode_2 = cursor.getString(cursor.getColumnIndex("ArtBarcode"));
        }

        art.Code = cursor.getString(cursor.getColumnIndex("ArtCode"));

        if (cursor.getColumnIndex("RFIDTicket") != -1){
            art.RFIDTicket = cursor.getString(cursor.getColumnIndex("RFIDTicket"));
        }

        art.Name = cursor.getString(cursor.getColumnIndex("ArtName"));

        art.Comment = cursor.getString(cursor.getColumnIndex("ArtComment"));

        // Any AllowQty value above 0 counts as true; the queries IFNULL it to 0, so a NULL column
        // gives false.
        art.AllowQty = cursor.getInt(cursor.getColumnIndex("AllowQty")) > 0;

        // The queries turn a missing owner code into '', so an article without an owner keeps
        // Owner as null rather than getting an empty Owner object; Place and Employee below follow
        // the same rule.
        if (!Utils.isNullOrEmpty(cursor.getString(cursor.getColumnIndex("OwnerCode")))){
            art.Owner = new Owner();
            art.Owner.Code = cursor.getString(cursor.getColumnIndex("OwnerCode"));
            art.Owner.Name = cursor.getString(cursor.getColumnIndex("OwnerName"));
        }

        if (!Utils.isNullOrEmpty(cursor.getString(cursor.getColumnIndex("PlaceCode")))){
            art.Place = new Place();
            art.Place.Code = cursor.getString(cursor.getColumnIndex("PlaceCode"));
            art.Place.Name = cursor.getString(cursor.getColumnIndex("PlaceName"));
        }

        if (!Utils.isNullOrEmpty(cursor.getString(cursor.getColumnIndex("EmployeeCode")))){
            art.Employee = new Employee();
            art.Employee.setCode(cursor.getString(cursor.getColumnIndex("EmployeeCode")));
            art.Employee.setName(cursor.getString(cursor.getColumnIndex("EmployeeName")));
        }

        return art;
    }

    /**
     * Replaces the list contents, so afterwards it holds exactly this one barcode.
     */
    public void addBarcodeForPrint(Barcode barcode){
        barcodes.clear();
        barcodes.add(barcode);
    }

    /**
     * Photos live in a folder named after the code with each hyphen changed to an underscore, so
     * code A-17 maps to the A_17 folder under the storage photos path. Returns null when Code is
     * null, when the folder does not exist or when anything throws; an existing but empty folder
     * gives an empty array.
     */
    public File[] getPhotos() {
        try {
            if (Code == null) return null;

            String path = LocalRepositories.INSTANCE
                    .provideStorageRepository(App.Companion.getContext())
                    .outPhotosPath() + "/" + Code.replace("-","_") + "/";
            File file = new File(path);
            if (file.exists()){
                // File.listFiles itself returns null if the path is not a directory or cannot be
                // read.
                return file.listFiles();
            } else {
                return null;
            }
        } catch (Exception ex) {
            return null;
        }
    }
}
