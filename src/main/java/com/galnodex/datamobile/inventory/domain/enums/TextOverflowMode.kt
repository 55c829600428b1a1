package com.galnodex.datamobile.inventory.domain.enums

/** How a long name is shown in a list card: cut at the end, or shown in full. */
enum class TextOverflowMode {
    END,
    VISIBLE,
}
