/*
 * Opens the workbook as a zip and reads its shared string table before walking the first sheet, so
 * each string cell can be resolved by index as soon as it closes. Both parts use a pull parser
 * that collects text only while inside a text element.
 */
package com.galnodex.datamobile.inventory.data.files

import java.io.File
import java.io.InputStream
import java.util.zip.ZipFile
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Reads the cells of the first sheet of an .xlsx workbook (a zip of XML parts) as text, row by
 * row; an empty cell gives "", so the columns keep their places. Numbers come as written in the
 * sheet (e.g. "12" or "1.5"). Old .xls workbooks are not read: they throw.
 */
internal object XlsxSheetReader {

    /**
     * The shared strings part is optional and an empty list is used when it is absent, while a
     * missing sheet part throws.
     */
    fun read(file: File): List<List<String>> = ZipFile(file).use { zip ->
        val sharedStrings = zip.getEntry("xl/sharedStrings.xml")?.let { zip.getInputStream(it).use(::readSharedStrings) }
            ?: emptyList()
        val sheet = zip.getEntry("xl/worksheets/sheet1.xml")
            ?: throw IllegalArgumentException("No sheet in ${file.name}")
        zip.getInputStream(sheet).use { readRows(it, sharedStrings) }
    }

    private fun parser(input: InputStream): XmlPullParser =
        XmlPullParserFactory.newInstance().newPullParser().apply { setInput(input, "UTF-8") }

    /**
     * Each si element is one entry made of all its t runs joined, so a string split into runs
     * reads as one, and list positions match the indexes in s-type cells.
     */
    private fun readSharedStrings(input: InputStream): List<String> {
        val parser = parser(input)
        val strings = mutableListOf<String>()
        val current = StringBuilder()
        var inText = false
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> when (parser.name) {
                    "si" -> current.setLength(0)
                    "t" -> inText = true
                }
                XmlPullParser.TEXT -> if (inText) current.append(parser.text)
                XmlPullParser.END_TAG -> when (parser.name) {
                    "t" -> inText = false
                    "si" -> strings.add(current.toString())
                }
            }
        }
        return strings
    }

    private fun readRows(input: InputStream, sharedStrings: List<String>): List<List<String>> {
        val parser = parser(input)
        val rows = mutableListOf<List<String>>()
        var row = mutableListOf<String>()
        var cellType: String? = null
        var cellColumn = 0
        val value = StringBuilder()
        var inValue = false
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> when (parser.name) {
                    "row" -> row = mutableListOf()
                    "c" -> {
                        cellType = parser.getAttributeValue(null, "t")
                        // The column comes from the cell reference, e.g. "C12" gives 2; a cell
                        // without a reference takes the next free place in the row.
                        cellColumn = parser.getAttributeValue(null, "r")?.let(::columnIndex) ?: row.size
                        value.setLength(0)
                    }
                    "v", "t" -> inValue = true
                }
                // Text outside v and t, such as formula text or whitespace between tags, is
                // ignored.
                XmlPullParser.TEXT -> if (inValue) value.append(parser.text)
                XmlPullParser.END_TAG -> when (parser.name) {
                    "v", "t" -> inValue = false
                    "c" -> {
                        // Pads skipped columns with "", so a row holding only A1 and C1 becomes
                        // [A1 text, "", C1 text].
                        while (row.size < cellColumn) row.add("")
                        val text = value.toString()
                        // Type "s" means the text is an index into the shared strings, and an
                        // index past their end throws; numbers and inline strings keep their text
                        // as written.
                        row.add(if (cellType == "s") sharedStrings[text.trim().toInt()] else text)
                    }
                    "row" -> rows.add(row)
                }
            }
        }
        return rows
    }

    /** "C12" -> 2 */
    private fun columnIndex(reference: String): Int =
        reference.takeWhile { it.isLetter() }.fold(0) { acc, c -> acc * 26 + (c.uppercaseChar() - 'A' + 1) } - 1
}
