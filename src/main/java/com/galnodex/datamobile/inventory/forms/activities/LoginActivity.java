/*
 * Signs a user in, either by picking a name and typing the password or by scanning a barcode that
 * matches a user's login, then opens MainActivity with that user stored in DMSettings. On every
 * resume, InitLogin reloads the user list in the background, first creating a default admin with
 * an empty password when the users table is empty. CancelTaskListener then fills the spinner. A
 * license status line is redrawn on create, on resume and after loading: green when the license is
 * valid, red otherwise. When the cloud service is enabled, a failed connection state passed in by
 * the launching intent is shown instead.
 */
package com.galnodex.datamobile.inventory.forms.activities;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.galnodex.datamobile.inventory.App;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.adapters.UsersSpinnerAdapter;
import com.galnodex.datamobile.inventory.core.DMAsyncLoader;
import com.galnodex.datamobile.inventory.core.DMAsyncTask;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.core.saas.SaasState;
import com.galnodex.datamobile.inventory.enums.SaasStates;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.helpers.DMLicType;
import com.galnodex.datamobile.inventory.helpers.DMSettings;
import com.galnodex.datamobile.inventory.helpers.SQLQuery;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.User;

import java.util.List;

public class LoginActivity extends DMBaseFragmentActivity {
    private Spinner spnrLoginUsers;
    private Button btnLoginEnter;
    private TextView tvLoginLicInfo;
    private ImageButton imgbtnLoginScan;
    private AppCompatEditText etLoginPassword;

    /**
     * InitLogin writes this on a background thread, and the spinner setup and barcode login read
     * it on the UI thread. It stays null until the first load finishes.
     */
    private List<User> Users;
    /**
     * Set only from the launching intent. setLicenseText reads it to show a cloud connection
     * error.
     */
    private SaasState saasState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // The optional cloud state from the caller is shown once as a snackbar and kept for the
        // license text.
        if (getIntent().hasExtra("SAAS_ANY_STATE")){
           SaasState saasState = getIntent().getParcelableExtra("SAAS_ANY_STATE");
           this.saasState = saasState;
           if (saasState != null) {
               showSaasMessage(saasState);
           }
        }

        tvLoginLicInfo = (TextView) findViewById(R.id.tvLoginLicInfo);
        etLoginPassword = (AppCompatEditText) findViewById(R.id.etLoginPassword);
        btnLoginEnter = (Button) findViewById(R.id.btnLoginEnter);
        spnrLoginUsers = (Spinner) findViewById(R.id.spnrLoginUsers);
        imgbtnLoginScan = (ImageButton) findViewById(R.id.imgbtnLoginScan);

        setLicenseText();

        btnLoginEnter.setOnClickListener(view -> {
            User selectedUser = (User)spnrLoginUsers.getSelectedItem();
            String password = etLoginPassword.getText().toString();

            // The password must match exactly, so the default admin logs in with an empty field. A
            // wrong password shows a snackbar and leaves the user on this screen.
            if (password != null && selectedUser != null) {
                if (selectedUser.getPassword() != null && selectedUser.getPassword().equals(password)) {
                        // The chosen user is stored and saved before MainActivity starts. This
                        // screen does not finish, so it stays in the back stack.
                        DMSettings.CURRENT_USER = selectedUser;
                        DMSettings.saveSettings();

                        startActivity(new Intent(this, MainActivity.class));
                    } else
                        Utils.showSnackbar(getString(R.string.res_password_incorrect));
            }
        });

