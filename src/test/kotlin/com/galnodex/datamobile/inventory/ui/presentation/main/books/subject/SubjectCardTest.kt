package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.data.repositories.FileRepository
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitShown
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openBook
import com.galnodex.datamobile.inventory.ui.presentation.main.books.resString
import com.galnodex.datamobile.inventory.ui.presentation.main.books.tap
import com.galnodex.datamobile.inventory.ui.presentation.main.books.waitFor
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * D4: a subject's card, opened from the subjects book, shows its details and, images being kept on
 * the device (the default), its photo, which a tap lists. The card offers no photo taking: nothing
 * on it starts the camera.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SubjectCardTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() {
        restoreSubjectsSettings()
        stopKoin()
    }

    @Test
    fun cardShowsTheLoadedSubjectWithItsOrganizationAndListsItsPhotoOnTap() = rule.openBook(
        resString(R.string.title_subject_book),
        "1_organization.dm" to "+\n+;O1;Romashka\n",
        "1_subject.dm" to "+\n+;S1;Table;INV-0001;;O1;;;;0\n",
    ) {
        // S1's photo, where the exchange's images land: the app's images folder.
        val images = GlobalContext.get().get<FileRepository>().getImagePathByImageSource(ExchangeItemSource.BookItem.SubjectBook, "S1")
        File(images).parentFile!!.apply { mkdirs() }.resolve("front.jpg").writeBytes(byteArrayOf(1))
        rule.tap("Table")
        rule.awaitShown(resString(R.string.title_subject_card))
        rule.awaitShown("INV-0001")
        rule.awaitShown("Romashka")
        // The photo sits by the subject's name.
        val photo = hasClickAction() and hasAnySibling(hasText("Table"))
        rule.waitFor { rule.onAllNodes(photo, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        rule.onNode(photo, useUnmergedTree = true).performClick()
        rule.awaitShown(resString(R.string.title_invent_article_log_confirm_photos).replace("%1\$d", "1"))
        rule.awaitShown("front.jpg")
    }
}
