/*
 * Sets up the information screen in the main activity: it inflates the fragment_inventory layout,
 * shows the camera button, and titles the toolbar from the sidebar information string with the
 * sidebar icon. The navigation button opens or closes the drawer through MainActivity. The
 * scanner, RFID, dialog and task callbacks have empty bodies, so input arriving while this screen
 * is shown has no effect here.
 */
package com.galnodex.datamobile.inventory.forms.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.core.Utils;
import com.galnodex.datamobile.inventory.forms.activities.MainActivity;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragment;
import com.galnodex.datamobile.inventory.helpers.DMBaseFragmentActivity;
import com.galnodex.datamobile.inventory.helpers.DialogParams;
import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;

public class InformationFragment extends DMBaseFragment {

    //region === MAIN METHODS ================================================================= //


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_inventory, null);

        // Retain this fragment across configuration changes
        setRetainInstance(true);
        parentActivity = (DMBaseFragmentActivity) getActivity();
        parentActivity.setCameraButtonVisibility(true);

        // The sidebar icon stands in the navigation slot, and its click toggles the drawer instead
        // of going back.
        parentActivity.initToolbar(R.menu.menu_inventory, Utils.getResourceString(R.string.res_sidebar_item_information), null, R.mipmap.ic_sidebar);
        // Get click navigation в Toolbar
        setToolbarNavigationOnClickListener( new View.OnClickListener() {
            // The cast requires the host activity to be a MainActivity; in any other host a click
            // throws ClassCastException.
            @Override
            public void onClick(View v) {
                ((MainActivity)parentActivity).changeStateDrawer();
            }
        });

        // savedInstanceState is null only on first creation, but updateData has an empty body, so
        // this call leaves the screen unchanged.
        if (savedInstanceState == null) {
            updateData();
        }

        return view;
    }

    // Buttons hardware
    @Override
    public void resultFromScanner(BarcodeArgs scannerResultArgs) {

    }

    @Override
    public void resultFromRFIDScanner(RFIDArgs rfidArgs) {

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

    @Override
    public void cancelTaskListener(Enums.AsyncResult asyncResult, Enums.DialogTypes dialogType, Object data, Object... params) {

    }

    @Override
    public void updateData() {


    }


    //endregion
}
