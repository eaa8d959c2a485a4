/*
 * Binds a LinearLayout holding a title text and a description text. inflate inflates the layout
 * detached, optionally adds it, and then calls bind. bind finds the title and then the
 * description, and throws a NullPointerException naming the first id not found.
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
 * Binding of layout consent_item_text: the category header row of the purposes list (PreferenceTitleViewHolder): title and description.
 */
public final class ItemTextBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView descriptionView;

    private ItemTextBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull TextView descriptionView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true; with false, the caller attaches the
     * returned root itself.
     */
    @NonNull
    public static ItemTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.consent_item_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemTextBinding bind(@NonNull View rootView) {
        int id;
        // Any break leaves the block with id still set to the failed lookup, so the message below
        // reports that view; if both views are absent, only consent_item_text_title is named.
        missingId: {
            id = R.id.consent_item_text_title;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.consent_item_text_description;
            TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }
            // The cast requires a LinearLayout root.
            return new ItemTextBinding((LinearLayout) rootView, titleView, descriptionView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
