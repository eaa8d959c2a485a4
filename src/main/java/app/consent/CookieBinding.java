/*
 * Binds the consent_cookie layout, a LinearLayout root holding one cookie TextView. inflate
 * creates the tree and passes it to bind, which finds the text by id and throws if it is missing.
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
 * Binding of layout consent_cookie: a cookie row of the vendor details (CookieItemHolder).
 */
public final class CookieBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView cookieText;

    private CookieBinding(@NonNull LinearLayout rootView, @NonNull TextView cookieText) {
        this.rootView = rootView;
        this.cookieText = cookieText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without attaching so the parent only contributes layout parameters, then adds the
     * root to the parent if asked, which requires a non-null parent.
     */
    @NonNull
    public static CookieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.consent_cookie, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CookieBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup break to the shared error path below, which
        // reports whichever id was assigned last.
        missingId: {
            id = R.id.consent_cookie_text;
            TextView cookieText = ViewBindings.findChildViewById(rootView, id);
            if (cookieText == null) {
                break missingId;
            }
            return new CookieBinding((LinearLayout) rootView, cookieText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
