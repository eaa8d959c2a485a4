/*
 * Binds the consent_device_storage_item layout, a LinearLayout root with a single TextView for the
 * disclosure text. inflate creates the tree, optionally attaches it, and then calls bind, which
 * finds the text by id. A binding exists only if that view is present under the root.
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
 * Binding of layout consent_device_storage_item: one device storage disclosure row of the TV vendor detail list (DeviceStorageViewHolder).
 */
public final class DeviceStorageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView disclosureText;

    private DeviceStorageBinding(@NonNull LinearLayout rootView, @NonNull TextView disclosureText) {
        this.rootView = rootView;
        this.disclosureText = disclosureText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passing the parent with attach false gives the root the parent's layout parameters;
     * attaching happens separately through addView, only for a true flag and a non-null parent.
     */
    @NonNull
    public static DeviceStorageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.consent_device_storage_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeviceStorageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.consent_device_storage_text;
            TextView disclosureText = ViewBindings.findChildViewById(rootView, id);
            // A missing text breaks out of the block with id still set to
            // consent_device_storage_text, so the exception names exactly that view; the cast
            // below is reached only on success.
            if (disclosureText == null) break missingId;
            return new DeviceStorageBinding((LinearLayout) rootView, disclosureText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
