/*
 * Lists inventory log rows for the current owner and place, filtered by a spinner into selected,
 * lost-to-select or task rows. A spinner selection sets currentFilter and calls updateData, which
 * runs ShowLogTaskFilter; that task writes the shared LogsList field, and cancelTaskListener later
 * binds LogsList to the list through InventoryLogTaskAdapter. The adapter calls ShowMenuRowDialog
 * for a row; its menu can delete the log, insert it manually or open SearchFragment to locate its
 * RFID tag, and the delete and insert paths reload the list afterwards. A scanned barcode opens
 * InventoryScanArtFragment, and the scan and RFID keys switch the activity's document state.
 */
package com.galnodex.datamobile.inventory.forms.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.appcompat.widget.PopupMenu;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.adapters.InventoryLogTaskAdapter;
import com.galnodex.datamobile.inventory.core.Core;
import com.galnodex.datamobile.inventory.core.DMAsyncLoader;
import com.galnodex.datamobile.inventory.core.DMAsyncTask;
import com.galnodex.datamobile.inventory.core.ThreadTask;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.forms.activities.InventoryActivity;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.helpers.DMSettings;
import com.galnodex.datamobile.inventory.helpers.DialogParams;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.Log;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;
import com.galnodex.dmelements.classes.interfaces.TaskCallback;

import java.util.List;

public class InventoryLogTaskFragment extends DMBaseFragment {
    ProgressBar pgInventoryLogTask;
    ListView lvInventoryLogTask;

    Spinner spnrInventoryLogTaskCurrentFilter;

    /**
     * Refers to the same activity as parentActivity, cast to InventoryActivity; onCreateView
     * throws ClassCastException in any other host.
     */
    InventoryActivity InventActivity;

    /**
     * Written on the background thread by ShowLogTaskFilter and read on the UI thread by
     * cancelTaskListener; it is the only path by which loaded rows reach the list.
     */
    List<Log> LogsList = null;

    /**
     * Read by the background query and by ShowMenuRowDialog, so the row menu always matches the
     * filter the rows were loaded with.
     */
    public Enums.LogTaskFilterType currentFilter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        super.onCreateView(inflater, container, bundle);
        View view = inflater.inflate(R.layout.fragment_inventory_logtask, null);

        // Retain this fragment across configuration changes
        setRetainInstance(true);
        parentActivity = (DMBaseFragmentActivity) getActivity();
        InventActivity = (InventoryActivity) parentActivity;
        parentActivity.setCameraButtonVisibility(true);

        spnrInventoryLogTaskCurrentFilter = view.findViewById(R.id.spnrInventoryLogTaskCurrentFilter);
        lvInventoryLogTask = view.findViewById(R.id.lvInventoryLogTask);
        pgInventoryLogTask = view.findViewById(R.id.pgInventoryLogTask);

        InventActivity.setCurrentState(Enums.InventoryDocState.ViewLogTask);

        // The default filter is set before any spinner callback, so currentFilter is never null
        // when a task or menu reads it.
        currentFilter = checkFilterState(0);

