// Stand-in for androidx.databinding.DataBindingComponent of androidx.databinding:databinding-runtime,
// which the package registry does not serve. Only what the checked-in binding classes call.
package androidx.databinding;

/**
 * Holder of the binding adapters a layout's expressions use. The app's layouts use none, so the
 * interface has no methods.
 */
public interface DataBindingComponent {
}
