/*
 * Wraps the user information sheet so its header, close button, subtitle, information text, copy
 * button and the copied image and text are typed fields. inflate builds the sheet from its layout
 * and passes the root to bind. bind looks up all seven children in field order and returns a
 * binding only if each is found; otherwise it throws naming the first one missing.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syleto.squirrel.R;
import io.didomi.sdk.view.mobile.HeaderView;

/**
 * Binding of layout consent_user_info: the user information sheet (UserInfoDialogFragment): header, close button, subtitle, the information text and the copy button with its copied feedback.
 */
public final class UserInfoDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final HeaderView logoView;
    @NonNull
    public final AppCompatImageButton closeImageView;
    @NonNull
    public final TextView subtitleTextView;
    @NonNull
    public final TextView informationTextView;
    /**
     * The copied image and text are views separate from the copy button; the binding only finds
     * them and does not touch their visibility.
     */
    @NonNull
    public final AppCompatButton copyButton;
    @NonNull
    public final ImageView userInfoCopiedImage;
    @NonNull
    public final TextView userInfoCopiedText;

    /**
     * Private, so every instance has already passed the seven null checks in bind.
     */
    private UserInfoDialogBinding(@NonNull LinearLayout rootView, @NonNull HeaderView logoView, @NonNull AppCompatImageButton closeImageView, @NonNull TextView subtitleTextView, @NonNull TextView informationTextView, @NonNull AppCompatButton copyButton, @NonNull ImageView userInfoCopiedImage, @NonNull TextView userInfoCopiedText) {
        this.rootView = rootView;
        this.logoView = logoView;
        this.closeImageView = closeImageView;
        this.subtitleTextView = subtitleTextView;
        this.informationTextView = informationTextView;
        this.copyButton = copyButton;
        this.userInfoCopiedImage = userInfoCopiedImage;
        this.userInfoCopiedText = userInfoCopiedText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserInfoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so bind receives the sheet's root; the parent still
        // supplies layout params and is only added to by hand when attachToParent is true.
        View root = inflater.inflate(R.layout.consent_user_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserInfoDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each one-line if breaks out of the block with id still naming the view just looked for;
        // for example, if the copy button is absent, the message names consent_user_info_copy and
        // the copied image and text are never looked up.
        missingId: {
            id = R.id.consent_user_info_header;
            // findChildViewById searches the children below the root, not the root itself, and
            // finds nothing if the root is not a ViewGroup.
            HeaderView logoView = ViewBindings.findChildViewById(rootView, id);
            if (logoView == null) break missingId;
            id = R.id.consent_user_info_close;
            // The expected type comes from this variable, so a view with this id of another class
            // fails with ClassCastException here.
            AppCompatImageButton closeImageView = ViewBindings.findChildViewById(rootView, id);
            if (closeImageView == null) break missingId;
            id = R.id.consent_user_info_subtitle;
            TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) break missingId;
            id = R.id.consent_user_info_text;
            TextView informationTextView = ViewBindings.findChildViewById(rootView, id);
            if (informationTextView == null) break missingId;
            id = R.id.consent_user_info_copy;
            AppCompatButton copyButton = ViewBindings.findChildViewById(rootView, id);
            if (copyButton == null) break missingId;
            id = R.id.consent_user_info_copied_image;
            ImageView userInfoCopiedImage = ViewBindings.findChildViewById(rootView, id);
            if (userInfoCopiedImage == null) break missingId;
            id = R.id.consent_user_info_copied_text;
            TextView userInfoCopiedText = ViewBindings.findChildViewById(rootView, id);
            if (userInfoCopiedText == null) break missingId;
            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new UserInfoDialogBinding((LinearLayout) rootView, logoView, closeImageView, subtitleTextView, informationTextView, copyButton, userInfoCopiedImage, userInfoCopiedText);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
