/*
 * Builds a SELECT over Arts that joins in place and owner names. The barcode column comes from the
 * art row itself, or from a joined Barcodes table when isUsingBarcodes is set.
 */
package com.galnodex.datamobile.inventory.data.db.sql.artsRepository

import com.galnodex.datamobile.inventory.data.db.sql.Query

class SelectArtsFilteredSql(val isUsingBarcodes: Boolean) : Query {
    override val query: String
        get() {
            // With the flag set, an art with several Barcodes rows yields one row per barcode, and
            // an art with none yields a null Barcode.
            return """
            | SELECT 
            |       a.Name AS Name,
            |       a.Code AS Code,
            |       a.RFIDTicket AS RFIDTicket,
            |       ${
                if (isUsingBarcodes) "b.barcode AS Barcode,"
                else "a.Barcode AS Barcode,"
            }
            |       a.Place_Code AS Place_Code,
            |       a.Owner_Code AS Owner_Code,
            |       p.Name AS Place_Name,
            |       o.Name AS Owner_Name
            | FROM Arts AS a
            | LEFT JOIN Places AS p on a.Place_Code = p.Code
            | LEFT JOIN Owners AS o on a.Owner_Code = o.Code
            | ${if (isUsingBarcodes) "LEFT JOIN Barcodes AS b on a.Code = b.artId" else ""}
            """.trimMargin()
        }
}
