/*
 * Owns the single shared SQLite connection to dminventory.db and defines its schema. getInstance
 * opens the connection on first use, or after it was closed, by building a helper and calling
 * getWritableDatabase. That call runs onCreate for a new file, or onUpgrade when the stored
 * version is below DB_VERSION. onCreate builds all eight tables and inserts demo rows through
 * record classes such as Owner, which call getInstance themselves, so onCreate registers the
 * connection being created before inserting. closeDBConnection drops both the connection and the
 * helper, so the next getInstance starts over.
 */
package com.galnodex.datamobile.inventory.helpers;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galnodex.datamobile.inventory.App;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.objects.Art;
import com.galnodex.datamobile.inventory.objects.Employee;
import com.galnodex.datamobile.inventory.objects.Left;
import com.galnodex.datamobile.inventory.objects.Owner;
import com.galnodex.datamobile.inventory.objects.Place;
import com.galnodex.datamobile.inventory.objects.User;

// Помощник для работы с базой SQLite через одну общую точку входа
public class SQLiteDB extends SQLiteOpenHelper {

    /**
     * Helper and connection are static and shared by every caller; openDBConnection sets both
     * together and closeDBConnection clears both.
     */
    private static SQLiteDB dmDB = null;
    private static SQLiteDatabase dbConnection = null;

    Context context;

    /**
     * A new file is built directly at this version by onCreate, so the CREATE strings must
     * describe the latest schema, while older files reach it step by step in onUpgrade. Raising
     * this number needs a matching if (oldVersion < N) block there.
     */
    public static final int DB_VERSION = 4;

    // /////////////////////////////////////////////////////////
    // CREATE TABLE LEFTS

    private String CREATE_TABLE_LEFTS = "CREATE TABLE Lefts(\n" +
            " Code Text NOT NULL PRIMARY KEY,\n" +
            " Name Text );";

    // /////////////////////////////////////////////////////////
    // CREATE TABLE OWNERS

    private String CREATE_TABLE_OWNERS = "CREATE TABLE Owners(\n" +
            " Code Text NOT NULL PRIMARY KEY,\n" +
            " Barcode Text,\n" +
            " Name Text );";

    // /////////////////////////////////////////////////////////
    // CREATE TABLE EMPLOYEES

    private String CREATE_TABLE_EMPLOYEES = "CREATE TABLE Employees(\n" +
            " Code Text NOT NULL PRIMARY KEY,\n" +
            " Barcode Text,\n" +
            " Name Text );";

    // /////////////////////////////////////////////////////////
    // CREATE TABLE PLACES

    private String CREATE_TABLE_PLACES = "CREATE TABLE Places(\n" +
            " Code Text NOT NULL PRIMARY KEY,\n" +
            " Barcode Text,\n" +
            " Name Text);";


    // /////////////////////////////////////////////////////////
    // CREATE TABLE USERS

    private String CREATE_TABLE_USERS = "CREATE TABLE Users(\n" +
            "Code Text NOT NULL PRIMARY KEY,\n" +
            "Login Text,\n" +
            "Name Text,\n" +
            "Password Text, " +
            "IsAdmin Integer" +
            " );";

    // /////////////////////////////////////////////////////////
    // CREATE TABLE ARTS

    private String CREATE_TABLE_ARTS = "CREATE TABLE Arts(\n" +
            " Code       Text NOT NULL PRIMARY KEY,\n" +
            " Barcode    Text,\n" +
            " RFIDTicket    Text,\n" +
            " Name       Text,\n" +
            " Comment    Text,\n" +
            " Owner_Code Integer,\n" +
            " Place_Code Integer,\n" +
            " Employee_Code Text,\n" +
            " AllowQty Integer,\n" +
            " CONSTRAINT lnk_Arts_Owners FOREIGN KEY " +
            "( Owner_Code ) " +
            "REFERENCES Owner( Code ),\n" +
            " CONSTRAINT " + "lnk_Arts_Employees FOREIGN KEY " +
            "( Employee_Code ) " +
            "REFERENCES Employees( Code ),\n" +
            " CONSTRAINT " + "lnk_Arts_Places FOREIGN KEY " +
            "( Place_Code ) " +
            "REFERENCES Places( Code )\n );";


    // /////////////////////////////////////////////////////////
    // CREATE TABLE BARCODES

    private String CREATE_TABLE_BARCODES = "CREATE TABLE Barcodes(\n" +
            " id       INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
            " barcode    Text,\n" +
            " isRfid    integer,\n" +
            " artId    Text,\n" +
            " CONSTRAINT lnk_Barcodes_Arts FOREIGN KEY " +
            "( artId ) " +
            "REFERENCES Arts( Code ) ON DELETE CASCADE\n );";


