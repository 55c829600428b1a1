/*
 * Mutable holder that pairs a ticket value with a distance value, both kept as strings.
 */
package com.galnodex.datamobile.inventory.terminals.tsl_2128

class TslRfidTicket {
    var ticket: String = ""
    var distance: String = ""

}
