/*
 * Defines the contract for the sign-in screen's state as read-only properties plus methods that
 * change them. initialize sets the user list and display flags in one call. Every other method
 * changes one value: the content mode, the password, the selected user or one of the cloud PIN
 * flags.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.domain.enums.Language
import com.galnodex.datamobile.inventory.licensing.License
import com.galnodex.datamobile.inventory.licensing.LicenseWorkMode

interface SignInScreenState {
    val users: List<User>
    val contentState: ContentState
    val selectedUser: User?
    val password: String?
    val isShowCameraScanner: Boolean
    val language: Language
    val isShowLanguageButton: Boolean
    val isCloudPinInput: Boolean
    val isWaitCloudPinScanFromCamera: Boolean
    val canSelectUser: Boolean

    /**
     * Only two modes exist, and setContentStateUsual and setContentStateLoading switch between
     * them.
     */
    enum class ContentState {
        LOADING,
        USUAL
    }

    /**
     * Does not touch password, contentState or the cloud PIN flags; those change only through
     * their own methods.
     */
    fun initialize(
        users: List<User>,
        selectedUser: User?,
        isShowCameraScanner: Boolean,
        language: Language,
        isShowLanguageButton: Boolean,
        canSelectUser: Boolean,
    )

    fun setContentStateUsual()
    fun setContentStateLoading()
    fun changePassword(newPassword: String)
    fun changeUser(user: User)
    fun updateIsCloudPinInput(isInput: Boolean)
    fun updateIsWaitCloudPinScanFromCamera(isWait: Boolean)

    data class Licensing(
        val deviceId: String?,
        val isBanned: Boolean,
        val merchantId: String?,
        val licenseWorkMode: LicenseWorkMode,
        val license: License
    )
}
