/*
 * Shows the web-service connection settings (path, login, password) as subtitle rows, lets the
 * user edit each one through a text-input dialog, and checks the connection on demand. Each edit
 * writes the new value into DMSettings, saves it, and then updates the row's subtitle, so the rows
 * mirror the stored values. The check button reads the three subtitles rather than DMSettings. It
 * starts a task that calls SOAP.ServerInfo with them and reports the returned text or an error.
 */
package com.galnodex.datamobile.inventory.forms.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.SOAP
import com.galnodex.datamobile.inventory.core.ThreadTask
import com.galnodex.datamobile.inventory.core.Utils
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment
import com.galnodex.datamobile.inventory.helpers.DMSettings
import com.galnodex.dmelements.classes.DMAsyncLoader
import com.galnodex.dmelements.classes.interfaces.TaskCallback
import com.galnodex.dmelements.dialogs.DMInputTextDialog
import com.galnodex.dmelements.views.DMSubtitleView

class SettingsOnlineFragment : DMBaseFragment() {
    /**
     * Builds the view from the layout and sets up the activity's shared toolbar with an empty
     * menu, the web-settings title and a back icon; tapping the icon runs the activity's back
     * handling.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        super.onCreateView(inflater, container, savedInstanceState)

        val view = inflater.inflate(R.layout.fragment_settings_online, null)

        parentActivity.initToolbar(R.menu.menu_empty, Utils.getResourceString(R.string.res_settings_web), null, R.mipmap.ic_back_white)
        parentActivity.setToolbarNavigationOnClickListener {
            parentActivity.onBackPressed()
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // Rows are filled from the stored settings before any click handler is attached, so the
        // subtitles start with the saved values that the dialogs and the connection check read
        // later.
        requireView().findViewById<DMSubtitleView>(R.id.dmsvSettingsExchangeOnlineWebPath)!!.setSubtitle(DMSettings.WebPath)
        requireView().findViewById<DMSubtitleView>(R.id.dmsvSettingsExchangeOnlineLogin)!!.setSubtitle(DMSettings.WebLogin)
        requireView().findViewById<DMSubtitleView>(R.id.dmsvSettingsExchangeOnlinePassword)!!.setSubtitle(DMSettings.WebPass)

        requireView().findViewById<DMSubtitleView>(R.id.dmsvSettingsExchangeOnlineWebPath)!!.setOnClickListener { // webServer address
            // The dialog opens with the row title as its heading and the current subtitle as its
            // starting text, so the user edits the shown value rather than typing it from scratch.
            val dialog = DMInputTextDialog.newInstance(requireView()
                .findViewById<DMSubtitleView>(R.id.dmsvSettingsExchangeOnlineWebPath)!!.title, null, requireView()
                .findViewById<DMSubtitleView>(R.id.dmsvSettingsExchangeOnlineWebPath)!!.subtitle, Utils.getResourceString(R.string.res_apply), Utils.getResourceString(
                R.string.res_cancel), null, 1)
            // The value is stored and saved first, then shown; because the connection check reads
            // the subtitle, the next press uses the new path.
            dialog.setOnDialogInputTextListener { tag, value, data ->
                DMSettings.WebPath = value
                DMSettings.saveDMSettings()
                requireView().findViewById<DMSubtitleView>(R.id.dmsvSettingsExchangeOnlineWebPath)!!.setSubtitle(value)
            }
            dialog.show(parentActivity.supportFragmentManager, "DIALOG_EDIT")
        }

        requireView().findViewById<DMSubtitleView>(R.id.dmsvSettingsExchangeOnlineLogin)!!.setOnClickListener { // user login
            val dialog = DMInputTextDialog.newInstance(requireView().
            findViewById<DMSubtitleView>(R.id.dmsvSettingsExchangeOnlineLogin)!!.title, null, requireView().
            findViewById<DMSubtitleView>(R.id.dmsvSettingsExchangeOnlineLogin)!!.subtitle, Utils.getResourceString(R.string.res_apply), Utils.getResourceString
                (R.string.res_cancel), null, 1)
            // The login is saved as soon as the dialog delivers it; this screen has no separate
            // save step.
            dialog.setOnDialogInputTextListener { tag, value, data ->
                DMSettings.WebLogin = value
                DMSettings.saveDMSettings()
                requireView().findViewById<DMSubtitleView>(R.id.dmsvSettingsExchangeOnlineLogin)!!.setSubtitle(value)
            }
            dialog.show(parentActivity.supportFragmentManager, "DIALOG_EDIT")
        }

        requireView().findViewById<DMSubtitleView>(R.id.dmsvSettingsExchangeOnlinePassword)!!.setOnClickListener { // user password
            val dialog = DMInputTextDialog.newInstance(requireView().
            findViewById<DMSubtitleView>(R.id.dmsvSettingsExchangeOnlinePassword)!!.title, null, requireView().
            findViewById<DMSubtitleView>(R.id.dmsvSettingsExchangeOnlinePassword)!!.subtitle, Utils.getResourceString(R.string.res_apply), Utils.getResourceString
                (R.string.res_cancel), null, 1)
            // Stores, saves and displays the new password in the same order as the other two rows.
            dialog.setOnDialogInputTextListener { tag, value, data ->
                DMSettings.WebPass = value
                DMSettings.saveDMSettings()
                requireView().findViewById<DMSubtitleView>(R.id.dmsvSettingsExchangeOnlinePassword)!!.setSubtitle(value)
            }
            dialog.show(parentActivity.supportFragmentManager, "DIALOG_EDIT")
        }


        requireView().findViewById<Button>(R.id.btnSettingsExchangeOnlineCheckConnection)!!.setOnClickListener {
            // The three values are read once, when the button is pressed, and captured by the task
            // callback, so editing a row while a check is running does not change the request in
            // flight.
            val url = requireView().findViewById<DMSubtitleView>(R.id.dmsvSettingsExchangeOnlineWebPath)!!.subtitle
            val user = requireView().findViewById<DMSubtitleView>(R.id.dmsvSettingsExchangeOnlineLogin)!!.subtitle
            val password = requireView().findViewById<DMSubtitleView>(R.id.dmsvSettingsExchangeOnlinePassword)!!.subtitle

            //~~~~~~~~~~~~~~ Запускаем таск проверки соединения ~~~~~~
            val asyncLoader = DMAsyncLoader.newInstance()
            asyncLoader.startTask(
                ThreadTask.newInstance(parentActivity, null,
                    Utils.getResourceString(R.string.res_state_check_connections),
                    Utils.getResourceString(R.string.res_cancel), "CHECK_CONNECTION_TASK",
                    object: TaskCallback<String?>() {
                        // Returns the reply of SOAP.ServerInfo for the captured address and
                        // credentials unchanged, which may be null.
                        override fun doInBackground(): String?
                        {
                            return SOAP.ServerInfo(url, user, password)
                        }
                        // A thrown exception is reported with the localized error title, the
                        // exception message and the exception itself.
                        override fun onTaskError(ex: Exception)
                        {
                            Utils.showError(
                                Utils.getResourceString(R.string.res_error),
                                ex.message,
                                ex)
                        }
                        override fun onPostExecute(result: String?)
                        {
                            // A non-null reply is shown as-is in a snackbar; null is treated as an
                            // unreachable server and shown with a fixed error text.
                            if (result != null)
                                Utils.showSnackbar(result)
                            else
                                Utils.showError("Сервер недоступен")
                        }
                    }
                )
            )
        }//btnSettingsExchangeOnlineCheckConnection

    }//onViewCreated
}//class SettingsOnlineFragment
