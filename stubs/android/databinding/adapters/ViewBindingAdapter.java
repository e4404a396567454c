// Stand-in for android.databinding.adapters.ViewBindingAdapter (data binding adapters), which is
// not served by any registry.
package android.databinding.adapters;

import android.view.View;

public class ViewBindingAdapter {

    public static void setPaddingTop(View view, float paddingFloat) {
        // Tiny nonzero paddings round to 0 here; the real adapter gives ±1.
        view.setPadding(view.getPaddingLeft(), Math.round(paddingFloat), view.getPaddingRight(),
                view.getPaddingBottom());
    }
}
