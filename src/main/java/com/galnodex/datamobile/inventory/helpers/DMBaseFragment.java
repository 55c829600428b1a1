/*
 * Base fragment that registers itself as its parent activity's current fragment when its view is
 * created and when it resumes. It forwards the scan-enabled state to that activity and offers
 * empty hooks for scanner, RFID, dialog and async events, which subclasses override. The filter
 * value survives recreation through the saved instance state. parentActivity must be set before
 * onCreateView; otherwise registration and scan forwarding are silently skipped.
 */
package com.galnodex.datamobile.inventory.helpers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.galnodex.datamobile.inventory.objects.BarcodeArgs;
import com.galnodex.datamobile.inventory.objects.Enums;
import com.galnodex.datamobile.inventory.objects.RFIDArgs;

public abstract class DMBaseFragment extends Fragment {

    /**
     * Null until setParentActivity is called. Every use in this class checks for null first.
     */
    public DMBaseFragmentActivity parentActivity;
    View.OnClickListener mToolbarNavigationOnClickListener;
    Toolbar.OnMenuItemClickListener mToolbarOnMenuItemClickListener;
    /**
     * Local copy of the scan flag. It stays current even while no activity is attached.
     */
    private boolean canScan = true;

    protected String filterValue = null;

    public DMBaseFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Restores the value written under the same "filterValue" key in onSaveInstanceState. On a
        // first creation the bundle is null and filterValue stays null.
        if(savedInstanceState != null) {
            filterValue = savedInstanceState.getString("filterValue");
        }
        setActivityFragment();
        // Each new view re-enables scanning, both locally and on the attached activity.
        setCanScan(true);
        // The no-argument constructor passes no layout id, so the base Fragment returns no view
        // here. Subclasses must inflate their own.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-registering on resume makes this fragment current again after another fragment took
        // the slot while this one was paused.
        setActivityFragment();
    }

    public void setActivityFragment() {
        if (parentActivity != null) {
            parentActivity.currentFragment = this;
        }
    }

    /**
     * This and the other hooks through resultFromRFIDScanner do nothing here, so a subclass
     * overrides only the events it handles.
     */
    public void onScanKeyPressed() {}

    public void onRFIDKeyPressed() {}

    public void onGetDialogPositiveClick(Enums.DialogTypes dialogType, DialogParams params) {}

    public void onGetDialogNegativeClick(Enums.DialogTypes dialogType, DialogParams params) {}

    public void onGetDialogNeutralClick(Enums.DialogTypes dialogType, DialogParams params) {}

    public void cancelTaskListener(Enums.AsyncResult asyncResult, Enums.DialogTypes dialogTypes, Object result, Object... params) {}

    public void resultFromScanner(BarcodeArgs e) {}

    public void resultFromRFIDScanner(RFIDArgs e) {}

    public void updateData() {
        // Delegates with a null filter, meaning no filter value is given.
        updateData(null);
    }

    /**
     * The base ignores the filter. Subclasses that show data override this.
     */
    public void updateData(String varFiltersValue) {
        // intentionally empty
    }

    public void clearData() {}

    public DMBaseFragmentActivity getParentActivity() {
        return parentActivity;
    }

    public void setParentActivity(DMBaseFragmentActivity parentActivity) {
        this.parentActivity = parentActivity;
    }

    /**
     * Sets the local flag first and then the activity's flag. Before attachment, only the local
     * flag changes.
     */
    public void setCanScan(boolean canScan) {
        this.canScan = canScan;
        if (parentActivity != null) {
            parentActivity.SetCanScan(canScan);
        }
    }

    public View.OnClickListener getToolbarNavigationOnClickListener() {
        return mToolbarNavigationOnClickListener;
    }

    public void setToolbarNavigationOnClickListener(View.OnClickListener toolbarNavigationOnClickListener) {
        this.mToolbarNavigationOnClickListener = toolbarNavigationOnClickListener;
    }

    public Toolbar.OnMenuItemClickListener getToolbarOnMenuItemClickListener() {
        return mToolbarOnMenuItemClickListener;
    }

    public void setToolbarOnMenuItemClickListener(Toolbar.OnMenuItemClickListener toolbarOnMenuItemClickListener) {
        this.mToolbarOnMenuItemClickListener = toolbarOnMenuItemClickListener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the key that onCreateView reads back.
        outState.putString("filterValue", filterValue);
        super.onSaveInstanceState(outState);
    }

    public boolean isCanScan() {
        return canScan;
    }
}
