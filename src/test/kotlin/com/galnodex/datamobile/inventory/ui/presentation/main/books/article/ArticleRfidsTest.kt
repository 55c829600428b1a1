package com.galnodex.datamobile.inventory.ui.presentation.main.books.article

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.galnodex.datamobile.inventory.core.functional.Failure
import com.galnodex.datamobile.inventory.data.db.DmInventDatabaseImpl
import com.galnodex.datamobile.inventory.data.db.entities.invent.article.ArticleDbEntity
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleDbRepositoryImpl
import com.galnodex.datamobile.inventory.data.repositories.invent.article.ArticleRfidDbRepositoryImpl
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.rfid.BindRfidToArticleUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.rfid.DeleteArticleRfidUseCase
import com.galnodex.datamobile.inventory.domain.usecases.invent.article.rfid.GetArticleRfidsUseCase
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitUntil
import com.galnodex.datamobile.inventory.ui.presentation.main.books.recordEvents
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.ArticleRfidsScreenEvent
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.ArticleRfidsScreenState
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.ArticleRfidsScreenStateImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.ArticleRfidsViewModel.Event
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.ArticleRfidsViewModelImpl
import com.galnodex.datamobile.inventory.ui.presentation.main.books.article.rfids.handler.ArticleRfidsViewModelEventHandler
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/** D14: an article's RFID tags are listed, the tag read is bound (once only), and deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArticleRfidsTest {

    private val database = DmInventDatabaseImpl(ApplicationProvider.getApplicationContext())
    private val articles = ArticleDbRepositoryImpl(database)
    private val rfids = ArticleRfidDbRepositoryImpl(database)

    @After
    fun tearDown() = database.close()

    @Test
    fun `binds a read tag, refuses it twice and deletes it`() {
        Executors.newSingleThreadExecutor().submit { articles.insert(ArticleDbEntity().apply { id = "A1"; name = "Paper A4" }) }.get()
        val model = ArticleRfidsViewModelImpl(
            "A1", GetArticleRfidsUseCase(rfids), DeleteArticleRfidUseCase(rfids), BindRfidToArticleUseCase(rfids, articles)
        )
        val state = ArticleRfidsScreenStateImpl("A1", ArticleRfidsScreenState.ContentState.USUAL)
        val eventHandler = ArticleRfidsViewModelEventHandler(state)
        val notifications = mutableListOf<ArticleRfidsScreenEvent.Notification>()
        val events = model.recordEvents()
        fun settle(until: () -> Boolean) {
            awaitUntil(until)
            runBlocking { events.forEach { eventHandler.handle(it) { n -> notifications += n } } }
            events.clear()
        }

        model.bindRfid("E300001")
        settle { events.any { it is Event.RfidReceiving.Rfids } }
        assertEquals(listOf("E300001"), state.rfids.map { it.value })

        model.bindRfid("E300001")
        settle { events.any { it is Event.RfidBinding.Failed } }
        assertEquals(ArticleRfidsScreenEvent.Notification.Failed(Failure.Feature.SaveRfid.NotUniqueInArticle), notifications.last())

        model.deleteRfid(state.rfids.single())
        settle { events.any { it is Event.RfidReceiving.Rfids } }
        assertEquals(emptyList<String>(), state.rfids.map { it.value })
    }
}
