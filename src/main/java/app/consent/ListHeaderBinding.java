/*
 * Wraps the root of the list header layout, which has no child views to look up. inflate builds
 * the view, and bind only checks that a root was given before storing it.
 */
package app.consent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.syleto.squirrel.R;

/**
 * Binding of layout consent_list_header: the header row of the TV purposes list (nothing is bound in it).
 */
public final class ListHeaderBinding implements ViewBinding {
    /**
     * Any view class is accepted as root, since bind does not narrow it.
     */
    @NonNull
    private final View rootView;

    private ListHeaderBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ListHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.consent_list_header, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListHeaderBinding bind(@NonNull View rootView) {
        // The only failure bind can raise: a null root ends in a NullPointerException whose
        // message is the argument name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ListHeaderBinding((View) rootView);
    }
}
