/*
 * Holds typed references to the eight child views of the consent_tv_notice layout and to its
 * LinearLayout root. inflate builds the view tree and hands it to bind. bind looks up each child
 * by id in a fixed order and then either constructs the binding with all of them or throws on the
 * first one it cannot find. The fields are final and public, so callers read the views directly
 * once the binding exists, and getRoot supplies the tree to attach or return from a view-creating
 * callback.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.syleto.squirrel.R;

/**
 * Binding of layout consent_tv_notice: the TV consent notice (ConsentDialogFragment): logo, description and its buttons.
 */
public final class ConsentDialogBinding implements ViewBinding {
    /**
     * The inflated tree. It is reachable only through getRoot, whose return type narrows
     * ViewBinding's View to LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView description;

    @NonNull
    public final Button defaultFocusButton;

    @NonNull
    public final Button agreeButton;

    @NonNull
    public final Button disagreeButton;

    @NonNull
    public final Button preferencesButton;

    @NonNull
    public final Button vendorsButton;

    @NonNull
    public final Button closeButton;

    /**
     * Private, so instances come only from bind, which passes an argument only after finding that
     * view.
     */
    private ConsentDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView logo, @NonNull TextView description, @NonNull Button defaultFocusButton, @NonNull Button agreeButton, @NonNull Button disagreeButton, @NonNull Button preferencesButton, @NonNull Button vendorsButton, @NonNull Button closeButton) {
        this.rootView = rootView;
        this.logo = logo;
        this.description = description;
        this.defaultFocusButton = defaultFocusButton;
        this.agreeButton = agreeButton;
        this.disagreeButton = disagreeButton;
        this.preferencesButton = preferencesButton;
        this.vendorsButton = vendorsButton;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating against the parent with attach false lets the parent supply layout parameters
     * without adding the view; addView then attaches it only when asked. A true flag therefore
     * needs a non-null parent.
     */
    @NonNull
    public static ConsentDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.consent_tv_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConsentDialogBinding bind(@NonNull View rootView) {
        // id always holds the id currently being looked up, so after a break it names the first
        // view that was not found.
        int id;
        missingId: {
            id = R.id.consent_tv_notice_logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }
            id = R.id.consent_tv_notice_description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            id = R.id.consent_tv_notice_default_focus;
            Button defaultFocusButton = ViewBindings.findChildViewById(rootView, id);
            if (defaultFocusButton == null) {
                break missingId;
            }
            id = R.id.consent_tv_notice_agree;
            Button agreeButton = ViewBindings.findChildViewById(rootView, id);
            if (agreeButton == null) {
                break missingId;
            }
            id = R.id.consent_tv_notice_disagree;
            Button disagreeButton = ViewBindings.findChildViewById(rootView, id);
            if (disagreeButton == null) {
                break missingId;
            }
            id = R.id.consent_tv_notice_preferences;
            Button preferencesButton = ViewBindings.findChildViewById(rootView, id);
            if (preferencesButton == null) {
                break missingId;
            }
            id = R.id.consent_tv_notice_vendors;
            Button vendorsButton = ViewBindings.findChildViewById(rootView, id);
            if (vendorsButton == null) {
                break missingId;
            }
            id = R.id.consent_tv_notice_close;
            Button closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            // The cast runs only after all eight lookups succeed, and it throws ClassCastException
            // if the root is not a LinearLayout.
            return new ConsentDialogBinding((LinearLayout) rootView, logo, description, defaultFocusButton, agreeButton, disagreeButton, preferencesButton, vendorsButton, closeButton);
        }
        // Example: if the logo is found but the description is not, id is
        // consent_tv_notice_description, and the message ends with that id's full resource name,
        // package and type included.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
