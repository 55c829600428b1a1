/*
 * Maps the inventory layout's views into the typed fields of FragmentInventoryBinding and runs a
 * binding cycle that has nothing to apply, since the layout binds no variables or expressions. The
 * public constructor has mapBindings walk the root into a nine-slot array, and the private
 * constructor casts each slot into the parent's fields. mDirtyFlags holds a single bit that means
 * "rebind pending", guarded by synchronizing on this.
 */
package com.galnodex.datamobile.inventory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnodex.datamobile.inventory.R;

public class FragmentInventoryBindingImpl extends FragmentInventoryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        // Maps each view id to its slot in the array mapBindings fills; slot 0 is the root, so the
        // ids take slots 1 to 8, e.g. etFrInventoryOwner lands in bindings[1].
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etFrInventoryOwner, 1);
        sViewsWithIds.put(R.id.btnFrInventoryClearOwner, 2);
        sViewsWithIds.put(R.id.etFrInventoryPlace, 3);
        sViewsWithIds.put(R.id.btnFrInventoryClearPlace, 4);
        sViewsWithIds.put(R.id.llFrInventoryBtns, 5);
        sViewsWithIds.put(R.id.btnStartInventory, 6);
        sViewsWithIds.put(R.id.btnStopInventory, 7);
        sViewsWithIds.put(R.id.pgFrInventoryBtnsIndicator, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentInventoryBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the slot count: the root plus the eight id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentInventoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which is why onFieldChange has no cases;
        // the casts follow the parent constructor's parameter order, not the id table's order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[4]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (com.galnodex.dmelements.views.DMEditText) bindings[1]
            , (com.galnodex.dmelements.views.DMEditText) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ProgressBar) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Raises the one dirty bit and schedules a first executeBindings, which only clears it
        // again.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored; the method returns true whatever
        // id is passed.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to apply, a rebind only resets the flags, after which
        // hasPendingBindings reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
