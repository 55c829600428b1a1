/*
 * Checks the date, number and file extensions. Dates are parsed and formatted with a mask, and
 * toDateOrNull gives null when the text does not match it. Floats are formatted with only the
 * decimals they need. Paths are joined with "/", and a folder is deleted together with its files.
 * toMaskString takes seconds, while fromTimestampWithMillis takes milliseconds.
 */
package com.galnodex.datamobile.inventory.extensions

import java.io.File
import java.nio.file.Files
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExtensionsTest {

    @Test
    fun `dates parse and format with a mask`() {
        val date = "2024-03-05 14:07:09".toDateOrNull("yyyy-MM-dd HH:mm:ss")!!
        val calendar = Calendar.getInstance().apply { time = date }
        assertEquals(2024, calendar.get(Calendar.YEAR))
        assertEquals(14, calendar.get(Calendar.HOUR_OF_DAY))
        assertNull("05.03.2024".toDateOrNull("yyyy-MM-dd HH:mm:ss"))

        // date.time is in milliseconds, so dividing by 1000 gives the seconds that toMaskString
        // takes. "yy" then keeps the two last digits of 2024.
        assertEquals("05.03.24", (date.time / 1000).toMaskString("dd.MM.yy"))
        assertEquals("2024-03-05 14:07:09.000", fromTimestampWithMillis(date.time, "yyyy-MM-dd HH:mm:ss.SSS"))
    }

    @Test
    fun `quantities show only the decimals they have`() {
        assertEquals("5", formatDecimalPlaces(5f))
        assertEquals("2.5", formatDecimalPlaces(2.5f))
        // 1.23456 is cut to three decimals and rounded up to 1.235, while 5 and 2.5 keep only the
        // digits they have.
        assertEquals("1.235", formatDecimalPlaces(1.23456f))
        assertEquals(0, (null as Int?).orZero())
    }

    @Test
    fun `paths are joined and folders deleted with their content`() {
        assertEquals("/DMInventTOIR/resources/images", makePath(makePath("/DMInventTOIR"), "resources", "images"))

        val dir = Files.createTempDirectory("core").toFile()
        File(dir, "in").mkdirs()
        File(dir, "in/a.csv").writeText("1;2")
        deleteDirIfExist(dir)
        assertFalse(dir.exists())
    }
}
