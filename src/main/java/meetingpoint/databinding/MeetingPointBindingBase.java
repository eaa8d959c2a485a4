/*
 * Holds the screen's ten views as public final fields for code that uses the binding. Each field
 * is set once, in the constructor, from views that a subclass has already found and cast.
 */
package meetingpoint.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.common.view.ConfirmButton;
import com.syleto.squirrel.common.view.ScrimView;
import com.syleto.squirrel.meetingpoint.MapTouchOverlay;

public abstract class MeetingPointBindingBase extends ViewDataBinding {
    @NonNull
    public final ConfirmButton confirmButton;
    @NonNull
    public final FrameLayout containerFrame;
    @NonNull
    public final ImageView pinImage;
    @NonNull
    public final FrameLayout mapFrame;
    @NonNull
    public final MapTouchOverlay touchOverlay;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final ScrimView scrim;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    protected MeetingPointBindingBase(Object _bindingComponent, View _root, int _localFieldCount, ConfirmButton confirmButton, FrameLayout containerFrame, ImageView pinImage, FrameLayout mapFrame, MapTouchOverlay touchOverlay, ProgressBar progressBar, ScrimView scrim, ConstraintLayout rootLayout, TextView titleText, TextView subtitleText) {
        // A subclass passes 0 here because the layout observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.containerFrame = containerFrame;
        this.pinImage = pinImage;
        this.mapFrame = mapFrame;
        this.touchOverlay = touchOverlay;
        this.progressBar = progressBar;
        this.scrim = scrim;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
