/*
 * Lets the user bind hardware keys for the barcode scanner, RFID reading and mode change by
 * pressing them. onCreateView shows each current key code from DMSettings. It offers a button for
 * an action only when the scanner, the RFID license and the RFID device type allow it. A button
 * opens startWaitDialog, which waits up to ten seconds for a key release, stores that key code in
 * the matching DMSettings field and saves it; the dialog's cancel button resets the field to 0
 * instead. The timer and dialog are held in fields so onDestroyView can stop them when the view
 * goes away.
 */
package com.galnodex.datamobile.inventory.forms.fragments;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Core;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.helpers.DMLicType;
import com.galnodex.datamobile.inventory.helpers.DMSettings;
import com.galnodex.datamobile.inventory.helpers.DialogParams;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;
import com.galnodex.datamobile.inventory.terminals.ChainWayR6;
import com.galnodex.datamobile.inventory.terminals.zebra_api_3.ZebraRFIDApi3;

public class SettingsButtonsFragment extends DMBaseFragment {

    TextView tvSettingButtonScan;
    Button btnSettingButtonScan;
    TextView tvSettingButtonScanRFID;
    Button btnSettingButtonScanRFID;
    TextView tvSettingButtonChangeMode;
    Button btnSettingButtonChangeMode;

    /**
     * Countdown for the open key-capture dialog; startWaitDialog replaces it on every call, and
     * the dialog's handlers and onDestroyView cancel it.
     */
    CountDownTimer cdt;
    /**
     * Last dialog opened by startWaitDialog, kept so onDestroyView can dismiss it if it is still
     * showing.
     */
    ProgressDialog waitDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_settings_buttons, null);

        // The fragment instance survives configuration changes, but onCreateView still runs again
        // and rebinds every view field below.
        setRetainInstance(true);

        this.tvSettingButtonScan = view.findViewById(R.id.tvSettingButtonScan);
        this.btnSettingButtonScan = view.findViewById(R.id.btnSettingButtonScan);

        this.tvSettingButtonScanRFID = view.findViewById(R.id.tvSettingButtonScanRFID);
        this.btnSettingButtonScanRFID = view.findViewById(R.id.btnSettingButtonScanRFID);

        this.tvSettingButtonChangeMode = view.findViewById(R.id.tvSettingButtonChangeMode);
        this.btnSettingButtonChangeMode = view.findViewById(R.id.btnSettingButtonChangeMode);

        this.parentActivity = ((DMBaseFragmentActivity)getActivity());
        this.parentActivity.setCameraButtonVisibility(true);

        this.parentActivity.initToolbar(
                R.menu.menu_empty,
                Utils.getResourceString(R.string.res_settings_item_buttons),
                null,
                R.mipmap.ic_back_white);


        setToolbarNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentActivity.onBackPressed();
            }
        });

        setToolbarOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                return true;
            }
        });

        // Labels show the raw Android key code after the resource text, so a binding cleared by
        // the cancel button reads as 0.
        this.tvSettingButtonScan.setText(Utils.getResourceString(R.string.res_scanner) + ": " + DMSettings.SCANKEY);
        this.tvSettingButtonScanRFID.setText(Utils.getResourceString(R.string.res_rfid) + ": " + DMSettings.RFIDKEY);
        this.tvSettingButtonChangeMode.setText(Utils.getResourceString(R.string.res_change_mode) + ": " + DMSettings.CHANGE_MODE);

        if(Core.Scanner.CanChangeScannerButton()) {
            tvSettingButtonScan.setVisibility(View.VISIBLE);
            this.btnSettingButtonScan.setVisibility(View.VISIBLE);
            this.btnSettingButtonScan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startWaitDialog("scankey", Utils.getResourceString(R.string.res_scanner) + ": ", tvSettingButtonScan);
                }
            });
        }
        else {
            tvSettingButtonScan.setVisibility(View.GONE);
            this.btnSettingButtonScan.setVisibility(View.GONE);
        }

        // The RFID license is checked first: without it both RFID rows are hidden, whatever the
        // device.
        if(DMLicType.INSTANCE.getDM_RFID()) {

            // A ChainWayR6 reader gets no RFID key binding here, though the check below still
            // gives it the mode-change binding.
            if(!(Core.RFID instanceof ChainWayR6)) {
                this.btnSettingButtonScanRFID.setVisibility(View.VISIBLE);
                this.tvSettingButtonScanRFID.setVisibility(View.VISIBLE);
                this.btnSettingButtonScanRFID.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startWaitDialog("rfidkey", Utils.getResourceString(R.string.res_rfid) + ": ", tvSettingButtonScanRFID);
                    }
                });
            }
            else {
                this.btnSettingButtonScanRFID.setVisibility(View.GONE);
                this.tvSettingButtonScanRFID.setVisibility(View.GONE);
            }

            // Mode change is offered only for the Zebra API 3 and ChainWayR6 readers; any other
            // RFID device hides that row.
            if((Core.RFID instanceof ZebraRFIDApi3) || (Core.RFID instanceof ChainWayR6))
            {
                this.btnSettingButtonChangeMode.setVisibility(View.VISIBLE);
                this.tvSettingButtonChangeMode.setVisibility(View.VISIBLE);

                this.btnSettingButtonChangeMode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startWaitDialog("change_mode", Utils.getResourceString(R.string.res_change_mode) + ": ", tvSettingButtonChangeMode);
                    }
                });
            }
            else{
                this.btnSettingButtonChangeMode.setVisibility(View.GONE);
                this.tvSettingButtonChangeMode.setVisibility(View.GONE);
            }
        }
        else {
            this.btnSettingButtonChangeMode.setVisibility(View.GONE);
            this.tvSettingButtonChangeMode.setVisibility(View.GONE);

            this.btnSettingButtonScanRFID.setVisibility(View.GONE);
            this.tvSettingButtonScanRFID.setVisibility(View.GONE);
        }

        // updateData is empty in this class, so this call changes nothing; the labels were already
        // filled above.
        if (savedInstanceState == null) {
            updateData();
        }
        return view;
    }

    /**
     * Открываем диалог в течении которого можно задать кнопку
     * @param type - (scankey | rfidkey | change_mode)
     * @param text - Текст для подставновки в результат
     * @param textView - сам элемент для установке нового значения
     */
    public void startWaitDialog(String type, String text, TextView textView) {
        // Final copies let the anonymous listeners below read the arguments.
        final TextView tv = textView;
        final String t = text;
        final String fType = type;
        final ProgressDialog pd = new ProgressDialog(getActivity());
        waitDialog = pd;
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Ten steps match the ten one-second ticks of the timer, so the bar fills as the countdown
        // runs.
        pd.setMax(10);
        pd.setTitle(Utils.getResourceString(R.string.res_press_button));
        // Cancel clears the chosen binding to 0 and saves it, then refreshes all three labels
        // through updateContent rather than only the passed TextView.
        pd.setButton(DialogInterface.BUTTON_NEGATIVE, "Отменить", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if(fType.equals("scankey")) {
                    DMSettings.SCANKEY = 0;
                }
                else if(fType.equals("rfidkey")) {
                    DMSettings.RFIDKEY = 0;
                }
                else if(fType.equals("change_mode")) {
                    DMSettings.CHANGE_MODE = 0;
                }
                updateContent();
                DMSettings.saveSettings();
                // Stopping the timer keeps its ticks and onFinish from acting on the closed
                // dialog.
                cdt.cancel();
                pd.dismiss();
            }
        });
        pd.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Only the release is taken, so one press records one key and the key-down event
                // is ignored. Any key whose release reaches the dialog is stored. A type string
                // other than the three known ones changes no setting, but the code still saves and
                // updates the label.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    System.out.println(keyCode);
                    if(fType.equals("scankey")) {
                        DMSettings.SCANKEY = keyCode;
                    }
                    else if(fType.equals("rfidkey")) {
                        DMSettings.RFIDKEY = keyCode;
                    }
                    else if(fType.equals("change_mode")) {
                        DMSettings.CHANGE_MODE = keyCode;
                    }
                    DMSettings.saveSettings();
                    cdt.cancel();
                    pd.cancel();
                    tv.setText(t + keyCode);
                    // Returning false leaves the event unconsumed, so the dialog's own key
                    // handling still runs after the binding is stored.
                    return false;
                }
                return false;
            }
        });
        // Ten-second window ticking each second. Example: with 7400 ms left the message shows 7
        // and the progress is 10 - 7 = 3.
        cdt = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUnitlFinished) {
                pd.setMessage("" + millisUnitlFinished/1000);
                pd.setProgress((int) (10 - (millisUnitlFinished/1000)));
            }

            @Override
            public void onFinish() {
                // Timing out only closes the dialog; the stored binding and its label keep their
                // previous values.
                pd.cancel();
            }
        }.start();

        pd.show();
    }

    /**
     * Rebuilds all three labels from DMSettings in the same format onCreateView uses.
     */
    private void updateContent() {
        this.tvSettingButtonScan.setText(Utils.getResourceString(R.string.res_scanner) + ": " + DMSettings.SCANKEY);
        this.tvSettingButtonScanRFID.setText(Utils.getResourceString(R.string.res_rfid) + ": " + DMSettings.RFIDKEY);
        this.tvSettingButtonChangeMode.setText(Utils.getResourceString(R.string.res_change_mode) + ": " + DMSettings.CHANGE_MODE);

    }

    @Override
    public void onDestroyView() {
        // Stops the countdown and closes the capture dialog so that neither outlives the view.
        if (cdt != null) {
            cdt.cancel();
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void resultFromRFIDScanner(RFIDArgs args) {

    }

    @Override
    public void resultFromScanner(BarcodeArgs barcodeArgs) {

    }

    @Override
    public void cancelTaskListener(Enums.AsyncResult result, Enums.DialogTypes dialogTypes, Object data, Object... extras) {

    }

    @Override
    public void updateData() {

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
