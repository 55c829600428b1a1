/*
 * Names the outcomes of a cloud check and maps the failure outcomes to localized warning text.
 * getWarningTitle and getWarningDescription return null for events that need no warning, so a
 * caller can show a message only when a title is non-null.
 */
package com.galnodex.datamobile.inventory.domain.enums

import com.galnodex.component.provider.ResourcesProvider
import com.galnodex.datamobile.inventory.R

enum class CloudEvent {
    CHECK,
    OFFLINE_CHECK,
    CHECK_SUCCESS,
    NO_INTERNET,
    ERROR,
    SERVER_IS_DOWN,
    NETWORK_ERROR,
    LICENSE_EXPIRED,
    LICENSE_REJECTED;

    /**
     * CHECK, OFFLINE_CHECK and CHECK_SUCCESS fall to else and yield null. A newly added constant
     * also lands there silently, unlike with an exhaustive when.
     */
    fun getWarningTitle(resourcesProvider: ResourcesProvider): String? {
        return when (this) {
            ERROR -> {
                resourcesProvider.getString(R.string.error_something_wrong)
            }

            NO_INTERNET -> {
                resourcesProvider.getString(R.string.error_cloud_no_network_title)
            }

            SERVER_IS_DOWN -> {
                resourcesProvider.getString(R.string.error_cloud_server_is_down_title)
            }

            NETWORK_ERROR -> {
                resourcesProvider.getString(R.string.error_cloud_network_request_error)
            }

            LICENSE_REJECTED -> {
                resourcesProvider.getString(R.string.error_cloud_license_rejected_title)
            }

            LICENSE_EXPIRED -> {
                resourcesProvider.getString(R.string.error_cloud_license_expired_title)
            }

            else -> {
                null
            }
        }
    }

    /**
     * Covers the same events as getWarningTitle except ERROR. ERROR has a title but a null
     * description, so callers should not assume both texts are present together.
     */
    fun getWarningDescription(resourcesProvider: ResourcesProvider): String? {
        return when (this) {
            NO_INTERNET -> {
                resourcesProvider.getString(R.string.error_cloud_no_network_description)
            }

            SERVER_IS_DOWN -> {
                resourcesProvider.getString(R.string.error_cloud_server_is_down_description)
            }

            NETWORK_ERROR -> {
                resourcesProvider.getString(R.string.error_cloud_network_request_error_description)
            }

            LICENSE_REJECTED -> {
                resourcesProvider.getString(R.string.error_cloud_license_rejected_description)
            }

            LICENSE_EXPIRED -> {
                resourcesProvider.getString(R.string.error_cloud_license_expired_description)
            }

            else -> {
                null
            }
        }
    }
}
