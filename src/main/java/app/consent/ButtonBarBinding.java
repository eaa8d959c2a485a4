/*
 * Wraps an already inflated FrameLayout and exposes its close image button and action button as
 * fields. bind() looks up both children by id and throws if either is absent. Otherwise it keeps
 * the three views, and getRoot() hands back the FrameLayout it was given.
 */
package app.consent;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonBarBinding implements ViewBinding {
    
    @NonNull
    private final FrameLayout rootView;
    
    @NonNull
    public final AppCompatImageButton closeButton;
    
    @NonNull
    public final AppCompatButton actionButton;
    
    private ButtonBarBinding(
        @NonNull FrameLayout rootView,
        @NonNull AppCompatImageButton closeButton,
        @NonNull AppCompatButton actionButton
    ) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.actionButton = actionButton;
    }
    
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ButtonBarBinding bind(@NonNull View rootView) {
        // id always holds the last id looked up, so after a break it names the first missing view.
        // For example, with closeButton present but actionButton absent, id is R.id.actionButton
        // and the message ends with that id's resource name.
        int id;
        missingId: {
            id = R.id.closeButton;
            AppCompatImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.actionButton;
            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            // The cast throws ClassCastException when the root is not a FrameLayout, even if both
            // children were found.
            return new ButtonBarBinding((FrameLayout) rootView, closeButton, actionButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
