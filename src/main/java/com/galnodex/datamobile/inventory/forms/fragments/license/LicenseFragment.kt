/*
 * Drives the license screen. It shows the device ID and the current license type, stores the SaaS
 * switch, client ID and terminal name, checks the SaaS connection and mails a license request.
 * Field values flow one way into DMSettings through saveSaasSettings, which every path that edits
 * a field or the switch calls before acting on the stored values. checkConnection runs
 * SaasCheckerImpl.checkState in an IO coroutine, then returns to the main thread to show the
 * result, hide the progress bar and refresh the license label. The license request goes out as raw
 * SMTP lines written over a socket from an IO coroutine, behind a wait dialog whose button cancels
 * the job.
 */
package com.galnodex.datamobile.inventory.forms.fragments.license

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SwitchCompat

import com.galnodex.datamobile.inventory.R
import com.galnodex.datamobile.inventory.core.Core
import com.galnodex.datamobile.inventory.core.Utils
import com.galnodex.datamobile.inventory.core.saas.SaasCheckerImpl
import com.galnodex.datamobile.inventory.core.saas.SaasState
import com.galnodex.datamobile.inventory.core.saas.SaasWorkStateImpl
import com.galnodex.datamobile.inventory.core.saas.request.BaseRequest
import com.galnodex.datamobile.inventory.core.saas.request.CheckConnectionRequest
import com.galnodex.datamobile.inventory.core.saas.response.BaseResponse
import com.galnodex.datamobile.inventory.core.saas.response.CheckConnectionResponse
import com.galnodex.datamobile.inventory.databinding.FragmentLicenseBinding
import com.galnodex.datamobile.inventory.enums.SaasStates
import com.galnodex.datamobile.inventory.forms.activities.MainActivity
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity
import com.galnodex.datamobile.inventory.helpers.DMDialog
import com.galnodex.datamobile.inventory.helpers.DMLicType
import com.galnodex.datamobile.inventory.helpers.DMSettings
import com.galnodex.datamobile.inventory.helpers.DMWaitDialog
import com.galnodex.datamobile.inventory.helpers.DialogParams
import com.galnodex.datamobile.inventory.helpers.Licensing
import com.galnodex.datamobile.inventory.helpers.instruments.AlertInstruments
import com.galnodex.datamobile.inventory.objects.BarcodeArgs
import com.galnodex.datamobile.inventory.objects.Enums
import com.galnodex.dmelements.dialogs.DMInputTextDialog

import java.io.DataOutputStream
import java.net.Socket

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Implements the click callbacks that the layout binding calls through binding.listener, and
 * overrides the base fragment's scanner and dialog-result hooks.
 */
