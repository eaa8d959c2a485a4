/*
 * Binds a LinearLayout row holding a title text and a DidomiToggle from the Didomi SDK. inflate
 * creates the row detached, optionally adds it, and then calls bind. bind finds the title and then
 * the toggle, and builds the binding only when both exist; otherwise it throws a
 * NullPointerException with the missing view's resource name.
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
import io.didomi.sdk.view.mobile.DidomiToggle;

import com.syleto.squirrel.R;

/**
 * Binding of layout consent_vendors_bulk_item: the all-vendors row with its toggle (ConsentToggleViewHolder).
 */
public final class FooterItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    /**
     * Looked up with R.id.consent_switch_toggle, the same id that FragmentIds.switchToggle stores.
     */
    @NonNull
    public final DidomiToggle switchToggle;

    private FooterItemBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull DidomiToggle switchToggle) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.switchToggle = switchToggle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * If attachToParent is true, parent must be non-null, since addView is called on it after
     * inflation.
     */
    @NonNull
    public static FooterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.consent_vendors_bulk_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FooterItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.consent_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.consent_switch_toggle;
            DidomiToggle switchToggle = ViewBindings.findChildViewById(rootView, id);
            if (switchToggle == null) {
                break missingId;
            }
            // The cast requires the row root to be a LinearLayout.
            return new FooterItemBinding((LinearLayout) rootView, titleText, switchToggle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
