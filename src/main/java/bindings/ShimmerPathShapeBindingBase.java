/*
 * Keeps the views of a shimmer path-shape item as public final fields: a divider, a PathShapeView,
 * the ShimmerLayout, content and footer LinearLayouts and four text views. A subclass resolves
 * them from its layout and passes them once through the constructor, after ViewDataBinding
 * receives the root and local field count.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syleto.android.ui.pathshapeview.PathShapeView;

import io.supercharge.shimmerlayout.ShimmerLayout;

public abstract class ShimmerPathShapeBindingBase extends ViewDataBinding {

    @NonNull
    public final View divider;
    @NonNull
    public final PathShapeView pathShape;
    /**
     * Typed as the library's ShimmerLayout, so callers can use its API without casting.
     */
    @NonNull
    public final ShimmerLayout shimmerLayout;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView footnoteText;

    protected ShimmerPathShapeBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , View divider
        , PathShapeView pathShape
        , ShimmerLayout shimmerLayout
        , LinearLayout contentLayout
        , LinearLayout footerLayout
        , TextView titleText
        , TextView subtitleText
        , TextView priceText
        , TextView footnoteText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.pathShape = pathShape;
        this.shimmerLayout = shimmerLayout;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.footnoteText = footnoteText;
    }

}
