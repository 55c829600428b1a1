/*
 * Checks three validators through their validate results, which carry isValid and a message that
 * is null on success.
 */
package com.galnodex.component.utils

import com.galnodex.datamobile.inventory.data.validator.EmptyStringValidator
import com.galnodex.datamobile.inventory.data.validator.IntRangeValidator
import com.galnodex.datamobile.inventory.data.validator.LicensePinValueMaskValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ValidatorTest {
    @Test
    fun failedCheckCarriesTheMessageAndPassedCheckNone() {
        val validator = EmptyStringValidator("empty")
        val failed = validator.validate("")
        assertFalse(failed.isValid)
        assertEquals("empty", failed.message)
        // A single space is not empty, so it passes.
        val passed = validator.validate(" ")
        assertTrue(passed.isValid)
        assertNull(passed.message)
    }

    @Test
    fun rangeAndMaskRules() {
        val range = IntRangeValidator("out of range", 1..5)
        assertTrue(range.validate(5).isValid)
        assertFalse(range.validate(6).isValid)
        // null is refused, as is 6, which lies above the bound; 5 passes because 1..5 includes
        // both ends.
        assertFalse(range.validate(null).isValid)
        val pin = LicensePinValueMaskValidator("pin")
        // "0123" passes with its leading zero, while the three-character "123" fails.
        assertTrue(pin.validate("0123").isValid)
        assertFalse(pin.validate("123").isValid)
    }
}
