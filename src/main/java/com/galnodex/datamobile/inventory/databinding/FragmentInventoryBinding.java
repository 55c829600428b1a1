package com.galnodex.datamobile.inventory.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.galnodex.datamobile.inventory.R;
import com.galnodex.dmelements.views.DMEditText;

/**
 * Binding for layout fragment_inventory. Each public field is the view with the matching id, and
 * it stays the same for the binding's lifetime.
 */
public abstract class FragmentInventoryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton btnFrInventoryClearOwner;

  @NonNull
  public final AppCompatImageButton btnFrInventoryClearPlace;

  @NonNull
  public final Button btnStartInventory;

  @NonNull
  public final Button btnStopInventory;

  @NonNull
  public final DMEditText etFrInventoryOwner;

  @NonNull
  public final DMEditText etFrInventoryPlace;

  @NonNull
  public final LinearLayout llFrInventoryBtns;

  @NonNull
  public final ProgressBar pgFrInventoryBtnsIndicator;

  /**
   * The subclass passes in views it has already located, in this fixed order. _localFieldCount is
   * the number of observed fields.
   */
  protected FragmentInventoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton btnFrInventoryClearOwner, AppCompatImageButton btnFrInventoryClearPlace,
      Button btnStartInventory, Button btnStopInventory, DMEditText etFrInventoryOwner,
      DMEditText etFrInventoryPlace, LinearLayout llFrInventoryBtns,
      ProgressBar pgFrInventoryBtnsIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFrInventoryClearOwner = btnFrInventoryClearOwner;
    this.btnFrInventoryClearPlace = btnFrInventoryClearPlace;
    this.btnStartInventory = btnStartInventory;
    this.btnStopInventory = btnStopInventory;
    this.etFrInventoryOwner = etFrInventoryOwner;
    this.etFrInventoryPlace = etFrInventoryPlace;
    this.llFrInventoryBtns = llFrInventoryBtns;
    this.pgFrInventoryBtnsIndicator = pgFrInventoryBtnsIndicator;
  }

  @NonNull
  public static FragmentInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the app-wide default binding component.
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
  public static FragmentInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates fragment_inventory. With attachToRoot true the new view is added to root; with a
    // null root it stays detached. The component is handed to the binding adapters.
    return ViewDataBinding.<FragmentInventoryBinding>inflateInternal(inflater, R.layout.fragment_inventory, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other inflate method if you don't need a custom DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static FragmentInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the root's layout params are not resolved against one. The caller
    // must attach and size the view.
    return ViewDataBinding.<FragmentInventoryBinding>inflateInternal(inflater, R.layout.fragment_inventory, null, false, component);
  }

  public static FragmentInventoryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the other bind method if you don't need a custom DataBindingComponent.
   */
  @Deprecated
  public static FragmentInventoryBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated fragment_inventory layout, and the result is cast
    // to this type.
    return (FragmentInventoryBinding)bind(component, view, R.layout.fragment_inventory);
  }
}
