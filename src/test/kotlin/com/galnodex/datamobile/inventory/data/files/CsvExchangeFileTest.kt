/*
 * Checks how book exchange files become CsvLine values, and how a subject log becomes an unload
 * line. read writes the given text to a temporary file, asks FileRepositoryImpl for the line flow
 * with the chosen mapper, and collects it. The expected lists show which input lines turn into
 * file operations, saved or deleted items, and wrong lines. TestFileStorage puts every storage
 * path inside the temporary folder.
 */
package com.galnodex.datamobile.inventory.data.files

import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.files.mappers.CsvToUserEntityMapper
import com.galnodex.datamobile.inventory.data.files.mappers.invent.subject.CsvToEmployeeEntityMapper
import com.galnodex.datamobile.inventory.data.files.mappers.invent.subject.InventSubjectLogToCsvStringMapper
import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.data.models.invent.subject.Employee
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectLog
import com.galnodex.datamobile.inventory.data.repositories.FileRepositoryImpl
import com.galnodex.datamobile.inventory.data.sources.FileStorage
import com.galnodex.datamobile.inventory.domain.entities.CsvLine
import com.galnodex.datamobile.inventory.domain.enums.ExchangeFileOperationType
import android.app.Application
import java.io.File
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Book exchange files, read line by line through FileRepository.getCsvLineFlow and the book mappers. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CsvExchangeFileTest {

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * lazy delays creating the storage until a test runs, because the TemporaryFolder root exists
     * only after the rule has set it up, which happens after the constructor.
     */
    private val repository by lazy { FileRepositoryImpl(TestFileStorage(tmp.root)) }

    private fun <T> read(content: String, mapper: com.galnodex.datamobile.inventory.data.files.mappers.CsvToEntityMapper<T>): List<CsvLine<T>> {
        val file = tmp.newFile().apply { writeText(content) }
        val result = repository.getCsvLineFlow(file, mapper)
        // The cast throws if the repository returned a Left, which fails the test, so read suits
        // only files that exist.
        return runBlocking { (result as Either.Right).b.toList() }
    }

    @Test
    fun `user file - header, saved and deleted users in the old app's column order`() {
        // Four lines go in and three CsvLines come out: the leading byte order mark and the CRLF
        // endings do not reach the values, the header -; means CLEAR_AND_LOAD, and the empty line
        // is skipped.
        val lines = read(
            "\uFEFF-;\r\n+;U1;0001;secret;Ivanov;1\r\n\r\n-;U2;0002;;Petrov;0\r\n",
            CsvToUserEntityMapper()
        )
        // After the operation sign the columns are id, barcode, password, name and admin flag, so
        // +;U1;0001;secret;Ivanov;1 saves U1 as an admin; - deletes U2, and its empty password
        // field gives null.
        assertEquals(
            listOf(
                CsvLine.FileOperation<User>(ExchangeFileOperationType.CLEAR_AND_LOAD),
                CsvLine.ItemOperation.SaveItem(User(id = "U1", name = "Ivanov", barcode = "0001", password = "secret", isAdmin = true)),
                CsvLine.ItemOperation.DeleteItem(User(id = "U2", name = "Petrov", barcode = "0002", password = null, isAdmin = false)),
            ),
            lines
        )
    }

    @Test
    fun `employee file - unknown header, unknown operation and a line without id are wrong lines`() {
        // Employee columns are id, name and barcode. An unknown header becomes a
        // WrongFileOperation, and a line with an unknown operation or an empty id becomes a
        // WrongItem that carries the raw line.
        val lines = read("*\n+;E1;Sidorov;77\n?;E2;Name;\n+;;Name;1\n", CsvToEmployeeEntityMapper())
        assertEquals(
            listOf(
                CsvLine.WrongFileOperation<Employee>("*"),
                CsvLine.ItemOperation.SaveItem(Employee(id = "E1", name = "Sidorov", barcode = "77")),
                CsvLine.WrongItem<Employee>("?;E2;Name;"),
                CsvLine.WrongItem<Employee>("+;;Name;1"),
            ),
            lines
        )
    }

    @Test
    fun `subject log unload line - old column order, nulls empty, line breaks escaped`() {
        // docId D1 is set but does not appear in the expected line, and the three null fields give
        // empty columns.
        val log = InventSubjectLog(
            id = "L1", docId = "D1", subjectId = "S1", barcode = "4600001", rfid = null, writeOffId = null,
            ownerId = "O1", placeId = null, employeeId = "E1", userId = "U1", comment = "scratched\nlabel", qty = 2,
            createdAt = 1700000000L,
        )
        // The comment's newline comes out as the two characters backslash and n, which keeps the
        // log on one line; createdAt is written as a plain number, and the line ends with a
        // separator.
        assertEquals(
            "L1;S1;4600001;O1;;;1700000000;scratched\\nlabel;U1;2;;E1;",
            InventSubjectLogToCsvStringMapper().map(log)
        )
    }

    @Test
    fun `missing file is a Left`() {
        // No file exists at this path, so the repository answers with a FileNotFound Left instead
        // of a flow.
        val result = repository.getCsvLineFlow(File(tmp.root, "none.dm"), CsvToUserEntityMapper())
        assertTrue(result is Either.Left && result.a is Failure.FileExchange.FileNotFound)
    }

    /**
     * Every path lies under the temporary root; the asset, sound and scan members return nothing
     * or do nothing.
     */
    private class TestFileStorage(private val root: File) : FileStorage {
        override fun rootPath() = root.path
        override fun exchangePath() = File(root, "exchange").path
        override fun inPath() = File(exchangePath(), "in").path
        override fun outPath() = File(exchangePath(), "out").path
        override fun imagesPath() = File(root, "images").path
        override fun logsPath() = File(root, "logs").path
        override fun soundsPath() = File(root, "sounds").path
        override fun prnTemplatesPath() = File(root, "templates").path
        override fun databasePath() = File(root, "database").path
        override fun licensePath() = File(root, "license").path
        override fun getSoundList() = emptyList<File>()
        override fun copyMissingAssets(assetsDir: String, toPath: String) {}
        override fun scanFile(file: File) {}
    }
}
