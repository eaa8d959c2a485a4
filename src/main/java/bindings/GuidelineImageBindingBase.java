/*
 * Holds the fixed view references for a card with three guidelines, an image and three text views,
 * as public final fields that subclasses fill through the constructor. The subclass decides which
 * view lands in which field, so a field's name need not match the view id behind it.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

public abstract class GuidelineImageBindingBase extends ViewDataBinding {

    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final Guideline guidelineTop;
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView priceText;

    protected GuidelineImageBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , Guideline guidelineStart
        , Guideline guidelineTop
        , Guideline guidelineEnd
        , ImageView imageView
        , TextView titleText
        , TextView subtitleText
        , TextView priceText
        ) {
        // The local field count goes straight to ViewDataBinding before any view is stored. The
        // fields are @NonNull, so callers must supply real views.
        super(_bindingComponent, _root, _localFieldCount);
        this.guidelineStart = guidelineStart;
        this.guidelineTop = guidelineTop;
        this.guidelineEnd = guidelineEnd;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
    }

}
