/*
 * Exposes the five views of a user profile layout (a title, a profile picture view, an avatar
 * image, and name and subtitle texts) as non-null public fields. The protected constructor stores
 * whatever views a subclass passes in, after forwarding the binding component, root and field
 * count to ViewDataBinding.
 */
package app.binding.bralanex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.android.common.design.UserProfilePictureView;

public abstract class UserProfileLayoutBinding extends ViewDataBinding {

    @NonNull
    public final TextView titleText;

    @NonNull
    public final UserProfilePictureView profilePicture;

    @NonNull
    public final ImageView avatarImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView subtitleText;

    /**
     * Three TextView parameters are adjacent, so a subclass that passes them in the wrong order
     * gets no cast error, only wrong text targets.
     */
    protected UserProfileLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, UserProfilePictureView profilePicture, ImageView avatarImage,
            TextView nameText, TextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.profilePicture = profilePicture;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
    }
}
