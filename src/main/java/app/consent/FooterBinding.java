/*
 * Gives typed access to a sub-text, a save button and an icon inside a FrameLayout root. The class
 * has no inflate, so the only way in is bind on a view that already exists. bind looks up the
 * three children in order and throws a NullPointerException naming the first missing id.
 */
package app.consent;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syleto.squirrel.R;

/**
 * Binding of the footer that HeaderRecyclerBinding binds from its include (layout consent_footer,
 * a FrameLayout root), and that VendorDetailDialog2 binds on its own root: the vendors' sub-text, the
 * save button and the footer icon.
 */
public final class FooterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView vendorsSubtext;

    @NonNull
    public final Button buttonSave;

    @NonNull
    public final ImageView footerIcon;

    private FooterBinding(@NonNull FrameLayout rootView, @NonNull TextView vendorsSubtext, @NonNull Button buttonSave, @NonNull ImageView footerIcon) {
        this.rootView = rootView;
        this.vendorsSubtext = vendorsSubtext;
        this.buttonSave = buttonSave;
        this.footerIcon = footerIcon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the FrameLayout itself and not a parent containing it. Children are
     * searched under it, and it is then cast to FrameLayout, which throws ClassCastException for
     * any other root type.
     */
    @NonNull
    public static FooterBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.consent_footer_vendors_subtext;
            TextView vendorsSubtext = ViewBindings.findChildViewById(rootView, id);
            if (vendorsSubtext == null) {
                break missingId;
            }
            id = R.id.consent_footer_button_save;
            Button buttonSave = ViewBindings.findChildViewById(rootView, id);
            if (buttonSave == null) {
                break missingId;
            }
            id = R.id.consent_footer_icon;
            ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
            if (footerIcon == null) {
                break missingId;
            }
            return new FooterBinding((FrameLayout) rootView, vendorsSubtext, buttonSave, footerIcon);
        }
        // Reached only by a break, while id still holds the id that was not found; for example, if
        // the button is absent, the icon is never searched and the message names
        // consent_footer_button_save.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
