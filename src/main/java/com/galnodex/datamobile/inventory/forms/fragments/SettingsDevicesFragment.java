/*
 * Lets the user pick the barcode scanner model, the RFID reader model and a Bluetooth RFID device,
 * and set the cursor option and its sensitivity. onCreateView binds the views and wires the
 * listeners, then calls updateData on first creation to copy the saved DMSettings values into the
 * controls. Until the save button is pressed, the chosen reader's name and address live only in
 * TempRFID_Name and TempRFID_ID. The spinner listeners set scannerWasChanged and rfidWasChanged.
 * On save, the values go back into DMSettings, and flagged devices in Core are closed and rebuilt
 * through the parent activity.
 */
package com.galnodex.datamobile.inventory.forms.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnodex.datamobile.inventory.App;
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
import com.galnodex.datamobile.inventory.terminals.DMScanners;
import com.galnodex.datamobile.inventory.terminals.tsl_2128.Tsl2128;
import com.galnodex.dmelements.dialogs.DMListDialog;
import com.galnodex.dmelements.interfaces.OnCheckedChangeListener;
import com.galnodex.dmelements.interfaces.OnDialogListItemSelectedListener;
import com.galnodex.dmelements.views.DMSwitchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SettingsDevicesFragment extends DMBaseFragment {
    FloatingActionButton fbSettingsDevicesSave;
    Spinner spnrSettingsDevice;
    Spinner spnrSettingsDeviceRFID;
    DMSwitchView dmcbSettingsUseCursor;
    AppCompatEditText etCursorSens;
    TextView tvRFIDDevice;
    Button btnChangeRFIDDevice;
    /**
     * Pending Bluetooth reader choice, not yet saved. It is loaded from DMSettings on first
     * creation, cleared when the RFID model changes, and filled by a pick in the device dialog.
     */
    String TempRFID_ID = "";
    String TempRFID_Name = "";
    RelativeLayout relCursorSens;
    RelativeLayout rlRFIDDeviceInfo;
    LinearLayout llRFIDSettings;

    /**
     * Kept in a field because the list item listener is created before the dialog exists and must
     * be able to dismiss it later.
     */
    Dialog dialogChoicePrinter = null;

    /**
     * Set by the spinner listeners when a selection differs from the saved value. The save handler
     * reads them to decide whether to close and reinitialise the scanner or the RFID reader.
     */
    public boolean scannerWasChanged = false;
    public boolean rfidWasChanged = false;

    @Override
    public void updateData() {
        // Pushes the saved settings into the controls; the int sensitivity is turned into text by
        // concatenating it with an empty string.
        dmcbSettingsUseCursor.setChecked(DMSettings.SCANNER_CURSOR);
        etCursorSens.setText("" + DMSettings.SCANNER_CURSOR_SENSITIVITY);

        String[] arr_main = App.Companion.getContext().getResources().getStringArray(R.array.res_devices);
        // Finds the spinner index by an exact match of each resource entry against the saved name.
        // If no entry matches, the spinner keeps its current selection.
        for (int i = 0; i < arr_main.length; i++) {
            if (arr_main[i].equals(DMSettings.DEVICE)) {
                spnrSettingsDevice.setSelection(i);
                break;
            }
        }

        arr_main = App.Companion.getContext().getResources().getStringArray(R.array.res_rfid_devices);
        for (int i = 0; i < arr_main.length; i++) {
            if (arr_main[i].equals(DMSettings.DEVICE_RFID)) {
                spnrSettingsDeviceRFID.setSelection(i);
                break;
            }
        }
        // Uses the saved vendor, not the spinner, so the info panel reflects what was last saved.
        checkRfidInfoState(DMSettings.CurrentVendorRFID);
    }

    /**
     * Refreshes the reader label first, then hides the info panel for NONE and SenterD2 and shows
     * it for every other model.
     */
    public void checkRfidInfoState(DMScanners.RFIDDevice rfidDevice){
        setRfidDeviceInfo();
        if (rfidDevice == DMScanners.RFIDDevice.NONE || rfidDevice == DMScanners.RFIDDevice.SenterD2){
            rlRFIDDeviceInfo.setVisibility(View.GONE);
        }else{
            rlRFIDDeviceInfo.setVisibility(View.VISIBLE);
        }
    }

    private void setRfidDeviceInfo() {
        // Only the ID is null-checked. With name "R1" and ID "00:11" the label shows "R1" above
        // "00:11"; with both empty it shows only a line break.
        if (TempRFID_ID != null) tvRFIDDevice.setText(TempRFID_Name + "\n" + TempRFID_ID);
    }


    @Override
    public void cancelTaskListener(Enums.AsyncResult result, Enums.DialogTypes assignment, Object obj, Object... data) {

    }

    @Override
    public void onGetDialogNeutralClick(Enums.DialogTypes type, DialogParams params) {
    }

    @Override
    public void onGetDialogNegativeClick(Enums.DialogTypes type, DialogParams params) {
    }

    @Override
    public void onGetDialogPositiveClick(Enums.DialogTypes type, DialogParams params) {
    }

    @Override
    public void resultFromScanner(BarcodeArgs e) {
    }

    @Override
    public void resultFromRFIDScanner(RFIDArgs e) {
    }

    /**
     * Created on the thread that builds the fragment. It is used only to stop the LE scan after a
     * delay.
     */
    private Handler mHandler = new Handler();

    /**
     * Time of the last list refresh, shared by every scan callback so refreshes can be throttled.
     */
    private long mPrevListUpdateTime = 0;

    /**
     * Returns one two-element list, name then MAC address, per paired device, or an empty list if
     * none are paired. A name can be null, and the adapter shows a placeholder for it.
     */
    private List<List<String>> getBondedBtDevices(BluetoothAdapter bluetoothAdapter) {
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        List<List<String>> arListDevs = new ArrayList<>();
        if (pairedDevices.size() > 0) {
            // There are paired devices. Get the name and address of each paired device.
            for (BluetoothDevice device : pairedDevices) {
                List<String> current_bt_data = new ArrayList<>();
                current_bt_data.add(device.getName());
                current_bt_data.add(device.getAddress()); // MAC address
                arListDevs.add(current_bt_data);
            }
        }
        return arListDevs;
    }

    /**
     * The LE callback runs off the UI thread, so the shared list is changed and the adapter
     * notified only inside runOnUiThread. Devices without a name are skipped. The contains check
     * scans both entries of each pair, so a repeated address is not added twice.
     */
    private void getLocatedBtDevices(BluetoothAdapter bluetoothAdapter, List<List<String>> arListDevs, TTBT_List_Adapter lst_Printers_Adapter) {
        BluetoothAdapter.LeScanCallback leScanCallback = (device, i, bytes) -> {
            if (device.getName() != null && !device.getName().isEmpty()) {
                final String devName = device.getName();
                final String devAddress = device.getAddress();
                parentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean isNeedToAdd = true;
                        for (List<String> arr_with_dev : arListDevs) {
                            if (arr_with_dev.contains(devAddress)) {
                                isNeedToAdd = false;
                            }
                        }
                        if (isNeedToAdd) {
                            List<String> current_bt_data = new ArrayList<>();
                            current_bt_data.add(devName);
                            current_bt_data.add(devAddress);
                            arListDevs.add(current_bt_data);
                        }
                        long currTime = System.currentTimeMillis();
                        // Обновление выполняем если есть обновление или если прошло минимально 0.5 секунды с последнего обновления
                        if (isNeedToAdd || (currTime - mPrevListUpdateTime > 500)) {
                            mPrevListUpdateTime = currTime;
                            lst_Printers_Adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        };
        // The same callback instance must be passed to stopLeScan; 10000 ms later the scan is
        // stopped even if the dialog was closed earlier.
        bluetoothAdapter.startLeScan(leScanCallback);
        mHandler.postDelayed(() -> bluetoothAdapter.stopLeScan(leScanCallback), 10000);
    }

    /**
     * Shows the reader names with the first one pre-checked. Choosing one passes the name to the
     * Tsl2128 and then leaves the screen. It is called only after Core.RFID was checked to be a
     * Tsl2128.
     */
    private void showListDialog(String[] readers) {
        final DMListDialog dialog = DMListDialog.newInstanceChecked("Выбирите устройство", readers, "Отмена", 0);
        dialog.setOnDialogListItemSelectedListener(new OnDialogListItemSelectedListener() {
            @Override
            public void onItemSelected(View v, String value, int position) {
                ((Tsl2128) Core.RFID).setNewReaderByName(value);
                parentActivity.onBackPressed();
            }
        });
        dialog.show(getParentActivity().getSupportFragmentManager(), "DIALOG_SELECT_DATA");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without a parent; the fragment container attaches the returned view.
        View v = inflater.inflate(R.layout.fragment_settings_devices, null);
        // The retained instance keeps its fields across recreation. That is why the pending reader
        // is read from DMSettings only when savedInstanceState is null, so an unsaved pick
        // survives a rotation.
        setRetainInstance(true);
        parentActivity = (DMBaseFragmentActivity) getActivity();
        parentActivity.setCameraButtonVisibility(true);
        parentActivity.initToolbar(R.menu.menu_empty, Utils.getResourceString(R.string.res_settings_item_device), null, R.mipmap.ic_back_white);

        setToolbarNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentActivity.onBackPressed();
            }
        });
        // The empty menu's items are all consumed with no action.
        setToolbarOnMenuItemClickListener(new androidx.appcompat.widget.Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return true;
            }
        });

        fbSettingsDevicesSave = (FloatingActionButton) v.findViewById(R.id.fbSettingsDevicesSave);

        spnrSettingsDevice = (Spinner) v.findViewById(R.id.spnrSettingsDevice);
        spnrSettingsDeviceRFID = (Spinner) v.findViewById(R.id.spnrSettingsDeviceRFID);
        dmcbSettingsUseCursor = (DMSwitchView) v.findViewById(R.id.dmcbSettingsUseCursor);
        etCursorSens = (AppCompatEditText) v.findViewById(R.id.etCursorSens);
        tvRFIDDevice = (TextView) v.findViewById(R.id.tvRFIDDevice);
        btnChangeRFIDDevice = (Button) v.findViewById(R.id.btnChangeRFIDDevice);
        relCursorSens = (RelativeLayout) v.findViewById(R.id.relCursorSens);
        rlRFIDDeviceInfo = (RelativeLayout) v.findViewById(R.id.rlRFIDDeviceInfo);
        llRFIDSettings = (LinearLayout) v.findViewById(R.id.llRFIDSettings);
        llRFIDSettings = v.findViewById(R.id.llRFIDSettings);

        // Sets the initial visibility of the sensitivity row from the switch as inflated. The
        // listener set further down keeps it in step with later toggles.
        if (dmcbSettingsUseCursor.isChecked()) {
            relCursorSens.setVisibility(View.VISIBLE);
        } else {
            relCursorSens.setVisibility(View.GONE);
        }

        // Without the RFID licence flag the whole RFID section is hidden.
        if(!DMLicType.INSTANCE.getDM_RFID()){
            llRFIDSettings.setVisibility(View.GONE);
        }

        if (savedInstanceState == null) {
            TempRFID_Name = DMSettings.RFID_DEVICE_NAME;
            TempRFID_ID = DMSettings.RFID_DEVICE_ID;
        }

        setRfidDeviceInfo();

        spnrSettingsDevice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The comparison ignores case, so the callback fired when the spinner first shows
                // the saved model does not mark a change.
                if (!DMSettings.DEVICE.equalsIgnoreCase(spnrSettingsDevice.getSelectedItem().toString())) {
                    scannerWasChanged = true;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spnrSettingsDeviceRFID.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Switching to another RFID model drops the pending reader, so a device picked for
                // one model is not saved with another. Switching back to the saved model leaves
                // the flag set and the fields empty.
                if (!DMSettings.DEVICE_RFID.equalsIgnoreCase(spnrSettingsDeviceRFID.getSelectedItem().toString())) {
                    rfidWasChanged = true;
                    TempRFID_ID = "";
                    TempRFID_Name = "";
                }
                // The info panel follows the spinner's current model even before saving.
                checkRfidInfoState(DMScanners.getRFIDByName(spnrSettingsDeviceRFID.getSelectedItem().toString()));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        fbSettingsDevicesSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Honeywell IH25 needs a chosen reader. If TempRFID_ID is null or empty, an
                // error is shown and nothing is saved or reinitialised.
                boolean ihw = spnrSettingsDeviceRFID.getSelectedItem().toString().equals("Honeywell IH25");
                boolean tid = !(TempRFID_ID == null || TempRFID_ID.isEmpty());
                if (ihw && !tid) {
                    Utils.showError(R.string.res_rfid_connect_error, R.string.res_bt_select_device_error);
                    return;
                }

                DMSettings.SCANNER_CURSOR = dmcbSettingsUseCursor.isChecked();
                // An empty field saves 40. Any other text goes through Integer.parseInt, which
                // throws NumberFormatException for non-numeric text.
                DMSettings.SCANNER_CURSOR_SENSITIVITY = etCursorSens.getText().toString().equals("") ? 40 : Integer.parseInt(etCursorSens.getText().toString());
                DMSettings.DEVICE = spnrSettingsDevice.getSelectedItem().toString();
                DMSettings.DEVICE_RFID = spnrSettingsDeviceRFID.getSelectedItem().toString();
                DMSettings.RFID_DEVICE_NAME = TempRFID_Name;
                DMSettings.RFID_DEVICE_ID = TempRFID_ID;
                // Settings are persisted before reinitialising, and the vendors below are derived
                // from the just-assigned names.
                DMSettings.saveSettings();

                if (scannerWasChanged) {
                    // The old scanner is closed before its reference is dropped, and Core.Scanner
                    // is nulled before InitScanner builds the new one.
                    Core.Scanner.CloseScanner();
                    Core.Scanner = null;
                    DMSettings.CurrentVendorScanner = DMScanners.getScannerByName(DMSettings.DEVICE);
                    parentActivity.InitScanner();
                }

                if (rfidWasChanged) {
                    // The same close, null and rebuild order applies to the RFID reader;
                    // CheckRFIDBar runs after the new reader is initialised.
                    Core.RFID.CloseRFIDScanner();
                    Core.RFID = null;
                    DMSettings.CurrentVendorRFID = DMScanners.getRFIDByName(DMSettings.DEVICE_RFID);
                    parentActivity.InitScanner();
                    parentActivity.CheckRFIDBar();
                }

                // For a Tsl2128 reader, leaving the screen is deferred until a reader is picked in
                // the list dialog; for any other reader, or none, the screen closes right away.
                if (Core.RFID instanceof Tsl2128)
                    showListDialog(((Tsl2128) Core.RFID).getReadersToDisplay());
                else
                    parentActivity.onBackPressed();
            }
        });

        dmcbSettingsUseCursor.setOnCheckChangedListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View view, boolean isChecked) {
                if (isChecked) {
                    relCursorSens.setVisibility(View.VISIBLE);
                } else {
                    relCursorSens.setVisibility(View.GONE);
                }
            }
        });

        btnChangeRFIDDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // With no Bluetooth adapter the button does nothing.
                if (bluetoothAdapter == null) return; // Device does not support Bluetooth
                if (!bluetoothAdapter.isEnabled()) { // Bluetooth is not enabled
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    // If Bluetooth is off, this press only asks the system to enable it and shows
                    // no list; the user must press again.
                    startActivityForResult(enableBtIntent, 0);
                } else { // Bluetooth enabled
                    ArrayList<List<String>> arListDevs = new ArrayList<>();// Список устройств: имя и MAC-адрес
                    // The adapter wraps this same list instance, so pairs added later by the scan
                    // callback appear after notifyDataSetChanged.
                    final SettingsDevicesFragment.TTBT_List_Adapter lst_Printers_Adapter = new SettingsDevicesFragment.TTBT_List_Adapter(getActivity(), arListDevs);
                    boolean ihw = spnrSettingsDeviceRFID.getSelectedItem().toString().equals("Honeywell IH25");
                    // An IH25 is found by a 10-second LE scan, so its list starts empty and fills
                    // in. Other models list only already paired devices.
                    if (ihw) {
                        getLocatedBtDevices(bluetoothAdapter, arListDevs, lst_Printers_Adapter);
                    } else {
                        arListDevs.addAll(getBondedBtDevices(bluetoothAdapter));
                    }
                    lst_Printers_Adapter.notifyDataSetChanged();

                    AlertDialog.Builder dialogChoice = new AlertDialog.Builder(parentActivity);
                    dialogChoice.setTitle(Utils.getResourceString(R.string.res_choice_bluetooth_device));
                    View convertView = parentActivity.getLayoutInflater().inflate(R.layout.list_bt_devices, null);
                    dialogChoice.setView(convertView);
                    final ListView lvBtDevices = (ListView) convertView.findViewById(R.id.lvBtDevices);
                    lvBtDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Each entry holds the address at index 1 and the name at index 0. The
                            // field is assigned before show, and clicks can only happen
                            // afterwards, so dismiss has a dialog to close.
                            TempRFID_ID = arListDevs.get(position).get(1);
                            TempRFID_Name = arListDevs.get(position).get(0);
                            setRfidDeviceInfo();
                            dialogChoicePrinter.dismiss();
                        }
                    });
                    lvBtDevices.setAdapter(lst_Printers_Adapter);

                    dialogChoice.setPositiveButton(Utils.getResourceString(R.string.res_close), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialogChoicePrinter.dismiss();
                        }
                    });
                    // Creating the dialog replaces any earlier one in the field, so both buttons
                    // dismiss the dialog that was just opened.
                    dialogChoicePrinter = dialogChoice.create();
                    dialogChoicePrinter.show();
                }
            }
        });

        if (savedInstanceState == null) {
            updateData();
        }
        return v;
    }

    /**
     * Each row shows the device name above its MAC address from a two-element name and address
     * list; a null or empty name is replaced by the res_without_name string.
     */
    public class TTBT_List_Adapter extends ArrayAdapter<List<String>> {
        private final Context context;
        ArrayList<List<String>> templates_info;
        String count_docs;

        public TTBT_List_Adapter(Context context, ArrayList<List<String>> templates_info) {
            super(context, R.layout.adapter_bt_printers, templates_info);
            this.context = context;
            this.templates_info = templates_info;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflates a fresh row for each position; the convertView passed in is not reused.
            View rowView = inflater.inflate(R.layout.adapter_bt_printers, parent, false);
            TextView text1 = (TextView) rowView.findViewById(R.id.text1);
            String name = templates_info.get(position).get(0);
            if (name == null || name.equals("")) {
                name = Utils.getResourceString(R.string.res_without_name);
            }
            // For example, a pair of null and "AA:BB" shows the placeholder text with "AA:BB" on
            // the line below.
            name += "\n" + templates_info.get(position).get(1);
            text1.setText(name);
            return rowView;
        }
    }
}
