/*
 * Shows a searchable list of places. The view's creation configures the host toolbar and search
 * box, binds the list and spinner, and starts an unfiltered load. Search submissions, barcode
 * scans and closing the search each call updateData, which queues a GetPlaces task on the shared
 * loader. That task hides the list behind a spinner while it queries places by name or barcode.
 * The fetched list comes back through cancelTaskListener and is wrapped in a new PlacesAdapter.
 */
package com.galnodex.datamobile.inventory.forms.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.adapters.PlacesAdapter;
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
import com.galnodex.datamobile.inventory.objects.Place;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;

import java.util.List;

public class PlacesFragment extends DMBaseFragment {

    /**
     * Current places shown, replaced whenever a load returns a non-null list.
     */
    List<Place> ListPlaces;
    /**
     * The list and the spinner are toggled by GetPlaces before and after each query.
     */
    ListView lvPlaces;
    ProgressBar pgPlacesIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_places, null);
        // Retains the fragment across configuration changes; the view is still rebuilt, so
        // everything below runs again.
        setRetainInstance(true);

        parentActivity = (DMBaseFragmentActivity) getActivity();
        parentActivity.setCameraButtonVisibility(true);
        parentActivity.initToolbar(R.menu.menu_places, Utils.getResourceString(R.string.res_sidebar_item_places), null, R.mipmap.ic_sidebar);

        // Requires MainActivity as host; with any other activity the cast fails when the
        // navigation icon is tapped.
        setToolbarNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)parentActivity).changeStateDrawer();
            }
        });

        parentActivity.setSearchView(R.id.action_places_search_bc, Utils.getResourceString(R.string.res_bar_hint_name_or_barcode), new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                parentActivity.getSearchView().clearFocus();
                // Keeps the search view open after the keyboard focus is cleared, so the query
                // remains on screen.
                parentActivity.getSearchView().setIconified(false);
                // Empty text maps to null, so submitting an empty search shows all places.
                updateData(query.isEmpty() ? null : query);
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone triggers no query; a search runs only on submit.
                return true;
            }
        });
        parentActivity.getSearchView().setOnCloseListener(new androidx.appcompat.widget.SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                // Closing the search reloads every place, and returning false lets the SearchView
                // clear and collapse as usual.
                updateData();
                return false;
            }
        });

        // Must be bound before updateData, since the task's pre-execute step changes these views'
        // visibility.
        lvPlaces = (ListView) view.findViewById(R.id.lvPlaces);
        pgPlacesIndicator = (ProgressBar) view.findViewById(R.id.pgPlacesIndicator);
        updateData();

        return view;
    }
    @Override
    public void resultFromScanner(BarcodeArgs barcodeArgs) {
        // The scanned code is shown in the search view and used as the filter, matching a place's
        // name or barcode.
        parentActivity.getSearchView().OpenSearch(barcodeArgs.Barcode);
        updateData(barcodeArgs.Barcode);

    }
    @Override
    public void resultFromRFIDScanner(RFIDArgs rfidArgs) {

    }
    @Override
    public void cancelTaskListener(Enums.AsyncResult result, Enums.DialogTypes dialogType, Object resultData, Object... params) {
        // Results from other dialog types are ignored, and a null result keeps the list already
        // shown.
        if(dialogType == Enums.DialogTypes.GetPlaces){
            if(resultData != null) {
                // Unchecked cast that relies on GetPlaces producing the list from Place.getList.
                ListPlaces = (List<Place>) resultData;
                lvPlaces.setAdapter(new PlacesAdapter(parentActivity, ListPlaces));
            }
        }
    }
    @Override
    public void updateData(String filter) {
        // Every call queues a fresh task through a new loader instance; earlier loads are not
        // cancelled here.
        DMAsyncLoader.newInstance().startTask(new GetPlaces(filter));
    }
    @Override
    public void updateData() {
        // Null asks for the full, unfiltered list.
        updateData(null);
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
     * Queries places off the UI thread, tagged with GetPlaces so that its result is routed to
     * cancelTaskListener.
     */
    class GetPlaces extends DMAsyncTask{
        String filter;
        public GetPlaces(String filter) {
            super(parentActivity, Enums.DialogTypes.GetPlaces);
            this.filter = filter;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                pgPlacesIndicator.setVisibility(View.VISIBLE);
                lvPlaces.setVisibility(View.GONE);
            } catch (Exception e) { e.printStackTrace(); }
        }
        @Override
        protected Object doInBackground(Object... params) {
            try {
                // Quotes are doubled so the filter stays inside the SQL string literal
                String escaped = filter != null ? filter.replace("'", "''") : null;
                // Example: the filter 12'A yields WHERE name LIKE '%12''A%' OR barcode LIKE
                // '%12''A%'; with no filter, Place.getList receives null.
                return Place.getList(escaped != null ? "WHERE name LIKE '%" + escaped + "%' OR barcode LIKE '%" + escaped + "%'" : null);
            } catch (Exception e) {
                // On any failure the error sound plays and null is returned in place of a list.
                SoundManager.INSTANCE.play(SoundType.BARCODE_ERROR);
                e.printStackTrace();
                return null;
            }
        }
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                // Runs after success or failure, so the list becomes visible again either way.
                pgPlacesIndicator.setVisibility(View.GONE);
                lvPlaces.setVisibility(View.VISIBLE);
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

}
