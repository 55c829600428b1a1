/*
 * Connects the license screen's views to a FragmentLicenseActionListener through click callbacks.
 * The constructor maps fourteen view slots, casts them into the parent's fields, and creates seven
 * click listeners numbered 1 to 7. executeBindings attaches those listeners to seven views on a
 * full rebind, and _internalCallbackOnClick turns a click number into a listener method. Because
 * the listener is read from mListener at click time, replacing it takes effect without reattaching
 * anything. mDirtyFlags carries two bits, 0x1 for a new listener and 0x2 for a full rebind,
 * guarded by synchronizing on this.
 */
package com.galnodex.datamobile.inventory.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galnodex.datamobile.inventory.R;

public class FragmentLicenseBindingImpl extends FragmentLicenseBinding implements com.galnodex.datamobile.inventory.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new SparseIntArray();
        // Only views without click bindings are listed by id, in slots 8 to 13; slots 1 to 7 hold
        // the clickable views, which are found without this table, and slot 0 is the root.
        sViewsWithIds.put(R.id.tvLicenseScreenDeviceID, 8);
        sViewsWithIds.put(R.id.tvLicenseScreenType, 9);
        sViewsWithIds.put(R.id.swLicenseScreenUseSaas, 10);
        sViewsWithIds.put(R.id.svLicenseScreenSaasContainer, 11);
        sViewsWithIds.put(R.id.clLicenseScreenSaasContainer, 12);
        sViewsWithIds.put(R.id.pbLicenseScreenLoader, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public FragmentLicenseBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root, seven clickable views and six id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentLicenseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked to fit the parent's parameter order, e.g.
        // btnLicenseScreenCheckConnection comes from bindings[6] and tvLicenseScreenDeviceID from
        // bindings[8].
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ScrollView) bindings[11]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[9]
            );
        // The seven clickable views and the root have their tags reset to null once mapping is
        // done; the id-only views keep theirs.
        this.btnLicenseScreenCheckConnection.setTag(null);
        this.btnLicenseScreenCopyID.setTag(null);
        this.btnLicenseScreenGetLicence.setTag(null);
        this.etLicenseScreenClientId.setTag(null);
        this.etLicenseScreenTerminalName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvLicenseScreenClientIdLabel.setTag(null);
        this.tvLicenseScreenTerminalNameLabel.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.galnodex.datamobile.inventory.generated.callback.OnClickListener(this, 7);
        // Each number passed in matches a case in _internalCallbackOnClick, e.g. mCallback5
        // carries 5, which leads to onQueryLicenseClicked.
        mCallback5 = new com.galnodex.datamobile.inventory.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.galnodex.datamobile.inventory.generated.callback.OnClickListener(this, 6);
        mCallback3 = new com.galnodex.datamobile.inventory.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.galnodex.datamobile.inventory.generated.callback.OnClickListener(this, 4);
        mCallback1 = new com.galnodex.datamobile.inventory.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.galnodex.datamobile.inventory.generated.callback.OnClickListener(this, 2);
        // Runs only after all seven callbacks exist, so the first executeBindings, which sees bit
        // 0x2, attaches non-null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, the bit that makes executeBindings reattach
                // every click listener; a pending 0x1 is overwritten, which loses nothing because
                // 0x1 alone causes no view work.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit of either kind counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the listener, the same id setListener passes to notifyPropertyChanged;
        // any other id returns false and stores nothing, while an object of another type under id
        // 1 fails the cast with ClassCastException.
        if (1 == variableId) {
            setListener((com.galnodex.datamobile.inventory.forms.fragments.license.FragmentLicenseActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(@Nullable com.galnodex.datamobile.inventory.forms.fragments.license.FragmentLicenseActionListener Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Only bit 0x1 is raised, so the rebind requested below changes no views: flags 0x1
            // give 0x1 & 0x2 == 0 in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so there is no change to react to and the result is
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a setListener that runs during this pass
        // raises its bit again for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.galnodex.datamobile.inventory.forms.fragments.license.FragmentLicenseActionListener listener = mListener;
        // Only a full invalidation reattaches the callbacks; a listener change alone needs no work
        // here because the click handler looks up mListener when the click arrives.
        if ((dirtyFlags & 0x2L) != 0) {
            this.btnLicenseScreenCheckConnection.setOnClickListener(mCallback6);
            this.btnLicenseScreenCopyID.setOnClickListener(mCallback7);
            this.btnLicenseScreenGetLicence.setOnClickListener(mCallback5);
            this.etLicenseScreenClientId.setOnClickListener(mCallback2);
            this.etLicenseScreenTerminalName.setOnClickListener(mCallback4);
            this.tvLicenseScreenClientIdLabel.setOnClickListener(mCallback1);
            this.tvLicenseScreenTerminalNameLabel.setOnClickListener(mCallback3);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mListener once into a local and skips the call when it is null, so
        // clicks before setListener do nothing; a sourceId outside 1 to 7 matches no case and is
        // ignored.
        switch(sourceId) {
            case 1: {
                com.galnodex.datamobile.inventory.forms.fragments.license.FragmentLicenseActionListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onClientIdClicked();
                }
                break;
            }
            // The client id edit text triggers the same call as its label in case 1.
            case 2: {
                com.galnodex.datamobile.inventory.forms.fragments.license.FragmentLicenseActionListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onClientIdClicked();
                }
                break;
            }
            case 3: {
                com.galnodex.datamobile.inventory.forms.fragments.license.FragmentLicenseActionListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onTerminalNameClicked();
                }
                break;
            }
            // The terminal name edit text triggers the same call as its label in case 3.
            case 4: {
                com.galnodex.datamobile.inventory.forms.fragments.license.FragmentLicenseActionListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onTerminalNameClicked();
                }
                break;
            }
            // Number 5 is attached to btnLicenseScreenGetLicence.
            case 5: {
                com.galnodex.datamobile.inventory.forms.fragments.license.FragmentLicenseActionListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onQueryLicenseClicked();
                }
                break;
            }
            // Number 6 is attached to btnLicenseScreenCheckConnection.
            case 6: {
                com.galnodex.datamobile.inventory.forms.fragments.license.FragmentLicenseActionListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onCheckConnectionClicked();
                }
                break;
            }
            // Number 7 is attached to btnLicenseScreenCopyID.
            case 7: {
                com.galnodex.datamobile.inventory.forms.fragments.license.FragmentLicenseActionListener listener = mListener;
                // listener != null
                boolean listenerJavaLangObjectNull = false;
                listenerJavaLangObjectNull = (listener) != (null);
                if (listenerJavaLangObjectNull) {
                    listener.onCopyIdClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
}
