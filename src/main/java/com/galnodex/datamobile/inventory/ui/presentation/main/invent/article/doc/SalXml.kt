package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/** Placeholder icons of the inventory screens, built in code: one solid shape each. */
object SalXml {
    object Inventory {
        /** A placeholder for the document header's icon: one solid rectangle (its button says what it opens). */
        val Document: ImageVector by lazy {
            ImageVector.Builder(
                name = "Inventory.Document",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
            ).path(fill = SolidColor(Color.Black)) {
                moveTo(4f, 2f)
                lineTo(20f, 2f)
                lineTo(20f, 22f)
                lineTo(4f, 22f)
                close()
            }.build()
        }
    }
}