    // /////////////////////////////////////////////////////////
    // CREATE TABLE LOGS

    private String CREATE_TABLE_LOGS = "CREATE TABLE Logs(\n" +
            "ID         Integer NOT NULL PRIMARY KEY AUTOINCREMENT,\n" +
            "Barcode    Text,\n" +
            "Art_Code  Text,\n" +
            "Left_Code  Text,\n" +
            "Owner_Code Text,\n" +
            "Place_Code Text,\n" +
            "User_Code  Text,\n" +
            "Employee_Code Text,\n" +
            "Comment    Text,\n" +
            "LogDate    Text,\n" +
            "Qty    Integer,\n" +
            "CONSTRAINT lnk_Logs_Arts FOREIGN KEY " +
            "( Art_Code ) " +
            "REFERENCES Arts( Code ),\n" +
            "CONSTRAINT lnk_Logs_Lefts FOREIGN KEY " +
            "( Left_Code ) " +
            "REFERENCES Lefts( Code ),\n" +
            "CONSTRAINT lnk_Logs_Owners FOREIGN KEY " +
            "( Owner_Code ) " +
            "REFERENCES Owner( Code ),\n" +
            "CONSTRAINT lnk_Logs_Places FOREIGN KEY " +
            "( Place_Code ) " +
            "REFERENCES Places( Code ),\n" +
            "CONSTRAINT lnk_Logs_Empolyees FOREIGN KEY " +
            "( Employee_Code ) " +
            "REFERENCES Employees( Code ),\n" +
            "CONSTRAINT lnk_Logs_Users FOREIGN KEY " +
            "( User_Code ) " +
            "REFERENCES Users( Code )\n );";



    /**
     * Only describes the file; nothing is opened until getWritableDatabase is called, as
     * openDBConnection does. The null argument selects the default cursor factory.
     */
    public SQLiteDB(Context ctx) {
        super(ctx, "dminventory.db", null, DB_VERSION);
        context = ctx;
    }


