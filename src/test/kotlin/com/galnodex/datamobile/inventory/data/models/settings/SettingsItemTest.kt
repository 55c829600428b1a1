/*
 * Builds a settings tree from the leaves up and checks that each child's parentItem is the item
 * that holds it in subItems, and that the top category has none. The test expects typeOf to run
 * its block only when the item is of the matching detail kind. It also expects a switch's value to
 * follow isChecked when the flag changes after construction.
 */
package com.galnodex.datamobile.inventory.data.models.settings

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class SettingsItemTest {

    @Test
    fun childrenKnowTheirParentAndTypeOfPicksOnlyListItems() {
        val sound = SettingsItem.Detail.ListItem(
            id = "SOUND", title = "Sound", items = listOf("a.ogg", "b.ogg"), value = "b.ogg",
        )
        val switch = SettingsItem.Detail.BooleanItem(
            id = "USE_SOUNDS", title = "Sounds", isChecked = true, subItems = listOf(sound),
        )
        val category = SettingsItem.Category(id = "USER_NOTIFICATIONS", subItems = listOf(switch))

        assertSame(switch, sound.parentItem)
        assertSame(category, switch.parentItem)
        assertNull(category.parentItem)

        var picked: String? = null
        sound.typeOf<String> { picked = it.value }
        // The BooleanItem must skip this block: if it ran, picked would become "not a list" and
        // the check below would fail, so picked keeps the ListItem's "b.ogg".
        switch.typeOf<String> { picked = "not a list" }
        assertEquals("b.ogg", picked)

        switch.isChecked = false
        assertEquals(false, switch.value)
    }
}
