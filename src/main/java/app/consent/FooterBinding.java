package app.consent;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the footer that HeaderRecyclerBinding binds from its include (layout consent_footer,
 * a FrameLayout root).
 */
public final class FooterBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FooterBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FooterBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new FooterBinding((FrameLayout) rootView);
    }
}
