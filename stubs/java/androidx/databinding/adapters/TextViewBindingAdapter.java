// Stands in for the unserved androidx data-binding runtime (databinding-adapters): TextViewBindingAdapter.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.widget.TextView;

/**
 * Sets a bound text, leaving the view alone when the text is the same.
 */
public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        final CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text instanceof Spanned ? text.equals(oldText) : text != null && text.toString().contentEquals(oldText)) {
            return;
        }
        view.setText(text);
    }
}
