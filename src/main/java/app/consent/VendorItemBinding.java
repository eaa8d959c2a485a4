/*
 * Holds the views of one vendor row. inflate builds the row from its layout and hands the root to
 * bind, which finds the name text, the toggle and the icon beneath it and keeps them in final
 * fields. A holder keeps the returned instance and reads the public fields instead of searching
 * the view tree on each bind. getRoot returns the row's LinearLayout for the list to show.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.didomi.sdk.view.mobile.DidomiToggle;

import com.syleto.squirrel.R;

/**
 * Binding of layout consent_vendor_item: a vendor row of the vendors list (VendorViewHolder).
 */
public final class VendorItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView vendorName;

    @NonNull
    public final DidomiToggle vendorItemSwitch;

    @NonNull
    public final ImageView vendorIcon;

    /**
     * Private, so every instance comes through bind, after all three child views were found.
     */
    private VendorItemBinding(@NonNull LinearLayout rootView, @NonNull TextView vendorName, @NonNull DidomiToggle vendorItemSwitch, @NonNull ImageView vendorIcon) {
        this.rootView = rootView;
        this.vendorName = vendorName;
        this.vendorItemSwitch = vendorItemSwitch;
        this.vendorIcon = vendorIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VendorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater give the root layout params from parent
        // without adding it. The root is added below only when asked, so parent must be non-null
        // in that case.
        View root = inflater.inflate(R.layout.consent_vendor_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VendorItemBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block runs the lookups in order. The first one that fails leaves id holding
        // its ID and breaks out to the throw, so the message names exactly that view.
        missingId: {
            id = R.id.consent_vendor_name;
            TextView vendorName = ViewBindings.findChildViewById(rootView, id);
            if (vendorName == null) {
                break missingId;
            }
            id = R.id.consent_vendor_item_switch;
            DidomiToggle vendorItemSwitch = ViewBindings.findChildViewById(rootView, id);
            if (vendorItemSwitch == null) {
                break missingId;
            }
            id = R.id.consent_vendor_icon;
            ImageView vendorIcon = ViewBindings.findChildViewById(rootView, id);
            if (vendorIcon == null) {
                break missingId;
            }
            return new VendorItemBinding((LinearLayout) rootView, vendorName, vendorItemSwitch, vendorIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