class LicenseFragment : DMBaseFragment(), FragmentLicenseActionListener {
    /**
     * Endpoint name handed to SaasCheckerImpl.checkState for the connection check.
     */
    private val method: String = "connect.php"
    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentLicenseBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentLicenseBinding.inflate(inflater, container, false)
        // Routes the layout's click handlers to the on...Clicked overrides below.
        binding.listener = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // parentActivity must be set here, before initViews and before any click handler, because
        // the input dialogs, the network test and the clipboard access all go through it.
        parentActivity = activity as DMBaseFragmentActivity
        parentActivity.setCameraButtonVisibility(true)
        parentActivity.initToolbar(
            R.menu.menu_empty,
            getString(R.string.res_sidebar_item_lics),
            null,
            R.mipmap.ic_sidebar
        )
        // The navigation icon toggles the side drawer, so the host is cast to MainActivity here.
        setToolbarNavigationOnClickListener {
            (parentActivity as MainActivity).changeStateDrawer()
        }
        initViews()
    }

    override fun onClientIdClicked() {
        // Edits the client ID with a numeric keyboard; the dialog result is written back into the
        // field and saved at once.
        showDialogInputText(
            getString(R.string.error_settings_saas_enter_merchant_id), requireView()
                .findViewById(R.id.etLicenseScreenClientId)!!, InputType.TYPE_CLASS_NUMBER
        )
    }

    override fun onTerminalNameClicked() {
        showDialogInputText(
            getString(R.string.title_settings_saas_enter_terminal_name), requireView()
                .findViewById(R.id.etLicenseScreenTerminalName)!!, InputType.TYPE_CLASS_TEXT
        )
    }

    override fun onQueryLicenseClicked() {
        checkNetworkAndShowFillDialog();
    }

    override fun onCheckConnectionClicked() {
        checkConnection()
    }

    override fun onCopyIdClicked() {
        // copyTextToClipboard returns false only when the clipboard service is unavailable, and
        // that case shows the generic error snackbar.
        if (copyTextToClipboard(DMSettings.DeviceID)) {
            Utils.showSnackbar(getString(R.string.notification_license_id_was_copied))
        } else Utils.showSnackbar(getString(R.string.res_error))
    }

    override fun resultFromScanner(barcodeArgs: BarcodeArgs) {
        checkBarcodeAndConnect(barcodeArgs)
    }

    /**
     * Fills the screen from DMSettings. The switch listener is attached before the switch is set
     * from isUseSaas. If the stored value differs from the switch's current state, the listener
     * runs at once: it shows or hides the SaaS controls and may start a connection check.
     */
    private fun initViews() {
        requireView().findViewById<TextView>(R.id.tvLicenseScreenDeviceID)!!.text =
            getString(R.string.title_device_id_with_prefix, DMSettings.DeviceID)

        updateLicenseTypeText()

        requireView().findViewById<SwitchCompat>(R.id.swLicenseScreenUseSaas)!!
            .setOnCheckedChangeListener { _, isChecked -> onSwitchUseSaasClicked(isChecked) }

        requireView().findViewById<EditText>(R.id.etLicenseScreenClientId)!!.setText(DMSettings.merchantId)
        requireView().findViewById<EditText>(R.id.etLicenseScreenTerminalName)!!.setText(DMSettings.terminalName)
        // Set last so that, if this fires the listener, saveSaasSettings reads the client ID and
        // terminal name already filled above rather than stale field text.
        requireView().findViewById<SwitchCompat>(R.id.swLicenseScreenUseSaas)!!.isChecked = DMSettings.isUseSaas
    }

    /**
     * Shows the SaaS fields and the check button only while the switch is on. All three values are
     * saved first, so the check and the license reload below see the new switch state.
     */
    private fun onSwitchUseSaasClicked(isChecked: Boolean) {
        val visibility = if (isChecked) View.VISIBLE else View.GONE
        requireView().findViewById<ScrollView>(R.id.svLicenseScreenSaasContainer)!!.visibility = visibility
        requireView().findViewById<AppCompatButton>(R.id.btnLicenseScreenCheckConnection)!!.visibility = visibility

        saveSaasSettings()

        if (isChecked) {
            // Turning SaaS on resets the license type and checks the connection only when a client
            // ID is stored. An empty ID, for example, leaves the defaults in place until the user
            // enters one.
            DMLicType.setDefaults()
            val merchantId = DMSettings.merchantId
            if (merchantId.isNotEmpty()) checkConnection()
        } else {
            // Turning SaaS off hides any running loader and reloads the license from the local
            // file instead.
            hideLoader()
            Licensing.initLicenseFromFile()
        }

        updateLicenseTypeText()
    }

    /**
     * Opens a text input prefilled with the field's current text. Empty input is accepted, so
     * clearing the client ID or the terminal name is allowed and is saved.
     */
    private fun showDialogInputText(title: String, editText: EditText, inputType: Int) {
        val dialog = DMInputTextDialog.newInstance(
            title,
            null,
            editText.text.toString(),
            getString(R.string.res_apply),
            getString(R.string.res_cancel),
            null,
            inputType
        )
        dialog.setOnDialogInputTextListener { _, resultText, _ ->
            editText.setText(resultText)
            saveSaasSettings() // По результатам диалога
        }
        dialog.setCanBeEmpty(true)
        dialog.show(parentActivity.supportFragmentManager, "DIALOG_LICENSE_INPUT_TEXT")
    }

    /**
     * Opens the contact form only when a network is present. Its positive result is handled in
     * onGetDialogPositiveClick, which matches on the FillRequestLic dialog type.
     */
    private fun checkNetworkAndShowFillDialog() {
        if (Utils.isNetworkConnected(parentActivity)) {
            //форма ввода данных
            val fillDataDialog = DMDialog.newInstance(
                Enums.DialogTypes.FillRequestLic,
                getString(R.string.res_enter_data),
                null,
                getString(R.string.res_do_request),
                getString(R.string.res_cancel),
                null,
                false
            )
            fillDataDialog.show(parentFragmentManager, "SendLicDialog")
        } else {
            Utils.showSnackbar(getString(R.string.res_need_network_for_operation))
        }
    }

    override fun onGetDialogPositiveClick(dType: Enums.DialogTypes?, dParams: DialogParams?) {
        // Результаты окна получения лицензи
        if (dType === Enums.DialogTypes.FillRequestLic && dParams != null) {
            // All four contact fields must be non-empty; params.Type is sent without this check.
            if (dParams.Mail.isNotEmpty() && dParams.FIO.isNotEmpty() && dParams.Telephone.isNotEmpty() && dParams.Company.isNotEmpty()) {
                sendRequestForLicense(dParams)
            } else {
                Utils.showToast(getString(R.string.res_get_lic_data_is_empty))
            }
        }
    }

    /**
     * Sends the license request as an SMTP session. The wait dialog is shown first; then an IO
     * coroutine runs under a SupervisorJob, and the dialog's button cancels that job.
     */
    private fun sendRequestForLicense(params: DialogParams) {

        val job = SupervisorJob()

        //диалог ожидания
        val myWaitDialog = DMWaitDialog.newInstance(
            Enums.DialogTypes.SendRequestLic,
            null,
            getString(R.string.res_sending),
            getString(R.string.res_cancel),
            0,
            false,
            true
        )
        myWaitDialog.SetOnPositiveListener { _, _ ->
            job.cancel()
        }

        myWaitDialog.show(parentFragmentManager, "SendQueryForLicense")

        CoroutineScope(Dispatchers.IO + job).launch {
            try {
                //Socket
                val socket = Socket("mail.vendor.example", 25)
                val outToServer = DataOutputStream(socket.getOutputStream())
                //HELO
                outToServer.write("HELO\r\n".toByteArray(charset("Windows-1251")))
                //MAIL FROM
                outToServer.write("MAIL FROM: license-request@vendor.example\r\n".toByteArray(charset("Windows-1251")))
                //RCPT TO
                outToServer.write("RCPT TO: support@vendor.example\r\n".toByteArray(charset("Windows-1251")))
                //DATA
                outToServer.write("DATA\r\n".toByteArray(charset("Windows-1251")))
                //DATE
                outToServer.write(
                    ("DATE: " + Core.getRequestLicCurrentTimeMessage() + "\r\n").toByteArray(
                        charset("Windows-1251")
                    )
                )
                //From
                outToServer.write("From: license-request@vendor.example\r\n".toByteArray(charset("Windows-1251")))
                //To
                outToServer.write("To: support@vendor.example\r\n".toByteArray(charset("Windows-1251")))

                //Subject
                outToServer.write(
                    ("Subject: " + Utils.getResourceString(R.string.res_get_lic_query_subject) + "\r\n").toByteArray(
                        charset("Windows-1251")
                    )
                )

                //\r\n
                outToServer.write("\r\n".toByteArray())

                // The bare CRLF written just before this separates the headers from the body. Each
                // body line has the form label: value. toSingleLine keeps a user value from adding
                // line breaks, so a value cannot split into extra lines or form the lone dot line
                // that ends DATA.
                outToServer.write(
                    (Utils.getResourceString(R.string.res_get_lic_email) + ": " + toSingleLine(params.Mail) + "\r\n").toByteArray(
                        charset("Windows-1251")
                    )
                )
                outToServer.write(
                    (Utils.getResourceString(R.string.res_get_lic_fio) + ": " + toSingleLine(params.FIO) + "\r\n").toByteArray(
                        charset("Windows-1251")
                    )
                )
                outToServer.write(
                    (Utils.getResourceString(R.string.res_get_lic_phone) + ": " + toSingleLine(params.Telephone) + "\r\n").toByteArray(
                        charset("Windows-1251")
                    )
                )
                outToServer.write(
                    (Utils.getResourceString(R.string.res_get_lic_company) + ": " + toSingleLine(params.Company) + "\r\n").toByteArray(
                        charset("Windows-1251")
                    )
                )
                outToServer.write(
                    (Utils.getResourceString(R.string.res_get_lic_type_lic) + ": " + toSingleLine(params.Type) + "\r\n").toByteArray(
                        charset("Windows-1251")
                    )
                )
                // Adds the same DeviceID that is shown on screen and copied by onCopyIdClicked.
                outToServer.write(
                    ("ID: " + DMSettings.DeviceID + "\r\n").toByteArray(charset("Windows-1251"))
                )

                //Закрываем письмо
                outToServer.write("\r\n.\r\n".toByteArray())

                //QUIT
                outToServer.write("QUIT\r\n".toByteArray(charset("Windows-1251")))

                // Reaching this point means every write completed without an exception; the
                // thank-you dialog follows the socket close.
                socket.close()
                Utils.showDialog(Utils.getResourceString(R.string.res_get_lic_query_thankyou))
            } catch (e: Exception) {
                // Any failure to connect or write lands here and is shown with the exception's
                // message.
                Utils.showError(
                    Utils.getResourceString(R.string.res_get_lic_query_error),
                    e.message,
                    e
                )
                e.printStackTrace()
            }
            // Dismissed after both the success path and the failure path.
            myWaitDialog.dismiss()
        }
    }

    /**
     * Replaces each CR and each LF with a space. For example, a\r\nb becomes a followed by two
     * spaces and then b. A null value becomes the text null through Any?.toString().
     */
    private fun toSingleLine(value: Any?): String {
        return value.toString().replace(Regex("[\\r\\n]"), " ")
    }

    private fun copyTextToClipboard(text: String): Boolean {
        // A null service returns false, which the caller turns into the error snackbar. The clip
        // gets an empty label.
        val clipboard = parentActivity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return false
        val clip = ClipData.newPlainText("", text)
        clipboard.setPrimaryClip(clip)
        return true
    }

    /**
     * Ignores empty scans. Otherwise the barcode becomes the client ID and the switch is turned
     * on. If the switch was off, its listener saves the new ID and may start a check of its own
     * before the explicit call here.
     */
    private fun checkBarcodeAndConnect(barcodeArgs: BarcodeArgs) {
        val barcode = barcodeArgs.Barcode
        if (barcode.isNullOrEmpty()) return
        requireView().findViewById<EditText>(R.id.etLicenseScreenClientId)!!.setText(barcodeArgs.Barcode)
        requireView().findViewById<SwitchCompat>(R.id.swLicenseScreenUseSaas)!!.isChecked = true
        checkConnection()
    }

    internal fun hideLoader() {
        requireView().findViewById<ProgressBar>(R.id.pbLicenseScreenLoader)!!.visibility = View.GONE
    }

    private fun showLoader() {
        requireView().findViewById<ProgressBar>(R.id.pbLicenseScreenLoader)!!.visibility = View.VISIBLE
    }

    /**
     * Shows the loader and resets the license type to defaults on the main thread. The coroutine
     * then saves the fields and calls checkState on Dispatchers.IO, and switches back to Main for
     * all UI work.
     */
    private fun checkConnection() {
        showLoader()
        DMLicType.setDefaults()
        CoroutineScope(Dispatchers.IO).launch {
            saveSaasSettings()
            val response: BaseResponse = CheckConnectionResponse(SaasWorkStateImpl)
            val request: BaseRequest = CheckConnectionRequest()
            val state: SaasState =
                SaasCheckerImpl.checkState(method, response, request)
            withContext(Dispatchers.Main) {
                val msg: String = getConnectMessageByState(state)
                // Success shows a long toast. Any other state opens the error alert; its detail
                // uses state.message when present, and its exception falls back to a new Exception
                // built from msg.
                if (state.saasState == SaasStates.SUCCESS) Toast.makeText(
                    context,
                    msg,
                    Toast.LENGTH_LONG
                ).show() else {
                    AlertInstruments.getInstance().showError(
                        msg,
                        if (state.message.isNotEmpty()) state.message else msg,
                        exception = state.exception ?: Exception(msg)
                    )
                }
                // The loader and the license label are updated for every outcome of the check.
                hideLoader()
                updateLicenseTypeText()
            }
        }
    }

    /**
     * Shows the license text only when DM_LICENSE_STATE is OK; every other state reads as demo.
     */
    internal fun updateLicenseTypeText() {
        requireView().findViewById<TextView>(R.id.tvLicenseScreenType)!!.text = if (DMLicType.DM_LICENSE_STATE == DMLicType.LicenseState.OK) {
            getString(R.string.title_license, DMLicType.DM_LICENSE_STATE_TEXT)
        } else getString(R.string.res_lic_demo)
    }

    /**
     * Picks the message to show. A null state gives the unknown-error text. A non-empty
     * state.message is returned as is, for success or failure. An empty message gives the success
     * notification on SUCCESS and the unknown-error text otherwise; for example, a failed state
     * with an empty message yields the unknown-error text.
     */
    internal fun getConnectMessageByState(state: SaasState?): String {
        return if (state == null) Utils.getResourceString(R.string.res_unknown_error) else {
            if (state.saasState != SaasStates.SUCCESS) if (state.message.isNotEmpty()) state.message else Utils.getResourceString(
                R.string.res_unknown_error
            ) else if (state.message.isNotEmpty()) state.message else Utils.getResourceString(
                R.string.notification_saas_connection_success
            )
        }
    }

    /**
     * Copies the switch and both fields into DMSettings and then persists them with
     * DMSettings.saveSaasSettings, so the three values are always written together.
     */
    private fun saveSaasSettings() {
        DMSettings.isUseSaas = requireView().findViewById<SwitchCompat>(R.id.swLicenseScreenUseSaas)!!.isChecked
        DMSettings.merchantId = requireView().findViewById<EditText>(R.id.etLicenseScreenClientId)!!.text.toString()
        DMSettings.terminalName = requireView().findViewById<EditText>(R.id.etLicenseScreenTerminalName)!!.text.toString()
        DMSettings.saveSaasSettings()
    }
}
