/*
 * Holds the views of a text-only path-shape item as public final fields: a PathShapeView, five
 * text views and two Space views. The subclass resolves them from its layout and passes them once
 * through the constructor. The constructor first hands the component, root and local field count
 * to ViewDataBinding.
 */
package bindings;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syleto.android.ui.pathshapeview.PathShapeView;

public abstract class PathShapeTextBindingBase extends ViewDataBinding {

    /**
     * Declared non-null, but the constructor stores whatever it is given, so the subclass must
     * pass real views.
     */
    @NonNull
    public final PathShapeView pathShape;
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

    protected PathShapeTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , PathShapeView pathShape
        , TextView titleText
        , TextView subtitleText
        , TextView priceText
        , TextView discountText
        , TextView footnoteText
        , Space startSpace
        , Space endSpace
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pathShape = pathShape;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.discountText = discountText;
        this.footnoteText = footnoteText;
        this.startSpace = startSpace;
        this.endSpace = endSpace;
    }

}
