// Stand-in for android.databinding.DataBindingComponent (data binding runtime), which is not served
// by any registry. The app's bindings pass it around and never call it.
package android.databinding;

public interface DataBindingComponent {
}
