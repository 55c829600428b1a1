package com.galnodex.datamobile.inventory.ui.base

import com.galnodex.component.ui.element.snackbar.NotificationSnackbarParams

/**
 * A snackbar message sent through NotificationBus.showSnackbar and shown by AppScaffold: at the
 * top of the screen when [isTop], otherwise at the bottom. [type] chooses its colours and the
 * sound played with it; [action], when given, runs on the snackbar's action button.
 */
class SnackbarParams(
    override val message: String,
    override val title: String? = null,
    override val type: NotificationSnackbarParams.Type,
    val isTop: Boolean = true,
    val action: (() -> Unit)? = null,
) : NotificationSnackbarParams {
    companion object {
        fun bySuccess(message: String, title: String? = null, action: (() -> Unit)? = null) =
            SnackbarParams(message, title, NotificationSnackbarParams.Type.SUCCESS, action = action)

        fun byWarning(message: String, title: String? = null, action: (() -> Unit)? = null) =
            SnackbarParams(message, title, NotificationSnackbarParams.Type.WARNING, action = action)

        fun byError(message: String, title: String? = null, action: (() -> Unit)? = null) =
            SnackbarParams(message, title, NotificationSnackbarParams.Type.ERROR, action = action)
    }
}
