/*
 * Holds the logo and the agree and disagree buttons of the purposes bottom bar. inflate builds the
 * bar and passes its root to bind. bind looks the three views up in order, throwing a
 * NullPointerException naming the first one absent. Unlike the other bindings, the root is kept as
 * a plain View, so it is never cast.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syleto.squirrel.R;

/**
 * Binding of layout consent_purpose_bottom_bar: the logo and the agree/disagree buttons under the
 * purposes list (PurposesDialogFragment binds it from the screen's root and through the include).
 */
public final class PurposeBottomBarBinding implements ViewBinding {
    /**
     * Kept as View with no cast, so bind accepts any root that contains the three IDs.
     */
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView imagePurposeBottomBarLogo;
    @NonNull
    public final Button buttonPurposeBottomBarAgree;
    @NonNull
    public final Button buttonPurposeBottomBarDisagree;

    private PurposeBottomBarBinding(@NonNull View rootView, @NonNull ImageView imagePurposeBottomBarLogo,
                                    @NonNull Button buttonPurposeBottomBarAgree,
                                    @NonNull Button buttonPurposeBottomBarDisagree) {
        this.rootView = rootView;
        this.imagePurposeBottomBarLogo = imagePurposeBottomBarLogo;
        this.buttonPurposeBottomBarAgree = buttonPurposeBottomBarAgree;
        this.buttonPurposeBottomBarDisagree = buttonPurposeBottomBarDisagree;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PurposeBottomBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout parameters; attachToParent true with a null parent throws
        // below.
        View root = inflater.inflate(R.layout.consent_purpose_bottom_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PurposeBottomBarBinding bind(@NonNull View rootView) {
        // Nested ifs stand in for a labeled block: id is updated before each lookup, and a failed
        // check falls out of all of them to the throw. With the logo found but the agree button
        // absent, id holds consent_purpose_bottom_bar_agree when the message is built.
        int id = R.id.consent_purpose_bottom_bar_logo;
        ImageView logo = ViewBindings.findChildViewById(rootView, id);
        if (logo != null) {
            id = R.id.consent_purpose_bottom_bar_agree;
            Button agree = ViewBindings.findChildViewById(rootView, id);
            if (agree != null) {
                id = R.id.consent_purpose_bottom_bar_disagree;
                Button disagree = ViewBindings.findChildViewById(rootView, id);
                if (disagree != null) {
                    // Reached only when all three views exist.
                    return new PurposeBottomBarBinding(rootView, logo, agree, disagree);
                }
            }
        }
        // Any null lookup ends here, with id naming the first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
