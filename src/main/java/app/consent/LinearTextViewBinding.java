/*
 * Binds a layout whose LinearLayout root holds a text view and a divider. inflate builds
 * ApiConfig.linearTextView and passes its root to bind. bind looks up the text view, then the
 * divider, by their FragmentIds ids and throws a NullPointerException naming the first one absent.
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

public final class LinearTextViewBinding
        implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView textView;
    @NonNull
    public final View divider;

    private LinearTextViewBinding(
            @NonNull
            LinearLayout root,
            @NonNull
            TextView textView,
            @NonNull
            View divider) {
        this.root = root;
        this.textView = textView;
        this.divider = divider;
    }

    @NonNull
    public static LinearTextViewBinding inflate(
            @NonNull
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout's own root. It joins
        // parent only when attachToParent is true, which requires a non-null parent.
        View root =
                inflater.inflate(
                        ApiConfig
                                .linearTextView,
                        parent,
                        false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinearTextViewBinding bind(
            @NonNull
            View rootView) {
        // id holds the lookup in progress; with the text view present but the divider absent, it
        // ends as FragmentIds.linearTextViewDivider and the error names the divider.
        int id =
                FragmentIds
                        .linearTextViewText;
        TextView textView =
                (TextView) ViewBindings.findChildViewById(
                        rootView, id);
        if (textView != null) {
            id =
                    FragmentIds
                            .linearTextViewDivider;
            // The divider is typed as plain View, so any widget under this id is accepted.
            View divider =
                    ViewBindings.findChildViewById(
                            rootView, id);
            if (divider != null) {
                // The root must be a LinearLayout for this cast.
                return
                        new LinearTextViewBinding(
                                (LinearLayout)
                                        rootView,
                                textView,
                                divider);
            }
        }
        // getResourceName throws Resources.NotFoundException for an id unknown to the resources.
        String missingId =
                rootView
                        .getResources()
                        .getResourceName(
                                id);
        throw new NullPointerException(
                "Missing "
                        + "required view with ID: "
                        .concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
