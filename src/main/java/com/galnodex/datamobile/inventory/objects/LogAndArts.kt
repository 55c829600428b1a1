/*
 * Pairs an optional Log with its Art items and a manual-entry flag.
 */
package com.galnodex.datamobile.inventory.objects

class LogAndArts {
    var log: Log? = null
    var arts = mutableListOf<Art>()
    var fromManualEnter: Boolean = false
}
