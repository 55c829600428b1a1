/*
 * Settings screen for offline exchange: it copies the static DMSettings fields into its inputs,
 * writes them back and persists them when the save button is tapped, and can check the exchange
 * target in the background. Save and the local-folder check both go through saveLocalExchangePath,
 * which may swap in the default path and persist settings by itself. CheckFolders reads DMSettings
 * directly, so the FTP check tests the last stored host, port and credentials rather than unsaved
 * text in the inputs. The outcome of a check reaches cancelTaskListener, which shows a success
 * snackbar only for an OK result.
 */
package com.galnodex.datamobile.inventory.forms.fragments;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnodex.datamobile.inventory.App;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.DMAsyncLoader;
import com.galnodex.datamobile.inventory.core.DMAsyncTask;
import com.galnodex.datamobile.inventory.core.FtpClientImpl;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.data.LocalRepositories;
import com.galnodex.datamobile.inventory.data.file.LocalStorageRepository;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.helpers.DMSettings;
import com.galnodex.datamobile.inventory.helpers.DMWaitDialog;
import com.galnodex.datamobile.inventory.helpers.DialogParams;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;

import java.io.File;

public class SettingsExchOfflineFragment extends DMBaseFragment {

    /**
     * Input views are bound in onCreateView and later read by the click listeners and by
     * saveLocalExchangePath.
     */
    Spinner spnrSettingsExchOfflineEncoding;
    AppCompatEditText etSettingsExchOfflinePathOffine;
    AppCompatEditText etSettingsExchOfflineFtpPath;
    AppCompatEditText etSettingsExchOfflineFtpPort;
    AppCompatEditText etSettingsExchOfflineFtpLogin;
    AppCompatEditText etSettingsExchOfflineFTPPassword;
    RadioGroup rgSettingsExchOfflineType;
    RadioButton rbSettingsExchOfflineLocal;
    RadioButton rbSettingsExchOfflineFTP;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_settings_exch_offline, container, false);
        // Keeps this fragment instance across configuration changes, so the bound views and
        // parentActivity stay set.
        setRetainInstance(true);

        parentActivity = (DMBaseFragmentActivity) getActivity();
        parentActivity.setCameraButtonVisibility(true);
        parentActivity.initToolbar(R.menu.menu_empty,
                getString(R.string.res_settings_item_exchange_offline), null, R.mipmap.ic_back_white);

        setToolbarNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentActivity.onBackPressed();
            }
        });

        FloatingActionButton fabSaveExchOffline = v.findViewById(R.id.fabSaveExchOffline);
        Button btnSettingsExchOfflineCheckLocal = v.findViewById(R.id.btnSettingsExchOfflineCheckLocal);
        Button btnSettingsExchOfflineCheckFTPConnection = v.findViewById(R.id.btnSettingsExchOfflineCheckFTPConnection);
        spnrSettingsExchOfflineEncoding = v.findViewById(R.id.spnrSettingsExchOfflineEncoding);
        etSettingsExchOfflinePathOffine = v.findViewById(R.id.etSettingsExchOfflinePathOffine);
        // On Android 10 (Q) and later the local path field cannot be edited, but it still shows
        // the stored path and is still validated on save.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            etSettingsExchOfflinePathOffine.setEnabled(false);
        }
        etSettingsExchOfflineFtpPath = v.findViewById(R.id.etSettingsExchOfflineFtpPath);
        etSettingsExchOfflineFtpPort = v.findViewById(R.id.etSettingsExchOfflineFtpPort);
        etSettingsExchOfflineFtpLogin = v.findViewById(R.id.etSettingsExchOfflineFtpLogin);
        etSettingsExchOfflineFTPPassword = v.findViewById(R.id.etSettingsExchOfflineFTPPassword);
        rgSettingsExchOfflineType = v.findViewById(R.id.rgSettingsExchOfflineType);
        rbSettingsExchOfflineLocal = v.findViewById(R.id.rbSettingsExchOfflineLocal);
        rbSettingsExchOfflineFTP = v.findViewById(R.id.rbSettingsExchOfflineFTP);

        etSettingsExchOfflinePathOffine.setText(DMSettings.LocalPath);
        etSettingsExchOfflineFtpPath.setText(DMSettings.FTPPath);
        etSettingsExchOfflineFtpLogin.setText(DMSettings.FTPLogin);
        etSettingsExchOfflineFTPPassword.setText(DMSettings.FTPPass);
        // Concatenation with an empty string turns the int port into text, so a stored 0 shows as
        // "0".
        etSettingsExchOfflineFtpPort.setText(DMSettings.FTPPort + "");

        String[] values = App.Companion.getContext().getResources().getStringArray(R.array.res_encodings);
        // Selects the encoding whose entry equals the stored value; with no match the spinner
        // keeps its default, and with duplicates the last match wins because the loop does not
        // break.
        for (int i = 0; i < values.length; i++) {
            if (DMSettings.ENCODING.equals(values[i])) {
                spnrSettingsExchOfflineEncoding.setSelection(i);
            }
        }

        // TypeOffline 0 means local and 1 means FTP; any other value leaves the radio group as the
        // layout sets it.
        if (DMSettings.TypeOffline == 0) {
            rgSettingsExchOfflineType.check(R.id.rbSettingsExchOfflineLocal);
        } else if (DMSettings.TypeOffline == 1) {
            rgSettingsExchOfflineType.check(R.id.rbSettingsExchOfflineFTP);
        }

        fabSaveExchOffline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DMSettings.ENCODING = spnrSettingsExchOfflineEncoding.getSelectedItem().toString();
                DMSettings.FTPPath = etSettingsExchOfflineFtpPath.getText() != null ? etSettingsExchOfflineFtpPath.getText().toString() : "";
                DMSettings.FTPLogin = etSettingsExchOfflineFtpLogin.getText() != null ? etSettingsExchOfflineFtpLogin.getText().toString() : "";
                DMSettings.FTPPass = etSettingsExchOfflineFTPPassword.getText() != null ? etSettingsExchOfflineFTPPassword.getText().toString() : "";
                // Runs before the port is parsed and may itself call saveSettings, which then
                // already stores the encoding and FTP fields set above; its false result is
                // ignored, so saving continues with the default path.
                saveLocalExchangePath();
                // An empty or null port field becomes "0", so the port is stored as 0; text that
                // is not an integer makes parseInt throw.
                DMSettings.FTPPort = Integer.parseInt(etSettingsExchOfflineFtpPort.getText() != null
                        && !etSettingsExchOfflineFtpPort.getText().toString().equals("")
                        ? etSettingsExchOfflineFtpPort.getText().toString()
                        : "0");

                // If neither radio button is checked, TypeOffline keeps its previous value.
                if (rgSettingsExchOfflineType.getCheckedRadioButtonId() == R.id.rbSettingsExchOfflineLocal) {
                    DMSettings.TypeOffline = 0;
                } else if (rgSettingsExchOfflineType.getCheckedRadioButtonId() == R.id.rbSettingsExchOfflineFTP) {
                    DMSettings.TypeOffline = 1;
                }
                DMSettings.saveSettings();
                parentActivity.onBackPressed();
            }
        });

        // updateData is empty here, so this call currently does nothing, and it runs only on first
        // creation.
        if (savedInstanceState == null) {
            updateData();
        }

        btnSettingsExchOfflineCheckLocal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local check starts only when the typed path exists or could be created;
                // otherwise the default path is restored and no task runs.
                if (saveLocalExchangePath()) {
                    DMAsyncLoader.newInstance().startTask(new CheckFolders(parentActivity, 0));
                }
            }
        });

        btnSettingsExchOfflineCheckFTPConnection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No inputs are saved first, so the connection uses whatever DMSettings already
                // holds.
                DMAsyncLoader.newInstance().startTask(new CheckFolders(parentActivity, 1));
            }
        });

        return v;
    }

    /**
     * Method saves local path for file exchange, creating the directory if needed
     */
    private boolean saveLocalExchangePath() {
        // Returns true only for a non-empty path that exists or is created. For example, a missing
        // path whose mkdirs fails leaves isExists false, so the default is written back and false
        // is returned; an empty path takes the same default route.
        if (etSettingsExchOfflinePathOffine.getText() != null) {
            String path = etSettingsExchOfflinePathOffine.getText().toString();
            if (path.isEmpty()) {
                setDefaultExchangePath();
                return false;
            }
            boolean isExists = true;
            File directory = new File(path);
            if (!directory.exists()) {
                // mkdirs also creates missing parent folders and returns false if the whole chain
                // cannot be made.
                isExists = directory.mkdirs();
            }

            if (isExists) {
                DMSettings.LocalPath = path;
                DMSettings.saveSettings();
            } else {
                setDefaultExchangePath();
            }
            return isExists;
        } else {
            setDefaultExchangePath();
            return false;
        }
    }

    /**
     * Method sets default path for local file exchange
     */
    private void setDefaultExchangePath() {
        // The default comes from the storage repository, and the method always ends with the error
        // snackbar, even when it is only filling an empty field.
        String path = LocalRepositories.INSTANCE
                .provideStorageRepository(App.Companion.getContext()).exchangePath();
        etSettingsExchOfflinePathOffine.setText(path);
        DMSettings.LocalPath = path;
        DMSettings.saveSettings();
        Utils.showSnackbar(R.string.error_check_local_directory);
    }

    @Override
    public void updateData() {}

    @Override
    public void onGetDialogPositiveClick(Enums.DialogTypes type, DialogParams args) {}

    @Override
    public void onGetDialogNegativeClick(Enums.DialogTypes type, DialogParams args) {}

    @Override
    public void onGetDialogNeutralClick(Enums.DialogTypes type, DialogParams args) {}

    @Override
    public void resultFromScanner(BarcodeArgs args) {}

    @Override
    public void resultFromRFIDScanner(RFIDArgs args) {}

    @Override
    public void cancelTaskListener(Enums.AsyncResult result, Enums.DialogTypes type, Object tag, Object... values) {
        // Only a CheckFolders task that finished with an OK result shows success; the FTP branch
        // sets OK explicitly, while the local branch sets no result of its own.
        if (type == Enums.DialogTypes.CheckFolders && result == Enums.AsyncResult.OK) {
            Utils.showSnackbar(R.string.res_settings_dir_exch_check_success);
        }
    }

    /**
     * Background check: typeCheck 0 makes sure the in and out exchange folders exist, and 1 tries
     * an FTP login with the stored settings.
     */
    class CheckFolders extends DMAsyncTask {
        int typeCheck;

        DMWaitDialog dialog;

        public CheckFolders(DMBaseFragmentActivity context, int typeCheck) {
            super(context, Enums.DialogTypes.CheckFolders);
            this.typeCheck = typeCheck;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows a wait dialog whose positive button is labelled Cancel; pressing it breaks the
            // running loader task.
            dialog = DMWaitDialog.newInstance(Enums.DialogTypes.WaitDialog,
                    getString(R.string.res_settings_dir_exch_check_dialog),
                    getString(R.string.res_please_wait),
                    getString(R.string.res_cancel),
                    0, false, true);
            dialog.SetOnPositiveListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    GetLoader().breakTask();
                }
            });
            dialog.show(parentActivity.getSupportFragmentManager(), "CheckFoldersDialog");
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                if (typeCheck == 0) {
                    LocalStorageRepository storageRepository = LocalRepositories.INSTANCE
                            .provideStorageRepository(App.Companion.getContext());
                    // Each folder, in and then out, is created only when missing, and each
                    // creation is reported with its own snackbar; the mkdirs results are not
                    // checked.
                    File localPath = new File(storageRepository.inPath());
                    if (!localPath.exists()) {
                        localPath.mkdirs();
                        Utils.showSnackbar(getString(R.string.res_settings_dir_exch_check_dirs_in));
                    }
                    localPath = new File(storageRepository.outPath());
                    if (!localPath.exists()) {
                        localPath.mkdirs();
                        Utils.showSnackbar(getString(R.string.res_settings_dir_exch_check_dirs_out));
                    }

                } else if (typeCheck == 1) {
                    FtpClientImpl ftp = new FtpClientImpl();
                    // A false result from connect is treated as a login failure, and the user sees
                    // a connection error with the login message.
                    if (!ftp.connect(DMSettings.FTPPath, DMSettings.FTPPort, DMSettings.FTPLogin, DMSettings.FTPPass, null)) {
                        Utils.showError(getString(R.string.res_settings_dir_exch_connection_error), getString(R.string.res_settings_dir_exch_login_error));
                        // Disconnects on the failure path too, before returning false with an
                        // Error result.
                        ftp.disconnect();
                        SetResultTask(Enums.AsyncResult.Error);
                        return false;
                    }
                    ftp.disconnect();
                    SetResultTask(Enums.AsyncResult.OK);
                }
                return true;
            } catch (Exception ex) {
                Utils.showError(getString(R.string.res_settings_dir_exch_check_error), ex.getMessage(), ex);
                SetResultTask(Enums.AsyncResult.Error);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // The wait dialog created in onPreExecute is closed once the task finishes, whatever
            // the result.
            dialog.dismiss();
        }
    }
}
