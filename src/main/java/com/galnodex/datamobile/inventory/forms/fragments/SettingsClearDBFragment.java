/*
 * Lets the user empty one group of local database tables, picked from a list. onCreateView builds
 * six list items, and a tap maps the item's type to one or more table names, each handed to
 * ClearTable. ClearTable starts an inner async task through DMAsyncLoader. That task shows a wait
 * dialog, runs DELETE FROM on the table in the background, records OK or Error with SetResultTask
 * and then closes the dialog. cancelTaskListener turns results tagged with the ClearTable dialog
 * type into a success snackbar or an error message.
 */
package com.galnodex.datamobile.inventory.forms.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.adapters.SettigsAdapter;
import com.galnodex.datamobile.inventory.core.DMAsyncLoader;
import com.galnodex.datamobile.inventory.core.DMAsyncTask;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.helpers.DMWaitDialog;
import com.galnodex.datamobile.inventory.helpers.DialogParams;
import com.galnodex.datamobile.inventory.helpers.SQLiteDB;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.ItemSettings;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;

import java.util.ArrayList;
import java.util.List;

public class SettingsClearDBFragment extends DMBaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_settings_clear_base, null);

        setRetainInstance(true);
        this.parentActivity = ((DMBaseFragmentActivity)getActivity());

        this.parentActivity.setCameraButtonVisibility(true);
        this.parentActivity.initToolbar(R.menu.menu_empty,
                Utils.getResourceString(R.string.res_settings_item_db_clear),
                null,
                R.mipmap.ic_back_white);

        setToolbarNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentActivity.onBackPressed();
            }
        });


        ListView listView;
        listView = (ListView)view.findViewById(R.id.lvClearBase);
        // The adapter and the click handler share this list, so a tapped position maps straight to
        // its ItemSettings entry.
        final List<ItemSettings> mListSettings = new ArrayList<ItemSettings>();
        mListSettings.add(new ItemSettings(Enums.TypeSettingsElement.DB_CLEAR_ARTS, Utils.getResourceString(R.string.res_db_clear_arts)));
        mListSettings.add(new ItemSettings(Enums.TypeSettingsElement.DB_CLEAR_OWNERS, Utils.getResourceString(R.string.res_db_clear_owners)));
        mListSettings.add(new ItemSettings(Enums.TypeSettingsElement.DB_CLEAR_PLACES, Utils.getResourceString(R.string.res_db_clear_places)));
        mListSettings.add(new ItemSettings(Enums.TypeSettingsElement.DB_CLEAR_LEFTS, Utils.getResourceString(R.string.res_db_clear_lefts)));
        mListSettings.add(new ItemSettings(Enums.TypeSettingsElement.DB_CLEAR_USERS, Utils.getResourceString(R.string.res_db_clear_users)));
        mListSettings.add(new ItemSettings(Enums.TypeSettingsElement.DB_CLEAR_LOGS, Utils.getResourceString(R.string.res_db_clear_logs)));

        final ListView clearList = (ListView)view.findViewById(R.id.lvClearBase);
        clearList.setAdapter(new SettigsAdapter(parentActivity, mListSettings));



        clearList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (mListSettings.get(i).ItemSetting){
                    case DB_CLEAR_ARTS:
                        // Clearing articles also clears Barcodes; the two deletes are started as
                        // separate tasks, each with its own wait dialog and result message.
                        ClearTable("Arts");
                        ClearTable("Barcodes");
                        break;
                    case DB_CLEAR_OWNERS:
                        ClearTable("Owners");
                        break;
                    case DB_CLEAR_PLACES:
                        ClearTable("Places");
                        break;
                    case DB_CLEAR_LOGS:
                        ClearTable("Logs");
                        break;
                    case DB_CLEAR_LEFTS:
                        ClearTable("Lefts");
                        break;
                    case DB_CLEAR_USERS:
                        // The users item empties the Employees table.
                        ClearTable("Employees");
                        break;
                }
            }
        });

        return view;
    }

    @Override
    public void resultFromRFIDScanner(RFIDArgs args) {

    }

    @Override
    public void resultFromScanner(BarcodeArgs barcodeArgs) {

    }

    @Override
    public void cancelTaskListener(Enums.AsyncResult result, Enums.DialogTypes dialogTypes, Object data, Object... extras) {
        // Only results of clear tasks are handled here, and each finished task shows its own
        // message, so the articles item produces two.
        if (dialogTypes == Enums.DialogTypes.ClearTable){
            if(result == Enums.AsyncResult.OK) {
                Utils.showSnackbar(getView(), Utils.getResourceString(R.string.res_db_clear_table_success));
            }
            else {
                Utils.showError(Utils.getResourceString(R.string.res_db_clear_table_error));
            }
        }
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

    /**
     * Each call wraps one table name in a new task and hands it to a new DMAsyncLoader instance.
     */
    public void ClearTable(String tableName) {
        DMAsyncLoader.newInstance().startTask(new ClearTable(this.parentActivity, tableName));
    }

    /**
     * Async task that empties one table; it records the outcome with SetResultTask, and
     * doInBackground also returns true or false.
     */
    class ClearTable extends DMAsyncTask {

        DMWaitDialog dialog;
        String tableName;


        public ClearTable(DMBaseFragmentActivity context, String tableName) {
            // The ClearTable dialog type passed here is the type cancelTaskListener checks before
            // reporting a result.
            super(context, Enums.DialogTypes.ClearTable);
            this.tableName = tableName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A failure to build or show the wait dialog is only printed, so the delete still runs
            // without a dialog; onPostExecute checks for null for this reason.
            try {
                dialog = DMWaitDialog.newInstance(
                        Enums.DialogTypes.WaitDialog,
                        Utils.getResourceString(R.string.res_db_clear_table_dialog),
                        Utils.getResourceString(R.string.res_please_wait),
                        Utils.getResourceString(R.string.res_cancel),
                        0,
                        false,
                        true);

                dialog.SetOnPositiveListener(new DialogInterface.OnClickListener() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The dialog's button asks this task's loader to break the task.
                        GetLoader().breakTask();
                    }
                });

                dialog.show(SettingsClearDBFragment.this.getFragmentManager(), "GetDataDialog");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // The name is concatenated because SQL cannot bind a table name as a parameter; in
                // this fragment it comes only from the literal names in the click handler. With no
                // WHERE clause every row is removed, and an already empty table is not an error.
                SQLiteDB.getInstance().execSQL("DELETE FROM " + this.tableName);
                this.SetResultTask(Enums.AsyncResult.OK);
                return true;

            }
            catch (Exception ex) {
                // Any exception marks the task as failed, and cancelTaskListener reports that as
                // an error message.
                this.SetResultTask(Enums.AsyncResult.Error);
                ex.printStackTrace();
                return false;
            }
        }

        @Override
        protected  void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                // dialog stays null if onPreExecute failed, and errors while dismissing are only
                // printed so the task still finishes.
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void updateData() {

    }
}
