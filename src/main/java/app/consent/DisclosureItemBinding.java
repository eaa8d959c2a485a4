/*
 * Holds a constraint layout row's title text, description text and image indicator, each found by
 * id. inflate creates the row detached, optionally adds it to a parent, and hands the root to
 * bind. bind looks up the title, the description and the indicator in that order, stops at the
 * first one absent, and throws a NullPointerException that names its resource.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syleto.squirrel.R;

/**
 * Binding of layout consent_disclosure_item: one device storage disclosure of a vendor's list (DisclosureItemViewHolder): its name, its description and a detail arrow.
 */
public final class DisclosureItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    /**
     * Bound from id consent_disclosure_item_title, even though the field name lacks the prefix the
     * other two fields carry.
     */
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView disclosureItemDescription;
    @NonNull
    public final ImageView disclosureItemDetailIndicator;

    private DisclosureItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title, @NonNull TextView disclosureItemDescription, @NonNull ImageView disclosureItemDetailIndicator) {
        this.rootView = rootView;
        this.title = title;
        this.disclosureItemDescription = disclosureItemDescription;
        this.disclosureItemDetailIndicator = disclosureItemDetailIndicator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent true with a null parent fails at addView; the root is always inflated
     * detached first, so bind receives the layout root and not the parent.
     */
    @NonNull
    public static DisclosureItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.consent_disclosure_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DisclosureItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.consent_disclosure_item_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) break missingId;
            id = R.id.consent_disclosure_item_description;
            TextView disclosureItemDescription = ViewBindings.findChildViewById(rootView, id);
            if (disclosureItemDescription == null) break missingId;
            id = R.id.consent_disclosure_item_indicator;
            ImageView disclosureItemDetailIndicator = ViewBindings.findChildViewById(rootView, id);
            if (disclosureItemDetailIndicator == null) break missingId;
            // Reached only when all three children exist; the cast requires the root to be a
            // ConstraintLayout.
            return new DisclosureItemBinding((ConstraintLayout) rootView, title, disclosureItemDescription, disclosureItemDetailIndicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
