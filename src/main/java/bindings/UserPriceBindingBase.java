/*
 * Keeps the views of a user-price card as public final fields: a guideline, an image, a content
 * ConstraintLayout, a divider, three text views and an included
 * ListItemUserPriceMultiplePhotosBinding. The subclass resolves each one and passes it once
 * through the constructor, after ViewDataBinding gets the root and local field count.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class UserPriceBindingBase extends ViewDataBinding {

    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * Typed as plain View, so any view class can fill the divider slot.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;
    /**
     * This is a child binding, not a view; UserPriceCardBinding forwards invalidation, pending
     * checks and binding passes to it.
     */
    @NonNull
    public final ListItemUserPriceMultiplePhotosBinding priceInclude;

    protected UserPriceBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline guidelineStart
        , ImageView imageView
        , ConstraintLayout contentLayout
        , View divider
        , TextView titleText
        , TextView subtitleText
        , TextView priceText
        , ListItemUserPriceMultiplePhotosBinding priceInclude
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineStart = guidelineStart;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.priceInclude = priceInclude;
    }

}
