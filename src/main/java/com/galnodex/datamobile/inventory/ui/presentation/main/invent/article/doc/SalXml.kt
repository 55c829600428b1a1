package com.galnodex.datamobile.inventory.ui.presentation.main.invent.article.doc

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/** Vector icons of the inventory screens, drawn in code. */
object SalXml {
    object Inventory {
        /** A sheet of paper with a folded corner and text lines: the document header. */
        val Document: ImageVector by lazy {
            ImageVector.Builder(
                name = "Inventory.Document",
                defaultWidth = 24.dp,
                defaultHeight = 24.dp,
                viewportWidth = 24f,
                viewportHeight = 24f,
            ).path(fill = SolidColor(Color.Black)) {
                moveTo(6f, 2f)
                lineTo(14f, 2f)
                lineTo(20f, 8f)
                lineTo(20f, 22f)
                lineTo(4f, 22f)
                lineTo(4f, 2f)
                close()
                moveTo(13f, 3.5f)
                lineTo(13f, 9f)
                lineTo(18.5f, 9f)
                close()
                moveTo(7f, 12f)
                lineTo(17f, 12f)
                lineTo(17f, 13.5f)
                lineTo(7f, 13.5f)
                close()
                moveTo(7f, 16f)
                lineTo(14f, 16f)
                lineTo(14f, 17.5f)
                lineTo(7f, 17.5f)
                close()
            }.build()
        }
    }
}
