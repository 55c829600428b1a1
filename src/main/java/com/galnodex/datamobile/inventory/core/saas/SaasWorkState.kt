/*
 * Contract for the SaaS connection state: setters that change the mode and queries that read it.
 */
package com.galnodex.datamobile.inventory.core.saas

interface SaasWorkState {
    fun setSaasBadInternet()
    fun setSaasServerIsDown()
    fun setSaasOnline()
    fun setSaasOfflineTimeIsOver()
    fun isSaasOffline(): Boolean
    fun isSaasOnline(): Boolean
    fun isSaasOfflineTimeIsOver(): Boolean
}
