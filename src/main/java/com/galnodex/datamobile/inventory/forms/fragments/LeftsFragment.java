/*
 * Loads Left rows on a background thread and shows them in a list, with a progress bar in its
 * place while loading. updateData() asks for every row; updateData(filter) is called with a
 * submitted search query or a scanned barcode. Each call starts a GetLefts task, which builds an
 * optional WHERE clause and queries Left.Companion.getList. The loaded list reaches the ListView
 * through cancelTaskListener, keyed by the GetLefts dialog type. Closing the search view or
 * submitting an empty query loads everything again.
 */
package com.galnodex.datamobile.inventory.forms.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.adapters.LeftsAdapter;
import com.galnodex.datamobile.inventory.core.DMAsyncLoader;
import com.galnodex.datamobile.inventory.core.DMAsyncTask;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.core.sound_manager.SoundManager;
import com.galnodex.datamobile.inventory.core.sound_manager.SoundType;
import com.galnodex.datamobile.inventory.forms.activities.MainActivity;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.helpers.DialogParams;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.Left;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;

import java.util.List;

/**
 * Shows Left rows, optionally filtered by a substring of name or code. The filter comes from
 * the toolbar search field or from a scanned barcode.
 */
public class LeftsFragment extends DMBaseFragment {

    //region === FIELDS ======================================================================= //

    List<Left> ListLefts;
    ListView lvLefts;
    ProgressBar pgLeftsIndicator;

    //endregion

    //region === MAIN METHODS ================================================================= //

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_lefts, null);

        // Retain this fragment across configuration changes
        setRetainInstance(true);
        parentActivity = (DMBaseFragmentActivity) getActivity();
        parentActivity.setCameraButtonVisibility(true);

        // The toolbar shows the Lefts sidebar title, and its navigation icon toggles the drawer of
        // the host, which must be a MainActivity.
        parentActivity.initToolbar(R.menu.menu_lefts, Utils.getResourceString(R.string.res_sidebar_item_lefts), null, R.mipmap.ic_sidebar);
        // Get click navigation в Toolbar
        setToolbarNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)parentActivity).changeStateDrawer();
            }
        });
        // Get click items menu в Toolbar
        setToolbarOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Every toolbar menu click is consumed without further action.
                return true;
            }
        });
        // The action_lefts_search_bc menu item becomes the search field, and its hint tells the
        // user that a name or a barcode can be entered.
        parentActivity.setSearchView(R.id.action_lefts_search_bc,
                Utils.getResourceString(R.string.res_bar_hint_name_or_barcode),
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        parentActivity.getSearchView().clearFocus();
                        parentActivity.getSearchView().setIconified(false);
                        // An empty submission maps to null, so submitting "" reloads all rows
                        // instead of building LIKE '%%'.
                        updateData(query.isEmpty() ? null : query);
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Typing does not filter; only submission, closing or a scan starts a new
                        // query.
                        return true;
                    }
                });
        // Get click закрытия SearchView
        parentActivity.getSearchView().setOnCloseListener(new SearchView.OnCloseListener() {
            // Closing reloads every row; returning false keeps SearchView's default close
            // behaviour.
            @Override
            public boolean onClose() {
                updateData();
                return false;
            }
        });

        lvLefts = (ListView) view.findViewById(R.id.lvLefts);
        pgLeftsIndicator = (ProgressBar) view.findViewById(R.id.pgLeftsIndicator);

        // Unlike a first-creation check, this reload runs on every view creation.
        updateData();
        return view;
    }

    // Buttons hardware
    @Override
    public void resultFromScanner(BarcodeArgs barcodeArgs) {
        // The barcode is put into the search view so the visible query matches the filter just
        // applied.
        parentActivity.getSearchView().OpenSearch(barcodeArgs.Barcode);
        updateData(barcodeArgs.Barcode);
    }

    @Override
    public void resultFromRFIDScanner(RFIDArgs rfidArgs) {

    }

    // Other
    @Override
    public void updateData() {
        // The no-argument form means no filter, so every row is loaded.
        updateData(null);
    }

    @Override
    public void updateData(String filter) {
        // A new task per call; an earlier load that is still running is not cancelled here.
        DMAsyncLoader.newInstance().startTask(new GetLefts(filter));
    }


    @Override
    public void cancelTaskListener(Enums.AsyncResult asyncResult, Enums.DialogTypes dialogType, Object data, Object... params) {

        // Null data keeps the current adapter, so the list still shows the previous rows.
        if (dialogType == Enums.DialogTypes.GetLefts && data != null) {
            ListLefts = (List<Left>) data;
            lvLefts.setAdapter(new LeftsAdapter(parentActivity, ListLefts));
        }
    }

    @Override
    public void onGetDialogPositiveClick(Enums.DialogTypes dialogType, DialogParams params) {

    }

    @Override
    public void onGetDialogNeutralClick(Enums.DialogTypes dialogType, DialogParams params) {

    }

    @Override
    public void onGetDialogNegativeClick(Enums.DialogTypes dialogType, DialogParams params) {

    }

    //endregion

    //region === ASYNCTASKS =================================================================== //

    class GetLefts extends DMAsyncTask {
        String filter;

        public GetLefts(String filter) {
            // The dialog type GetLefts is what cancelTaskListener matches to accept this task's
            // result.
            super(parentActivity, Enums.DialogTypes.GetLefts);
            this.filter = filter;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pgLeftsIndicator.setVisibility(View.VISIBLE);
                lvLefts.setVisibility(View.GONE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                String where = null;
                // A null filter leaves where null and loads all rows. For example, O'Neil becomes
                // O''Neil, giving WHERE name LIKE '%O''Neil%' OR code LIKE '%O''Neil%', a
                // substring match on either column.
                if (filter != null) {
                    // Escape quotes so the filter stays inside the SQL string literal
                    String safeFilter = filter.replace("'", "''");
                    where = "WHERE name LIKE '%" + safeFilter + "%' OR code LIKE '%" + safeFilter + "%'";
                }

                return Left.Companion.getList(where);
            } catch (Exception ex) {
                // A failed query plays the barcode error sound and returns null, so the list is
                // not replaced.
                SoundManager.INSTANCE.play(SoundType.BARCODE_ERROR);
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Only visibility is restored here; the adapter is set in cancelTaskListener.
            super.onPostExecute(result);
            try {
                pgLeftsIndicator.setVisibility(View.GONE);
                lvLefts.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    //endregion
}