        imgbtnLoginScan.setOnClickListener(view -> Utils.StartCameraScanner(this));
    }

    private void showSaasMessage(SaasState saasState) {
        String message = "";
        // On success the cloud message is shown, or a generic success text if the message is
        // empty. Any other state shows the message as an error.
        if (saasState.getSaasState() == SaasStates.SUCCESS) {
            message = getString(R.string.notification_success_dm_cloud_connection_with_data,
                    saasState.getMessage().isEmpty() ?
                            getString(R.string.notification_saas_connection_success)
                            : saasState.getMessage());
        } else {
            message = getString(R.string.error_dm_cloud_connection_with_data, saasState.getMessage());
        }
        Utils.showSnackbar(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads users whenever the screen comes back, so the spinner matches the current users
        // table.
        UpdateData();
        setLicenseText();
    }

    @Override
    public void ResultFromScanner(BarcodeArgs barcodeArgs) {
        // The scanned barcode is compared with each user's login using exact, case-sensitive
        // equality, and no password is asked. The first match logs in. If none matches, a snackbar
        // names the barcode. A scan before users have loaded is ignored.
        if (Users != null) {
            for (User user : Users) {
                if (user.getLogin() != null)
                    if (user.getLogin().equals(barcodeArgs.Barcode)) {
                        DMSettings.CURRENT_USER = user;
                        DMSettings.saveSettings();

                        startActivity(new Intent(this, MainActivity.class));
                        return;
                }
            }
            Utils.showSnackbar(getString(R.string.res_user_not_found, barcodeArgs.Barcode));
        }
    }

    @Override
    public void CancelTaskListener(Enums.AsyncResult result, Enums.DialogTypes dialog, Object rezult, Object... params) {
        // Only the InitLogin result is handled. The task has already set Users, so the result
        // value itself is not read.
        if(dialog == Enums.DialogTypes.InitLogin) {
            setLicenseText();

            if (Users != null) {
                UsersSpinnerAdapter adapter = new UsersSpinnerAdapter(App.Companion.getContext(), Users);
                spnrLoginUsers.setAdapter(adapter);
            }
        }
    }

    /**
     * Green means a valid license and red anything else. With the cloud service on, a non-success
     * connection state takes precedence over the license state, and an invalid license also lists
     * the device and merchant ids. Without the cloud service, a missing license and an incorrect
     * one differ only in their first line.
     */
    private void setLicenseText() {
        String text = "";
        String color = "#0e7700";
        if (DMSettings.isUseSaas){
            if (saasState != null && saasState.getSaasState() != SaasStates.SUCCESS){
                text = saasState.getMessage()
                        + "\n"
                        +  getString(R.string.res_lic_demo);
                color = "#a42300";
            } else {
                if(DMLicType.INSTANCE.getDM_LICENSE_STATE() == DMLicType.LicenseState.OK)
                    text = getString(R.string.title_license, DMLicType.INSTANCE.getDM_LICENSE_STATE_TEXT());
                else {
                    text = getString(R.string.res_lic_incorrect)
                            + "\n"
                            + getString(R.string.title_device_id_with_prefix, DMSettings.DeviceID)
                            + "\n"
                            + getString(R.string.title_license_saas_merchant_id_with_data, DMSettings.merchantId)
                            + "\n"
                            + getString(R.string.res_lic_demo);
                    color = "#a42300";
                }
            }
        } else {
            switch (DMLicType.INSTANCE.getDM_LICENSE_STATE()) {
                case OK:
                    text = getString(R.string.title_license, DMLicType.INSTANCE.getDM_LICENSE_STATE_TEXT());
                    break;
                case NOT_FOUND:
                    text = getString(R.string.res_lic_not_found)
                            + "\n"
                            + getString(R.string.title_device_id_with_prefix, DMSettings.DeviceID)
                            + "\n"
                            + getString(R.string.res_lic_demo);
                    color = "#a42300";
                    break;
                default:
                    text = getString(R.string.res_lic_incorrect)
                            + "\n"
                            + getString(R.string.title_device_id_with_prefix, DMSettings.DeviceID)
                            + "\n"
                            + getString(R.string.res_lic_demo);
                    color = "#a42300";
            }
        }

        tvLoginLicInfo.setText(text);
        tvLoginLicInfo.setTextColor(Color.parseColor(color));
    }

    @Override
    public void UpdateData() {
        DMAsyncLoader.newInstance().startTask(new InitLogin());
    }

    /**
     * Seeds and loads users off the UI thread. It returns true on success and false if anything
     * throws, in which case Users keeps its previous value.
     */
    class InitLogin extends DMAsyncTask {

        public InitLogin() {
            super(LoginActivity.this, Enums.DialogTypes.InitLogin);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                int usersCount = SQLQuery.getCountRowInTable("users", null, null);
                // An empty table gets one admin user with code 1, login Admin and an empty
                // password, so there is someone to log in as on first run.
                if (usersCount == 0) {
                    User firstUser = new User();
                    firstUser.setAdmin(true);
                    firstUser.setPassword("");
                    firstUser.setCode("1");
                    firstUser.setLogin("Admin");
                    firstUser.setName("Администратор");
                    firstUser.insert();
                }
                Users = User.Companion.getList();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
        }
    }
}
