/*
 * Wraps a purpose row view so its category icon, label, essential label and three-state toggle are
 * reached as typed fields. inflate creates the row from its layout and passes it to bind, which
 * may also be called on an existing view. bind returns only once all four children are found;
 * otherwise it throws with the resource name of the first one missing.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.didomi.sdk.view.mobile.DidomiToggle;

import com.syleto.squirrel.R;

/**
 * Binding of layout consent_purpose_row: a purpose or category row of the purposes list (PurposeItemViewHolder): label (with the category icon), essential label, the three-state toggle and the arrow icon.
 */
public final class PurposeRowBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView text;

    /**
     * Holds the view with id consent_purpose_row_essential, the essential label.
     */
    @NonNull
    public final TextView text1;

    @NonNull
    public final DidomiToggle toggle;

    /**
     * Private, so every instance has passed the four null checks in bind.
     */
    private PurposeRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon, @NonNull TextView text, @NonNull TextView text1, @NonNull DidomiToggle toggle) {
        this.rootView = rootView;
        this.icon = icon;
        this.text = text;
        this.text1 = text1;
        this.toggle = toggle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PurposeRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that bind receives the row rather than the parent; attaching
        // is then done by hand.
        View root = inflater.inflate(R.layout.consent_purpose_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PurposeRowBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first miss, so if both the icon and the
        // toggle are absent, only the icon's id is reported.
        missingId: {
            id = R.id.consent_purpose_row_icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.consent_purpose_row_text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            id = R.id.consent_purpose_row_essential;
            // The local variable's type fixes the generic return type, so a view with this id that
            // is not a TextView fails here with ClassCastException instead of yielding null.
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }
            id = R.id.consent_purpose_row_toggle;
            DidomiToggle toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }
            return new PurposeRowBinding((LinearLayout) rootView, icon, text, text1, toggle);
        }
        // getResourceName gives the package:type/entry form of the id, so the message names the
        // exact layout id that was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
