/*
 * Shows error snackbars, button and list dialogs, toasts and a progress dialog, with most methods
 * falling back to the activity and view that Core reports as current. Each dialog method first
 * checks that the context is a live Activity. It then builds an AlertDialog that back presses and
 * outside taps cannot dismiss, and posts show() to the main dispatcher. showError turns a title
 * and error pair into a red snackbar whose details action opens a dialog; when an exception is
 * given, that dialog can write it to the error log on an IO thread. The only instance state is the
 * single tracked progress dialog, and the companion hands out one lazily created shared object.
 */
package com.galnodex.datamobile.inventory.helpers.instruments

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.text.Html
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.galnodex.datamobile.inventory.App
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.Core
import com.galnodex.datamobile.inventory.core.Utils
import com.galnodex.datamobile.inventory.exception_handler.ExceptionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Класс отображения диалоговых окон и всплывающих уведомлений
 */

class AlertInstruments {

    private val TAG: String = "AlertInstruments"

    // порверяем передаваемый контекст на корректность
    private fun checkContext(context: Context?): Boolean {
        // Only an Activity that is not finishing passes. An application context returns false, so
        // a dialog method called with App.context shows nothing.
        if (context == null) return false
        return (context is Activity && !context.isFinishing)
    }

    /**
     * Показывает информацию об ошибке
     * @param title - заголовок
     * @param error - описание ошибки
     * @param context
     * @param view - текущее представление
     * @param exception - исключение
     */
    @JvmOverloads
    fun showError(title: String = "",
                  error: String? = "",
                  context: Context? = Core.getCurrentActivity(),
                  view: View = Core.getCurrentView(),
                  exception: Throwable? = Exception("Short info")) {

        // The check also blocks the snackbar, even though the snackbar only needs the view, so a
        // bad context means the user sees nothing at all.
        if (!checkContext(context)) return

        // проверяем параметры, при необходимости выполняем корректировку
        var titleP = title
        // A null error becomes the generic unknown-error text. An empty string stays empty, and
        // that later decides whether a details action exists.
        var errorP = error ?: Utils.getResourceString(R.string.res_unknown_error)
        // An empty title borrows the error text, so the snackbar line is never blank while an
        // error is present.
        if (titleP.isEmpty()) {
            titleP = errorP
        }
        // A long title with no error moves into the dialog body and is cut for the snackbar. For
        // example, a 100-character title becomes errorP with all 100 characters, and titleP gets
        // the inclusive range 0..75 (76 characters) plus "...", which is 79 characters.
        if (titleP.length > 80 && errorP.isEmpty()) {
            errorP = titleP
            titleP = titleP.substring(0..75) + "..."

        }
        // This is reached only when both inputs were empty. The generic error title is shown, and
        // errorP stays empty, so no details callback is attached.
        if (titleP.isEmpty()) {
            titleP = Utils.getResourceString(R.string.res_error)
        }

        // действие при нажатии на кнопку деталей
        val callback: (() -> Unit) = {
            if (exception != null) {
                // When the title was copied from the error, the dialog drops it so the same text
                // does not appear twice.
                val title = if (titleP.equals(errorP)) null else titleP
                // The positive button closes through the default cancel listener. The negative
                // button writes the exception to the error log.
                showDialogTwoBtns(
                    context, title, errorP                    ,
                    Utils.getResourceString(R.string.res_close),
                    Utils.getResourceString(R.string.write_to_error_log),
                    null,
                    DialogInterface.OnClickListener { dialog, _ ->
                        GlobalScope.launch(Dispatchers.Main) {
                            // The result is true only when logException returns without throwing.
                            // Any Exception is printed and yields false; the toast below then
                            // reports the outcome on the main thread.
                            val isWriteSuccessful = withContext(Dispatchers.IO + SupervisorJob()) {
                                try {
                                    ExceptionModel().logException(exception)
                                    return@withContext true
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                return@withContext false
                            }
                            showToast(if (isWriteSuccessful) "Записано" else "Не удалось записать в лог")
                        }

                        // The dialog closes right away, while the coroutine keeps logging and
                        // shows its toast later.
                        dialog.cancel()
                    })
            } else {
                val title = if (titleP.equals(errorP)) null else titleP
                showDialogOneBtn(context, title, errorP)
            }
        }

        // With an empty error no callback is passed, so showErrSnackBar shows a short snackbar
        // without an action.
        showErrSnackBar(view, titleP, if (errorP.isEmpty()) null else callback)
    }

    // вывод сообщения
    @JvmOverloads
    fun showSnackBar(title: String = "",
                     view: View = Core.getCurrentView(),
                     btnText: String? = null,
                     duration: Int = BaseTransientBottomBar.LENGTH_SHORT,
                     listener: View.OnClickListener? = null) {

        // The title is wrapped in a font tag so the snackbar text is white; the title itself is
        // parsed as HTML.
        val spanned: Spanned = Html.fromHtml(
            "<font color=\"#ffffff\">$title</font>")
        val snackBar: Snackbar = Snackbar.make(view, spanned, duration)

        // An action is added only when both the text and the listener are given; either one alone
        // is ignored.
        if (btnText != null && listener != null) {
            snackBar.setAction(btnText, listener)
        }

        // Showing is posted to Main, which lets callers on other threads request a snackbar.
        GlobalScope.launch(Dispatchers.Main) {
            snackBar.show()
        }
    }

    // Окно информации об ошибке
    private fun showErrSnackBar(view: View, title: String, function: (() -> Unit)?) {

        try {
            val spanned: Spanned = Html.fromHtml(
                "<font color=\"#ffffff\">$title</font>")
            val snackBar = Snackbar.make(view, spanned, BaseTransientBottomBar.LENGTH_LONG)

            val snackBarView = snackBar.view as ViewGroup
            snackBarView.setBackgroundColor(
                Utils.getResourceColor(R.color.res_red_dark))
            snackBar.setActionTextColor(Color.WHITE)
            // showError always passes a non-empty title, so from there the bar stays until it is
            // acted on exactly when a details callback exists.
            val duration =
                if (function != null && title.isNotEmpty()) BaseTransientBottomBar.LENGTH_INDEFINITE
                else BaseTransientBottomBar.LENGTH_SHORT
            snackBar.duration = duration
            if (duration == BaseTransientBottomBar.LENGTH_INDEFINITE) {
                // The action dismisses the bar before running the callback, so the details dialog
                // does not open under a lingering error bar.
                snackBar.setAction(Utils.getResourceString(R.string.res_snackbar_error_details)) { view ->
                    snackBar.dismiss()
                    function?.invoke()
                }
            }

            // flag for dismiss snack bar by touch
            val onTouchListener = View.OnTouchListener { v, event ->
                if (snackBar.isShown) {
                    snackBar.dismiss()
                }

                // When the return value is "false",
                // pass the event to view of background.
                // When the return value is "true",
                // it is not passed to view of background
                return@OnTouchListener (false)
            }
            val views = view.touchables
            for (v in views) {
                view.setOnTouchListener(onTouchListener)
            }

            GlobalScope.launch(Dispatchers.Main) {
                snackBar.show()
            }

        } catch (e: Exception) {
            // Any failure while building or styling the snackbar is printed and swallowed, so the
            // caller never sees it.
            e.printStackTrace()
        }
    }


    // Диалоговое окно с однной кнопкой
    fun showDialogOneBtn(context: Context? = Core.getCurrentActivity(),
                         title: String? = null,
                         msg: String? = null,
                         positiveBtn: String = "Ок",
                         positiveBtnClick: DialogInterface.OnClickListener? = null) {
        if (!checkContext(context)) return

        val builder = AlertDialog.Builder(context)
        // With cancelable false, only a button closes the dialog.
        builder.setCancelable(false)
        if (!title.isNullOrEmpty()) {
            builder.setTitle(title)
        }
        if (!msg.isNullOrEmpty()) {
            builder.setMessage(msg)
        }
        // With no listener, the button simply cancels the dialog.
        builder.setPositiveButton(positiveBtn, positiveBtnClick
            ?: DialogInterface.OnClickListener { dialog, _ ->
                dialog.cancel()
            })

        val alertDialog = builder.create()
        GlobalScope.launch(Dispatchers.Main) {
            alertDialog.show()
        }
    }

    // Диалоговое окно с двумя кнопками
    fun showDialogTwoBtns(context: Context? = Core.getCurrentActivity(),
                          title: String? = null,
                          msg: String? = null,
                          positiveBtn: String = "Ок",
                          negativeBtn: String = "Нет",
                          positiveBtnClick: DialogInterface.OnClickListener? = null,
                          negativeBtnClick: DialogInterface.OnClickListener? = null) {
        // This follows the same steps as the one-button dialog. A button given no listener closes
        // the dialog.
        if (!checkContext(context)) return

        val builder = AlertDialog.Builder(context)
        builder.setCancelable(false)
        if (!title.isNullOrEmpty()) {
            builder.setTitle(title)
        }
        if (!msg.isNullOrEmpty()) {
            builder.setMessage(msg)
        }
        builder.setPositiveButton(positiveBtn, positiveBtnClick
            ?: DialogInterface.OnClickListener { dialog, _ ->
                dialog.cancel()
            })
        builder.setNegativeButton(negativeBtn, negativeBtnClick
            ?: DialogInterface.OnClickListener { dialog, _ ->
                dialog.cancel()
            })

        val alertDialog = builder.create()
        GlobalScope.launch(Dispatchers.Main) {
            alertDialog.show()
        }
    }

    // Диалоговое окно с тремя кнопками
    fun showDialogThreeBtns(context: Context? = Core.getCurrentActivity(),
                            title: String? = null,
                            msg: String? = null,
                            positiveBtn: String = "Ок",
                            negativeBtn: String = "Нет",
                            neutralBtn: String = "Позже",
                            positiveBtnClick: DialogInterface.OnClickListener? = null,
                            negativeBtnClick: DialogInterface.OnClickListener? = null,
                            neutralBtnClick: DialogInterface.OnClickListener? = null) {

        // This follows the same steps again with a third, neutral button. Each button without a
        // listener only cancels.
        if (!checkContext(context)) return

        val builder = AlertDialog.Builder(context)
        builder.setCancelable(false)
        if (!title.isNullOrEmpty()) {
            builder.setTitle(title)
        }
        if (!msg.isNullOrEmpty()) {
            builder.setMessage(msg)
        }
        builder.setPositiveButton(positiveBtn, positiveBtnClick
            ?: DialogInterface.OnClickListener { dialog, _ ->
                dialog.cancel()
            })
        builder.setNegativeButton(negativeBtn, negativeBtnClick
            ?: DialogInterface.OnClickListener { dialog, _ ->
                dialog.cancel()
            })
        builder.setNeutralButton(neutralBtn, neutralBtnClick
            ?: DialogInterface.OnClickListener { dialog, _ ->
                dialog.cancel()
            })

        val alertDialog = builder.create()
        GlobalScope.launch(Dispatchers.Main) {
            alertDialog.show()
        }
    }


    // Диалоговое окно со списком
    fun showDialogList(title: String? = null,
                       dataList: List<String>,
                       onItemClickListener: DialogInterface.OnClickListener,
                       context: Context? = Core.getCurrentActivity()) {

        if (!checkContext(context)) return

        val builder = AlertDialog.Builder(context)
        builder.setCancelable(false)
        if (!title.isNullOrEmpty()) {
            builder.setTitle(title)
        }
        // The list becomes an array for setItems. The listener's which argument is the clicked
        // index in dataList.
        val items = dataList.toTypedArray()
        builder.setItems(items, onItemClickListener)

        val alertDialog = builder.create()
        GlobalScope.launch(Dispatchers.Main) {
            alertDialog.show()
        }
    }

    // Всплывающее системное сообщение
    @JvmOverloads
    fun showToast(text: String = "", context: Context = App.context) {
        // The default application context lets a toast appear without a live Activity, and the
        // call is posted to Main so any thread may use it.
        GlobalScope.launch(Dispatchers.Main) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
        }
    }

