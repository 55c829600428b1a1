/*
 * Lets the user pick one owner, place, employee or art item from a list and hands the pick back to
 * the caller as an activity result. The item kind comes from the launching intent and drives every
 * branch: the title, the SQL filter built in GetData, the casts on click and the adapter class in
 * setData. Searching, closing the search view and the first load all go through UpdateData, which
 * starts GetData. A scanned barcode starts OnBarcodeScan instead. Both tasks report back through
 * CancelTaskListener, keyed by dialog type, which fills dataList and either shows the list or
 * selects a single match and finishes.
 */
package com.galnodex.datamobile.inventory.forms.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.adapters.BaseListAdapter;
import com.galnodex.datamobile.inventory.core.DMAsyncLoader;
import com.galnodex.datamobile.inventory.core.DMAsyncTask;
import com.galnodex.datamobile.inventory.core.DMCameraScanner;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.helpers.Constants;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.helpers.DMSettings;
import com.galnodex.datamobile.inventory.helpers.DMToolbar;
import com.galnodex.datamobile.inventory.helpers.DialogParams;
import com.galnodex.datamobile.inventory.objects.Art;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Employee;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.Owner;
import com.galnodex.datamobile.inventory.objects.Place;

import java.util.List;

/**
 * The search callbacks, the two background tasks and CancelTaskListener share dataList and mQuery,
 * and all of them read currentType, so currentType has to be set before the first load starts.
 */
