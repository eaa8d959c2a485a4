/*
 * Binds a profile layout into typed fields: title, name and subtitle texts, an icon, close and
 * more buttons, a picture view and a content group. inflate creates the layout unattached,
 * optionally adds it to the parent, then calls bind. bind looks up all eight children by id in a
 * fixed order and builds the binding only when each one is present. At the first missing one it
 * throws with that id's resource name.
 */
package app.ui.binding7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syleto.squirrel.android.common.design.UserProfilePictureView;

import app.ids.LayoutIds;
import app.ids.ViewIds;

public final class UserProfileBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final Group contentGroup;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ImageButton moreButton;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final UserProfilePictureView profilePicture;

    @NonNull
    public final TextView nameView;

    /**
     * Private, so instances come only from bind after every child has been found.
     */
    private UserProfileBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleView, @NonNull Group contentGroup, @NonNull ImageView iconImage, @NonNull ImageButton closeButton, @NonNull ImageButton moreButton, @NonNull TextView subtitleView, @NonNull UserProfilePictureView profilePicture, @NonNull TextView nameView) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.contentGroup = contentGroup;
        this.iconImage = iconImage;
        this.closeButton = closeButton;
        this.moreButton = moreButton;
        this.subtitleView = subtitleView;
        this.profilePicture = profilePicture;
        this.nameView = nameView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static UserProfileBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout root, which bind needs. Adding
        // to parent happens afterwards and needs a non-null parent.
        View root = inflater.inflate(LayoutIds.userProfile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserProfileBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
            id = ViewIds.titleView;
            // findChildViewById returns null when no descendant has the id, sending control to the
            // throw. Checks run in this order, so only the earliest missing view is named.
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ViewIds.contentGroup;
            // Group is a constraint helper, but it is still looked up and required like any other
            // child.
            Group contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = ViewIds.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.closeButton;
            // closeButton and moreButton share the ImageButton type, so only their ids keep them
            // apart.
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ViewIds.moreButton;
            ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            id = ViewIds.subtitleView;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = ViewIds.profilePicture;
            UserProfilePictureView profilePicture = ViewBindings.findChildViewById(rootView, id);
            if (profilePicture == null) {
                break missingId;
            }

            id = ViewIds.nameView;
            TextView nameView = ViewBindings.findChildViewById(rootView, id);
            if (nameView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            // Arguments follow the constructor's order, where the three TextViews could be swapped
            // without a compile error.
            return new UserProfileBinding((ConstraintLayout) rootView, titleView, contentGroup,
                    iconImage, closeButton, moreButton, subtitleView, profilePicture, nameView);
        }
        // getResourceName turns the failing id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