    // Диалоговое окно с инидикатором загрузки
    private var progressDialog: ProgressDialog? = null
    /**
     * Only one progress dialog is tracked at a time. Calling this again closes a showing one
     * before replacing the reference, so the old dialog is not left orphaned on screen.
     */
    fun showProgressDialog(context: Context? = Core.getCurrentActivity(),
                           title: String? = null,
                           msg: String? = null,
                           cancelButtonClick: (() -> Unit)? = null) {

        if (!checkContext(context)) return

        // закрываем старое окно если оно было
        progressDialog?.run {
            if (isShowing) {
                // This dismisses the old dialog and clears the field before the new one is
                // assigned.
                closeProgressDialog(context)
            }
        }

        progressDialog = ProgressDialog(context)
        if(!title.isNullOrEmpty()) progressDialog?.setTitle(title)
        if(!msg.isNullOrEmpty()) progressDialog?.setMessage(msg)
        progressDialog?.isIndeterminate = false
        // The dialog cannot be dismissed by the user except through the cancel button added below,
        // or by closeProgressDialog.
        progressDialog?.setCancelable(false) // Программное закрытие

        // The caller's callback runs first; then the dialog is dismissed and the field is cleared.
        progressDialog?.setButton(DialogInterface.BUTTON_NEGATIVE, "Отмена", DialogInterface.OnClickListener { dialog, id ->
            cancelButtonClick?.invoke()
            closeProgressDialog()
        })

        // Unlike the other dialogs, show() runs on the calling thread instead of being posted to
        // Main, so callers must already be on the UI thread.
        progressDialog?.show()
    }

    /**
     * The context argument is not read; dismissal always targets the tracked dialog.
     */
    fun closeProgressDialog(context: Context? = Core.getCurrentActivity()) {
        // The dialog is dismissed and released even when its Activity is finishing or gone.
        try {
            progressDialog?.dismiss()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        // The field is cleared even if dismiss threw, so the next showProgressDialog starts from a
        // clean state.
        progressDialog = null
    }




    companion object {

        private var instance: AlertInstruments? = null

        fun init() {
            // init always creates a new object, so calling it after getInstance drops the previous
            // one along with any progress dialog it was tracking.
            instance = AlertInstruments()
        }

        // Return single object
        fun getInstance(): AlertInstruments {
            // The shared object is created on first use, so callers need not call init beforehand.
            if(instance == null) {
                init()
            }
            return instance!!
        }

    }
}
