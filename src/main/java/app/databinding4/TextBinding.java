/*
 * Exposes the one TextView of a single-text layout as a public final field, which a subclass sets
 * through the protected constructor.
 */
package app.databinding4;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class TextBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final android.widget.TextView textView;

    protected TextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView textView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }
}
