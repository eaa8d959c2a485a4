/*
 * Binds the consent_disclaimer layout, a LinearLayout root with a title and a description
 * TextView. inflate builds the tree and optionally attaches it, then calls bind. bind looks up
 * both texts and returns a binding only when both are found, otherwise it throws with the name of
 * the missing id.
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
 * Binding of layout consent_disclaimer: the disclaimer row of the vendor lists (DisclaimerViewHolder, DisclaimerViewHolder2).
 */
public final class DisclaimerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView description;

    private DisclaimerBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView description) {
        this.rootView = rootView;
        this.title = title;
        this.description = description;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The parent is used during inflation only for layout parameters; addView attaches the root
     * afterwards when attachToParent is true, so that case needs a non-null parent.
     */
    @NonNull
    public static DisclaimerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.consent_disclaimer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DisclaimerBinding bind(@NonNull View rootView) {
        int id;
        // Title is looked up before description. If both are missing, the error names only the
        // title, because the first failure breaks out before the second id is assigned.
        missingId: {
            id = R.id.consent_disclaimer_title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.consent_disclaimer_description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }
            return new DisclaimerBinding((LinearLayout) rootView, title, description);
        }
        // Reached only through a break. It converts the failing id into its full resource name and
        // throws NullPointerException carrying that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
