/*
 * Creates the sign-in state holder once per composition position and returns that same instance on
 * each recomposition.
 */
@file:JvmName("SignInScreenStateKt")

package com.galnodex.datamobile.inventory.ui.presentation.main.signIn

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.galnodex.datamobile.inventory.data.models.User
import com.galnodex.datamobile.inventory.domain.enums.Language

@Composable
fun rememberSignInScreenState(
    contentState: SignInScreenState.ContentState,
    user: User? = null,
    password: String? = null,
    users: List<User> = emptyList(),
    isShowCameraScanner: Boolean = false,
    language: Language = Language.RU,
    isCloudPinInput: Boolean = false,
    isWaitCloudPinScanFromCamera: Boolean = false,
): SignInScreenState = remember {
    // remember has no keys, so arguments passed after the first composition are ignored;
    // isShowLanguageButton and canSelectUser are not passed here and start false until initialize
    // sets them.
    SignInStateImpl(
        initialContentState = contentState,
        initialUser = user,
        initialPassword = password,
        initialUsers = users,
        initialIsShowCameraScanner = isShowCameraScanner,
        initialLanguage = language,
        initialIsCloudPinInput = isCloudPinInput,
        initialIsWaitCloudPinScanFromCamera = isWaitCloudPinScanFromCamera,
    )
}
