/*
 * Holds the views of a card that nests a ListItemUserPriceMultiplePhotosBinding: two guidelines,
 * an image, a title and the nested binding itself. Subclasses pass all five in once through the
 * constructor.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class PriceIncludeBindingBase extends ViewDataBinding {

    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleText;
    /**
     * This is a full child binding rather than a view, so the owning binding has to forward
     * invalidation and pending checks to it.
     */
    @NonNull
    public final ListItemUserPriceMultiplePhotosBinding priceInclude;

    protected PriceIncludeBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline guidelineStart
        , Guideline guidelineEnd
        , ImageView imageView
        , TextView titleText
        , ListItemUserPriceMultiplePhotosBinding priceInclude
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.imageView = imageView;
        this.titleText = titleText;
        this.priceInclude = priceInclude;
    }

}
