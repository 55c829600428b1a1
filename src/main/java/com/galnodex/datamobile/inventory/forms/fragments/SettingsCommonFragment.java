/*
 * Edits the general app flags and the polling interval kept in DMSettings. On first creation
 * updateData copies the stored values into four switches and the polling field. The save button
 * copies them back, saves them and leaves the screen. The polling row is visible only while the
 * new-data notification switch is on, which its change listener enforces. Nothing is written to
 * DMSettings until save is pressed, so the toolbar back arrow leaves without keeping edits.
 */
package com.galnodex.datamobile.inventory.forms.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.helpers.DMSettings;
import com.galnodex.datamobile.inventory.helpers.DialogParams;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;
import com.galnodex.dmelements.interfaces.OnCheckedChangeListener;
import com.galnodex.dmelements.views.DMSwitchView;

public class SettingsCommonFragment extends DMBaseFragment {

    DMSwitchView dmsvUseCameraAsScanner;
    DMSwitchView dmsvUseSound;
    DMSwitchView dmsvNoSleep;
    DMSwitchView dmsvNotifyOnLoadNewData;
    RelativeLayout rlPolling;
    AppCompatEditText etPolling;

    FloatingActionButton fabSettingsCommonSave;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_settings_common, null);

        // The instance is retained across configuration changes, yet the views are recreated and
        // their fields reassigned each time.
        setRetainInstance(true);
        this.parentActivity = ((DMBaseFragmentActivity) getActivity());

        this.parentActivity.setCameraButtonVisibility(true);
        this.parentActivity.initToolbar(R.menu.menu_empty,
                super.getString(R.string.res_settings_item_common),
                null,
                R.mipmap.ic_back_white);

        setToolbarNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentActivity.onBackPressed();
            }
        });

        this.dmsvUseCameraAsScanner = view.findViewById(R.id.dmsvSettingsCommonUseCameraAsScanner);
        this.dmsvUseSound = view.findViewById(R.id.dmsvSettingsCommonUseSound);
        this.dmsvNoSleep = view.findViewById(R.id.dmsvSettingsCommonNoSleep);
        this.dmsvNotifyOnLoadNewData = view.findViewById(R.id.dmsvSettingsCommonNotifyOnLoadNewData);

        this.rlPolling = view.findViewById(R.id.rlPolling);
        this.etPolling = view.findViewById(R.id.etPolling);

        this.fabSettingsCommonSave = view.findViewById(R.id.fabSettingsCommonSave);


        // This runs before updateData loads the saved flag, so it reflects the switch's state at
        // inflation; the listener set below keeps the row in step with later changes.
        if(dmsvNotifyOnLoadNewData.isChecked()) {
            rlPolling.setVisibility(View.VISIBLE);
        }
        else {
            rlPolling.setVisibility(View.GONE);
        }

        this.fabSettingsCommonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every value is taken from the views at press time. The polling value is saved
                // even when the notification switch is off and its row hidden.
                DMSettings.UseCameraAsScanner = dmsvUseCameraAsScanner.isChecked();
                DMSettings.EnableSound = dmsvUseSound.isChecked();
                DMSettings.NoSleep = dmsvNoSleep.isChecked();
                DMSettings.UseNotif = dmsvNotifyOnLoadNewData.isChecked();
                // An empty polling field saves 10. Text that is not a valid integer keeps the
                // current polling interval.
                try {
                    // Example: "15" saves 15, while "1.5" makes parseInt throw and the previous
                    // interval stays.
                    DMSettings.PollingInterval = etPolling.getText().toString().isEmpty() ? 10 : Integer.parseInt(etPolling.getText().toString());
                } catch (NumberFormatException e) {
                    // keep the current value
                }
                DMSettings.saveSettings();

                // Returns to the previous screen only after the values are stored.
                parentActivity.onBackPressed();
            }
        });

        this.dmsvNotifyOnLoadNewData.setOnCheckChangedListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View view, boolean isChecked) {
                if (isChecked) {
                    rlPolling.setVisibility(View.VISIBLE);
                } else {
                    rlPolling.setVisibility(View.GONE);
                }
            }
        });

        // On recreation from saved state updateData is skipped, so the values shown are not reset
        // to the stored DMSettings.
        if (savedInstanceState == null) {
            updateData();
        }

        return view;
    }

    @Override
    public void resultFromRFIDScanner(RFIDArgs rfidArgs) {

    }

    @Override
    public void resultFromScanner(BarcodeArgs barcodeArgs) {

    }

    @Override
    public void cancelTaskListener(Enums.AsyncResult result, Enums.DialogTypes dialogTypes, Object data, Object... extras) {

    }

    @Override
    public void updateData() {
        this.dmsvUseCameraAsScanner.setChecked(DMSettings.UseCameraAsScanner);
        this.dmsvUseSound.setChecked(DMSettings.EnableSound);
        this.dmsvNoSleep.setChecked(DMSettings.NoSleep);
        this.dmsvNotifyOnLoadNewData.setChecked(DMSettings.UseNotif);
        // The interval is written as decimal text, for example 10 becomes "10", which the save
        // handler parses back.
        this.etPolling.setText( ""+ DMSettings.PollingInterval);
    }

    @Override
    public void onGetDialogPositiveClick(Enums.DialogTypes dialogType, DialogParams dialogParams) {

    }

    @Override
    public void onGetDialogNegativeClick(Enums.DialogTypes dialogType, DialogParams dialogParams) {

    }

    @Override
    public void onGetDialogNeutralClick(Enums.DialogTypes dialogType, DialogParams dialogParams) {

    }
}
