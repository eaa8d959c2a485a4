/*
 * Binds a ConstraintLayout holding a DidomiTVSwitch from the Didomi SDK and two texts, one for the
 * state and one for the description. inflate inflates the layout detached and optionally adds it
 * to a parent before calling bind, and bind can also be called on a root inflated elsewhere. bind
 * finds the switch, then the state text, then the description, and throws a NullPointerException
 * naming the first id that is absent.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.didomi.sdk.view.ctv.DidomiTVSwitch;

import com.syleto.squirrel.R;

/**
 * Binding of layout layout_tv_consent_view: the consent switch, its state and its description, which
 * TvVendorConsentDataFragment inflates into its ViewStub.
 */
public final class LayoutTvConsentViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DidomiTVSwitch switchView;

    @NonNull
    public final TextView stateText;

    @NonNull
    public final TextView descriptionText;

    private LayoutTvConsentViewBinding(@NonNull ConstraintLayout rootView, @NonNull DidomiTVSwitch switchView, @NonNull TextView stateText, @NonNull TextView descriptionText) {
        this.rootView = rootView;
        this.switchView = switchView;
        this.stateText = stateText;
        this.descriptionText = descriptionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is then called on it.
     */
    @NonNull
    public static LayoutTvConsentViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_tv_consent_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTvConsentViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.consent_tv_switch_view;
            DidomiTVSwitch switchView = ViewBindings.findChildViewById(rootView, id);
            if (switchView == null) {
                break missingId;
            }
            id = R.id.consent_tv_state_text;
            TextView stateText = ViewBindings.findChildViewById(rootView, id);
            if (stateText == null) {
                break missingId;
            }
            id = R.id.consent_tv_description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }
            // Built only after all three lookups succeed; the cast requires the root to be a
            // ConstraintLayout.
            return new LayoutTvConsentViewBinding((ConstraintLayout) rootView, switchView, stateText, descriptionText);
        }
        // The switch is searched first, so a layout missing both the switch and a text reports
        // consent_tv_switch_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
