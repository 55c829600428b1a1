/*
 * Declares a single check of whether a network connection is currently available.
 */
package com.galnodex.datamobile.inventory.data.managers

interface NetworkManager {
    val isNetworkConnected: Boolean
}
