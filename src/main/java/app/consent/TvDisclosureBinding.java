/*
 * Wraps the TV device storage disclosure view so its header, two row containers, both arrows and
 * both text switchers are typed fields. inflate creates the view and hands the root to bind. bind
 * checks the seven children in field order and returns a binding only when all are found;
 * otherwise it throws naming the first id it could not find.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syleto.squirrel.R;

/**
 * Binding of layout consent_tv_disclosure: the TV device storage disclosures (DeviceStorageFragment): a header, the focusable row that takes the left/right keys, the description and summary switchers and the arrows.
 */
public final class TvDisclosureBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView headerText;
    /**
     * container and keyContainer are separate LinearLayouts with their own ids; the binding
     * records no link between them.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final LinearLayout keyContainer;
    @NonNull
    public final ImageView leftArrowImage;
    /**
     * A TextSwitcher, so setText swaps between its two child text views using the switcher's
     * animations instead of replacing text in place.
     */
    @NonNull
    public final TextSwitcher descriptionSwitcher;
    @NonNull
    public final ImageView rightArrowImage;
    @NonNull
    public final TextSwitcher summarySwitcher;

    private TvDisclosureBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText, @NonNull LinearLayout container, @NonNull LinearLayout keyContainer, @NonNull ImageView leftArrowImage, @NonNull TextSwitcher descriptionSwitcher, @NonNull ImageView rightArrowImage, @NonNull TextSwitcher summarySwitcher) {
        this.rootView = rootView;
        this.headerText = headerText;
        this.container = container;
        this.keyContainer = keyContainer;
        this.leftArrowImage = leftArrowImage;
        this.descriptionSwitcher = descriptionSwitcher;
        this.rightArrowImage = rightArrowImage;
        this.summarySwitcher = summarySwitcher;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TvDisclosureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so bind is given the disclosure view rather than the parent.
        View root = inflater.inflate(R.layout.consent_tv_disclosure, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TvDisclosureBinding bind(@NonNull View rootView) {
        int id;
        // Each one-line if breaks out with id already naming the view just looked for; a missing
        // right arrow, for example, reports consent_tv_disclosure_right_arrow even if the summary
        // is also missing, because the summary is never reached.
        missingId: {
            id = R.id.consent_tv_disclosure_header;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) break missingId;
            id = R.id.consent_tv_disclosure_container;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) break missingId;
            id = R.id.consent_tv_disclosure_key_container;
            LinearLayout keyContainer = ViewBindings.findChildViewById(rootView, id);
            if (keyContainer == null) break missingId;
            id = R.id.consent_tv_disclosure_left_arrow;
            ImageView leftArrowImage = ViewBindings.findChildViewById(rootView, id);
            if (leftArrowImage == null) break missingId;
            id = R.id.consent_tv_disclosure_description;
            // If the view with this id is not a TextSwitcher, the assignment throws
            // ClassCastException rather than returning null.
            TextSwitcher descriptionSwitcher = ViewBindings.findChildViewById(rootView, id);
            if (descriptionSwitcher == null) break missingId;
            id = R.id.consent_tv_disclosure_right_arrow;
            ImageView rightArrowImage = ViewBindings.findChildViewById(rootView, id);
            if (rightArrowImage == null) break missingId;
            id = R.id.consent_tv_disclosure_summary;
            TextSwitcher summarySwitcher = ViewBindings.findChildViewById(rootView, id);
            if (summarySwitcher == null) break missingId;
            // The root must be a LinearLayout, or this cast throws ClassCastException.
            return new TvDisclosureBinding((LinearLayout) rootView, headerText, container, keyContainer, leftArrowImage, descriptionSwitcher, rightArrowImage, summarySwitcher);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
