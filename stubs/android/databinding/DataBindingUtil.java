// Stand-in for android.databinding.DataBindingUtil (data binding runtime), which is not served by
// any registry. Inflates the layout and asks the app's own layout-to-binding map for its binding.
package android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telmera.wiline.DataBinderMapperImpl;

public class DataBindingUtil {

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            // inflate returned the parent; the layout's root is the child just added
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        // Always passes a null component, whereas the real DataBindingUtil passes the default
        // component set through setDefaultComponent.
        return (T) DataBinderMapperImpl.getDataBinder(null, view, layoutId);
    }
}
