/*
 * Binds a layout whose LinearLayout root holds a single text view. inflate builds
 * ApiConfig.linearText and passes its root to bind. bind finds the text view by
 * FragmentIds.linearTextLabel and either returns the binding or throws a NullPointerException
 * naming that id.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearTextBinding2
        implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView textView;

    private LinearTextBinding2(
            @NonNull
            LinearLayout root,
            @NonNull
            TextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @NonNull
    public static LinearTextBinding2 inflate(
            @NonNull
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false returns the layout's root itself; attachToParent true then adds it to
        // parent, which must be non-null.
        View root =
                inflater.inflate(
                        ApiConfig
                                .linearText,
                        parent,
                        false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearTextBinding2 bind(
            @NonNull
            View rootView) {
        int id =
                FragmentIds
                        .linearTextLabel;
        TextView textView =
                (TextView) ViewBindings.findChildViewById(rootView, id);
        // With one required view a single guard is enough, and the missing id reported is always
        // FragmentIds.linearTextLabel.
        if (textView == null) {
            String missingId =
                    rootView
                            .getResources()
                            .getResourceName(id);
            throw new NullPointerException(
                    "Missing "
                            + "required view with ID: "
                            .concat(missingId));
        }

        // The cast requires the layout's root to be a LinearLayout, or ClassCastException follows.
        return
                new LinearTextBinding2(
                        (LinearLayout)
                                rootView,
                        textView);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
