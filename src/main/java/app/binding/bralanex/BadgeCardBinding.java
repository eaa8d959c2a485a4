/*
 * Holds typed, non-null references to the eight views of a badge card layout, including a
 * CardView, a Barrier, two BadgeImageViews and a divider, so callers reach them without id
 * lookups. The protected constructor hands the binding component, root and local field count to
 * ViewDataBinding and stores each view it is given. BadgeCardBindingImpl is the subclass that
 * supplies these views.
 */
package app.binding.bralanex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.syleto.android.ui.badgeimageview.BadgeImageView;

public abstract class BadgeCardBinding extends ViewDataBinding {

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView photoImage;

    @NonNull
    public final BadgeImageView primaryBadgeImage;

    @NonNull
    public final BadgeImageView secondaryBadgeImage;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View dividerView;

    /**
     * Views are matched by position, not by name. The two BadgeImageView parameters sit side by
     * side, so swapping them at the call site would still pass the casts and silently exchange
     * primary and secondary.
     */
    protected BadgeCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier barrier, CardView cardView, ImageView photoImage,
            BadgeImageView primaryBadgeImage, BadgeImageView secondaryBadgeImage,
            ImageView iconImage, TextView titleText, View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.cardView = cardView;
        this.photoImage = photoImage;
        this.primaryBadgeImage = primaryBadgeImage;
        this.secondaryBadgeImage = secondaryBadgeImage;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.dividerView = dividerView;
    }
}
