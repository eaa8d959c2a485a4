/*
 * Binds the header above the vendors list. inflate builds the layout and passes its root to bind,
 * which finds the title, the text and the user-info button below it and stores them. Binding fails
 * as a whole if any one of them is absent. Callers set texts and the button's listener through the
 * public fields and put getRoot, a LinearLayout, on screen.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syleto.squirrel.R;

/**
 * Binding of layout consent_vendors_header: the title, text and user-info button above the vendors list (VendorsSectionViewHolder).
 */
public final class VendorsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView vendorsTitle;

    @NonNull
    public final TextView vendorsText;

    @NonNull
    public final ImageButton userInfoButton;

    private VendorsBinding(@NonNull LinearLayout rootView, @NonNull TextView vendorsTitle, @NonNull TextView vendorsText, @NonNull ImageButton userInfoButton) {
        this.rootView = rootView;
        this.vendorsTitle = vendorsTitle;
        this.vendorsText = vendorsText;
        this.userInfoButton = userInfoButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VendorsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. addView below attaches the view when
        // attachToParent is true, and that case needs a non-null parent.
        View root = inflater.inflate(R.layout.consent_vendors_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VendorsBinding bind(@NonNull View rootView) {
        int id;
        // id is rewritten before each lookup, so after a break it names the first view not found.
        // For example, if only the button were absent, the title and text lookups pass and the
        // message ends with the button's resource name.
        missingId: {
            id = R.id.consent_vendors_title;
            TextView vendorsTitle = ViewBindings.findChildViewById(rootView, id);
            if (vendorsTitle == null) {
                break missingId;
            }
            id = R.id.consent_vendors_text;
            TextView vendorsText = ViewBindings.findChildViewById(rootView, id);
            if (vendorsText == null) {
                break missingId;
            }
            id = R.id.consent_vendors_user_info_button;
            ImageButton userInfoButton = ViewBindings.findChildViewById(rootView, id);
            if (userInfoButton == null) {
                break missingId;
            }
            return new VendorsBinding((LinearLayout) rootView, vendorsTitle, vendorsText, userInfoButton);
        }
        // getResourceName gives the full name in package:type/entry form, so the exception points
        // at the missing entry rather than at a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
