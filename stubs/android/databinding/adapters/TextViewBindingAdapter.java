// Stand-in for android.databinding.adapters.TextViewBindingAdapter (data binding adapters), which
// is not served by any registry.
package android.databinding.adapters;

import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        // Span-only changes are skipped, unlike in the real adapter.
        if ((text == null && oldText.length() == 0) || TextUtils.equals(text, oldText)) {
            return;
        }
        view.setText(text);
    }

    public static void setTextSize(TextView view, float size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
