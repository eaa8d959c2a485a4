/*
 * Holds the single text view of the privacy policy row. inflate builds it and bind finds that text
 * under the root, throwing with the ID's resource name if it is absent. bind casts the root to
 * LinearLayout, so the layout's top view must be one.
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

/**
 * Binding of layout consent_privacy_policy: the privacy policy row of the vendor details (PrivacyPolicyViewHolder).
 */
public final class PrivacyPolicyBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Looked up below the root by consent_privacy_policy_text.
     */
    @NonNull
    public final TextView privacyPolicyText;

    private PrivacyPolicyBinding(@NonNull LinearLayout rootView, @NonNull TextView privacyPolicyText) {
        this.rootView = rootView;
        this.privacyPolicyText = privacyPolicyText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout parameters; it must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.consent_privacy_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PrivacyPolicyBinding bind(@NonNull View rootView) {
        // With one lookup, id can only ever name consent_privacy_policy_text when the error is
        // thrown.
        int id;
        missingId: {
            id = R.id.consent_privacy_policy_text;
            TextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
            if (privacyPolicyText == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the layout's root is not a LinearLayout.
            return new PrivacyPolicyBinding((LinearLayout) rootView, privacyPolicyText);
        }
        // Reached only after the break, to report the missing ID by its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
