/*
 * Exposes the views of an overflow card as public final fields: two guidelines, an
 * OverflowImageButton, a content ConstraintLayout and three text views. A subclass resolves the
 * views from its layout and passes them in once, so the references never change after
 * construction.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.common.view.OverflowImageButton;

public abstract class OverflowCardBindingBase extends ViewDataBinding {

    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final OverflowImageButton overflowButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;

    protected OverflowCardBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline guidelineStart
        , Guideline guidelineEnd
        , OverflowImageButton overflowButton
        , ConstraintLayout contentLayout
        , TextView titleText
        , TextView subtitleText
        , TextView priceText
        ) {
        // ViewDataBinding must receive the component, root and local field count before the fields
        // are assigned. OverflowCardBinding passes 0 here because it observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.overflowButton = overflowButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }

}
