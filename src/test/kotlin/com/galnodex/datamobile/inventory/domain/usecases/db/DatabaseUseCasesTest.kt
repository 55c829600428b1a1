/*
 * Runs the database export, import and table clearing use cases against a real Room database and a
 * TestFileStorage on a temporary folder. Export and import are checked as a round trip: a row
 * added after the export is gone once the import restores the exported state. Clearing receives a
 * list of ClearDatabaseElement values and is expected to empty only those tables, while the user
 * table ends up holding the default admin. Every test body runs through offMainThread.
 */
package com.galnodex.datamobile.inventory.domain.usecases.db

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleDbEntity
import com.galnodex.datamobile.inventory.data.db.entities.invent.subject.EmployeeDbEntity
import com.galnodex.datamobile.inventory.data.repositories.SqlDbPragmaRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.UserDbRepository
import com.galnodex.datamobile.inventory.data.repositories.UserDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.EmployeeDbRepositoryImpl
import com.galnodex.datamobile.inventory.domain.enums.ClearDatabaseElement
import com.galnodex.datamobile.inventory.domain.usecases.TestFileStorage
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Export, import and clearing of the app's database, as the database settings screen runs them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseUseCasesTest {

    @get:Rule
    val tmp = TemporaryFolder()

    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Opened when the test instance is built, one per test, and closed in tearDown.
     */
    private val database = DmInventDatabaseImpl(app)
    /**
     * Lazy because tmp.root is only usable once the rule has created the folder, which happens
     * after the instance fields are initialised.
     */
    private val storage by lazy { TestFileStorage(tmp.root) }
    private val articles = ArticleDbRepositoryImpl(database)
    private val employees = EmployeeDbRepositoryImpl(database)
    private val users = UserDbRepositoryImpl(database)

    @After
    fun tearDown() = database.close()

    private fun article(id: String) = ArticleDbEntity().apply { this.id = id; name = id }
    private fun employee(id: String) = EmployeeDbEntity().apply { this.id = id; name = id }
    /**
     * Calls activeDatabase() on each use instead of keeping a DAO, so after the import it reads
     * whatever database is then active.
     */
    private fun articleIds() = database.activeDatabase().articleDao().getList().map { it.id }

    @Test
    fun `export then import brings back the exported rows`() = offMainThread {
        articles.insert(article("A1"))
        // The export takes no parameters here; Right means the use case reported success.
        val export = DatabaseExportUseCase(app, storage, database).run(null)
        assertTrue(export is Either.Right)
        // A2 is added after the export, so it is the row the import must drop.
        articles.insert(article("A2"))
        assertEquals(listOf("A1", "A2"), articleIds())

        val import = DatabaseImportUseCase(app, storage, database).run(null)

        assertTrue(import is Either.Right)
        // Only A1 remains, so the import replaced the current rows with the exported state instead
        // of merging the two.
        assertEquals(listOf("A1"), articleIds())
    }

    @Test
    fun `clearing the chosen tables empties exactly those and keeps the default admin`() = offMainThread {
        articles.insert(article("A1"))
        employees.insert(employee("E1"))
        // After USER is cleared, U1 must be gone and DEFAULT_ADMIN_ID present, so clearing users
        // leaves the default admin in place or puts it back.
        users.insert(com.galnodex.datamobile.inventory.data.db.entities.UserDbEntity().apply {
            id = "U1"; name = "Ivanov"; barcode = "1"
        })

        // EMPLOYEE is not in the list, so E1 must survive the clearing.
        ClearDatabaseTablesUseCase(SqlDbPragmaRepositoryImpl(database), storage, database, users)
            .run(ClearDatabaseTablesUseCase.Params(listOf(ClearDatabaseElement.ARTICLE, ClearDatabaseElement.USER)))

        assertEquals(emptyList<String>(), articleIds())
        // getList results are cast to Either.Right; a Left would fail here with ClassCastException
        // rather than with an assertion message.
        assertEquals(listOf("E1"), (employees.getList() as Either.Right).b.map { it.id })
        assertEquals(listOf(UserDbRepository.DEFAULT_ADMIN_ID), (users.getList() as Either.Right).b.map { it.id })
    }
}