public class ChoiceItemActivity extends DMBaseFragmentActivity {
    ListView listItems;
    /**
     * Read once in onCreate from the intent extra and never changed, so it decides both what is
     * loaded and which select method builds the result.
     */
    Enums.ChoiceItemType currentType;
    /**
     * Holds the latest result from either task. Each callback replaces it, and setData builds the
     * adapter from it.
     */
    List<?> dataList;
    /**
     * Raw text of the last submitted search, cleared by every text change. Only the RFID art
     * lookup in GetData reads it.
     */
    String mQuery;
    ProgressBar pgChoiceItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_item);

        listItems = (ListView) findViewById(R.id.lvChoiceItems);
        toolbar = (DMToolbar) findViewById(R.id.choiceItemToolbar);
        fbCamera = (FloatingActionButton) findViewById(R.id.fbChoiceItemCamera);
        pgChoiceItems = (ProgressBar)findViewById(R.id.pgChoiceItems);
        // Shows the floating camera button and enables scanning; scan results come back through
        // ResultFromScanner.
        setCameraButtonVisibility(true);
        SetCanScan(true);

        fbCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DMCameraScanner.Open(ChoiceItemActivity.this);
            }
        });

        // Without an intent the screen finishes as cancelled, since there is no item type to
        // choose from.
        if (getIntent() != null)
            currentType = (Enums.ChoiceItemType) getIntent().getSerializableExtra(Constants.REQUEST_CHOICE_TYPE);
        else {
            setResult(RESULT_CANCELED);
            finish();
        }

        // The title depends on currentType, so the toolbar is set up only after the type is read.
        initToolbar(
                R.menu.menu_choice_item,
                getTitleBar(),
                null,
                R.mipmap.ic_close_w
        );

        // The close icon returns RESULT_CANCELED with no data.
        setToolbarNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        setSearchView(
                R.id.action_choice_item_search,
                Utils.getResourceString(R.string.res_bar_hint_name_or_barcode),
                new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        mQuery = query;
                        // Focus is dropped so the keyboard closes, while the view stays expanded
                        // so the query remains visible.
                        getSearchView().clearFocus();
                        getSearchView().setIconified(false);
                        String filter = null;

                        // An empty query leaves filter null, which reloads the unfiltered list.
                        // For example, the query O'Neil becomes LIKE '%O''Neil%'.
                        if (!query.isEmpty()){
                            // quotes are doubled so the text stays inside the SQL literal
                            String escaped = query.replace("'", "''");
                            if (currentType == Enums.ChoiceItemType.CHOICE_ART) {
                                // Art uses the ArtName and ArtBarcode columns. The OR is wrapped
                                // in parentheses so that the owner and place conditions GetData
                                // appends with AND apply to both alternatives.
                                filter = "WHERE (ArtName LIKE '%" + escaped + "%' OR ArtBarcode LIKE '%" + escaped + "%')";
                            }
                        else {
                                filter = "WHERE Name LIKE '%" + escaped + "%' OR Barcode LIKE '%" + escaped + "%'";
                            }
                        }
                        // Returning false leaves the search view's default submit handling in
                        // place.
                        UpdateData(filter);
                        return false;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        // Any edit clears the submitted text, so a later load that follows no new
                        // submit passes a null query.
                        mQuery = null;
                        return true;
                    }
                }
        );

        // When the search view is closed, the full list is reloaded with no filter. The null check
        // skips this when no search view was set up.
        if (getSearchView() != null) {
            getSearchView().setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    UpdateData();
                    return false;
                }
            });
        }

        listItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row is cast to the class that matches currentType. setData built the
                // adapter with that same class, so the cast fits.
                switch (currentType) {
                    case CHOICE_OWNER:
                        selectOwner((Owner)listItems.getItemAtPosition(position));
                        break;
                    case CHOICE_PLACE:
                        selectPlace((Place)listItems.getItemAtPosition(position));
                        break;
                    case CHOICE_EMPLOYEE:
                        selectEmployee((Employee)listItems.getItemAtPosition(position));
                        break;
                    case CHOICE_ART_WITH_RFID_TICKET:
                    case CHOICE_ART:
                        SelectArt((Art)listItems.getItemAtPosition(position));
                        break;
                }
            }
        });

        // Initial load with no filter.
        UpdateData();
    }

    @Override
    public void UpdateData(String filter) {
        // Starts a new GetData task on each call. The filter drives the owner, place, employee and
        // plain art queries, while the query text drives only the RFID art lookup.
        DMAsyncLoader.newInstance().startTask(new GetData(filter, mQuery));
    }

    @Override
    public void UpdateData() {
        UpdateData(null);
    }

    @Override
    public void GetDialogPositiveClick(Enums.DialogTypes dialogType, DialogParams params) {}

    @Override
    public void GetDialogNegativeClick(Enums.DialogTypes dialogType, DialogParams params) {}

    @Override
    public void GetDialogNeutralClick(Enums.DialogTypes dialogType, DialogParams params) {}

    /**
     * Returns the owner's code and name as two separate extras, then closes the screen.
     */
    public void selectOwner(Owner inOwner) {
        Intent data = new Intent();
        data.putExtra("OwnerCode", inOwner.Code);
        data.putExtra("OwnerName", inOwner.Name);
        setResult(RESULT_OK, data);
        finish();
    }

    public void selectPlace(Place inPlace) {
        Intent data = new Intent();
        data.putExtra("PlaceCode", inPlace.Code);
        data.putExtra("PlaceName", inPlace.Name);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Unlike owner and place, the whole Employee object goes back as one extra.
     */
    public void selectEmployee(Employee inEmployee)
    {
        Intent data = new Intent();
        data.putExtra("Employee", inEmployee);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Returns Barcode_2 as the art barcode and the RFID ticket as the EPC. The full Art object is
     * also returned under its own key.
     */
    public void SelectArt(Art inArt) {
        Intent data = new Intent();
        data.putExtra("ArtBarcode", inArt.Barcode_2);
        data.putExtra("RFID_EPC", inArt.RFIDTicket);
        data.putExtra("ART_FOR_MANUAL_ON_ART_SCAN", inArt);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void ResultFromScanner(BarcodeArgs barcodeArgs) {
        // A scan runs an exact barcode lookup instead of the LIKE search. Its result arrives in
        // CancelTaskListener as OnBarcodeScanChoiceItem.
        DMAsyncLoader.newInstance().startTask(new OnBarcodeScan(barcodeArgs.Barcode));
    }

    @Override
    public void CancelTaskListener(Enums.AsyncResult result, Enums.DialogTypes type, Object rezult, Object... params) {
        // Both tasks end up here, and the dialog type tells which task sent the result.
        if (type == Enums.DialogTypes.ChoiceItem) {
            dataList = (List<?>) rezult;
            setData();
        } else if (type == Enums.DialogTypes.OnBarcodeScanChoiceItem) {
            dataList = (List<?>) rezult;

            if(dataList == null || dataList.size() == 0)
                switch (currentType) {
                    case CHOICE_OWNER:
                        Utils.showSnackbar(String.format(Utils.getResourceString(R.string.res_choice_item_owner_on_barcode_not_found), params[0]));
                        break;
                    case CHOICE_PLACE:
                        Utils.showSnackbar(String.format(Utils.getResourceString(R.string.res_choice_item_place_on_barcode_not_found), params[0]));
                        break;
                    case CHOICE_EMPLOYEE:
                        Utils.showSnackbar(String.format(Utils.getResourceString(R.string.res_choice_item_employee_on_barcode_not_found), params[0]));
                        break;
                    case CHOICE_ART_WITH_RFID_TICKET:
                    case CHOICE_ART:
                        Utils.showSnackbar(String.format(Utils.getResourceString(R.string.res_choice_item_art_on_barcode_not_found), params[0]));
                        break;
                }
            else if(dataList.size() == 1) {
                switch (currentType) {
                    case CHOICE_OWNER:
                        selectOwner((Owner) dataList.get(0));
                        break;
                    case CHOICE_PLACE:
                        selectPlace((Place) dataList.get(0));
                        break;
                    case CHOICE_EMPLOYEE:
                        selectEmployee((Employee) dataList.get(0));
                        break;
                    case CHOICE_ART_WITH_RFID_TICKET:
                    case CHOICE_ART:
                        SelectArt((Art) dataList.get(0));
                        break;
                }

            }else { //если найдено несколько по баркоду
                // The scanned barcode becomes the search text, so the user can see which barcode
                // the listed rows match.
                getSearchView().OpenSearch(String.valueOf(params[0]));
                setData();
                getSearchView().clearFocus();
            }
        }
    }

    public void setData() {
        // A failed task returns null. In that case the current adapter stays and nothing changes.
        if (dataList == null) return;
        Class<?> classType = null;

        if(currentType == Enums.ChoiceItemType.CHOICE_OWNER) classType = Owner.class;
        else if(currentType == Enums.ChoiceItemType.CHOICE_PLACE) classType = Place.class;
        else if(currentType == Enums.ChoiceItemType.CHOICE_EMPLOYEE) classType = Employee.class;
        else if(currentType == Enums.ChoiceItemType.CHOICE_ART || currentType == Enums.ChoiceItemType.CHOICE_ART_WITH_RFID_TICKET) {
            classType = Art.class;
        }

        // Any other item type leaves the list unchanged.
        if(classType == null)
            return;

        // A fresh adapter is built from dataList on every load and replaces the previous one.
        BaseListAdapter adapter = new BaseListAdapter(classType, this, dataList);
        listItems.setAdapter(adapter);
    }

    /**
     * Any type without a case gets an empty title.
     */
    private String getTitleBar() {
        switch (currentType) {
            case CHOICE_OWNER:
                return Utils.getResourceString(R.string.res_inventory_do_enter_owner);
            case CHOICE_PLACE:
                return Utils.getResourceString(R.string.res_inventory_do_enter_place);
            case CHOICE_EMPLOYEE:
                return Utils.getResourceString(R.string.res_inventory_do_enter_employee);
            case CHOICE_ART_WITH_RFID_TICKET:
            case CHOICE_ART:
                return Utils.getResourceString(R.string.res_inventory_do_enter_art);
            default:
                return "";
        }
    }

    /**
     * Loads the list for the current type off the UI thread and reports as ChoiceItem. The
     * constructor runs on the calling thread and shows the progress bar before the task starts.
     */
    public class GetData extends DMAsyncTask {
        String filter;
        String query;
        public GetData(String inFilter, String inQuery) {
            super(ChoiceItemActivity.this, Enums.DialogTypes.ChoiceItem);
            pgChoiceItems.setVisibility(View.VISIBLE);
            listItems.setVisibility(View.GONE);
            filter = inFilter;
            query = inQuery;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            try {
                // Any exception is printed and null is returned, which setData ignores.
                switch (currentType) {
                    case CHOICE_OWNER:
                        return Owner.getList(filter);
                    case CHOICE_PLACE:
                        return Place.getList(filter);
                    case CHOICE_EMPLOYEE:
                        return Employee.Companion.getList(filter);
                    case CHOICE_ART_WITH_RFID_TICKET:
                        // The RFID art list is searched by the raw query text and ignores the SQL
                        // filter, owner and place.
                        return Art.getChoiceArtsForRfid(query);
                    case CHOICE_ART:
                        // For plain art, the inventory's current owner and place narrow the list
                        // when they are set. For example, with owner code 5, place code 7 and no
                        // search text, the result is WHERE followed by both conditions joined with
                        // AND.
                        String currentParams = null;
                        if (DMSettings.INVENTORY_CURRENT_OWNER != null)
                            currentParams = "\n Owner_Code = '" + DMSettings.INVENTORY_CURRENT_OWNER.Code + "'";
                        if (DMSettings.INVENTORY_CURRENT_PLACE != null) {
                            if (currentParams == null)
                                currentParams = "";
                            else
                                currentParams += "AND";
                            currentParams += "\n Place_Code = '" + DMSettings.INVENTORY_CURRENT_PLACE.Code + "'";
                        }
                        if (currentParams != null) {
                            // With no search text, the owner and place conditions form the whole
                            // WHERE clause. Otherwise they are appended to the search clause with
                            // AND.
                            if (filter == null)
                                filter = "WHERE " + currentParams;
                            else
                                filter += "\n AND " + currentParams;
                        }
                        return Art.getArtsForChoiceArts(filter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Hides the progress bar and shows the list again, undoing what the constructor did.
            pgChoiceItems.setVisibility(View.GONE);
            listItems.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Exact barcode lookup for the current type, reporting as OnBarcodeScanChoiceItem.
     */
    public class OnBarcodeScan extends DMAsyncTask {
        String barcode;

        public OnBarcodeScan(String inBarcode) {
            super(ChoiceItemActivity.this, Enums.DialogTypes.OnBarcodeScanChoiceItem);
            barcode = inBarcode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            // quotes are doubled so the barcode stays inside the SQL literal
            String filter = " WHERE Barcode = '" + (barcode == null ? null : barcode.replace("'", "''")) + "' ";

            try {
                // Only plain art lookups are narrowed by the current owner and place. Owners,
                // places, employees and RFID art match by barcode plus their own conditions.
                if(currentType == Enums.ChoiceItemType.CHOICE_OWNER) {
                    return Owner.getList(filter);
                } else if(currentType == Enums.ChoiceItemType.CHOICE_PLACE) {
                    return Place.getList(filter);
                } else if(currentType == Enums.ChoiceItemType.CHOICE_EMPLOYEE) {
                    return Employee.Companion.getList(filter);
                } else if(currentType == Enums.ChoiceItemType.CHOICE_ART) {
                    if(DMSettings.INVENTORY_CURRENT_OWNER != null)
                        filter += "\n AND Owner_Code = '" + DMSettings.INVENTORY_CURRENT_OWNER.Code + "'";
                    if(DMSettings.INVENTORY_CURRENT_PLACE != null)
                        filter += "\n AND Place_Code = '" + DMSettings.INVENTORY_CURRENT_PLACE.Code + "'";

                    return Art.getList(filter);
                } else if (currentType == Enums.ChoiceItemType.CHOICE_ART_WITH_RFID_TICKET) {
                    // RFID art adds a condition on the RFIDTicket column but not the owner and
                    // place.
                    return Art.getList(filter + " AND (RFIDTicket != '' or RFIDTicket != null) ");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // The barcode is attached before super.onPostExecute, so CancelTaskListener gets it as
            // params[0] for the not-found message and the search text.
            AddOtherParams(barcode);
            super.onPostExecute(o);
        }
    }
}