        // onCreateView starts no load of its own; loading is left to this selection listener,
        // which calls updateData.
        spnrInventoryLogTaskCurrentFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentFilter = checkFilterState(position);
                updateData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return view;
    }

    @Override
    public void updateData() {
        // Each call builds a new task; nothing here cancels a load that is still running.
        DMAsyncLoader.newInstance().startTask(new ShowLogTaskFilter(InventActivity));
    }


    // Buttons hardware
    @Override
    public void resultFromScanner(BarcodeArgs scannerResultArgs) {
        // The raw barcode string is passed under the key "BarcodeArgs" to
        // InventoryScanArtFragment, which replaces this screen.
        Bundle _bundle = new Bundle();
        _bundle.putString("BarcodeArgs", scannerResultArgs.Barcode);

        parentActivity.setFragment(new InventoryScanArtFragment(), _bundle, parentActivity.TAG_FRAGMENT, false);
    }

    // Other
    @Override
    public void onGetDialogPositiveClick(Enums.DialogTypes dialogType, DialogParams params) {

    }

    @Override
    public void onGetDialogNeutralClick(Enums.DialogTypes dialogType, DialogParams params) {

    }

    @Override
    public void onGetDialogNegativeClick(Enums.DialogTypes dialogType, DialogParams params) {

    }

    @Override
    public void resultFromRFIDScanner(RFIDArgs rfidArgs) {

    }

    @Override
    public void cancelTaskListener(Enums.AsyncResult asyncResult, Enums.DialogTypes dialogType, Object data, Object... params) {
        // Rows come from the LogsList field, not from data, because ShowLogTaskFilter returns
        // null.
        if (dialogType == Enums.DialogTypes.LoadLogTaskDialog) {
            pgInventoryLogTask.setVisibility(View.GONE);
            lvInventoryLogTask.setVisibility(View.VISIBLE);

            // If no query has succeeded yet, LogsList is still null and the list keeps its
            // previous adapter.
            if(LogsList != null)
                lvInventoryLogTask.setAdapter(new InventoryLogTaskAdapter(this, LogsList));
        }
    }

    @Override
    public void onScanKeyPressed() {
        InventActivity.changeStateDoc();
    }

    @Override
    public void onRFIDKeyPressed() {
        InventActivity.changeStateDoc();
    }

    @Override
    public void setParentActivity(DMBaseFragmentActivity parentActivity) {
        // Only InventActivity is updated; the inherited parentActivity field is left as it was.
        this.InventActivity = (InventoryActivity)parentActivity;
    }

    class ShowLogTaskFilter extends DMAsyncTask {
        public ShowLogTaskFilter(DMBaseFragmentActivity context) {
            super(context, Enums.DialogTypes.LoadLogTaskDialog);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pgInventoryLogTask.setVisibility(View.VISIBLE);
                lvInventoryLogTask.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // A filter with no matching branch, or a query that throws, leaves LogsList
                // holding the rows from the previous load.
                if (currentFilter == Enums.LogTaskFilterType.SELECTED) {
                    LogsList = Log.Companion.getList(Log.Companion.getInventorySelectedQuery(DMSettings.INVENTORY_CURRENT_OWNER, DMSettings.INVENTORY_CURRENT_PLACE));
                }
                else if (currentFilter == Enums.LogTaskFilterType.TASK) {
                    LogsList = Log.Companion.getList(Log.Companion.getInventoryTaskQuery(DMSettings.INVENTORY_CURRENT_OWNER, DMSettings.INVENTORY_CURRENT_PLACE));
                }
                else if (currentFilter == Enums.LogTaskFilterType.LOST_TO_SELECT) {
                    LogsList = Log.Companion.getList(Log.Companion.getInventoryLostSelectQuery(DMSettings.INVENTORY_CURRENT_OWNER, DMSettings.INVENTORY_CURRENT_PLACE));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Maps spinner position to filter: 0 gives SELECTED, 1 gives LOST_TO_SELECT, 2 gives TASK, and
     * any other position, such as 5, falls back to SELECTED.
     */
    private Enums.LogTaskFilterType checkFilterState(int selectedPosition) {
        switch (selectedPosition) {
            case 0:
                return Enums.LogTaskFilterType.SELECTED;
            case 1:
                return Enums.LogTaskFilterType.LOST_TO_SELECT;
            case 2:
                return Enums.LogTaskFilterType.TASK;
            default:
                return Enums.LogTaskFilterType.SELECTED;
        }
    }

    public void ShowMenuRowDialog(View view, final Log mLog) {
        PopupMenu popup = new PopupMenu(parentActivity, view);
        popup.inflate(R.menu.popupmenu_doc_item);
        popup.setGravity(Gravity.RIGHT);
        // Cancelling a row is offered only under the SELECTED filter.
        popup.getMenu().findItem(R.id.popupitem_doc_item_row_cancel).setVisible(currentFilter == Enums.LogTaskFilterType.SELECTED);

        // Manual add needs both the INVENTORY_ShowManualAddArt setting and the LOST_TO_SELECT
        // filter.
        boolean addVisible = DMSettings.INVENTORY_ShowManualAddArt && currentFilter == Enums.LogTaskFilterType.LOST_TO_SELECT;
        popup.getMenu().findItem(R.id.popupitem_doc_item_row_add_manual).setVisible(addVisible);

        // Tag location is offered only for lost rows, and only when an RFID reader exists and
        // reports canLocateRfidTag.
        boolean canLocate = (currentFilter == Enums.LogTaskFilterType.LOST_TO_SELECT && Core.RFID != null && Core.RFID.canLocateRfidTag);
        popup.getMenu().findItem(R.id.pi_rfid_tag_find).setVisible(canLocate);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each handled item returns true to consume the click; any other item returns
                // false.
                switch (item.getItemId()) {
                    case R.id.pi_rfid_tag_find:
                        showLocateTagFragment(mLog);
                        return true;

                    case R.id.popupitem_doc_item_row_cancel:
                        DMAsyncLoader.newInstance().startTask(new DeleteLog(mLog));
                        return true;

                    case R.id.popupitem_doc_item_row_add_manual:
                        insertManualLog(mLog);
                        return true;

                    default:
                        break;
                }
                return false;
            }
        });

        popup.show();
    }

    private void showLocateTagFragment(Log mLog) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("INVENTORY_LOG", mLog);
        // The log goes to SearchFragment under the key "INVENTORY_LOG", with a null fragment tag.
        parentActivity.setFragment(new SearchFragment(), bundle, null, false);
    }

    class DeleteLog extends DMAsyncTask {
        Log logToDelete;

        public DeleteLog(Log logToDelete) {
            super(parentActivity, Enums.DialogTypes.DeleteLog);
            this.logToDelete = logToDelete;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pgInventoryLogTask.setVisibility(View.VISIBLE);
                lvInventoryLogTask.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // Whatever delete() returns becomes the task result; if it throws, an error
                // message is shown and the result is false.
                return logToDelete.delete();
            } catch (Exception ex) {
                ex.printStackTrace();
                Utils.showError(Utils.getResourceString(R.string.res_error), ex.getMessage(), ex);
            }
            return false;
        }

        @Override
        protected void onPostExecute(Object result) {
            // The reload is started whether or not the delete succeeded, so the list always
            // reflects the stored state.
            InventoryLogTaskFragment.this.updateData();
            super.onPostExecute(result);
        }
    }

    public void insertManualLog(Log log) {
        ThreadTask.Companion.newInstance("MANUAL_INVENT_TASK", new TaskCallback<Boolean>() {

            @Override
            public Boolean doInBackground() throws Exception {
                // The row is stamped with the current owner, place and user from DMSettings before
                // insert, so it is filed under the context this screen is showing.
                log.setOwner(DMSettings.INVENTORY_CURRENT_OWNER);
                log.setPlace(DMSettings.INVENTORY_CURRENT_PLACE);
                log.setUser(DMSettings.CURRENT_USER);
                return log.insert();
            }

            @Override
            public void onPostExecute(Boolean result) {
                // The list is reloaded whatever boolean insert returned.
                updateData();
            }

            @Override
            public void onTaskError(Exception ex) {
                Utils.showError(R.string.res_error, ex.getMessage(), ex);
            }
        }).run();
    }

}
