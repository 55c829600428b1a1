/*
 * Callback contract with one no-argument handler for each license-screen action.
 */
package com.galnodex.datamobile.inventory.forms.fragments.license

interface FragmentLicenseActionListener {
    fun onClientIdClicked()
    fun onTerminalNameClicked()
    fun onCopyIdClicked()
    fun onQueryLicenseClicked()
    fun onCheckConnectionClicked()
}
