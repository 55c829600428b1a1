/*
 * Edits the RFID reader options held in static DMSettings fields: read bank, write bank, data to
 * write and write password. onCreate fills the form from the current values, matching spinner
 * entries by their text. The save button converts the chosen labels back to values, stores all
 * four, persists them with saveSettings and closes. Leaving through the toolbar's back arrow
 * closes without writing anything.
 */
package com.galnodex.datamobile.inventory.forms.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnodex.datamobile.inventory.App;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.helpers.DMSettings;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;

// класс для работы с окном настроек RFID сканера
public class SettingsRFD8500Activity extends DMBaseFragmentActivity {

    // <editor-fold desc="Обязательные методы Activity">
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_rfd8500);

        toolbar = findViewById(R.id.toolbarSettingsRFD8500);
        // The toolbar gets an empty menu and a back icon, and its navigation click below only
        // finishes the activity.
        initToolbar(R.menu.menu_empty, Utils.getResourceString(R.string.res_settings), null, R.mipmap.ic_back_white);
        setToolbarNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                SettingsRFD8500Activity.this.finish();
            }
        });

        final FloatingActionButton fbSaveRFD = findViewById(R.id.fbSaveRFIDSettings);
        final AppCompatEditText etRFIDSettingsWritePassword =
                findViewById(R.id.etRFIDSettingsWritePassword);
        final Spinner spnrRFIDSettingsReadBank = findViewById(R.id.spnrRFIDSettingsReadBank);
        final Spinner spnrRFIDSettingsWriteBank = findViewById(R.id.spnrRFIDSettingsWriteBank);
        final Spinner spnrRFIDSettingsWriteData = findViewById(R.id.spnrRFIDSettingsWriteData);

        // The password field is prefilled with the stored value, so saving without edits keeps it.
        etRFIDSettingsWritePassword.setText(DMSettings.RFID_WRITE_PASSWORD);

        // An entry is preselected when its text equals the current value's label. If no entry
        // matches, the spinner stays on its first entry. Both bank spinners share one array, so a
        // single loop sets both.
        final String[] banks = getResources().getStringArray(R.array.res_rfd_banks);
        // The write-data labels are read through the application context. On save, the selected
        // labels from both arrays go to the Utils converters, so every entry must be a text those
        // converters accept.
        final String[] writeData = App.Companion.getContext().getResources().getStringArray(R.array.res_rfd_write_data);
        for (int i = 0; i < banks.length; i++) {
            String item = banks[i];
            if (item.equals(DMSettings.RFID_READ_BANK.toString())) {
                spnrRFIDSettingsReadBank.setSelection(i);
            }
            if (item.equals(DMSettings.RFID_WRITE_BANK.toString())) {
                spnrRFIDSettingsWriteBank.setSelection(i);
            }
        }

        // This loop stops at the first matching label, since only one spinner is set.
        for (int i = 0; i < writeData.length; i++) {
            String item = writeData[i];
            if (item.equals(Utils.RFIDWriteDataToString(DMSettings.RFID_WRITE_DATA))) {
                spnrRFIDSettingsWriteData.setSelection(i);
                break;
            }
        }

        fbSaveRFD.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Values are read from the spinners' current labels, not their indexes. They are
                // written to DMSettings before saveSettings persists them, and finishing then
                // returns to the previous screen.
                DMSettings.RFID_WRITE_DATA =
                        Utils.StringToRFIDWriteData(spnrRFIDSettingsWriteData.getSelectedItem().toString());
                DMSettings.RFID_READ_BANK = Utils.StringToRFIDBanks(spnrRFIDSettingsReadBank.getSelectedItem().toString());
                DMSettings.RFID_WRITE_BANK =
                        Utils.StringToRFIDBanks(spnrRFIDSettingsWriteBank.getSelectedItem().toString());
                DMSettings.RFID_WRITE_PASSWORD = etRFIDSettingsWritePassword.getText().toString();

                DMSettings.saveSettings();
                SettingsRFD8500Activity.this.finish();
            }
        });
    }
    // </editor-fold>

    @Override public void ResultFromScanner(BarcodeArgs args) {
    }
}
