package com.galnodex.datamobile.inventory.data.managers

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Answers from the system's active network: connected means it has an Internet capability. Each
 * read asks the system again.
 */
class NetworkManagerImpl(
    private val context: Context
) : NetworkManager {

    override val isNetworkConnected: Boolean
        get() {
            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                    ?: return false
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
}
