package com.galnodex.datamobile.inventory.domain.usecases.unloadToFile

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.core.functional.Either
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.managers.SettingsManager
import com.galnodex.datamobile.inventory.data.models.invent.subject.InventSubjectDoc
import com.galnodex.datamobile.inventory.data.prefs.entities.ExchangeSettingsEntity
import com.galnodex.datamobile.inventory.data.repositories.FileRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.subject.InventSubjectDocDbRepositoryImpl
import com.galnodex.datamobile.inventory.domain.enums.Encoding
import com.galnodex.datamobile.inventory.domain.enums.ExchangeType
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocDetailsFilter
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocFilterViewMode
import com.galnodex.datamobile.inventory.domain.enums.invent.InventDocStatus
import com.galnodex.datamobile.inventory.domain.usecases.TestFileStorage
import com.galnodex.datamobile.inventory.domain.usecases.invent.subject.UpdateSubjectDocStatusByDocIdUseCase
import com.galnodex.datamobile.inventory.domain.usecases.offMainThread
import com.galnodex.datamobile.inventory.domain.usecases.unloadToFile.invent.subject.UnloadSubjectDocLocalUseCase
import com.galnodex.datamobile.inventory.extensions.entity.invent.subject.toDbEntity
import java.io.File
import java.lang.reflect.Proxy
import java.nio.charset.Charset
import kotlinx.coroutines.flow.MutableSharedFlow
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A subject document unloaded to the local exchange folder. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UnloadDocLocalTest {

    @get:Rule
    val tmp = TemporaryFolder()

    private val database = DmInventDatabaseImpl(ApplicationProvider.getApplicationContext())
    private val docs = InventSubjectDocDbRepositoryImpl(database)

    @After
    fun tearDown() = database.close()

    /** Only the exchange settings are read by the unloaders. */
    private val settingsManager = Proxy.newProxyInstance(
        SettingsManager::class.java.classLoader, arrayOf(SettingsManager::class.java)
    ) { _, method, _ ->
        if (method.name == "getExchange") ExchangeSettingsEntity(
            exchangeType = ExchangeType.LOCAL,
            ftpSettings = null,
            yandexDiskSettings = null,
            loadDataEncoding = Encoding.UTF_8,
            unloadDataEncoding = Encoding.WINDOWS_1251,
            isLoadDataUseEncodingBom = false,
            isUnloadDataUseEncodingBom = false,
        ) else throw UnsupportedOperationException(method.name)
    } as SettingsManager

    @Test
    fun `the document lines become a file of the out folder and the document is unloaded`() = offMainThread {
        val doc = InventSubjectDoc(
            rowId = 5, id = "SD1", number = "8", comment = null, organizationId = null, ownerId = null,
            placeId = null, status = InventDocStatus.COMPLETED, filterViewMode = InventDocFilterViewMode.FILTER,
            filter = InventDocDetailsFilter.ALL_DATA, isAllowManualInputQty = false,
        )
        docs.insert(doc.toDbEntity())
        val lines = listOf("SD1;8;1700000000;U1;;;Склад;", "L1;S1;4600001;;;;1700000000;;U1;1;;;")

        val result = UnloadSubjectDocLocalUseCase(
            FileRepositoryImpl(TestFileStorage(tmp.root)),
            settingsManager,
            UpdateSubjectDocStatusByDocIdUseCase(docs),
        ).run(UnloadSubjectDocLocalUseCase.Params(MutableSharedFlow(replay = 10), doc, lines))

        assertEquals(Either.Right(true), result)
        val file = File(tmp.root, "exchange/out/inventory/subjects").listFiles()!!.single()
        assertEquals(true, file.name.matches(Regex("\\d+_invent_subject_log_5\\.csv")))
        assertEquals(lines.joinToString("\r\n"), file.readText(Charset.forName("Windows-1251")))
        assertEquals(InventDocStatus.UNLOADED, (docs.getById("SD1") as Either.Right).b.status)
    }
}
