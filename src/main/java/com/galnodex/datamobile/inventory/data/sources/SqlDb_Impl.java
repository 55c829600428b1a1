/*
 * Builds and checks the SQLite schema behind SqlDb and hands out one lazily built DAO per DAO
 * interface. Room opens the file through createOpenHelper, whose RoomOpenHelper delegate creates
 * the twenty tables on a new file, drops them on a destructive migration, checks them against
 * onValidateSchema after a migration, and on each open turns on foreign keys and starts change
 * tracking. The same twenty table names must appear in createAllTables, dropAllTables,
 * onValidateSchema, createInvalidationTracker and clearAllTables. Each DAO getter builds its
 * implementation once, passing this database, so all DAOs share one connection helper, transaction
 * state and invalidation tracker.
 */
package com.galnodex.datamobile.inventory.data.sources;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.galnodex.datamobile.inventory.data.db.dao.ServiceLogDao;
import com.galnodex.datamobile.inventory.data.db.dao.ServiceLogDao_Impl;
import com.galnodex.datamobile.inventory.data.db.dao.SqlDbPragmaDao;
import com.galnodex.datamobile.inventory.data.db.dao.SqlDbPragmaDao_Impl;
import com.galnodex.datamobile.inventory.data.db.dao.UserDao;
import com.galnodex.datamobile.inventory.data.db.dao.UserDao_Impl;
import com.galnodex.datamobile.inventory.data.db.dao.invent.WriteOffDao;
import com.galnodex.datamobile.inventory.data.db.dao.invent.WriteOffDao_Impl;
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.ArticleBarcodeDao;
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.ArticleBarcodeDao_Impl;
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.ArticleDao;
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.ArticleDao_Impl;
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.ArticleRfidDao;
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.ArticleRfidDao_Impl;
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.InventArticleDocDao;
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.InventArticleDocDao_Impl;
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.InventArticleDocDetailDao;
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.InventArticleDocDetailDao_Impl;
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.InventArticleLogDao;
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.InventArticleLogDao_Impl;
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.InventArticleTaskDao;
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.InventArticleTaskDao_Impl;
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.WarehouseDao;
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.WarehouseDao_Impl;
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.EmployeeDao;
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.EmployeeDao_Impl;
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.InventSubjectDocDao;
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.InventSubjectDocDao_Impl;
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.InventSubjectDocDetailDao;
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.InventSubjectDocDetailDao_Impl;
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.InventSubjectLogDao;
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.InventSubjectLogDao_Impl;
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.InventSubjectTaskDao;
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.InventSubjectTaskDao_Impl;
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.OrganizationDao;
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.OrganizationDao_Impl;
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.OwnerDao;
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.OwnerDao_Impl;
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.PlaceDao;
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.PlaceDao_Impl;
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.SubjectBarcodeDao;
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.SubjectBarcodeDao_Impl;
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.SubjectDao;
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.SubjectDao_Impl;
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.SubjectRfidDao;
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.SubjectRfidDao_Impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Concrete SqlDb wired to SQLite through Room's RoomOpenHelper. Tables are described in five
 * places: the CREATE statements, the DROP list, the expected TableInfo objects, the tracker's
 * table list and the DELETE list. A table added to only some of these either fails validation
 * after a migration, or is skipped by clearing, dropping or change tracking. The twenty-three
 * volatile fields below hold the DAO singletons, which stay null until their getter first runs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SqlDb_Impl extends SqlDb {
  // Cached ArticleBarcodeDao, set once by articleBarcodeDao(). It is volatile so the unlocked null
  // check in the getter only sees a fully built object published by another thread. The fields
  // below follow the same rule, each paired with the getter of the same name.
  private volatile ArticleBarcodeDao _articleBarcodeDao;

  // Cached ArticleDao, null until articleDao() first runs, then reused; no shown code resets it.
  private volatile ArticleDao _articleDao;

  // Cached ArticleRfidDao, filled by articleRfidDao() under the shared lock on this database.
  private volatile ArticleRfidDao _articleRfidDao;

  // Cached EmployeeDao, created on the first call to employeeDao().
  private volatile EmployeeDao _employeeDao;

  // Cached InventArticleDocDao, created on the first call to inventArticleDocDao().
  private volatile InventArticleDocDao _inventArticleDocDao;

  // Cached InventArticleDocDetailDao; no table carries this name, but it is built on this database
  // like the others.
  private volatile InventArticleDocDetailDao _inventArticleDocDetailDao;

  // Cached InventArticleLogDao, created on the first call to inventArticleLogDao().
  private volatile InventArticleLogDao _inventArticleLogDao;

  // Cached InventArticleTaskDao, created on the first call to inventArticleTaskDao().
  private volatile InventArticleTaskDao _inventArticleTaskDao;

  // Cached InventSubjectDocDao, created on the first call to inventSubjectDocDao().
  private volatile InventSubjectDocDao _inventSubjectDocDao;

  // Cached InventSubjectDocDetailDao; like its article counterpart, it has no table of its own
  // name in this schema.
  private volatile InventSubjectDocDetailDao _inventSubjectDocDetailDao;

  // Cached InventSubjectLogDao, created on the first call to inventSubjectLogDao().
  private volatile InventSubjectLogDao _inventSubjectLogDao;

  // Cached InventSubjectTaskDao, created on the first call to inventSubjectTaskDao().
  private volatile InventSubjectTaskDao _inventSubjectTaskDao;

  // Cached OrganizationDao, created on the first call to organizationDao().
  private volatile OrganizationDao _organizationDao;

  // Cached OwnerDao, created on the first call to ownerDao().
  private volatile OwnerDao _ownerDao;

  // Cached PlaceDao, created on the first call to placeDao().
  private volatile PlaceDao _placeDao;

  // Cached ServiceLogDao, created on the first call to serviceLogDao().
  private volatile ServiceLogDao _serviceLogDao;

  // Cached SqlDbPragmaDao; no table is named after it, yet it shares this database's helper like
  // every other DAO field.
  private volatile SqlDbPragmaDao _sqlDbPragmaDao;

  // Cached SubjectBarcodeDao, created on the first call to subjectBarcodeDao().
  private volatile SubjectBarcodeDao _subjectBarcodeDao;

  // Cached SubjectDao, created on the first call to subjectDao().
  private volatile SubjectDao _subjectDao;

  // Cached SubjectRfidDao, created on the first call to subjectRfidDao().
  private volatile SubjectRfidDao _subjectRfidDao;

  // Cached UserDao, created on the first call to userDao().
  private volatile UserDao _userDao;

  // Cached WarehouseDao, created on the first call to warehouseDao().
  private volatile WarehouseDao _warehouseDao;

  // Cached WriteOffDao, created on the first call to writeOffDao().
  private volatile WriteOffDao _writeOffDao;

  // Room calls this while initialising the database. It returns the SQLite helper whose callback
  // is a RoomOpenHelper around the anonymous delegate below, so every create, upgrade, downgrade
  // and open of the file passes through that delegate's methods.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The delegate carries schema version 10. The two strings after the delegate are the identity
    // hash and the legacy hash that RoomOpenHelper compares with the value stored in
    // room_master_table. A stored value matching neither string makes the open fail. So the hash
    // written at the end of createAllTables must stay identical to the first of these strings.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(10) {
      // Builds all twenty tables and their indexes, then records the identity hash. RoomOpenHelper
      // runs this for a new file, and also right after dropAllTables in a destructive migration.
      // Every statement uses IF NOT EXISTS, so a table or index already present is skipped rather
      // than raising an error.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // row_id is an AUTOINCREMENT integer key; article_id and value are required text;
        // is_updated is a required integer; the two timestamps may be null. No foreign key ties
        // article_id to article, so the schema accepts a barcode for an article that has no row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `article_barcode` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `article_id` TEXT NOT NULL, `value` TEXT NOT NULL, `is_updated` INTEGER NOT NULL, `created_at` INTEGER, `updated_at` INTEGER)");
        // The two single-column indexes serve lookups by article alone or by scanned value alone;
        // neither is unique.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_article_barcode_article_id` ON `article_barcode` (`article_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_article_barcode_value` ON `article_barcode` (`value`)");
        // This composite unique index is what stops duplicates. Example: inserting ('A1','123')
        // twice makes the second insert break the UNIQUE constraint, while ('A1','123') and
        // ('A2','123') coexist, because only the pair must be unique.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_article_barcode_article_id_value` ON `article_barcode` (`article_id`, `value`)");
        // id is required text, made unique by index_article_id, while row_id is only the SQLite
        // row key. is_allow_qty is a required integer; name and comment may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `article` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT NOT NULL, `name` TEXT, `comment` TEXT, `is_allow_qty` INTEGER NOT NULL, `created_at` INTEGER, `updated_at` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_article_id` ON `article` (`id`)");
        // Same layout as article_barcode. There is no composite unique index, so the same
        // (article_id, value) pair can be stored more than once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `article_rfid` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `article_id` TEXT NOT NULL, `value` TEXT NOT NULL, `is_updated` INTEGER NOT NULL, `created_at` INTEGER, `updated_at` INTEGER)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_article_rfid_article_id` ON `article_rfid` (`article_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_article_rfid_value` ON `article_rfid` (`value`)");
        // Only id is unique. barcode is nullable and has a plain index, so several employee rows
        // may share one barcode, or have none.
        db.execSQL("CREATE TABLE IF NOT EXISTS `employee` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT NOT NULL, `name` TEXT, `barcode` TEXT, `created_at` INTEGER, `updated_at` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_employee_id` ON `employee` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_employee_barcode` ON `employee` (`barcode`)");
        // Parent table of invent_article_log and invent_article_task, whose foreign keys point at
        // its id column. SQLite requires a referenced parent column to be the primary key or
        // covered by a unique index, which index_invent_article_doc_id provides. number is
        // required but not unique. status, filter_view_mode, filter and is_allow_manual_input_qty
        // are required integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `invent_article_doc` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT NOT NULL, `number` TEXT NOT NULL, `comment` TEXT, `warehouse_id` TEXT, `status` INTEGER NOT NULL, `filter_view_mode` INTEGER NOT NULL, `filter` INTEGER NOT NULL, `is_allow_manual_input_qty` INTEGER NOT NULL, `created_at` INTEGER, `updated_at` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_invent_article_doc_id` ON `invent_article_doc` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_invent_article_doc_number` ON `invent_article_doc` (`number`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_invent_article_doc_warehouse_id` ON `invent_article_doc` (`warehouse_id`)");
        // Each row must name an existing invent_article_doc id while foreign keys are on. Deleting
        // that document deletes its log rows through ON DELETE CASCADE. ON UPDATE NO ACTION means
        // changing a document's id is not passed on, and SQLite rejects the change while log rows
        // still point at the old id. qty is nullable TEXT here, unlike the INTEGER qty of
        // invent_subject_log.
        db.execSQL("CREATE TABLE IF NOT EXISTS `invent_article_log` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT NOT NULL, `invent_article_doc_id` TEXT NOT NULL, `article_id` TEXT NOT NULL, `barcode` TEXT, `rfid` TEXT, `write_off_id` TEXT, `user_id` TEXT NOT NULL, `comment` TEXT, `qty` TEXT, `source` INTEGER NOT NULL, `created_at` INTEGER, `updated_at` INTEGER, FOREIGN KEY(`invent_article_doc_id`) REFERENCES `invent_article_doc`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Log ids are unique. The index on invent_article_doc_id lets the cascade and per-document
        // queries find child rows without scanning the whole table.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_invent_article_log_id` ON `invent_article_log` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_invent_article_log_invent_article_doc_id` ON `invent_article_log` (`invent_article_doc_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_invent_article_log_article_id` ON `invent_article_log` (`article_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_invent_article_log_barcode` ON `invent_article_log` (`barcode`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_invent_article_log_rfid` ON `invent_article_log` (`rfid`)");
        // Task rows follow the same cascade rule as the log: deleting the parent document removes
        // its tasks. article_id is required; qty is nullable TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `invent_article_task` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `invent_article_doc_id` TEXT NOT NULL, `article_id` TEXT NOT NULL, `qty` TEXT, `created_at` INTEGER, `updated_at` INTEGER, FOREIGN KEY(`invent_article_doc_id`) REFERENCES `invent_article_doc`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A unique index on row_id, which as the primary key is unique already. onValidateSchema
        // expects this index too, so both places must change together.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_invent_article_task_row_id` ON `invent_article_task` (`row_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_invent_article_task_invent_article_doc_id` ON `invent_article_task` (`invent_article_doc_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_invent_article_task_article_id` ON `invent_article_task` (`article_id`)");
        // Parent of the subject log and task tables, keyed like invent_article_doc. In place of
        // warehouse_id it has nullable organization_id, owner_id and place_id, each with its own
        // non-unique index.
        db.execSQL("CREATE TABLE IF NOT EXISTS `invent_subject_doc` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT NOT NULL, `number` TEXT NOT NULL, `comment` TEXT, `organization_id` TEXT, `owner_id` TEXT, `place_id` TEXT, `status` INTEGER NOT NULL, `filter_view_mode` INTEGER NOT NULL, `filter` INTEGER NOT NULL, `is_allow_manual_input_qty` INTEGER NOT NULL, `created_at` INTEGER, `updated_at` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_invent_subject_doc_id` ON `invent_subject_doc` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_invent_subject_doc_number` ON `invent_subject_doc` (`number`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_invent_subject_doc_organization_id` ON `invent_subject_doc` (`organization_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_invent_subject_doc_owner_id` ON `invent_subject_doc` (`owner_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_invent_subject_doc_place_id` ON `invent_subject_doc` (`place_id`)");
        // Mirrors invent_article_log, cascading from invent_subject_doc(id). It adds nullable
        // owner_id, place_id and employee_id, and stores qty as INTEGER. owner_id and place_id are
        // indexed below; employee_id is not.
        db.execSQL("CREATE TABLE IF NOT EXISTS `invent_subject_log` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT NOT NULL, `invent_subject_doc_id` TEXT NOT NULL, `subject_id` TEXT NOT NULL, `barcode` TEXT, `rfid` TEXT, `write_off_id` TEXT, `owner_id` TEXT, `place_id` TEXT, `employee_id` TEXT, `user_id` TEXT NOT NULL, `comment` TEXT, `qty` INTEGER, `source` INTEGER NOT NULL, `created_at` INTEGER, `updated_at` INTEGER, FOREIGN KEY(`invent_subject_doc_id`) REFERENCES `invent_subject_doc`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_invent_subject_log_id` ON `invent_subject_log` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_invent_subject_log_invent_subject_doc_id` ON `invent_subject_log` (`invent_subject_doc_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_invent_subject_log_subject_id` ON `invent_subject_log` (`subject_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_invent_subject_log_barcode` ON `invent_subject_log` (`barcode`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_invent_subject_log_rfid` ON `invent_subject_log` (`rfid`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_invent_subject_log_owner_id` ON `invent_subject_log` (`owner_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_invent_subject_log_place_id` ON `invent_subject_log` (`place_id`)");
        // Same as invent_article_task, but with subject_id and an INTEGER qty. Rows go when their
        // parent subject document is deleted, once foreign keys are on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `invent_subject_task` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `invent_subject_doc_id` TEXT NOT NULL, `subject_id` TEXT NOT NULL, `qty` INTEGER, `created_at` INTEGER, `updated_at` INTEGER, FOREIGN KEY(`invent_subject_doc_id`) REFERENCES `invent_subject_doc`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_invent_subject_task_row_id` ON `invent_subject_task` (`row_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_invent_subject_task_invent_subject_doc_id` ON `invent_subject_task` (`invent_subject_doc_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_invent_subject_task_subject_id` ON `invent_subject_task` (`subject_id`)");
        // Only id is constrained, as NOT NULL and unique; name may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `organization` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT NOT NULL, `name` TEXT, `created_at` INTEGER, `updated_at` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_organization_id` ON `organization` (`id`)");
        // organization_id and place_id are plain text with no foreign key, so the schema does not
        // check that the referenced rows exist. Only id is unique; barcode has a plain index.
        db.execSQL("CREATE TABLE IF NOT EXISTS `owner` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT NOT NULL, `name` TEXT, `barcode` TEXT, `organization_id` TEXT, `place_id` TEXT, `created_at` INTEGER, `updated_at` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_owner_id` ON `owner` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_owner_barcode` ON `owner` (`barcode`)");
        // Like owner, but without place_id; organization_id is unchecked text and barcode a
        // non-unique indexed column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `place` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT NOT NULL, `name` TEXT, `barcode` TEXT, `organization_id` TEXT, `created_at` INTEGER, `updated_at` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_place_id` ON `place` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_place_barcode` ON `place` (`barcode`)");
        // The only table with no index besides its primary key. type is a required integer;
        // message, data and log_system_info are nullable text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `service_log` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` INTEGER NOT NULL, `message` TEXT, `data` TEXT, `log_system_info` TEXT, `created_at` INTEGER, `updated_at` INTEGER)");
        // Same layout and unique (subject_id, value) pair as article_barcode, with subject_id in
        // place of article_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `subject_barcode` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `subject_id` TEXT NOT NULL, `value` TEXT NOT NULL, `is_updated` INTEGER NOT NULL, `created_at` INTEGER, `updated_at` INTEGER)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_subject_barcode_subject_id` ON `subject_barcode` (`subject_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_subject_barcode_value` ON `subject_barcode` (`value`)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_subject_barcode_subject_id_value` ON `subject_barcode` (`subject_id`, `value`)");
        // Holds nullable links to organization, owner, place and employee without foreign keys.
        // owner_id, place_id and employee_id each get an index below; organization_id does not.
        // is_allow_qty is a required integer, as in article.
        db.execSQL("CREATE TABLE IF NOT EXISTS `subject` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT NOT NULL, `name` TEXT, `inventory_number` TEXT, `comment` TEXT, `organization_id` TEXT, `owner_id` TEXT, `place_id` TEXT, `employee_id` TEXT, `is_allow_qty` INTEGER NOT NULL, `created_at` INTEGER, `updated_at` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_subject_id` ON `subject` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_subject_owner_id` ON `subject` (`owner_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_subject_place_id` ON `subject` (`place_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_subject_employee_id` ON `subject` (`employee_id`)");
        // Same as article_rfid: both columns are indexed, but no index makes the (subject_id,
        // value) pair unique.
        db.execSQL("CREATE TABLE IF NOT EXISTS `subject_rfid` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `subject_id` TEXT NOT NULL, `value` TEXT NOT NULL, `is_updated` INTEGER NOT NULL, `created_at` INTEGER, `updated_at` INTEGER)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_subject_rfid_subject_id` ON `subject_rfid` (`subject_id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_subject_rfid_value` ON `subject_rfid` (`value`)");
        // Unlike the other tables with a barcode column, here name and barcode are NOT NULL.
        // barcode is indexed but not unique; password is nullable text; is_admin is a required
        // integer.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `barcode` TEXT NOT NULL, `password` TEXT, `is_admin` INTEGER NOT NULL, `created_at` INTEGER, `updated_at` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_id` ON `user` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_barcode` ON `user` (`barcode`)");
        // Same shape as employee: a unique id and a nullable, non-unique barcode.
        db.execSQL("CREATE TABLE IF NOT EXISTS `warehouse` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT NOT NULL, `name` TEXT, `barcode` TEXT, `created_at` INTEGER, `updated_at` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_warehouse_id` ON `warehouse` (`id`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_warehouse_barcode` ON `warehouse` (`barcode`)");
        // A small table with a unique id and, unlike most name columns here, a NOT NULL name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `write_off` (`row_id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `created_at` INTEGER, `updated_at` INTEGER)");
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_write_off_id` ON `write_off` (`id`)");
        // room_master_table holds one row, with the fixed id 42, carrying the identity hash.
        // RoomOpenHelper reads it on open and compares it with the hash strings given to the
        // delegate.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps the table at a single row if this runs again, overwriting the
        // stored hash with the current one.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '562c4d1119b7d5c18b4badd536360e35')");
      }

      // Called by RoomOpenHelper on a destructive migration, just before createAllTables. It drops
      // all twenty tables, and with them their indexes and rows, but leaves room_master_table in
      // place. It then tells each registered RoomDatabase.Callback through onDestructiveMigration.
      // IF EXISTS lets it run against files where some of these tables were never created.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `article_barcode`");
        db.execSQL("DROP TABLE IF EXISTS `article`");
        db.execSQL("DROP TABLE IF EXISTS `article_rfid`");
        db.execSQL("DROP TABLE IF EXISTS `employee`");
        db.execSQL("DROP TABLE IF EXISTS `invent_article_doc`");
        db.execSQL("DROP TABLE IF EXISTS `invent_article_log`");
        db.execSQL("DROP TABLE IF EXISTS `invent_article_task`");
        db.execSQL("DROP TABLE IF EXISTS `invent_subject_doc`");
        db.execSQL("DROP TABLE IF EXISTS `invent_subject_log`");
        db.execSQL("DROP TABLE IF EXISTS `invent_subject_task`");
        db.execSQL("DROP TABLE IF EXISTS `organization`");
        db.execSQL("DROP TABLE IF EXISTS `owner`");
        db.execSQL("DROP TABLE IF EXISTS `place`");
        db.execSQL("DROP TABLE IF EXISTS `service_log`");
        db.execSQL("DROP TABLE IF EXISTS `subject_barcode`");
        db.execSQL("DROP TABLE IF EXISTS `subject`");
        db.execSQL("DROP TABLE IF EXISTS `subject_rfid`");
        db.execSQL("DROP TABLE IF EXISTS `user`");
        db.execSQL("DROP TABLE IF EXISTS `warehouse`");
        db.execSQL("DROP TABLE IF EXISTS `write_off`");
        // mCallbacks is read once into a local, so the null check and the loop use the same list
        // reference; the check covers a database with no callback list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // RoomOpenHelper calls this after createAllTables on a new file. It only forwards to the
      // registered callbacks, so anything a callback writes here finds the full schema already in
      // place.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs each time the file is opened, after any creation or migration has finished.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // Stores this connection in RoomDatabase's mDatabase before anything else, so code reached
        // from the steps and callbacks below can use it.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares Room's InvalidationTracker on this connection, so table changes can later be
        // reported to observers of the tables listed in createInvalidationTracker.
        internalInitInvalidationTracker(db);
        // User onOpen callbacks run last, so they see foreign keys enabled and the tracker ready.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // RoomOpenHelper calls this before running migrations. DBUtil.dropFtsSyncTriggers removes
      // Room's full-text-search sync triggers if the file has any; none of the tables created here
      // is an FTS table.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing to do after migrations. By the time RoomOpenHelper calls this, it has already
      // passed the migrated file through onValidateSchema.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Compares the live file with the schema this class expects, table by table in the order of
      // createAllTables, and returns a failed result at the first table that differs. For each
      // table it builds a TableInfo of expected columns, foreign keys and indexes, reads the real
      // one, and compares them with equals. The failure text names the table and entity class and
      // prints both descriptions. RoomOpenHelper turns a failure into an exception, so any
      // migration that leaves a type, nullability, key or index different keeps the database from
      // opening.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Column arguments are name, declared type, NOT NULL flag, primary key position, default
        // value and origin. row_id has position 1 and every other column 0. row_id is expected
        // with notNull false because SQLite reports an INTEGER PRIMARY KEY column without the NOT
        // NULL flag; expecting true would fail on every file.
        final HashMap<String, TableInfo.Column> _columnsArticleBarcode = new HashMap<String, TableInfo.Column>(6);
        _columnsArticleBarcode.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleBarcode.put("article_id", new TableInfo.Column("article_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleBarcode.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleBarcode.put("is_updated", new TableInfo.Column("is_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleBarcode.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleBarcode.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty set means the table must have no foreign keys at all; a key added by a
        // migration would make equals fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticleBarcode = new HashSet<TableInfo.ForeignKey>(0);
        // Index arguments are name, unique flag, column list and sort orders. ASC matches the
        // default order of the CREATE INDEX statements above.
        final HashSet<TableInfo.Index> _indicesArticleBarcode = new HashSet<TableInfo.Index>(3);
        _indicesArticleBarcode.add(new TableInfo.Index("index_article_barcode_article_id", false, Arrays.asList("article_id"), Arrays.asList("ASC")));
        _indicesArticleBarcode.add(new TableInfo.Index("index_article_barcode_value", false, Arrays.asList("value"), Arrays.asList("ASC")));
        // Only this index is marked unique; the expected flag must match the live index exactly,
        // so dropping UNIQUE in a migration fails validation.
        _indicesArticleBarcode.add(new TableInfo.Index("index_article_barcode_article_id_value", true, Arrays.asList("article_id", "value"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoArticleBarcode = new TableInfo("article_barcode", _columnsArticleBarcode, _foreignKeysArticleBarcode, _indicesArticleBarcode);
        // TableInfo.read describes the table as it exists in the open file: its columns, foreign
        // keys and indexes.
        final TableInfo _existingArticleBarcode = TableInfo.read(db, "article_barcode");
        // Example: if a migration built article_barcode without the composite unique index, the
        // expected set has three indexes and the read one two. equals is then false and validation
        // stops here, with both listings in the message.
        if (!_infoArticleBarcode.equals(_existingArticleBarcode)) {
          return new RoomOpenHelper.ValidationResult(false, "article_barcode(com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleBarcodeDbEntity).\n"
                  + " Expected:\n" + _infoArticleBarcode + "\n"
                  + " Found:\n" + _existingArticleBarcode);
        }
        // article expects seven columns and a single index, the unique one on id.
        final HashMap<String, TableInfo.Column> _columnsArticle = new HashMap<String, TableInfo.Column>(7);
        _columnsArticle.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("is_allow_qty", new TableInfo.Column("is_allow_qty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticle.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticle = new HashSet<TableInfo.Index>(1);
        _indicesArticle.add(new TableInfo.Index("index_article_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoArticle = new TableInfo("article", _columnsArticle, _foreignKeysArticle, _indicesArticle);
        final TableInfo _existingArticle = TableInfo.read(db, "article");
        if (!_infoArticle.equals(_existingArticle)) {
          return new RoomOpenHelper.ValidationResult(false, "article(com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleDbEntity).\n"
                  + " Expected:\n" + _infoArticle + "\n"
                  + " Found:\n" + _existingArticle);
        }
        // article_rfid expects only two non-unique indexes. A unique pair added in SQL would have
        // to appear here as well, or validation would fail.
        final HashMap<String, TableInfo.Column> _columnsArticleRfid = new HashMap<String, TableInfo.Column>(6);
        _columnsArticleRfid.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleRfid.put("article_id", new TableInfo.Column("article_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleRfid.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleRfid.put("is_updated", new TableInfo.Column("is_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleRfid.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsArticleRfid.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysArticleRfid = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesArticleRfid = new HashSet<TableInfo.Index>(2);
        _indicesArticleRfid.add(new TableInfo.Index("index_article_rfid_article_id", false, Arrays.asList("article_id"), Arrays.asList("ASC")));
        _indicesArticleRfid.add(new TableInfo.Index("index_article_rfid_value", false, Arrays.asList("value"), Arrays.asList("ASC")));
        final TableInfo _infoArticleRfid = new TableInfo("article_rfid", _columnsArticleRfid, _foreignKeysArticleRfid, _indicesArticleRfid);
        final TableInfo _existingArticleRfid = TableInfo.read(db, "article_rfid");
        if (!_infoArticleRfid.equals(_existingArticleRfid)) {
          return new RoomOpenHelper.ValidationResult(false, "article_rfid(com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleRfidDbEntity).\n"
                  + " Expected:\n" + _infoArticleRfid + "\n"
                  + " Found:\n" + _existingArticleRfid);
        }
        // employee expects a unique id index and a non-unique barcode index, with barcode
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsEmployee = new HashMap<String, TableInfo.Column>(6);
        _columnsEmployee.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("barcode", new TableInfo.Column("barcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEmployee.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmployee = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmployee = new HashSet<TableInfo.Index>(2);
        _indicesEmployee.add(new TableInfo.Index("index_employee_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesEmployee.add(new TableInfo.Index("index_employee_barcode", false, Arrays.asList("barcode"), Arrays.asList("ASC")));
        final TableInfo _infoEmployee = new TableInfo("employee", _columnsEmployee, _foreignKeysEmployee, _indicesEmployee);
        final TableInfo _existingEmployee = TableInfo.read(db, "employee");
        if (!_infoEmployee.equals(_existingEmployee)) {
          return new RoomOpenHelper.ValidationResult(false, "employee(com.galnodex.datamobile.inventory.data.db.entities.invent.subject.EmployeeDbEntity).\n"
                  + " Expected:\n" + _infoEmployee + "\n"
                  + " Found:\n" + _existingEmployee);
        }
        // invent_article_doc expects eleven columns; the four status and filter columns are
        // required integers.
        final HashMap<String, TableInfo.Column> _columnsInventArticleDoc = new HashMap<String, TableInfo.Column>(11);
        _columnsInventArticleDoc.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleDoc.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleDoc.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleDoc.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleDoc.put("warehouse_id", new TableInfo.Column("warehouse_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleDoc.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleDoc.put("filter_view_mode", new TableInfo.Column("filter_view_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleDoc.put("filter", new TableInfo.Column("filter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleDoc.put("is_allow_manual_input_qty", new TableInfo.Column("is_allow_manual_input_qty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleDoc.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleDoc.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys on the document itself; only its child tables refer to it.
        final HashSet<TableInfo.ForeignKey> _foreignKeysInventArticleDoc = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInventArticleDoc = new HashSet<TableInfo.Index>(3);
        _indicesInventArticleDoc.add(new TableInfo.Index("index_invent_article_doc_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesInventArticleDoc.add(new TableInfo.Index("index_invent_article_doc_number", false, Arrays.asList("number"), Arrays.asList("ASC")));
        _indicesInventArticleDoc.add(new TableInfo.Index("index_invent_article_doc_warehouse_id", false, Arrays.asList("warehouse_id"), Arrays.asList("ASC")));
        final TableInfo _infoInventArticleDoc = new TableInfo("invent_article_doc", _columnsInventArticleDoc, _foreignKeysInventArticleDoc, _indicesInventArticleDoc);
        final TableInfo _existingInventArticleDoc = TableInfo.read(db, "invent_article_doc");
        if (!_infoInventArticleDoc.equals(_existingInventArticleDoc)) {
          return new RoomOpenHelper.ValidationResult(false, "invent_article_doc(com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDbEntity).\n"
                  + " Expected:\n" + _infoInventArticleDoc + "\n"
                  + " Found:\n" + _existingInventArticleDoc);
        }
        // invent_article_log expects thirteen columns, with qty read back as TEXT; an INTEGER qty
        // in the file would fail here.
        final HashMap<String, TableInfo.Column> _columnsInventArticleLog = new HashMap<String, TableInfo.Column>(13);
        _columnsInventArticleLog.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleLog.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleLog.put("invent_article_doc_id", new TableInfo.Column("invent_article_doc_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleLog.put("article_id", new TableInfo.Column("article_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleLog.put("barcode", new TableInfo.Column("barcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleLog.put("rfid", new TableInfo.Column("rfid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleLog.put("write_off_id", new TableInfo.Column("write_off_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleLog.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleLog.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleLog.put("qty", new TableInfo.Column("qty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleLog.put("source", new TableInfo.Column("source", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleLog.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleLog.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInventArticleLog = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are parent table, ON DELETE action, ON UPDATE action, child columns
        // and parent columns. So this expects CASCADE on delete and NO ACTION on update, exactly
        // as in the CREATE statement.
        _foreignKeysInventArticleLog.add(new TableInfo.ForeignKey("invent_article_doc", "CASCADE", "NO ACTION", Arrays.asList("invent_article_doc_id"), Arrays.asList("id")));
        // Five indexes expected; only the one on id is unique.
        final HashSet<TableInfo.Index> _indicesInventArticleLog = new HashSet<TableInfo.Index>(5);
        _indicesInventArticleLog.add(new TableInfo.Index("index_invent_article_log_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesInventArticleLog.add(new TableInfo.Index("index_invent_article_log_invent_article_doc_id", false, Arrays.asList("invent_article_doc_id"), Arrays.asList("ASC")));
        _indicesInventArticleLog.add(new TableInfo.Index("index_invent_article_log_article_id", false, Arrays.asList("article_id"), Arrays.asList("ASC")));
        _indicesInventArticleLog.add(new TableInfo.Index("index_invent_article_log_barcode", false, Arrays.asList("barcode"), Arrays.asList("ASC")));
        _indicesInventArticleLog.add(new TableInfo.Index("index_invent_article_log_rfid", false, Arrays.asList("rfid"), Arrays.asList("ASC")));
        final TableInfo _infoInventArticleLog = new TableInfo("invent_article_log", _columnsInventArticleLog, _foreignKeysInventArticleLog, _indicesInventArticleLog);
        final TableInfo _existingInventArticleLog = TableInfo.read(db, "invent_article_log");
        if (!_infoInventArticleLog.equals(_existingInventArticleLog)) {
          return new RoomOpenHelper.ValidationResult(false, "invent_article_log(com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleLogDbEntity).\n"
                  + " Expected:\n" + _infoInventArticleLog + "\n"
                  + " Found:\n" + _existingInventArticleLog);
        }
        // invent_article_task expects six columns, with no id column of its own and qty as TEXT.
        final HashMap<String, TableInfo.Column> _columnsInventArticleTask = new HashMap<String, TableInfo.Column>(6);
        _columnsInventArticleTask.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleTask.put("invent_article_doc_id", new TableInfo.Column("invent_article_doc_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleTask.put("article_id", new TableInfo.Column("article_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleTask.put("qty", new TableInfo.Column("qty", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleTask.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventArticleTask.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInventArticleTask = new HashSet<TableInfo.ForeignKey>(1);
        // Same cascade key as the log table, pointing invent_article_doc_id at
        // invent_article_doc(id).
        _foreignKeysInventArticleTask.add(new TableInfo.ForeignKey("invent_article_doc", "CASCADE", "NO ACTION", Arrays.asList("invent_article_doc_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesInventArticleTask = new HashSet<TableInfo.Index>(3);
        // The unique row_id index must be present even though row_id is the primary key, because
        // equals compares the full index set.
        _indicesInventArticleTask.add(new TableInfo.Index("index_invent_article_task_row_id", true, Arrays.asList("row_id"), Arrays.asList("ASC")));
        _indicesInventArticleTask.add(new TableInfo.Index("index_invent_article_task_invent_article_doc_id", false, Arrays.asList("invent_article_doc_id"), Arrays.asList("ASC")));
        _indicesInventArticleTask.add(new TableInfo.Index("index_invent_article_task_article_id", false, Arrays.asList("article_id"), Arrays.asList("ASC")));
        final TableInfo _infoInventArticleTask = new TableInfo("invent_article_task", _columnsInventArticleTask, _foreignKeysInventArticleTask, _indicesInventArticleTask);
        final TableInfo _existingInventArticleTask = TableInfo.read(db, "invent_article_task");
        if (!_infoInventArticleTask.equals(_existingInventArticleTask)) {
          return new RoomOpenHelper.ValidationResult(false, "invent_article_task(com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleTaskDbEntity).\n"
                  + " Expected:\n" + _infoInventArticleTask + "\n"
                  + " Found:\n" + _existingInventArticleTask);
        }
        // invent_subject_doc expects thirteen columns, two more than the article document, for
        // organization, owner and place.
        final HashMap<String, TableInfo.Column> _columnsInventSubjectDoc = new HashMap<String, TableInfo.Column>(13);
        _columnsInventSubjectDoc.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectDoc.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectDoc.put("number", new TableInfo.Column("number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectDoc.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectDoc.put("organization_id", new TableInfo.Column("organization_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectDoc.put("owner_id", new TableInfo.Column("owner_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectDoc.put("place_id", new TableInfo.Column("place_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectDoc.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectDoc.put("filter_view_mode", new TableInfo.Column("filter_view_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectDoc.put("filter", new TableInfo.Column("filter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectDoc.put("is_allow_manual_input_qty", new TableInfo.Column("is_allow_manual_input_qty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectDoc.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectDoc.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInventSubjectDoc = new HashSet<TableInfo.ForeignKey>(0);
        // Five indexes, one unique; warehouse_id from the article document has no counterpart
        // here.
        final HashSet<TableInfo.Index> _indicesInventSubjectDoc = new HashSet<TableInfo.Index>(5);
        _indicesInventSubjectDoc.add(new TableInfo.Index("index_invent_subject_doc_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesInventSubjectDoc.add(new TableInfo.Index("index_invent_subject_doc_number", false, Arrays.asList("number"), Arrays.asList("ASC")));
        _indicesInventSubjectDoc.add(new TableInfo.Index("index_invent_subject_doc_organization_id", false, Arrays.asList("organization_id"), Arrays.asList("ASC")));
        _indicesInventSubjectDoc.add(new TableInfo.Index("index_invent_subject_doc_owner_id", false, Arrays.asList("owner_id"), Arrays.asList("ASC")));
        _indicesInventSubjectDoc.add(new TableInfo.Index("index_invent_subject_doc_place_id", false, Arrays.asList("place_id"), Arrays.asList("ASC")));
        final TableInfo _infoInventSubjectDoc = new TableInfo("invent_subject_doc", _columnsInventSubjectDoc, _foreignKeysInventSubjectDoc, _indicesInventSubjectDoc);
        final TableInfo _existingInventSubjectDoc = TableInfo.read(db, "invent_subject_doc");
        if (!_infoInventSubjectDoc.equals(_existingInventSubjectDoc)) {
          return new RoomOpenHelper.ValidationResult(false, "invent_subject_doc(com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntity).\n"
                  + " Expected:\n" + _infoInventSubjectDoc + "\n"
                  + " Found:\n" + _existingInventSubjectDoc);
        }
        // invent_subject_log expects sixteen columns, with qty as INTEGER, unlike the TEXT qty of
        // the article log.
        final HashMap<String, TableInfo.Column> _columnsInventSubjectLog = new HashMap<String, TableInfo.Column>(16);
        _columnsInventSubjectLog.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectLog.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectLog.put("invent_subject_doc_id", new TableInfo.Column("invent_subject_doc_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectLog.put("subject_id", new TableInfo.Column("subject_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectLog.put("barcode", new TableInfo.Column("barcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectLog.put("rfid", new TableInfo.Column("rfid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectLog.put("write_off_id", new TableInfo.Column("write_off_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectLog.put("owner_id", new TableInfo.Column("owner_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectLog.put("place_id", new TableInfo.Column("place_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectLog.put("employee_id", new TableInfo.Column("employee_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectLog.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectLog.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectLog.put("qty", new TableInfo.Column("qty", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectLog.put("source", new TableInfo.Column("source", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectLog.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectLog.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInventSubjectLog = new HashSet<TableInfo.ForeignKey>(1);
        // Cascade key from invent_subject_doc_id to invent_subject_doc(id), with NO ACTION on
        // update.
        _foreignKeysInventSubjectLog.add(new TableInfo.ForeignKey("invent_subject_doc", "CASCADE", "NO ACTION", Arrays.asList("invent_subject_doc_id"), Arrays.asList("id")));
        // Seven indexes; employee_id is a column here but has no index, and none is expected.
        final HashSet<TableInfo.Index> _indicesInventSubjectLog = new HashSet<TableInfo.Index>(7);
        _indicesInventSubjectLog.add(new TableInfo.Index("index_invent_subject_log_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesInventSubjectLog.add(new TableInfo.Index("index_invent_subject_log_invent_subject_doc_id", false, Arrays.asList("invent_subject_doc_id"), Arrays.asList("ASC")));
        _indicesInventSubjectLog.add(new TableInfo.Index("index_invent_subject_log_subject_id", false, Arrays.asList("subject_id"), Arrays.asList("ASC")));
        _indicesInventSubjectLog.add(new TableInfo.Index("index_invent_subject_log_barcode", false, Arrays.asList("barcode"), Arrays.asList("ASC")));
        _indicesInventSubjectLog.add(new TableInfo.Index("index_invent_subject_log_rfid", false, Arrays.asList("rfid"), Arrays.asList("ASC")));
        _indicesInventSubjectLog.add(new TableInfo.Index("index_invent_subject_log_owner_id", false, Arrays.asList("owner_id"), Arrays.asList("ASC")));
        _indicesInventSubjectLog.add(new TableInfo.Index("index_invent_subject_log_place_id", false, Arrays.asList("place_id"), Arrays.asList("ASC")));
        final TableInfo _infoInventSubjectLog = new TableInfo("invent_subject_log", _columnsInventSubjectLog, _foreignKeysInventSubjectLog, _indicesInventSubjectLog);
        final TableInfo _existingInventSubjectLog = TableInfo.read(db, "invent_subject_log");
        if (!_infoInventSubjectLog.equals(_existingInventSubjectLog)) {
          return new RoomOpenHelper.ValidationResult(false, "invent_subject_log(com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntity).\n"
                  + " Expected:\n" + _infoInventSubjectLog + "\n"
                  + " Found:\n" + _existingInventSubjectLog);
        }
        // invent_subject_task expects six columns, with qty as INTEGER.
        final HashMap<String, TableInfo.Column> _columnsInventSubjectTask = new HashMap<String, TableInfo.Column>(6);
        _columnsInventSubjectTask.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectTask.put("invent_subject_doc_id", new TableInfo.Column("invent_subject_doc_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectTask.put("subject_id", new TableInfo.Column("subject_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectTask.put("qty", new TableInfo.Column("qty", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectTask.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInventSubjectTask.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInventSubjectTask = new HashSet<TableInfo.ForeignKey>(1);
        // Deleting a subject document removes its tasks; this key must match the CREATE
        // statement's clauses exactly.
        _foreignKeysInventSubjectTask.add(new TableInfo.ForeignKey("invent_subject_doc", "CASCADE", "NO ACTION", Arrays.asList("invent_subject_doc_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesInventSubjectTask = new HashSet<TableInfo.Index>(3);
        _indicesInventSubjectTask.add(new TableInfo.Index("index_invent_subject_task_row_id", true, Arrays.asList("row_id"), Arrays.asList("ASC")));
        _indicesInventSubjectTask.add(new TableInfo.Index("index_invent_subject_task_invent_subject_doc_id", false, Arrays.asList("invent_subject_doc_id"), Arrays.asList("ASC")));
        _indicesInventSubjectTask.add(new TableInfo.Index("index_invent_subject_task_subject_id", false, Arrays.asList("subject_id"), Arrays.asList("ASC")));
        final TableInfo _infoInventSubjectTask = new TableInfo("invent_subject_task", _columnsInventSubjectTask, _foreignKeysInventSubjectTask, _indicesInventSubjectTask);
        final TableInfo _existingInventSubjectTask = TableInfo.read(db, "invent_subject_task");
        if (!_infoInventSubjectTask.equals(_existingInventSubjectTask)) {
          return new RoomOpenHelper.ValidationResult(false, "invent_subject_task(com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectTaskDbEntity).\n"
                  + " Expected:\n" + _infoInventSubjectTask + "\n"
                  + " Found:\n" + _existingInventSubjectTask);
        }
        // organization expects five columns and one unique index.
        final HashMap<String, TableInfo.Column> _columnsOrganization = new HashMap<String, TableInfo.Column>(5);
        _columnsOrganization.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOrganization.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOrganization = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOrganization = new HashSet<TableInfo.Index>(1);
        _indicesOrganization.add(new TableInfo.Index("index_organization_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoOrganization = new TableInfo("organization", _columnsOrganization, _foreignKeysOrganization, _indicesOrganization);
        final TableInfo _existingOrganization = TableInfo.read(db, "organization");
        if (!_infoOrganization.equals(_existingOrganization)) {
          return new RoomOpenHelper.ValidationResult(false, "organization(com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity).\n"
                  + " Expected:\n" + _infoOrganization + "\n"
                  + " Found:\n" + _existingOrganization);
        }
        // owner expects eight columns; organization_id and place_id are plain nullable text with
        // no key.
        final HashMap<String, TableInfo.Column> _columnsOwner = new HashMap<String, TableInfo.Column>(8);
        _columnsOwner.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwner.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwner.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwner.put("barcode", new TableInfo.Column("barcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwner.put("organization_id", new TableInfo.Column("organization_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwner.put("place_id", new TableInfo.Column("place_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwner.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOwner.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOwner = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOwner = new HashSet<TableInfo.Index>(2);
        _indicesOwner.add(new TableInfo.Index("index_owner_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesOwner.add(new TableInfo.Index("index_owner_barcode", false, Arrays.asList("barcode"), Arrays.asList("ASC")));
        final TableInfo _infoOwner = new TableInfo("owner", _columnsOwner, _foreignKeysOwner, _indicesOwner);
        final TableInfo _existingOwner = TableInfo.read(db, "owner");
        if (!_infoOwner.equals(_existingOwner)) {
          return new RoomOpenHelper.ValidationResult(false, "owner(com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity).\n"
                  + " Expected:\n" + _infoOwner + "\n"
                  + " Found:\n" + _existingOwner);
        }
        // place expects seven columns, a unique id index and a plain barcode index.
        final HashMap<String, TableInfo.Column> _columnsPlace = new HashMap<String, TableInfo.Column>(7);
        _columnsPlace.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlace.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlace.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlace.put("barcode", new TableInfo.Column("barcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlace.put("organization_id", new TableInfo.Column("organization_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlace.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPlace.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlace = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlace = new HashSet<TableInfo.Index>(2);
        _indicesPlace.add(new TableInfo.Index("index_place_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesPlace.add(new TableInfo.Index("index_place_barcode", false, Arrays.asList("barcode"), Arrays.asList("ASC")));
        final TableInfo _infoPlace = new TableInfo("place", _columnsPlace, _foreignKeysPlace, _indicesPlace);
        final TableInfo _existingPlace = TableInfo.read(db, "place");
        if (!_infoPlace.equals(_existingPlace)) {
          return new RoomOpenHelper.ValidationResult(false, "place(com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity).\n"
                  + " Expected:\n" + _infoPlace + "\n"
                  + " Found:\n" + _existingPlace);
        }
        // service_log expects seven columns and, below, an empty index set, so any index added to
        // it would fail validation.
        final HashMap<String, TableInfo.Column> _columnsServiceLog = new HashMap<String, TableInfo.Column>(7);
        _columnsServiceLog.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLog.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLog.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLog.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLog.put("log_system_info", new TableInfo.Column("log_system_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLog.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServiceLog.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServiceLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServiceLog = new TableInfo("service_log", _columnsServiceLog, _foreignKeysServiceLog, _indicesServiceLog);
        final TableInfo _existingServiceLog = TableInfo.read(db, "service_log");
        if (!_infoServiceLog.equals(_existingServiceLog)) {
          return new RoomOpenHelper.ValidationResult(false, "service_log(com.galnodex.datamobile.inventory.data.db.entities.ServiceLogDbEntity).\n"
                  + " Expected:\n" + _infoServiceLog + "\n"
                  + " Found:\n" + _existingServiceLog);
        }
        // subject_barcode expects the same three indexes as article_barcode, with the (subject_id,
        // value) pair unique.
        final HashMap<String, TableInfo.Column> _columnsSubjectBarcode = new HashMap<String, TableInfo.Column>(6);
        _columnsSubjectBarcode.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubjectBarcode.put("subject_id", new TableInfo.Column("subject_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubjectBarcode.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubjectBarcode.put("is_updated", new TableInfo.Column("is_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubjectBarcode.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubjectBarcode.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubjectBarcode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubjectBarcode = new HashSet<TableInfo.Index>(3);
        _indicesSubjectBarcode.add(new TableInfo.Index("index_subject_barcode_subject_id", false, Arrays.asList("subject_id"), Arrays.asList("ASC")));
        _indicesSubjectBarcode.add(new TableInfo.Index("index_subject_barcode_value", false, Arrays.asList("value"), Arrays.asList("ASC")));
        _indicesSubjectBarcode.add(new TableInfo.Index("index_subject_barcode_subject_id_value", true, Arrays.asList("subject_id", "value"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoSubjectBarcode = new TableInfo("subject_barcode", _columnsSubjectBarcode, _foreignKeysSubjectBarcode, _indicesSubjectBarcode);
        final TableInfo _existingSubjectBarcode = TableInfo.read(db, "subject_barcode");
        if (!_infoSubjectBarcode.equals(_existingSubjectBarcode)) {
          return new RoomOpenHelper.ValidationResult(false, "subject_barcode(com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity).\n"
                  + " Expected:\n" + _infoSubjectBarcode + "\n"
                  + " Found:\n" + _existingSubjectBarcode);
        }
        // subject expects twelve columns and four indexes; organization_id is not indexed.
        final HashMap<String, TableInfo.Column> _columnsSubject = new HashMap<String, TableInfo.Column>(12);
        _columnsSubject.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubject.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubject.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubject.put("inventory_number", new TableInfo.Column("inventory_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubject.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubject.put("organization_id", new TableInfo.Column("organization_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubject.put("owner_id", new TableInfo.Column("owner_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubject.put("place_id", new TableInfo.Column("place_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubject.put("employee_id", new TableInfo.Column("employee_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubject.put("is_allow_qty", new TableInfo.Column("is_allow_qty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubject.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubject.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubject = new HashSet<TableInfo.Index>(4);
        _indicesSubject.add(new TableInfo.Index("index_subject_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesSubject.add(new TableInfo.Index("index_subject_owner_id", false, Arrays.asList("owner_id"), Arrays.asList("ASC")));
        _indicesSubject.add(new TableInfo.Index("index_subject_place_id", false, Arrays.asList("place_id"), Arrays.asList("ASC")));
        _indicesSubject.add(new TableInfo.Index("index_subject_employee_id", false, Arrays.asList("employee_id"), Arrays.asList("ASC")));
        final TableInfo _infoSubject = new TableInfo("subject", _columnsSubject, _foreignKeysSubject, _indicesSubject);
        final TableInfo _existingSubject = TableInfo.read(db, "subject");
        if (!_infoSubject.equals(_existingSubject)) {
          return new RoomOpenHelper.ValidationResult(false, "subject(com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity).\n"
                  + " Expected:\n" + _infoSubject + "\n"
                  + " Found:\n" + _existingSubject);
        }
        // subject_rfid expects two non-unique indexes and no unique pair.
        final HashMap<String, TableInfo.Column> _columnsSubjectRfid = new HashMap<String, TableInfo.Column>(6);
        _columnsSubjectRfid.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubjectRfid.put("subject_id", new TableInfo.Column("subject_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubjectRfid.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubjectRfid.put("is_updated", new TableInfo.Column("is_updated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubjectRfid.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubjectRfid.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubjectRfid = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubjectRfid = new HashSet<TableInfo.Index>(2);
        _indicesSubjectRfid.add(new TableInfo.Index("index_subject_rfid_subject_id", false, Arrays.asList("subject_id"), Arrays.asList("ASC")));
        _indicesSubjectRfid.add(new TableInfo.Index("index_subject_rfid_value", false, Arrays.asList("value"), Arrays.asList("ASC")));
        final TableInfo _infoSubjectRfid = new TableInfo("subject_rfid", _columnsSubjectRfid, _foreignKeysSubjectRfid, _indicesSubjectRfid);
        final TableInfo _existingSubjectRfid = TableInfo.read(db, "subject_rfid");
        if (!_infoSubjectRfid.equals(_existingSubjectRfid)) {
          return new RoomOpenHelper.ValidationResult(false, "subject_rfid(com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntity).\n"
                  + " Expected:\n" + _infoSubjectRfid + "\n"
                  + " Found:\n" + _existingSubjectRfid);
        }
        // user expects name and barcode NOT NULL and password nullable.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(8);
        _columnsUser.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("barcode", new TableInfo.Column("barcode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("is_admin", new TableInfo.Column("is_admin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(2);
        _indicesUser.add(new TableInfo.Index("index_user_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesUser.add(new TableInfo.Index("index_user_barcode", false, Arrays.asList("barcode"), Arrays.asList("ASC")));
        final TableInfo _infoUser = new TableInfo("user", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(db, "user");
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "user(com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // warehouse expects six columns, with the same index pattern as employee.
        final HashMap<String, TableInfo.Column> _columnsWarehouse = new HashMap<String, TableInfo.Column>(6);
        _columnsWarehouse.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWarehouse.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWarehouse.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWarehouse.put("barcode", new TableInfo.Column("barcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWarehouse.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWarehouse.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWarehouse = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWarehouse = new HashSet<TableInfo.Index>(2);
        _indicesWarehouse.add(new TableInfo.Index("index_warehouse_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        _indicesWarehouse.add(new TableInfo.Index("index_warehouse_barcode", false, Arrays.asList("barcode"), Arrays.asList("ASC")));
        final TableInfo _infoWarehouse = new TableInfo("warehouse", _columnsWarehouse, _foreignKeysWarehouse, _indicesWarehouse);
        final TableInfo _existingWarehouse = TableInfo.read(db, "warehouse");
        if (!_infoWarehouse.equals(_existingWarehouse)) {
          return new RoomOpenHelper.ValidationResult(false, "warehouse(com.galnodex.datamobile.inventory.data.db.entities.invent.article.WarehouseDbEntity).\n"
                  + " Expected:\n" + _infoWarehouse + "\n"
                  + " Found:\n" + _existingWarehouse);
        }
        // write_off expects five columns, with name NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsWriteOff = new HashMap<String, TableInfo.Column>(5);
        _columnsWriteOff.put("row_id", new TableInfo.Column("row_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWriteOff.put("id", new TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWriteOff.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWriteOff.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWriteOff.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWriteOff = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWriteOff = new HashSet<TableInfo.Index>(1);
        _indicesWriteOff.add(new TableInfo.Index("index_write_off_id", true, Arrays.asList("id"), Arrays.asList("ASC")));
        final TableInfo _infoWriteOff = new TableInfo("write_off", _columnsWriteOff, _foreignKeysWriteOff, _indicesWriteOff);
        final TableInfo _existingWriteOff = TableInfo.read(db, "write_off");
        if (!_infoWriteOff.equals(_existingWriteOff)) {
          return new RoomOpenHelper.ValidationResult(false, "write_off(com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity).\n"
                  + " Expected:\n" + _infoWriteOff + "\n"
                  + " Found:\n" + _existingWriteOff);
        }
        // Reached only when all twenty tables matched their expected descriptions.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "562c4d1119b7d5c18b4badd536360e35", "483706590e4f32f672e276220b709722");
    // Builds the helper configuration from the builder's context and database name, with the
    // RoomOpenHelper as callback. A null name gives an in-memory database in
    // SupportSQLiteOpenHelper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory chosen on the database builder creates the actual helper, so the SQLite
    // implementation in use is decided there.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Tells Room which tables it may report changes for. All twenty tables are listed, with no FTS
  // shadow tables and no views, hence the two empty maps. A table missing from this list would not
  // be tracked, so observers would get no change notices for it.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Empty because no table here is a full-text-search table with a shadow table.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Empty because the schema declares no views that map onto base tables.
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "article_barcode","article","article_rfid","employee","invent_article_doc","invent_article_log","invent_article_task","invent_subject_doc","invent_subject_log","invent_subject_task","organization","owner","place","service_log","subject_barcode","subject","subject_rfid","user","warehouse","write_off");
  }

  // Deletes every row of all twenty tables in one transaction but keeps the schema and
  // room_master_table. It then checkpoints the WAL and, when no transaction is open, runs VACUUM
  // to shrink the file.
  @Override
  public void clearAllTables() {
    // assertNotMainThread throws when called on the main thread, so callers must run this from a
    // background thread.
    super.assertNotMainThread();
    // The writable connection is fetched before the try. If opening fails, nothing has started and
    // no transaction needs ending.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Started through RoomDatabase rather than directly on the connection, so Room's own
      // transaction bookkeeping stays in step.
      super.beginTransaction();
      // Defers foreign key checks to commit time, so the order of the DELETEs does not matter
      // within the transaction; by commit all tables are empty, so no reference dangles. Deleting
      // a document also cascades to its log and task rows, so the later DELETEs on those tables
      // find them already gone.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      _db.execSQL("DELETE FROM `article_barcode`");
      _db.execSQL("DELETE FROM `article`");
      _db.execSQL("DELETE FROM `article_rfid`");
      _db.execSQL("DELETE FROM `employee`");
      _db.execSQL("DELETE FROM `invent_article_doc`");
      _db.execSQL("DELETE FROM `invent_article_log`");
      _db.execSQL("DELETE FROM `invent_article_task`");
      _db.execSQL("DELETE FROM `invent_subject_doc`");
      _db.execSQL("DELETE FROM `invent_subject_log`");
      _db.execSQL("DELETE FROM `invent_subject_task`");
      _db.execSQL("DELETE FROM `organization`");
      _db.execSQL("DELETE FROM `owner`");
      _db.execSQL("DELETE FROM `place`");
      _db.execSQL("DELETE FROM `service_log`");
      _db.execSQL("DELETE FROM `subject_barcode`");
      _db.execSQL("DELETE FROM `subject`");
      _db.execSQL("DELETE FROM `subject_rfid`");
      _db.execSQL("DELETE FROM `user`");
      _db.execSQL("DELETE FROM `warehouse`");
      _db.execSQL("DELETE FROM `write_off`");
      // Marks success only after the last DELETE. If any statement throws, endTransaction in the
      // finally block rolls back all of them.
      super.setTransactionSuccessful();
    } finally {
      // Ends this transaction. When this runs inside an outer transaction, the commit waits for
      // that outer one.
      super.endTransaction();
      // A FULL WAL checkpoint writes the journal contents back into the main file. The cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open; freed pages then stay in the file.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each of the twenty-three DAO interfaces to the converter classes its implementation
  // declares. Room checks this map against the converters given to the builder. The keys here are
  // the same DAO types returned by the getters below.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Built fresh on each call; later callers may change the returned map without affecting this
    // class.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ArticleBarcodeDao.class, ArticleBarcodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArticleDao.class, ArticleDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ArticleRfidDao.class, ArticleRfidDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EmployeeDao.class, EmployeeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InventArticleDocDao.class, InventArticleDocDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InventArticleDocDetailDao.class, InventArticleDocDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InventArticleLogDao.class, InventArticleLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InventArticleTaskDao.class, InventArticleTaskDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InventSubjectDocDao.class, InventSubjectDocDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InventSubjectDocDetailDao.class, InventSubjectDocDetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InventSubjectLogDao.class, InventSubjectLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InventSubjectTaskDao.class, InventSubjectTaskDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OrganizationDao.class, OrganizationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(OwnerDao.class, OwnerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PlaceDao.class, PlaceDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ServiceLogDao.class, ServiceLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SqlDbPragmaDao.class, SqlDbPragmaDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubjectBarcodeDao.class, SubjectBarcodeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubjectDao.class, SubjectDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SubjectRfidDao.class, SubjectRfidDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WarehouseDao.class, WarehouseDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(WriteOffDao.class, WriteOffDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, so Room gets an empty set and has no spec classes to
  // expect.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns no automatic migrations. Upgrading a file from an older version therefore relies on
  // Migration objects registered on the builder. Without one, Room either drops and recreates
  // everything through dropAllTables and createAllTables if destructive fallback is enabled, or
  // refuses to open the file.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation of the one ArticleBarcodeDao_Impl for this database. The DAO
  // receives this database, so its queries share this class's connection helper and invalidation
  // tracker. The getters below repeat this pattern, all locking on the same object.
  @Override
  public ArticleBarcodeDao articleBarcodeDao() {
    // Fast path: once the volatile field is set, callers get the cached DAO without taking the
    // lock.
    if (_articleBarcodeDao != null) {
      return _articleBarcodeDao;
    } else {
      // Locks on the database object itself, which every DAO getter shares, so first-time creation
      // of different DAOs is serialized as well.
      synchronized(this) {
        // Checks again under the lock, because another thread may have created the DAO between the
        // unlocked check and getting the lock; without this, two instances could be built.
        if(_articleBarcodeDao == null) {
          _articleBarcodeDao = new ArticleBarcodeDao_Impl(this);
        }
        // Returned inside the lock, so the caller gets the value this thread just wrote or saw.
        return _articleBarcodeDao;
      }
    }
  }

  // Lazily builds one ArticleDao_Impl bound to this database; later calls return the cached
  // instance without locking.
  @Override
  public ArticleDao articleDao() {
    if (_articleDao != null) {
      return _articleDao;
    } else {
      synchronized(this) {
        if(_articleDao == null) {
          _articleDao = new ArticleDao_Impl(this);
        }
        return _articleDao;
      }
    }
  }

  // Lazily builds one ArticleRfidDao_Impl, using the same lock-and-recheck steps as
  // articleBarcodeDao().
  @Override
  public ArticleRfidDao articleRfidDao() {
    if (_articleRfidDao != null) {
      return _articleRfidDao;
    } else {
      synchronized(this) {
        if(_articleRfidDao == null) {
          _articleRfidDao = new ArticleRfidDao_Impl(this);
        }
        return _articleRfidDao;
      }
    }
  }

  // Lazily builds one EmployeeDao_Impl bound to this database and caches it in _employeeDao.
  @Override
  public EmployeeDao employeeDao() {
    if (_employeeDao != null) {
      return _employeeDao;
    } else {
      synchronized(this) {
        if(_employeeDao == null) {
          _employeeDao = new EmployeeDao_Impl(this);
        }
        return _employeeDao;
      }
    }
  }

  // Lazily builds one InventArticleDocDao_Impl. Because foreign keys are turned on in onOpen,
  // document deletes made through it cascade to log and task rows.
  @Override
  public InventArticleDocDao inventArticleDocDao() {
    if (_inventArticleDocDao != null) {
      return _inventArticleDocDao;
    } else {
      synchronized(this) {
        if(_inventArticleDocDao == null) {
          _inventArticleDocDao = new InventArticleDocDao_Impl(this);
        }
        return _inventArticleDocDao;
      }
    }
  }

  // Lazily builds one InventArticleDocDetailDao_Impl on this database, with the same
  // double-checked creation as the other getters.
  @Override
  public InventArticleDocDetailDao inventArticleDocDetailDao() {
    if (_inventArticleDocDetailDao != null) {
      return _inventArticleDocDetailDao;
    } else {
      synchronized(this) {
        if(_inventArticleDocDetailDao == null) {
          _inventArticleDocDetailDao = new InventArticleDocDetailDao_Impl(this);
        }
        return _inventArticleDocDetailDao;
      }
    }
  }

  // Lazily builds one InventArticleLogDao_Impl; its inserts must name an existing article
  // document, since foreign keys are enforced on this connection.
  @Override
  public InventArticleLogDao inventArticleLogDao() {
    if (_inventArticleLogDao != null) {
      return _inventArticleLogDao;
    } else {
      synchronized(this) {
        if(_inventArticleLogDao == null) {
          _inventArticleLogDao = new InventArticleLogDao_Impl(this);
        }
        return _inventArticleLogDao;
      }
    }
  }

  // Lazily builds one InventArticleTaskDao_Impl, bound to the invent_article_task table's cascade
  // rules through the shared connection.
  @Override
  public InventArticleTaskDao inventArticleTaskDao() {
    if (_inventArticleTaskDao != null) {
      return _inventArticleTaskDao;
    } else {
      synchronized(this) {
        if(_inventArticleTaskDao == null) {
          _inventArticleTaskDao = new InventArticleTaskDao_Impl(this);
        }
        return _inventArticleTaskDao;
      }
    }
  }

  // Lazily builds one InventSubjectDocDao_Impl; deleting a subject document through it removes
  // that document's subject logs and tasks.
  @Override
  public InventSubjectDocDao inventSubjectDocDao() {
    if (_inventSubjectDocDao != null) {
      return _inventSubjectDocDao;
    } else {
      synchronized(this) {
        if(_inventSubjectDocDao == null) {
          _inventSubjectDocDao = new InventSubjectDocDao_Impl(this);
        }
        return _inventSubjectDocDao;
      }
    }
  }

  // Lazily builds one InventSubjectDocDetailDao_Impl on this database and caches it for later
  // calls.
  @Override
  public InventSubjectDocDetailDao inventSubjectDocDetailDao() {
    if (_inventSubjectDocDetailDao != null) {
      return _inventSubjectDocDetailDao;
    } else {
      synchronized(this) {
        if(_inventSubjectDocDetailDao == null) {
          _inventSubjectDocDetailDao = new InventSubjectDocDetailDao_Impl(this);
        }
        return _inventSubjectDocDetailDao;
      }
    }
  }

  // Lazily builds one InventSubjectLogDao_Impl; its rows need an existing invent_subject_doc id
  // while foreign keys are on.
  @Override
  public InventSubjectLogDao inventSubjectLogDao() {
    if (_inventSubjectLogDao != null) {
      return _inventSubjectLogDao;
    } else {
      synchronized(this) {
        if(_inventSubjectLogDao == null) {
          _inventSubjectLogDao = new InventSubjectLogDao_Impl(this);
        }
        return _inventSubjectLogDao;
      }
    }
  }

  // Lazily builds one InventSubjectTaskDao_Impl and caches it in _inventSubjectTaskDao.
  @Override
  public InventSubjectTaskDao inventSubjectTaskDao() {
    if (_inventSubjectTaskDao != null) {
      return _inventSubjectTaskDao;
    } else {
      synchronized(this) {
        if(_inventSubjectTaskDao == null) {
          _inventSubjectTaskDao = new InventSubjectTaskDao_Impl(this);
        }
        return _inventSubjectTaskDao;
      }
    }
  }

  // Lazily builds one OrganizationDao_Impl bound to this database.
  @Override
  public OrganizationDao organizationDao() {
    if (_organizationDao != null) {
      return _organizationDao;
    } else {
      synchronized(this) {
        if(_organizationDao == null) {
          _organizationDao = new OrganizationDao_Impl(this);
        }
        return _organizationDao;
      }
    }
  }

  // Lazily builds one OwnerDao_Impl bound to this database.
  @Override
  public OwnerDao ownerDao() {
    if (_ownerDao != null) {
      return _ownerDao;
    } else {
      synchronized(this) {
        if(_ownerDao == null) {
          _ownerDao = new OwnerDao_Impl(this);
        }
        return _ownerDao;
      }
    }
  }

  // Lazily builds one PlaceDao_Impl bound to this database.
  @Override
  public PlaceDao placeDao() {
    if (_placeDao != null) {
      return _placeDao;
    } else {
      synchronized(this) {
        if(_placeDao == null) {
          _placeDao = new PlaceDao_Impl(this);
        }
        return _placeDao;
      }
    }
  }

  // Lazily builds one ServiceLogDao_Impl, the DAO for the only table with no secondary index.
  @Override
  public ServiceLogDao serviceLogDao() {
    if (_serviceLogDao != null) {
      return _serviceLogDao;
    } else {
      synchronized(this) {
        if(_serviceLogDao == null) {
          _serviceLogDao = new ServiceLogDao_Impl(this);
        }
        return _serviceLogDao;
      }
    }
  }

  // Lazily builds one SqlDbPragmaDao_Impl; it is not tied to any of the twenty tables by name and
  // shares this database's connection.
  @Override
  public SqlDbPragmaDao sqlDbPragmaDao() {
    if (_sqlDbPragmaDao != null) {
      return _sqlDbPragmaDao;
    } else {
      synchronized(this) {
        if(_sqlDbPragmaDao == null) {
          _sqlDbPragmaDao = new SqlDbPragmaDao_Impl(this);
        }
        return _sqlDbPragmaDao;
      }
    }
  }

  // Lazily builds one SubjectBarcodeDao_Impl; inserts through it are subject to the unique
  // (subject_id, value) index.
  @Override
  public SubjectBarcodeDao subjectBarcodeDao() {
    if (_subjectBarcodeDao != null) {
      return _subjectBarcodeDao;
    } else {
      synchronized(this) {
        if(_subjectBarcodeDao == null) {
          _subjectBarcodeDao = new SubjectBarcodeDao_Impl(this);
        }
        return _subjectBarcodeDao;
      }
    }
  }

  // Lazily builds one SubjectDao_Impl bound to this database.
  @Override
  public SubjectDao subjectDao() {
    if (_subjectDao != null) {
      return _subjectDao;
    } else {
      synchronized(this) {
        if(_subjectDao == null) {
          _subjectDao = new SubjectDao_Impl(this);
        }
        return _subjectDao;
      }
    }
  }

  // Lazily builds one SubjectRfidDao_Impl; no index here stops duplicate (subject_id, value)
  // pairs.
  @Override
  public SubjectRfidDao subjectRfidDao() {
    if (_subjectRfidDao != null) {
      return _subjectRfidDao;
    } else {
      synchronized(this) {
        if(_subjectRfidDao == null) {
          _subjectRfidDao = new SubjectRfidDao_Impl(this);
        }
        return _subjectRfidDao;
      }
    }
  }

  // Lazily builds one UserDao_Impl, for the table whose name and barcode columns are NOT NULL.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Lazily builds one WarehouseDao_Impl bound to this database.
  @Override
  public WarehouseDao warehouseDao() {
    if (_warehouseDao != null) {
      return _warehouseDao;
    } else {
      synchronized(this) {
        if(_warehouseDao == null) {
          _warehouseDao = new WarehouseDao_Impl(this);
        }
        return _warehouseDao;
      }
    }
  }

  // Lazily builds one WriteOffDao_Impl, the last of the twenty-three cached DAOs, with the same
  // lock-and-recheck creation.
  @Override
  public WriteOffDao writeOffDao() {
    if (_writeOffDao != null) {
      return _writeOffDao;
    } else {
      synchronized(this) {
        if(_writeOffDao == null) {
          _writeOffDao = new WriteOffDao_Impl(this);
        }
        return _writeOffDao;
      }
    }
  }
}
