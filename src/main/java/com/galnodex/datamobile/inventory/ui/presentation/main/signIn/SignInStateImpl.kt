/*
 * Holds the sign-in screen state in Compose snapshot state, so composables that read any property
 * recompose when it changes. Each property pairs a private mutableStateOf holder with a getter.
 * Writes go through setters that the interface methods call, and all setters are private except
 * setCanSelectUser. The user list is a snapshot list that initialize refills in place.
 */
package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList

import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.domain.enums.Language

class SignInStateImpl(
    initialContentState: SignInScreenState.ContentState,
    initialUser: User?,
    initialPassword: String?,
    initialUsers: List<User>,
    initialIsShowCameraScanner: Boolean,
    initialLanguage: Language,
    initialIsCloudPinInput: Boolean,
    initialIsWaitCloudPinScanFromCamera: Boolean,
) : SignInScreenState {

    private val contentStateDelegate = mutableStateOf(initialContentState)
    override val contentState: SignInScreenState.ContentState get() = contentStateDelegate.value
    private fun setContentState(value: SignInScreenState.ContentState) {
        contentStateDelegate.value = value
    }

    private val selectedUserDelegate = mutableStateOf(initialUser)
    override val selectedUser: User? get() = selectedUserDelegate.value
    private fun setSelectedUser(value: User?) {
        selectedUserDelegate.value = value
    }

    /**
     * Null unless an initial password is given, until the first changePassword call;
     * changePassword accepts only non-null text, so once set it cannot go back to null through the
     * interface.
     */
    private val passwordDelegate = mutableStateOf(initialPassword)
    override val password: String? get() = passwordDelegate.value
    private fun setPassword(value: String?) {
        passwordDelegate.value = value
    }

    private val isShowCameraScannerDelegate = mutableStateOf(initialIsShowCameraScanner)
    override val isShowCameraScanner: Boolean get() = isShowCameraScannerDelegate.value
    private fun setShowCameraScanner(value: Boolean) {
        isShowCameraScannerDelegate.value = value
    }

    /**
     * A snapshot copy of initialUsers, so later changes to the caller's list are not seen here,
     * while additions or removals on this list make its readers recompose.
     */
    override val users: SnapshotStateList<User> = initialUsers.toMutableStateList()

    private val languageDelegate = mutableStateOf(initialLanguage)
    override val language: Language get() = languageDelegate.value
    private fun setLanguage(value: Language) {
        languageDelegate.value = value
    }

    /**
     * Starts false whatever the constructor receives; only initialize calls its private setter.
     */
    private val isShowLanguageButtonDelegate = mutableStateOf(false)
    override val isShowLanguageButton: Boolean get() = isShowLanguageButtonDelegate.value
    private fun setShowLanguageButton(value: Boolean) {
        isShowLanguageButtonDelegate.value = value
    }

    private val isCloudPinInputDelegate = mutableStateOf(initialIsCloudPinInput)
    override val isCloudPinInput: Boolean get() = isCloudPinInputDelegate.value
    private fun setCloudPinInput(value: Boolean) {
        isCloudPinInputDelegate.value = value
    }

    private val isWaitCloudPinScanFromCameraDelegate =
        mutableStateOf(initialIsWaitCloudPinScanFromCamera)
    override val isWaitCloudPinScanFromCamera: Boolean
        get() = isWaitCloudPinScanFromCameraDelegate.value

    private fun setWaitCloudPinScanFromCamera(value: Boolean) {
        isWaitCloudPinScanFromCameraDelegate.value = value
    }

    /**
     * Also starts false, but setCanSelectUser is public, so code holding a SignInStateImpl can
     * change it outside initialize.
     */
    private val canSelectUserDelegate = mutableStateOf(false)
    override val canSelectUser: Boolean get() = canSelectUserDelegate.value
    fun setCanSelectUser(value: Boolean) {
        canSelectUserDelegate.value = value
    }

    override fun initialize(
        users: List<User>,
        selectedUser: User?,
        isShowCameraScanner: Boolean,
        language: Language,
        isShowLanguageButton: Boolean,
        canSelectUser: Boolean
    ) {
        // Clears and refills the same list instance rather than replacing it, so readers holding
        // this reference see the new contents; for example, a list holding [c] given [a, b] ends
        // as [a, b], and an empty argument leaves it empty.
        this.users.clear()
        this.users.addAll(users)
        // A null selectedUser clears the current selection, which changeUser cannot do because it
        // takes a non-null user.
        setSelectedUser(selectedUser)
        setShowCameraScanner(isShowCameraScanner)
        setLanguage(language)
        setShowLanguageButton(isShowLanguageButton)
        setCanSelectUser(canSelectUser)
    }

    override fun setContentStateUsual() {
        setContentState(SignInScreenState.ContentState.USUAL)
    }

    override fun setContentStateLoading() {
        setContentState(SignInScreenState.ContentState.LOADING)
    }

    override fun changePassword(newPassword: String) {
        setPassword(newPassword)
    }

    override fun changeUser(user: User) {
        setSelectedUser(user)
    }

    override fun updateIsCloudPinInput(isInput: Boolean) {
        setCloudPinInput(isInput)
    }

    override fun updateIsWaitCloudPinScanFromCamera(isWait: Boolean) {
        setWaitCloudPinScanFromCamera(isWait)
    }
}
