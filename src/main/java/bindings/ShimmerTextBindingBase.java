/*
 * Keeps the views of a shimmer text item as public final fields: a PathShapeView, a ShimmerLayout,
 * content and footer LinearLayouts and four text views. The subclass resolves them and passes each
 * one once through the constructor. The constructor first hands the component, root and local
 * field count to ViewDataBinding.
 */
package bindings;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.syleto.android.ui.pathshapeview.PathShapeView;

import io.supercharge.shimmerlayout.ShimmerLayout;

public abstract class ShimmerTextBindingBase extends ViewDataBinding {

    @NonNull
    public final PathShapeView pathShape;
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

    protected ShimmerTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , PathShapeView pathShape
        , ShimmerLayout shimmerLayout
        , LinearLayout contentLayout
        , LinearLayout footerLayout
        , TextView titleText
        , TextView subtitleText
        , TextView priceText
        , TextView footnoteText
        ) {
        // The super call must come before the assignments; after that, each field stays fixed for
        // the life of the binding.
        super(_bindingComponent, _root, _localFieldCount);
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
