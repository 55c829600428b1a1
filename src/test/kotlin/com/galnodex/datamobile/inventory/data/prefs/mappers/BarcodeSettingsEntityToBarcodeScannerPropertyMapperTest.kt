/*
 * Checks that the mapper turns a stored scanner setting into a property whose value is converted
 * to the kind named by its BarcodeScannerPropertyType, whatever object the entity holds. When the
 * raw value cannot be read as that kind, the property keeps its key and gets a null value instead
 * of failing.
 */
package com.galnodex.datamobile.inventory.data.prefs.mappers

import com.galnodex.component.device.terminal.barcode.settings.BarcodeScannerPropertyType
import com.galnodex.datamobile.inventory.data.prefs.entities.BarcodeScannerSettingEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class BarcodeSettingsEntityToBarcodeScannerPropertyMapperTest {

    private val mapper = BarcodeSettingsEntityToBarcodeScannerPropertyMapper()

    @Test
    fun valueIsBroughtToTheKindOfItsType() {
        assertEquals(true, mapper.map(BarcodeScannerSettingEntity("beep", "true", BarcodeScannerPropertyType.BOOLEAN)).value)
        // The Long 7L comes back as the Int 7, and the Int 12 under STRING as "12", so the
        // conversion goes by the declared type, not by the stored object's class.
        assertEquals(7, mapper.map(BarcodeScannerSettingEntity("volume", 7L, BarcodeScannerPropertyType.INT)).value)
        assertEquals("12", mapper.map(BarcodeScannerSettingEntity("prefix", 12, BarcodeScannerPropertyType.STRING)).value)
    }

    @Test
    fun valueThatCannotBeReadAsItsTypeBecomesNull() {
        val property = mapper.map(BarcodeScannerSettingEntity("volume", "loud", BarcodeScannerPropertyType.INT))
        assertEquals("volume", property.key)
        assertNull(property.value)
    }
}
