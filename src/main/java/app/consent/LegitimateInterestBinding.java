/*
 * Holds typed references to the views of the legitimate interest row. inflate builds the row and
 * passes its root to bind. bind looks up the title text, the status text and the switch under that
 * root, and fails fast if any of them is absent. bind casts the root to LinearLayout, so the
 * layout's top view must be one; getRoot returns that same view.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.didomi.sdk.view.ctv.DidomiTVSwitch;

import com.syleto.squirrel.R;

/**
 * Binding of layout consent_legitimate_interest: the legitimate interest row of the TV details (LegitimateInterestViewHolder).
 */
public final class LegitimateInterestBinding implements ViewBinding {
    /**
     * The row's top-level view, set once in the constructor and handed back by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final DidomiTVSwitch toggle;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
     */
    private LegitimateInterestBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull TextView statusText, @NonNull DidomiTVSwitch toggle) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.statusText = statusText;
        this.toggle = toggle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LegitimateInterestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attaching set to false still lets the root's layout parameters
        // be built for that parent; the attach is then done by hand just below.
        View root = inflater.inflate(R.layout.consent_legitimate_interest, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LegitimateInterestBinding bind(@NonNull View rootView) {
        // id always holds the ID being looked up, so after a break it names the first view that
        // was not found.
        int id;
        // Breaking out of this labeled block skips the return and falls through to the error
        // below. Lookup order decides which missing view is reported: with the title present and
        // the status absent, the message names consent_legitimate_interest_status.
        missingId: {
            id = R.id.consent_legitimate_interest_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.consent_legitimate_interest_status;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.consent_legitimate_interest_toggle;
            DidomiTVSwitch toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new LegitimateInterestBinding((LinearLayout) rootView, titleText, statusText, toggle);
        }
        // getResourceName turns the numeric ID into its full resource name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
