/*
 * Builds the settings menu: a flat list of separator rows and entries, with a scanner/RFID group
 * added only when Core.RFID is a ZebraRFID40. A tap on an entry either pushes a sub-screen
 * fragment, hands off to a device object in Core, or starts a background task that copies the
 * database file between BASE_PATH and the storage repository's database path. BASE_PATH is set in
 * onCreateView and read by both tasks, so the tasks depend on the view having been created first.
 * cancelTaskListener receives the dialog type each task passed to its constructor and shows a
 * success snackbar when the result is OK.
 */
package com.galnodex.datamobile.inventory.forms.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.adapters.SettigsAdapter;
import com.galnodex.datamobile.inventory.core.Core;
import com.galnodex.datamobile.inventory.core.DMAsyncLoader;
import com.galnodex.datamobile.inventory.core.DMAsyncTask;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.data.LocalRepositories;
import com.galnodex.datamobile.inventory.data.file.LocalStorageRepository;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.helpers.DialogParams;
import com.galnodex.datamobile.inventory.helpers.SQLiteDB;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.ItemSettings;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;
import com.galnodex.datamobile.inventory.terminals.zebrarfd40.ZebraRFID40;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends DMBaseFragment {

    /**
     * Database file path, assigned in onCreateView and read by ExportBase and ImportBase; it is
     * null until the view has been created.
     */
    String BASE_PATH;

    ListView lvSetting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Указываем разметку
        View rootView = inflater.inflate(R.layout.fragment_settings, null);

        // Retaining the instance keeps fields such as BASE_PATH across configuration changes
        // instead of re-creating the fragment.
        setRetainInstance(true);

        // parentActivity is the inherited field that the click handlers and both inner tasks use,
        // so it must be assigned before any of them runs.
        parentActivity = (DMBaseFragmentActivity)getActivity();

        parentActivity.setCameraButtonVisibility(true);

        parentActivity.initToolbar(R.menu.menu_empty, Utils.getResourceString(R.string.res_settings), null, R.mipmap.ic_back_white);

        setToolbarNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation finishes the whole hosting activity rather than popping a
                // fragment, so this screen is the root of its activity.
                parentActivity.finish();
            }
        });

        // The live database file; export copies from it, and import replaces it.
        BASE_PATH = "/data/data/com.galnodex.datamobile.inventory/databases/dminventory.db";

        // Инициализируем адаптер
        final List<ItemSettings> mListSettings = new ArrayList<>();

        // Separators use the (title, SEPARATOR) constructor, while entries use (element, title).
        // The order of adds is the order of rows, because onItemClick looks entries up by adapter
        // position in this same list.
        mListSettings.add(new ItemSettings(Utils.getResourceString(R.string.res_settings_separator_common), Enums.TypeSettingsItem.SEPARATOR));
        mListSettings.add(new ItemSettings(Enums.TypeSettingsElement.COMMON, Utils.getResourceString(R.string.res_settings_item_common)));
        mListSettings.add(new ItemSettings(Enums.TypeSettingsElement.DEVICES, Utils.getResourceString(R.string.res_settings_item_device)));
        mListSettings.add(new ItemSettings(Enums.TypeSettingsElement.PRINT, Utils.getResourceString(R.string.res_settings_item_printing)));
        mListSettings.add(new ItemSettings(Enums.TypeSettingsElement.BUTTONS, Utils.getResourceString(R.string.res_settings_item_buttons)));
        mListSettings.add(new ItemSettings(Enums.TypeSettingsElement.INVENTORY, Utils.getResourceString(R.string.res_settings_item_inventory)));

        mListSettings.add(new ItemSettings(Utils.getResourceString(R.string.res_settings_separator_exchange), Enums.TypeSettingsItem.SEPARATOR));
        mListSettings.add(new ItemSettings(Enums.TypeSettingsElement.EXCHANGE_OFFLINE, Utils.getResourceString(R.string.res_settings_item_exchange_offline)));
        mListSettings.add(new ItemSettings(Enums.TypeSettingsElement.EXCHANGE_ONLINE, Utils.getResourceString(R.string.res_settings_item_exchange_online)));

        mListSettings.add(new ItemSettings(Utils.getResourceString(R.string.res_settings_separator_db), Enums.TypeSettingsItem.SEPARATOR));
        mListSettings.add(new ItemSettings(Enums.TypeSettingsElement.DB_EXPORT, Utils.getResourceString(R.string.res_settings_item_db_export)));
        mListSettings.add(new ItemSettings(Enums.TypeSettingsElement.DB_IMPORT, Utils.getResourceString(R.string.res_settings_item_db_import)));
        mListSettings.add(new ItemSettings(Enums.TypeSettingsElement.DB_CLEAR, Utils.getResourceString(R.string.res_settings_item_db_clear)));

        // The SCANNER and RFID cases below can only be reached when this group was added, that is
        // when the RFID reader is a ZebraRFID40.
        if (Core.RFID instanceof ZebraRFID40) {
            mListSettings.add(new ItemSettings(Utils.getResourceString(R.string.res_settings_separator_scanner), Enums.TypeSettingsItem.SEPARATOR));
            mListSettings.add(new ItemSettings(Enums.TypeSettingsElement.SCANNER, Utils.getResourceString(R.string.res_settings_item_scanner)));
            mListSettings.add(new ItemSettings(Enums.TypeSettingsElement.RFID, Utils.getResourceString(R.string.res_settings_item_rfid)));
        }

        // Выводим список
        lvSetting = (ListView) rootView.findViewById(R.id.lvSetting);
        // The adapter and the click listener share the mListSettings instance, so a row's position
        // always indexes the matching ItemSettings.
        lvSetting.setAdapter(new SettigsAdapter(parentActivity, mListSettings));

        lvSetting.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Separator rows return here, before the switch reads ItemSetting.
                if (mListSettings.get(position).ItemType == Enums.TypeSettingsItem.SEPARATOR) {
                    return;
                }

                // The switch has no default, so an element with no case does nothing on tap.
                // Sub-screens are pushed through setFragment, while the three DB and device
                // entries act in place.
                switch (mListSettings.get(position).ItemSetting) {
                    case COMMON:
                        parentActivity.setFragment(new SettingsCommonFragment(), null, parentActivity.TAG_FRAGMENT, true);
                        break;
                    case PRINT:
                        parentActivity.setFragment(new SettingsPrintingFragment(), null, parentActivity.TAG_FRAGMENT, true);
                        break;
                    case DEVICES:
                        parentActivity.setFragment(new SettingsDevicesFragment(), null, parentActivity.TAG_FRAGMENT, true);
                        break;
                    case BUTTONS:
                        parentActivity.setFragment(new SettingsButtonsFragment(), null, parentActivity.TAG_FRAGMENT, true);
                        break;
                    case INVENTORY:
                        parentActivity.setFragment(new SettingsInventoryFragment(), null, parentActivity.TAG_FRAGMENT, true);
                        break;
                    case DB_CLEAR:
                        parentActivity.setFragment(new SettingsClearDBFragment(), null, parentActivity.TAG_FRAGMENT, true);
                        break;
                    case EXCHANGE_OFFLINE:
                        parentActivity.setFragment(new SettingsExchOfflineFragment(), null, parentActivity.TAG_FRAGMENT, true);
                        break;
                    case EXCHANGE_ONLINE:
                        parentActivity.setFragment(new SettingsOnlineFragment(), null, parentActivity.TAG_FRAGMENT, true);
                        break;
                    case DB_EXPORT:
                        // Each tap creates a new loader and a new task instance, so repeated taps
                        // start separate copies.
                        DMAsyncLoader.newInstance().startTask(new ExportBase(parentActivity));
                        break;
                    case DB_IMPORT:
                        DMAsyncLoader.newInstance().startTask(new ImportBase(parentActivity));
                        break;
                    case SCANNER:
                        Core.Scanner.OpenSettings();
                        break;
                    case RFID:
                        Core.RFID.OpenRFIDSettings();
                        break;
                }
            }
        });

        return rootView;
    }

    @Override
    public void updateData() {
    }

    @Override
    public void resultFromScanner(BarcodeArgs results) { }

    @Override
    public void resultFromRFIDScanner(RFIDArgs results) {
    }

    /**
     * Export direction: BASE_PATH is the source and the repository's databaseFilePath is the
     * target; the same target path is later shown in the success snackbar.
     */
    class ExportBase extends DMAsyncTask {

        // Конструктор
        public ExportBase(DMBaseFragmentActivity context) {
            super(context, Enums.DialogTypes.ExportBase);
        }

        @Override
        protected void onPreExecute() { }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // The repository is obtained from the application context, so it does not hold on
                // to the activity.
                LocalStorageRepository storageRepo = LocalRepositories.INSTANCE.provideStorageRepository(getActivity().getApplicationContext());

                Utils.CopyFile(parentActivity, BASE_PATH, storageRepo.databaseFilePath());

                // The result code is set before returning. On failure the catch sets Error instead
                // and shows the error itself, which is why cancelTaskListener handles only OK.
                SetResultTask(Enums.AsyncResult.OK);

                return true;

            } catch (Exception ex) {
                ex.printStackTrace();
                SetResultTask(Enums.AsyncResult.Error);

                // The error shows the export-failed resource string together with the exception
                // message.
                Utils.showError(parentActivity, getView(), Utils.getResourceString(R.string.res_base_was_exported_error), ex.getMessage(), ex);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Import direction: the repository's databaseFilePath is the source, and the file at BASE_PATH
     * is replaced through a temporary copy.
     */
    class ImportBase extends DMAsyncTask {

        // Конструктор
        public ImportBase(DMBaseFragmentActivity context) {
            super(context, Enums.DialogTypes.ImportBase);
        }

        @Override
        protected void onPreExecute() { }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                LocalStorageRepository storageRepo = LocalRepositories.INSTANCE.provideStorageRepository(getActivity().getApplicationContext());

                // The new database is copied next to the live file first. The previous database
                // file is removed only after that copy has finished, and the copy takes its place.
                File tmpFile = new File(BASE_PATH + ".tmp");
                Utils.CopyFile(parentActivity, storageRepo.databaseFilePath(), tmpFile.getPath());

                // The return value of delete is not checked; a failed renameTo throws, which sends
                // control to the catch and sets Error.
                new File(BASE_PATH).delete();

                if (!tmpFile.renameTo(new File(BASE_PATH))) {
                    throw new Exception("Cannot replace database file");
                }

                // The current connection is closed and the instance is requested again, in that
                // order, so that access after the import does not reuse the connection opened
                // before the file was swapped.
                SQLiteDB.closeDBConnection();
                SQLiteDB.getInstance();

                SetResultTask(Enums.AsyncResult.OK);

                return true;

            } catch (Exception ex) {
                ex.printStackTrace();
                SetResultTask(Enums.AsyncResult.Error);
                Utils.showError(parentActivity, getView(), Utils.getResourceString(R.string.res_base_was_imported_error), ex.getMessage(), ex);
                return false;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
        }
    }

    @Override
    public void onGetDialogPositiveClick(Enums.DialogTypes type, DialogParams params) { }

    @Override
    public void onGetDialogNeutralClick(Enums.DialogTypes type, DialogParams params) { }

    @Override
    public void onGetDialogNegativeClick(Enums.DialogTypes type, DialogParams params) { }

    /**
     * Only the OK result is acted on. The dialog type tells the two tasks apart because each one
     * passes its own type, ExportBase or ImportBase, to its super constructor.
     */
    @Override
    public void cancelTaskListener(Enums.AsyncResult resultCode, Enums.DialogTypes dialogTypes, Object resultObject, Object... params) {
        if (resultCode == Enums.AsyncResult.OK) {
            if (dialogTypes == Enums.DialogTypes.ExportBase) {
                LocalStorageRepository storageRepo = LocalRepositories.INSTANCE.provideStorageRepository(getActivity().getApplicationContext());
                // The export success string is a format string; String.format puts the target file
                // path into it, so the user sees where the copy was written.
                Utils.showSnackbar(getView(), String.format(
                        Utils.getResourceString(R.string.res_base_was_exported_success), storageRepo.databaseFilePath()));
            } else if (dialogTypes == Enums.DialogTypes.ImportBase) {
                Utils.showSnackbar(getView(), Utils.getResourceString(R.string.res_base_was_imported_success));
            }
        }
    }
}
