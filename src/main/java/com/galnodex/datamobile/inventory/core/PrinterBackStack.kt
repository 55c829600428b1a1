/*
 * Holds a single shared mutable list of strings, reached through instance.
 */
package com.galnodex.datamobile.inventory.core

class PrinterBackStack private constructor(){
    var stack: MutableList<String> = mutableListOf()

    companion object {
        val instance = PrinterBackStack()
    }
}
