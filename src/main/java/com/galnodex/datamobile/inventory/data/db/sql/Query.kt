/*
 * Contract for objects that expose one SQL statement through query.
 */
package com.galnodex.datamobile.inventory.data.db.sql

interface Query {
    val query: String
}
