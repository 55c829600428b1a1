package com.galnodex.datamobile.inventory.ui.presentation.main.books.subject

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.domain.enums.ExchangeItemSource
import com.galnodex.datamobile.inventory.ui.presentation.main.books.takePhotoBeside
import com.galnodex.datamobile.inventory.ui.presentation.main.books.awaitText
import com.galnodex.datamobile.inventory.ui.presentation.main.books.click
import com.galnodex.datamobile.inventory.ui.presentation.main.books.imagesFolderOf
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openBook
import com.galnodex.datamobile.inventory.ui.presentation.main.books.openPhotosBeside
import com.galnodex.datamobile.inventory.ui.presentation.main.books.resString
import com.galnodex.datamobile.inventory.ui.presentation.main.books.restoreSettingsAndStopKoin
import com.galnodex.datamobile.inventory.ui.presentation.main.books.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * D4: a subject's card, opened from the subjects book, shows its details and, images being kept on
 * the device (the default), its photo, which a tap shows in the photos sheet; with photofixation on
 * (the default) the sheet's first tile takes a new photo with the camera.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SubjectCardTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    @After
    fun tearDown() = restoreSettingsAndStopKoin()

    @Test
    fun cardShowsTheLoadedSubjectWithItsOrganizationAndListsItsPhotoOnTap() = rule.openBook(
        resString(R.string.title_subject_book),
        "1_organization.dm" to "+\n+;O1;Romashka\n",
        "1_subject.dm" to "+\n+;S1;Table;INV-0001;;O1;;;;0\n",
    ) {
        // S1's photo, where the exchange's images land: the app's images folder.
        imagesFolderOf(ExchangeItemSource.BookItem.SubjectBook, "S1").resolve("front.jpg").writeBytes(byteArrayOf(1))
        rule.click("Table")
        rule.awaitText(resString(R.string.title_subject_card))
        rule.awaitText("INV-0001")
        rule.awaitText("Romashka")
        // The photo sits by the subject's name; the sheet holds the take-photo tile and the photo.
        val tiles = rule.openPhotosBeside("Table")
        rule.waitFor { tiles().size == 2 }
    }

    @Test
    fun photoTakenFromTheCardIsShownInItsPhotosAndKeptInItsImagesFolder() = rule.openBook(
        resString(R.string.title_subject_book),
        "1_subject.dm" to "+\n+;S2;Shelf;INV-0002;;;;;;0\n",
    ) { scenario ->
        rule.click("Shelf")
        rule.awaitText("INV-0002")
        val photo = rule.takePhotoBeside("Shelf", scenario)
        val folder = imagesFolderOf(ExchangeItemSource.BookItem.SubjectBook, "S2")
        assertEquals(listOf(photo.canonicalFile), folder.listFiles()!!.map { it.canonicalFile })
    }
}
