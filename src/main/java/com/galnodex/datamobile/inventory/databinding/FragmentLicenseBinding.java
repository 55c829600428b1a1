/*
 * Abstract binding for the license screen: it holds final references to thirteen views of
 * R.layout.fragment_license and one bindable FragmentLicenseActionListener. The static inflate and
 * bind overloads all end in ViewDataBinding.inflateInternal or bind with that layout id, passing
 * DataBindingUtil's default component when none is given. The object returned is the concrete
 * subclass, which supplies setListener. The view fields are assigned once in the constructor and
 * cannot be reassigned afterwards.
 */
package com.galnodex.datamobile.inventory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.datamobile.inventory.forms.fragments.license.FragmentLicenseActionListener;

public abstract class FragmentLicenseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnLicenseScreenCheckConnection;

  @NonNull
  public final AppCompatButton btnLicenseScreenCopyID;

  @NonNull
  public final AppCompatButton btnLicenseScreenGetLicence;

  @NonNull
  public final ConstraintLayout clLicenseScreenSaasContainer;

  @NonNull
  public final EditText etLicenseScreenClientId;

  @NonNull
  public final EditText etLicenseScreenTerminalName;

  @NonNull
  public final ProgressBar pbLicenseScreenLoader;

  @NonNull
  public final ScrollView svLicenseScreenSaasContainer;

  @NonNull
  public final SwitchCompat swLicenseScreenUseSaas;

  @NonNull
  public final TextView tvLicenseScreenClientIdLabel;

  @NonNull
  public final TextView tvLicenseScreenDeviceID;

  @NonNull
  public final TextView tvLicenseScreenTerminalNameLabel;

  @NonNull
  public final TextView tvLicenseScreenType;

  /**
   * Read by the subclass when a click arrives, so it may be null until setListener runs; the
   * subclass reports changes to it under property id 1.
   */
  @Bindable
  protected FragmentLicenseActionListener mListener;

  /**
   * The subclass must pass the views in exactly this parameter order; _localFieldCount is the
   * number of observed fields, which the subclass gives as 0.
   */
  protected FragmentLicenseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnLicenseScreenCheckConnection, AppCompatButton btnLicenseScreenCopyID,
      AppCompatButton btnLicenseScreenGetLicence,
      ConstraintLayout clLicenseScreenSaasContainer, EditText etLicenseScreenClientId,
      EditText etLicenseScreenTerminalName, ProgressBar pbLicenseScreenLoader,
      ScrollView svLicenseScreenSaasContainer, SwitchCompat swLicenseScreenUseSaas,
      TextView tvLicenseScreenClientIdLabel, TextView tvLicenseScreenDeviceID,
      TextView tvLicenseScreenTerminalNameLabel, TextView tvLicenseScreenType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLicenseScreenCheckConnection = btnLicenseScreenCheckConnection;
    this.btnLicenseScreenCopyID = btnLicenseScreenCopyID;
    this.btnLicenseScreenGetLicence = btnLicenseScreenGetLicence;
    this.clLicenseScreenSaasContainer = clLicenseScreenSaasContainer;
    this.etLicenseScreenClientId = etLicenseScreenClientId;
    this.etLicenseScreenTerminalName = etLicenseScreenTerminalName;
    this.pbLicenseScreenLoader = pbLicenseScreenLoader;
    this.svLicenseScreenSaasContainer = svLicenseScreenSaasContainer;
    this.swLicenseScreenUseSaas = swLicenseScreenUseSaas;
    this.tvLicenseScreenClientIdLabel = tvLicenseScreenClientIdLabel;
    this.tvLicenseScreenDeviceID = tvLicenseScreenDeviceID;
    this.tvLicenseScreenTerminalNameLabel = tvLicenseScreenTerminalNameLabel;
    this.tvLicenseScreenType = tvLicenseScreenType;
  }

  /**
   * Returns the last listener handed to setListener, or null if none has been set.
   */
  @Nullable
  public FragmentLicenseActionListener getListener() {
    return mListener;
  }

  /**
   * Abstract because the subclass has to mark the listener dirty and notify observers as well as
   * assign mListener.
   */
  public abstract void setListener(@Nullable FragmentLicenseActionListener listener);

  /**
   * Inflates with no parent and no attachment, so the root's layout params are resolved without a
   * parent ViewGroup.
   */
  @NonNull
  public static FragmentLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other inflate method if you don't need a custom DataBindingComponent.
   * Example:
   * 1. Create a new class implementing DataBindingComponent:
   * ```java
   * class YourBindingAdapters implements DataBindingComponent {
   *     // optionally define your "adapter" methods that will be used in the layouts...
   * }
   * ```
   *
   * 2. When inflating the layout, pass the instance of your custom
   * DataBindingComponent after the view root parameter:
   * ```java
   * YourLayoutBinding yourLayoutBinding = YourLayoutBinding.inflate(layoutInflater, parent,
   *     false, new YourBindingAdapters());
   * ```
   */
  @Deprecated
  @NonNull
  public static FragmentLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Resolves the layout through R.layout.fragment_license; when attachToRoot is true and root is
    // non-null, the inflated view is added to root.
    return ViewDataBinding.<FragmentLicenseBinding>inflateInternal(inflater, R.layout.fragment_license, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other inflate method if you don't need a custom DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentLicenseBinding>inflateInternal(inflater, R.layout.fragment_license, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of creating a new one; the view must come from
   * fragment_license.
   */
  public static FragmentLicenseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other bind method if you don't need a custom DataBindingComponent.
   */
  @Deprecated
  public static FragmentLicenseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind returning a binding made for this layout id.
    return (FragmentLicenseBinding)bind(component, view, R.layout.fragment_license);
  }
}
