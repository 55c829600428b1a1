/*
 * Shows a searchable list of owners. Creating the view sets up the host toolbar, the search box
 * and the list, then loads all owners. Typed submissions, scanned barcodes and closing the search
 * all go through updateData, which starts a GetOwners task. That task shows a spinner, queries
 * owners whose name or barcode contains the filter, then hides the spinner. The loaded list
 * arrives separately through cancelTaskListener, which replaces the list's adapter.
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
import com.galnodex.datamobile.inventory.adapters.OwnersAdapter;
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
import com.galnodex.datamobile.inventory.objects.Owner;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;

import java.util.List;

public class OwnersFragment extends DMBaseFragment {

    /**
     * Last loaded owners, replaced as a whole on each successful load and handed to the adapter.
     */
    List<Owner> ListOwners;
    /**
     * The list and the spinner are swapped in visibility by GetOwners around each load.
     */
    ListView lvOwners;
    ProgressBar pgOwnersIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_owners, null);
        // Keeps this instance across configuration changes, but onCreateView still runs again, so
        // views and listeners are rebound each time.
        setRetainInstance(true);

        parentActivity = (DMBaseFragmentActivity) getActivity();
        parentActivity.setCameraButtonVisibility(true);
        // The sidebar icon becomes the toolbar's navigation button, and its clicks are handled by
        // the listener below.
        parentActivity.initToolbar(R.menu.menu_owners, Utils.getResourceString(R.string.res_sidebar_item_owners), null, R.mipmap.ic_sidebar);

        // The cast requires the host activity to be MainActivity; any other host throws
        // ClassCastException on the first navigation click.
        setToolbarNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)parentActivity).changeStateDrawer();
            }
        });
        // Reports every toolbar menu click as handled without acting on it.
        setToolbarOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return true;
            }
        });
        
        parentActivity.setSearchView(R.id.action_owners_search_bc, Utils.getResourceString(R.string.res_bar_hint_name_or_barcode), new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Drops focus but keeps the search view expanded, so the submitted text stays
                // visible.
                parentActivity.getSearchView().clearFocus();
                parentActivity.getSearchView().setIconified(false);
                // An empty submission becomes null, which reloads the unfiltered list instead of
                // building a WHERE clause.
                updateData(query.isEmpty() ? null : query);
                // Returning false also lets the SearchView run its default submit handling.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Text changes are consumed without filtering, so the list only refreshes on
                // submit.
                return true;
            }
        });
        parentActivity.getSearchView().setOnCloseListener(new androidx.appcompat.widget.SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search clears any filter and reloads all owners; returning false
                // keeps the SearchView's default clear-and-collapse behaviour.
                updateData();
                return false;
            }
        });

        // Bound before the first updateData call because GetOwners.onPreExecute touches these
        // views.
        lvOwners = (ListView) view.findViewById(R.id.lvOwners);
        pgOwnersIndicator = (ProgressBar) view.findViewById(R.id.pgOwnersIndicator);
        updateData();

        return view;
    }
    @Override
    public void resultFromScanner(BarcodeArgs barcodeArgs) {
        // A scanned barcode goes into the search view and is used as the filter, so it matches
        // owners by name or by barcode, like a typed query.
        parentActivity.getSearchView().OpenSearch(barcodeArgs.Barcode);
        updateData(barcodeArgs.Barcode);
    }
    @Override
    public void resultFromRFIDScanner(RFIDArgs rfidArgs) {

    }
    @Override
    public void cancelTaskListener(Enums.AsyncResult result, Enums.DialogTypes dialogType, Object resultData, Object... params) {
        // Only results tagged with the GetOwners dialog type, set by the GetOwners constructor,
        // are handled; a null resultData leaves the previous adapter in place.
        if(dialogType == Enums.DialogTypes.GetOwners){
            if(resultData != null) {
                // Unchecked cast that relies on this dialog type carrying the list returned by
                // Owner.getList.
                ListOwners = (List<Owner>) resultData;
                lvOwners.setAdapter(new OwnersAdapter(parentActivity, ListOwners));
            }
        }
    }
    @Override
    public void updateData() {
        // A null filter means every owner is loaded.
        updateData(null);
    }
    @Override
    public void updateData(String filter) {
        // Each call starts a new task; nothing here cancels a load that is still running.
        DMAsyncLoader.newInstance().startTask(new GetOwners(filter));
    }
    @Override
    public void onGetDialogPositiveClick(Enums.DialogTypes dialogType, DialogParams dialogParams) {

    }
    @Override
    public void onGetDialogNeutralClick(Enums.DialogTypes dialogType, DialogParams dialogParams) {

    }
    @Override
    public void onGetDialogNegativeClick(Enums.DialogTypes dialogType, DialogParams dialogParams) {

    }

    /**
     * Background load of owners, tagged with the GetOwners dialog type so that cancelTaskListener
     * can pick out its result.
     */
    class GetOwners extends DMAsyncTask{
        /**
         * Null for the full list; otherwise a substring matched against both name and barcode.
         */
        String filter;
        public GetOwners(String filter) {
            super(parentActivity, Enums.DialogTypes.GetOwners);
            this.filter = filter;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pgOwnersIndicator.setVisibility(View.VISIBLE);
                lvOwners.setVisibility(View.GONE);
            } catch (Exception e) { e.printStackTrace(); }
        }
        @Override
        protected Object doInBackground(Object... params) {
            try {
                // Quotes are doubled so the filter stays inside the SQL string literal
                String escaped = filter != null ? filter.replace("'", "''") : null;
                // Example: the filter O'Brien becomes WHERE name LIKE '%O''Brien%' OR barcode LIKE
                // '%O''Brien%'. A null filter passes null to Owner.getList instead of a clause.
                return Owner.getList(escaped != null ? "WHERE name LIKE '%" + escaped + "%' OR barcode LIKE '%" + escaped + "%'" : null);
            } catch (Exception e) {
                // Any failure plays the barcode error sound and returns null instead of a list.
                SoundManager.INSTANCE.play(SoundType.BARCODE_ERROR);
                e.printStackTrace();
                return null;
            }
        }
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                // Runs after success and failure alike, hiding the spinner and showing the list
                // again.
                pgOwnersIndicator.setVisibility(View.GONE);
                lvOwners.setVisibility(View.VISIBLE);
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

}
