/*
 * Wraps one inflated TV purpose row so callers reach its title, description and switch as typed
 * fields instead of repeating view lookups. inflate builds the row from its layout and hands the
 * root to bind, which callers can also use directly on a view they already hold. bind either finds
 * all three children or throws, so a constructed binding never holds a missing view.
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
import com.syleto.squirrel.R;
import io.didomi.sdk.view.ctv.DidomiTVSwitch;

/**
 * Binding of layout consent_tv_purpose_item: a purpose row of the TV purposes list (PurposeTvSwitchViewHolder): its name, its status and its switch.
 */
public final class PurposeItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView description;

    @NonNull
    public final DidomiTVSwitch tvSwitch;

    /**
     * Private: instances come only from bind, which has already checked every argument against
     * null.
     */
    private PurposeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView description, @NonNull DidomiTVSwitch tvSwitch) {
        this.rootView = rootView;
        this.title = title;
        this.description = description;
        this.tvSwitch = tvSwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PurposeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, so the call returns the row itself
        // rather than the parent while the parent still supplies layout params for the row's
        // layout attributes; the row is added by hand below, which needs a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.consent_tv_purpose_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PurposeItemBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each lookup, so when a break leaves this block it still names the
        // view that was not found; a missing description, for example, makes the message end with
        // the full resource name of consent_tv_purpose_item_description.
        missingId: {
            id = R.id.consent_tv_purpose_item_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.consent_tv_purpose_item_description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.consent_tv_purpose_item_switch;
            DidomiTVSwitch tvSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tvSwitch == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new PurposeItemBinding((LinearLayout) rootView, title, description, tvSwitch);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
