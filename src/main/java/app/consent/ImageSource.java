/*
 * Binds a LinearLayout sheet with a HeaderView from the Didomi SDK, an image close button, a
 * divider view and two AppCompat buttons. inflate creates the layout detached, optionally attaches
 * it, and passes the root to bind. bind looks up the five children in order and throws a
 * NullPointerException naming the first one absent. The frame between the header and the buttons
 * is not looked up, so code reaches any content placed there through that frame's own id, not
 * through this class.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syleto.squirrel.R;
import io.didomi.sdk.view.mobile.HeaderView;

/**
 * Binding of layout consent_storage_disclosures: the device storage disclosure sheet (DeviceStorageDisclosureFragment): header, close button, the frame of the disclosure content, and previous / next buttons under a divider.
 */
public final class ImageSource implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderView header;
    @NonNull
    public final AppCompatImageButton closeButton;
    /**
     * Typed as plain View, so any view class in the layout under this id is accepted.
     */
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final AppCompatButton previousButton;
    @NonNull
    public final AppCompatButton nextButton;

    private ImageSource(@NonNull LinearLayout rootView, @NonNull HeaderView header, @NonNull AppCompatImageButton closeButton, @NonNull View bottomDivider, @NonNull AppCompatButton previousButton, @NonNull AppCompatButton nextButton) {
        this.rootView = rootView;
        this.header = header;
        this.closeButton = closeButton;
        this.bottomDivider = bottomDivider;
        this.previousButton = previousButton;
        this.nextButton = nextButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent must be non-null when attachToParent is true, since addView is then called on it.
     */
    @NonNull
    public static ImageSource inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.consent_storage_disclosures, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageSource bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.consent_storage_disclosures_header;
            HeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) break missingId;
            id = R.id.consent_storage_disclosures_close;
            AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) break missingId;
            id = R.id.consent_storage_disclosures_divider;
            View bottomDivider = ViewBindings.findChildViewById(rootView, id);
            if (bottomDivider == null) break missingId;
            id = R.id.consent_storage_disclosures_previous;
            AppCompatButton previousButton = ViewBindings.findChildViewById(rootView, id);
            if (previousButton == null) break missingId;
            id = R.id.consent_storage_disclosures_next;
            AppCompatButton nextButton = ViewBindings.findChildViewById(rootView, id);
            if (nextButton == null) break missingId;
            // Reached only when all five lookups succeed; the cast needs the root to be a
            // LinearLayout and throws ClassCastException otherwise.
            return new ImageSource((LinearLayout) rootView, header, closeButton, bottomDivider, previousButton, nextButton);
        }
        // For example, if the divider is absent, the previous and next buttons are never searched
        // and the message names consent_storage_disclosures_divider.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
