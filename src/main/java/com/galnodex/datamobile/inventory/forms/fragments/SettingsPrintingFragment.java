/*
 * Edits printer settings: the Bluetooth printer (name and address), the print template and the
 * connection timeout. A pending device is kept in TempBT_ID and TempBT_Name, which start from
 * DMSettings, change when a paired device is picked in a dialog, and are written to DMSettings
 * only by the save button. Leaving through back navigation therefore discards them. On creation
 * the CheckTemplates task copies missing template files from assets into the repository's template
 * directory. Its completion callback then calls updateData, which fills the template spinner from
 * that directory and the timeout field from DMSettings, so both stay empty until the task has
 * finished.
 */
package com.galnodex.datamobile.inventory.forms.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.DMAsyncLoader;
import com.galnodex.datamobile.inventory.core.DMAsyncTask;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.data.LocalRepositories;
import com.galnodex.datamobile.inventory.data.file.LocalStorageRepository;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.helpers.DMSettings;
import com.galnodex.datamobile.inventory.helpers.DialogParams;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class SettingsPrintingFragment extends DMBaseFragment {

    /**
     * Holds the timeout text. It is filled by updateData and parsed by the save handler.
     */
    AppCompatEditText connectionTimeout;

    /**
     * The pending device address and name. They are seeded from DMSettings in onCreateView and
     * copied back only on save.
     */
    String TempBT_ID = "";
    String TempBT_Name = "";

    TextView tvPrinterNow;
    Spinner spnrPrinterTemplates;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Указываем разметку
        View rootView = inflater.inflate(R.layout.fragment_settings_printing, null);

        // The retained instance keeps the pending device choice across configuration changes.
        setRetainInstance(true);

        parentActivity = (DMBaseFragmentActivity)getActivity();

        parentActivity.setCameraButtonVisibility(true);

        parentActivity.initToolbar(R.menu.menu_empty, Utils.getResourceString(R.string.res_settings_item_printing), null, R.mipmap.ic_back_white);

        setToolbarNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back pops the screen without saving, so a device picked but not saved is
                // lost.
                parentActivity.onBackPressed();
            }
        });

        // Every menu item click is consumed and ignored, which matches the empty menu resource.
        setToolbarOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                return true;
            }
        });

        Button btnChangePrinter = (Button) rootView.findViewById(R.id.btnChangePrinter);
        tvPrinterNow = (TextView) rootView.findViewById(R.id.tvPrinterNow);
        spnrPrinterTemplates = (Spinner) rootView.findViewById(R.id.spnrPrinterTemplates);
        connectionTimeout = (AppCompatEditText) rootView.findViewById(R.id.etSettingsPrinterTimeoutValue);
        FloatingActionButton fbSavePrintingSettings = (FloatingActionButton) rootView.findViewById(R.id.fbSavePrintingSettings);

        // The pending fields are seeded before SetPrinterLabel so that the label first shows the
        // stored printer.
        TempBT_Name = DMSettings.BTName;
        TempBT_ID = DMSettings.BTId;
        SetPrinterLabel();

        // The save handler commits the template, device and timeout, writes DMSettings once, and
        // only then leaves the screen. With no template listed the saved template stays.
        fbSavePrintingSettings.setOnClickListener(view -> {
            // The selected item is a file name string from the adapter built in updateData, so
            // PrnMask stores a bare file name that updateData can later match.
            Object template = spnrPrinterTemplates.getSelectedItem();
            if (template != null)
                DMSettings.PrnMask = template.toString();
            DMSettings.BTId = TempBT_ID;
            DMSettings.BTName = TempBT_Name;
            Editable text = connectionTimeout.getText();
            // An empty field is stored as 0. Text that is not a decimal int keeps the current
            // timeout.
            if (text != null) {
                String timeout = text.toString();
                try {
                    // For example, "30" stores 30 and "" stores 0, while "30s" or "1.5" throws
                    // NumberFormatException and leaves the stored value unchanged.
                    DMSettings.PRINTER_CONNECTION_TIMEOUT = timeout.isEmpty() ? 0 : Integer.parseInt(timeout);
                } catch (NumberFormatException e) {
                    // keep the current value
                }
            }
            // Settings are persisted once, after all four fields are assigned, and only then does
            // the screen close.
            DMSettings.saveSettings();
            parentActivity.onBackPressed();
        });

        btnChangePrinter.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {

                    //Проверяем, включен ли блютуз:
                    BluetoothAdapter bAdapter = BluetoothAdapter.getDefaultAdapter();

                    // With no Bluetooth adapter on the device the tap does nothing.
                    if (bAdapter == null) {
                        return;
                    }

                    // When Bluetooth is off, only the enable request is sent. The list appears on
                    // a later tap, once Bluetooth is on.
                    if (!bAdapter.isEnabled()) {
                        Intent enableBluetooth = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(enableBluetooth, 0);
                        return;
                    }

                    //Получаем допустимый набор сопряженных устройств
                    Set<BluetoothDevice> pairedDevices = bAdapter.getBondedDevices();

                    // Этот список будем отображать в диалоге
                    final ArrayList<List<String>> arListDevs = new ArrayList<>();

                    // и добавляем в него имя и адрес каждого сопряжённого устройства
                    if (pairedDevices.size() > 0) {

                        // Each entry is a two-element list with the name at index 0 and the
                        // address at index 1. The dialog click handler and TTBT_List_Adapter both
                        // rely on that order. With no paired devices the dialog shows an empty
                        // list.
                        for (BluetoothDevice device : pairedDevices) {
                            List<String> BT_Device_Info = new ArrayList<>();
                            BT_Device_Info.add(device.getName());
                            BT_Device_Info.add(device.getAddress());

                            arListDevs.add(BT_Device_Info);
                        }

                    }

                    // Сведения об устройствах выведем в диалоге...
                    AlertDialog.Builder bAddCounter = new AlertDialog.Builder(parentActivity);
                    bAddCounter.setTitle(Utils.getResourceString(R.string.res_choice_bluetooth_printers));

                    LayoutInflater inflater = parentActivity.getLayoutInflater();
                    View dialogView = inflater.inflate(R.layout.list_bt_devices, null);

                    bAddCounter.setView(dialogView);

                    ListView lvTestString = (ListView) dialogView.findViewById(R.id.lvBtDevices);

                    lvTestString.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The address goes to TempBT_ID and the name to TempBT_Name. The row's
                            // position indexes arListDevs, the same list the adapter shows.
                            TempBT_ID = arListDevs.get(position).get(1);
                            TempBT_Name = arListDevs.get(position).get(0);
                            SetPrinterLabel();
                            // dialogChoicePrinter is assigned before show is called, so it is set
                            // by the time a row can be tapped.
                            dialogChoicePrinter.dismiss();
                        }
                    });

                    TTBT_List_Adapter testString_adapter = new TTBT_List_Adapter(getActivity(), arListDevs);
                    lvTestString.setAdapter(testString_adapter);

                    bAddCounter.setPositiveButton(Utils.getResourceString(R.string.res_close), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialogChoicePrinter.dismiss();
                        }
                    });

                    dialogChoicePrinter = bAddCounter.create();
                    dialogChoicePrinter.show();

                } catch (Exception ex) {
                    // Any failure while building the dialog is only printed, and no dialog
                    // appears.
                    ex.printStackTrace();
                }
            }
        });

        // This task's completion, through cancelTaskListener, is what first fills the spinner and
        // the timeout field.
        DMAsyncLoader.newInstance().startTask(new CheckTemplates(parentActivity));

        return rootView;
    }

    /**
     * Shows the name above the address. For example, the stored name "Printer" becomes "Printer"
     * on one line and its address on the next.
     */
    private void SetPrinterLabel() { tvPrinterNow.setText(TempBT_Name + "\n" + TempBT_ID); }

    /**
     * Shared by the row-click and close-button handlers, which both dismiss the dialog.
     */
    Dialog dialogChoicePrinter = null;

    @Override
    public void resultFromScanner(BarcodeArgs results) { }

    @Override
    public void resultFromRFIDScanner(RFIDArgs results) {
    }

    /**
     * Renders each [name, address] pair from the device list as one two-line row.
     */
    public class TTBT_List_Adapter extends ArrayAdapter<List<String>> {
        /**
         * Список устройств: имя и адрес
         */
        ArrayList<List<String>> templates_info;
        /**
         * Контекст, в котором должен отображаться список
         */
        private final Context context;
        String count_docs;

        public TTBT_List_Adapter(Context context, ArrayList<List<String>> templates_info) {
            super(context, R.layout.adapter_bt_printers, templates_info);
            this.context = context;
            this.templates_info = templates_info;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // 1. Получаем объект, который позволяет нам работать с разметкой
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 2. Получаем нашу разметку в виде View объекта
            View rowView = inflater.inflate(R.layout.adapter_bt_printers, parent,
                    false);
            // 3. Получаем текстовое поле из разметки
            TextView textID = (TextView) rowView.findViewById(R.id.text1);
            // 4. Устанавливаем на него имя и адрес устройства
            String nameTemplate = templates_info.get(position).get(0);

            // A device whose name is null or empty shows the without-name resource string above
            // its address instead of a blank line.
            textID.setText(((nameTemplate == null || nameTemplate.equals(""))?Utils.getResourceString(R.string.res_without_name):nameTemplate) + "\n" + templates_info.get(position).get(1));

            // 5. Возвращаем полученную разметку
            return rowView;
        }

    }

    // Копирование шаблонов печати из ассетов, если их ещё нет в каталоге шаблонов

    class CheckTemplates extends DMAsyncTask {

        /**
         * Passes the CheckPrintTemplates dialog type to the base task. cancelTaskListener ignores
         * the type, so any completion triggers updateData.
         */
        public CheckTemplates(DMBaseFragmentActivity context) { super(context, Enums.DialogTypes.CheckPrintTemplates);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {

            try {

                AssetManager assetManager = getActivity().getAssets();

                // Lists the asset folder "PrinterTemplates". Each file is copied only when no file
                // of that name exists in the template directory, so templates already there,
                // including edited ones, are never overwritten.
                String[] files = assetManager.list("PrinterTemplates");

                for (String fileName : files) {
                    LocalStorageRepository storageRepo = LocalRepositories.INSTANCE.provideStorageRepository(getActivity().getApplicationContext());
                    String filePath = storageRepo.prnTemplatesPath() + "/" + fileName;
                    File newFile = new File(filePath);
                    if (!newFile.exists()) {
                        newFile.createNewFile();
                        InputStream in = assetManager.open("PrinterTemplates/" + fileName);
                        FileOutputStream out = new FileOutputStream(filePath);

                        // Copies in 1024-byte chunks and writes only the count just read, so the
                        // last partial chunk is not padded. For example, a 2500-byte asset is
                        // written as 1024, 1024 and 452 bytes.
                        byte[] buffer = new byte[1024];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }

                        in.close();

                        out.close();
                    }
                }
            } catch (Exception ignored) { }

            // Returns null in every case. An exception on any file ends the loop silently, and the
            // remaining assets are not copied.
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
        }
    }


    @Override
    public void onGetDialogPositiveClick(Enums.DialogTypes type, DialogParams params) {

    }

    @Override
    public void onGetDialogNeutralClick(Enums.DialogTypes type, DialogParams params) {

    }

    @Override
    public void onGetDialogNegativeClick(Enums.DialogTypes type, DialogParams params) {

    }

    /**
     * The result and type are ignored; every completion refreshes the spinner and the timeout
     * field from disk and DMSettings.
     */
    @Override
    public void cancelTaskListener(Enums.AsyncResult result, Enums.DialogTypes type, Object retData, Object... extra) {
        //Обновляем окошко
        updateData();
    }

    @Override
    public void updateData() {

        LocalStorageRepository storageRepo = LocalRepositories.INSTANCE.provideStorageRepository(getActivity().getApplicationContext());
        File yourDir = new File(storageRepo.prnTemplatesPath());

        String[] fileNames = yourDir.list();
        // list returns null when the template path is missing or is not a directory. The method
        // then returns before touching the spinner or the timeout field, so both stay as they
        // were.
        if(fileNames == null)
            return;

        // File.list gives no guaranteed order, so the spinner order can differ from one device to
        // another.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, fileNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spnrPrinterTemplates.setAdapter(adapter);
        // Names in one directory are unique, so at most one index matches. If none matches
        // PrnMask, the spinner stays on its first entry, and saving would then store that first
        // file name.
        for (int i=0; i < fileNames.length; i++)
            if (fileNames[i].equals(DMSettings.PrnMask))
                spnrPrinterTemplates.setSelection(i);

        // The stored timeout is shown as decimal text, so a value of 0 appears as "0" rather than
        // an empty field.
        String sTimeOut = String.valueOf(DMSettings.PRINTER_CONNECTION_TIMEOUT);
        connectionTimeout.setText(sTimeOut);
    }
}
