/*
 * Runs the article barcode repository against a real Room database under Robolectric and checks
 * that rows are told apart by article id and value together. Every call goes through
 * offMainThread, which hands the block to a new single-thread executor and waits on get. A failed
 * assertion inside therefore comes back wrapped in an ExecutionException and fails the test. The
 * database is opened when the test instance is built and closed after each test.
 */
package com.galnodex.datamobile.inventory.data.repositories.invent

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleBarcodeDbEntity
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleBarcodeDbRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** The barcode repository over the app's Room database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArticleBarcodeDbRepositoryImplTest {

    /**
     * JUnit builds a new instance for each test, so each test opens its own database and tearDown
     * closes it.
     */
    private val database = DmInventDatabaseImpl(ApplicationProvider.getApplicationContext())
    private val repository = ArticleBarcodeDbRepositoryImpl(database)

    @After
    fun tearDown() = database.close()

    /** Room refuses the main thread, as the app's use cases run on IO. */
    private fun offMainThread(block: () -> Unit) = Executors.newSingleThreadExecutor().submit(block).get().let { }

    /**
     * isUpdated defaults to false, so the same article and value can describe a row both to insert
     * or delete and to update with the flag set.
     */
    private fun barcode(articleId: String, value: String, isUpdated: Boolean = false) =
        ArticleBarcodeDbEntity().apply {
            this.articleId = articleId
            this.value = value
            this.isUpdated = isUpdated
        }

    @Test
    fun `barcodes are kept per article and deleted by article and value`() = offMainThread {
        // The same value is stored under two articles, and both rows are expected to exist, so the
        // value alone is not a unique key.
        repository.insert(barcode("A1", "4600001"))
        repository.insert(barcode("A2", "4600001"))

        assertEquals(Either.Right(true), repository.hasBarcode("A1", "4600001"))
        // update returns the number of rows changed: 1 for the A1 row that exists and 0 for A3,
        // which was never inserted, so update does not create a row.
        assertEquals(Either.Right(1), repository.update(barcode("A1", "4600001", isUpdated = true)))
        assertEquals(Either.Right(0), repository.update(barcode("A3", "4600001", isUpdated = true)))

        // The delete matches on article and value, so the A2 row with the same value survives.
        repository.delete(barcode("A1", "4600001"))
        assertEquals(Either.Right(false), repository.hasBarcode("A1", "4600001"))
        assertEquals(Either.Right(true), repository.hasBarcode("A2", "4600001"))
    }
}
