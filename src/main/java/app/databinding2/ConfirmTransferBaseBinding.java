/*
 * Abstract data-binding base for a confirmation screen with an app bar, a card, a seek bar, a
 * progress bar and several text views. A subclass resolves these views from the inflated layout
 * and passes them to the constructor, which stores them once as final fields; this class adds no
 * logic of its own.
 */
package app.databinding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrelpayment.payout.ConfirmTransferSeekBar;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ConfirmTransferBaseBinding extends ViewDataBinding {
    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final CoordinatorLayout coordinator;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ConfirmTransferSeekBar seekBar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView feeText;

    protected ConfirmTransferBaseBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppBarLayout appBar, CoordinatorLayout coordinator,
            CardView cardView, ImageView imageView, ProgressBar progressBar,
            ConfirmTransferSeekBar seekBar, Toolbar toolbar, TextView titleText,
            TextView subtitleText, TextView amountText, TextView feeText) {
        // The superclass constructor gets the component, the root and the count of observed local
        // fields before any view field is assigned. The view arguments are stored as given, with
        // no null checks, even though the fields are marked @NonNull.
        super(_bindingComponent, _root, _localFieldCount);
        this.appBar = appBar;
        this.coordinator = coordinator;
        this.cardView = cardView;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.seekBar = seekBar;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.amountText = amountText;
        this.feeText = feeText;
    }
}
