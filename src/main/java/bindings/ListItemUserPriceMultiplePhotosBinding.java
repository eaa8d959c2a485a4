/*
 * Exposes the price row's five views as final public fields, so callers reach them without looking
 * them up; a subclass finds the views in the inflated layout and passes each one in, and this
 * constructor hands the local field count to ViewDataBinding unchanged.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the price texts and the three user photos of a price row.
 */
public abstract class ListItemUserPriceMultiplePhotosBinding extends ViewDataBinding {

    @NonNull
    public final ImageView imgUserPhoto0;
    @NonNull
    public final ImageView imgUserPhoto1;
    @NonNull
    public final ImageView imgUserPhoto2;
    @NonNull
    public final TextView tvPriceBeforeDiscount;
    @NonNull
    public final TextView tvPriceToPay;

    /**
     * The views arrive as photo 0, 1, 2, then price before discount and price to pay; the subclass
     * casts them from mapBindings slots 1 to 5 in that order.
     */
    protected ListItemUserPriceMultiplePhotosBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imgUserPhoto0
        , ImageView imgUserPhoto1
        , ImageView imgUserPhoto2
        , TextView tvPriceBeforeDiscount
        , TextView tvPriceToPay
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgUserPhoto0 = imgUserPhoto0;
        this.imgUserPhoto1 = imgUserPhoto1;
        this.imgUserPhoto2 = imgUserPhoto2;
        this.tvPriceBeforeDiscount = tvPriceBeforeDiscount;
        this.tvPriceToPay = tvPriceToPay;
    }

}
