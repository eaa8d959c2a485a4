/*
 * Declares the view references for a path-shape item: a divider, left and right images, a
 * PathShapeView, five text views, and a start and an end Space. Each one is a public final field,
 * assigned once in the constructor from views a subclass has already resolved. The assignments
 * come after ViewDataBinding has been set up with the root and local field count.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syleto.android.ui.pathshapeview.PathShapeView;

public abstract class PathShapeItemBindingBase extends ViewDataBinding {

    /**
     * Typed as plain View, so the divider slot accepts any view class the subclass finds there.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final PathShapeView pathShape;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView discountText;
    @NonNull
    public final TextView footnoteText;
    @NonNull
    public final Space startSpace;
    @NonNull
    public final Space endSpace;

    protected PathShapeItemBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , View divider
        , ImageView leftImage
        , PathShapeView pathShape
        , ImageView rightImage
        , TextView titleText
        , TextView subtitleText
        , TextView priceText
        , TextView discountText
        , TextView footnoteText
        , Space startSpace
        , Space endSpace
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.leftImage = leftImage;
        this.pathShape = pathShape;
        this.rightImage = rightImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.discountText = discountText;
        this.footnoteText = footnoteText;
        this.startSpace = startSpace;
        this.endSpace = endSpace;
    }

}
