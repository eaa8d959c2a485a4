/*
 * Gives typed access to the purpose category dialog's views: a close image, a header view, a
 * RecyclerView, a divider and a save view. inflate creates the layout and passes its root to bind.
 * bind checks the five views in that order and throws naming the first one absent. bind casts the
 * root to LinearLayout, so the layout's top view must be one.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import io.didomi.sdk.purpose.mobile.PurposeSaveView;
import io.didomi.sdk.view.mobile.HeaderView;

import com.syleto.squirrel.R;

/**
 * Binding of layout consent_purpose_category: the purpose category dialog (PurposeCategoryDialog): close button, header, list of the category's purposes, divider and save bar.
 */
public final class PurposeCategoryBinding implements ViewBinding {
    /**
     * The dialog's top view, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final HeaderView headerPurposesCategory;

    /**
     * Only the RecyclerView is bound here; its adapter and layout manager are not set by this
     * class.
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Typed as plain View, so any view class under this ID satisfies the lookup.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final PurposeSaveView purposeSave;

    /**
     * Called only from bind after all lookups succeed, so no field is null.
     */
    private PurposeCategoryBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeButton, @NonNull HeaderView headerPurposesCategory, @NonNull RecyclerView recyclerView, @NonNull View divider, @NonNull PurposeSaveView purposeSave) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.headerPurposesCategory = headerPurposesCategory;
        this.recyclerView = recyclerView;
        this.divider = divider;
        this.purposeSave = purposeSave;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PurposeCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent shapes layout parameters only; it must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.consent_purpose_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PurposeCategoryBinding bind(@NonNull View rootView) {
        // Holds the ID in progress so the error after the block can name the view that was not
        // found.
        int id;
        // A break from any check jumps past the return to the throw; earlier lookups win, so the
        // close button is reported before the header if both are absent.
        missingId: {
            id = R.id.consent_purpose_category_close;
            ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.consent_purpose_category_header;
            // Custom view classes are checked by the assignment; a view of another class under
            // this ID throws ClassCastException rather than breaking out.
            HeaderView headerPurposesCategory = ViewBindings.findChildViewById(rootView, id);
            if (headerPurposesCategory == null) {
                break missingId;
            }
            id = R.id.consent_purpose_category_list;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.consent_purpose_category_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.consent_purpose_category_save;
            // Last lookup: if everything before it succeeded but this is absent, the message names
            // consent_purpose_category_save.
            PurposeSaveView purposeSave = ViewBindings.findChildViewById(rootView, id);
            if (purposeSave == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout.
            return new PurposeCategoryBinding((LinearLayout) rootView, closeButton, headerPurposesCategory, recyclerView, divider, purposeSave);
        }
        // Expands the failed numeric ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
