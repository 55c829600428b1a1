/*
 * Declares the Room database: twenty entity tables, one database-wide type converter, and an
 * abstract getter for each of twenty-three DAOs, which Room implements. The entities list and
 * their columns form the schema that Room checks when it opens the database file. Any change to
 * them therefore needs version raised above 10, and a migration or destructive fallback given to
 * the builder.
 */
package com.galnodex.datamobile.inventory.data.sources

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.galnodex.datamobile.inventory.data.db.dao.ServiceLogDao
import com.galnodex.datamobile.inventory.data.db.dao.SqlDbPragmaDao
import com.galnodex.datamobile.inventory.data.db.dao.UserDao
import com.galnodex.datamobile.inventory.data.db.dao.invent.WriteOffDao
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.ArticleBarcodeDao
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.ArticleDao
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.ArticleRfidDao
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.InventArticleDocDao
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.InventArticleDocDetailDao
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.InventArticleLogDao
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.InventArticleTaskDao
import com.galnodex.datamobile.inventory.data.db.dao.invent.article.WarehouseDao
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.EmployeeDao
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.InventSubjectDocDao
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.InventSubjectDocDetailDao
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.InventSubjectLogDao
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.InventSubjectTaskDao
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.OrganizationDao
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.OwnerDao
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.PlaceDao
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.SubjectBarcodeDao
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.SubjectDao
import com.galnodex.datamobile.inventory.data.db.dao.invent.subject.SubjectRfidDao
import com.galnodex.datamobile.inventory.data.db.entities.ServiceLogDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.WriteOffDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleRfidDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleDocDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleLogDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.InventArticleTaskDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.WarehouseDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.EmployeeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectDocDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectLogDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.InventSubjectTaskDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OrganizationDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.OwnerDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.PlaceDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.SubjectRfidDbEntity
import com.galnodex.datamobile.inventory.data.db.typeConverters.DocLogSourceConverter

/**
 * The app's Room database, schema version 10. SqlDb_Impl is its implementation; Room finds it by
 * name when the database is built.
 */
@Database(
    entities = [
        ArticleBarcodeDbEntity::class,
        ArticleDbEntity::class,
        ArticleRfidDbEntity::class,
        EmployeeDbEntity::class,
        InventArticleDocDbEntity::class,
        InventArticleLogDbEntity::class,
        InventArticleTaskDbEntity::class,
        InventSubjectDocDbEntity::class,
        InventSubjectLogDbEntity::class,
        InventSubjectTaskDbEntity::class,
        OrganizationDbEntity::class,
        OwnerDbEntity::class,
        PlaceDbEntity::class,
        ServiceLogDbEntity::class,
        SubjectBarcodeDbEntity::class,
        SubjectDbEntity::class,
        SubjectRfidDbEntity::class,
        UserDbEntity::class,
        WarehouseDbEntity::class,
        WriteOffDbEntity::class,
    ],
    version = 10,
)
/**
 * Registered at database level, so DocLogSourceConverter applies to every entity and DAO of this
 * database. A column or query parameter of a type it handles needs no converter of its own.
 */
@TypeConverters(DocLogSourceConverter::class)
abstract class SqlDb : RoomDatabase() {
    /**
     * Room implements each getter. The DAO it returns runs its queries against this database's
     * tables.
     */
    abstract fun articleBarcodeDao(): ArticleBarcodeDao
    abstract fun articleDao(): ArticleDao
    abstract fun articleRfidDao(): ArticleRfidDao
    abstract fun employeeDao(): EmployeeDao
    abstract fun inventArticleDocDao(): InventArticleDocDao
    /**
     * No DocDetail entity is in the entities list, and the annotation declares no views. This
     * DAO's queries therefore have to read from the listed tables.
     */
    abstract fun inventArticleDocDetailDao(): InventArticleDocDetailDao
    abstract fun inventArticleLogDao(): InventArticleLogDao
    abstract fun inventArticleTaskDao(): InventArticleTaskDao
    abstract fun inventSubjectDocDao(): InventSubjectDocDao
    /**
     * Like inventArticleDocDetailDao, this has no matching entity, so its queries run over tables
     * from the entities list.
     */
    abstract fun inventSubjectDocDetailDao(): InventSubjectDocDetailDao
    abstract fun inventSubjectLogDao(): InventSubjectLogDao
    abstract fun inventSubjectTaskDao(): InventSubjectTaskDao
    abstract fun organizationDao(): OrganizationDao
    abstract fun ownerDao(): OwnerDao
    abstract fun placeDao(): PlaceDao
    abstract fun serviceLogDao(): ServiceLogDao
    /**
     * Has no entity of its own. Room still checks its queries against the tables listed above.
     */
    abstract fun sqlDbPragmaDao(): SqlDbPragmaDao
    abstract fun subjectBarcodeDao(): SubjectBarcodeDao
    abstract fun subjectDao(): SubjectDao
    abstract fun subjectRfidDao(): SubjectRfidDao
    abstract fun userDao(): UserDao
    abstract fun warehouseDao(): WarehouseDao
    /**
     * Adding a DAO getter adds no table, so it needs no version change. Adding an entity does.
     */
    abstract fun writeOffDao(): WriteOffDao
}