    //Данный метод создает таблицы БД
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Failures are shown in a dialog and rethrown, so the helper does not treat creation as
        // finished and will call onCreate again on the next open of this file.
        try {

            // fillDemoBase writes through SQLiteDB.getInstance(), so pointing the shared field at
            // this db first makes getInstance return it instead of opening the same file a second
            // time. SQLite does not check foreign-key targets when a table is created, so Arts can
            // be created before Employees.
            setDBConnection(db);

            // Создание таблицы LEFTS
            db.execSQL(CREATE_TABLE_LEFTS);
            // Создание таблицы OWNERS
            db.execSQL(CREATE_TABLE_OWNERS);
            // Создание таблицы PLACES
            db.execSQL(CREATE_TABLE_PLACES);
            // Создание таблицы USERS
            db.execSQL(CREATE_TABLE_USERS);
            // Создание таблицы ARTS
            db.execSQL(CREATE_TABLE_ARTS);
            // Создание таблицы EMPLOYEES
            db.execSQL(CREATE_TABLE_EMPLOYEES);
            // Создание таблицы LOGS
            db.execSQL(CREATE_TABLE_LOGS);
            // Создание таблицы BARCODES
            db.execSQL(CREATE_TABLE_BARCODES);

            // Заполнение демо-данными
            fillDemoBase();
        } catch (Exception ex) {
            ex.printStackTrace();
            // The message joins a localized text, the target DB_VERSION and the exception text;
            // the dialog's button uses the res_close string.
            Utils.showDialog(Utils.getResourceString(R.string.res_db_error_create) +
                    SQLiteDB.DB_VERSION + "\r\n" + ex.getMessage(), Utils.getResourceString(R.string.res_close));
            throw new RuntimeException(ex);
        }

    }

    // Данный метод вызывается при изменении версии базы
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps are cumulative and in version order: a file at version 1 runs all three blocks,
        // and one at version 3 runs only the Barcodes block. Only oldVersion gates each block;
        // newVersion is not consulted.
        try {

            // Обновление до версии 2 из версии 1
            if (oldVersion < 2) {
                // Добавление колонки Qty
                db.execSQL("ALTER TABLE Logs ADD COLUMN Qty Integer");
                // Добавление колонки AllowQty
                db.execSQL("ALTER TABLE Arts ADD COLUMN AllowQty Integer");
            }

            // Обновление до версии 3 из версии 2
            if (oldVersion < 3) {
                // Добавление таблицы EMPLOYEES
                db.execSQL(CREATE_TABLE_EMPLOYEES);
                // Добавление колонки Employee_Code в таблицу Arts
                db.execSQL("ALTER TABLE Arts ADD COLUMN Employee_Code Text");
                // Добавление колонки Employee_Code в таблицу Logs
                db.execSQL("ALTER TABLE Logs ADD COLUMN Employee_Code Text");
                // Добавление колонки IsAdmin в таблицу Users
                db.execSQL("ALTER TABLE Users ADD COLUMN IsAdmin integer");
                // The new IsAdmin column starts out NULL for existing rows, so every user present
                // at upgrade time is set to admin here.
                db.execSQL("UPDATE Users SET IsAdmin = 1");
            }

            // Обновление до версии 4 из версии 3
            if (oldVersion < 4) {
                // Добавление таблицы Barcodes
                db.execSQL(CREATE_TABLE_BARCODES);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Utils.showDialog(Utils.getResourceString(R.string.res_db_error_update) +
                    SQLiteDB.DB_VERSION + "\r\n" + ex.getMessage(), Utils.getResourceString(R.string.res_close));
            // SQLiteOpenHelper runs onUpgrade inside a transaction and stores the new version only
            // when it returns normally. Rethrowing therefore rolls back the partial steps, and the
            // same upgrade is tried again on the next open.
            throw new RuntimeException(ex);
        }
    }


    // Метод для заполнения тестовыми данными
    private void fillDemoBase() throws Exception {

        // Runs only from onCreate, so only a freshly created file gets these rows. Each record
        // uses code "1", and the Art row points at owner1 and place1 built just above. Any insert
        // failure propagates to onCreate's catch.
        User adminUser = new User();
        adminUser.setCode("1");
        adminUser.setAdmin(true);
        adminUser.setPassword("");
        adminUser.setLogin("Admin");
        adminUser.setName("Администратор");
        adminUser.insert();

        Owner owner1 = new Owner();
        owner1.Code = "1";
        owner1.Barcode = "OWNER1";
        owner1.Name = "Петров Иван Сергеевич (ДЕМО)";
        owner1.insert();

        Place place1 = new Place();
        place1.Code = "1";
        place1.Barcode = "PLACE1";
        place1.Name = "Офис 123 (ДЕМО)";
        place1.insert();

        Left left1 = new Left();
        left1.setName("Брак (ДЕМО)");
        left1.setCode("1");
        left1.insert();

        Employee employee = new Employee();
        employee.setCode("1");
        employee.setName("Сотрудник 1");
        employee.setBarcode("Employee_1");
        employee.insert();

        Art art1 = new Art();
        art1.Code = "1";
        art1.Name = "Компьютерный стол (ДЕМО)";
        art1.Barcode_2 = "1234567890000";
        art1.Owner = owner1;
        art1.Place = place1;
        art1.insert();
    }


    private static synchronized boolean openDBConnection() {
        try {
            if (dbConnection == null || !dbConnection.isOpen()) {
                dmDB = new SQLiteDB(App.Companion.getContext());
                dbConnection = dmDB.getWritableDatabase();
                try {
                    dbConnection.execSQL("PRAGMA count_changes=false");
                    dbConnection.execSQL("PRAGMA synchronous=OFF");
                } catch (SQLException ex) {
                    ex.printStackTrace();
                }
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Closes the connection before the helper and nulls both, so the next getInstance builds a new
     * helper and reopens the file; returns false only if a close throws.
     */
    public static synchronized boolean closeDBConnection() {
        try {
            if (dbConnection != null) {
                dbConnection.close();
                dbConnection = null;
            }
            if (dmDB != null) {
                dmDB.close();
                dmDB = null;
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Returns the shared connection, reopened if it was never opened or has been closed. The
     * boolean from openDBConnection is not checked, so after a failed open this returns whatever
     * dbConnection holds, which is null on a first failed open.
     */
    public static synchronized SQLiteDatabase getInstance() {
        if (dbConnection == null) {
            openDBConnection();
        } else { // Проверим, а вдруг уже закрыто
            if (!dbConnection.isOpen()) {
                openDBConnection();
            }
        }
        return dbConnection;
    }

    /**
     * Replaces the shared connection without opening, closing or locking; onCreate uses it to
     * expose the database still under construction.
     */
    public static void setDBConnection(SQLiteDatabase _db) {
        dbConnection = _db;
    }

}
