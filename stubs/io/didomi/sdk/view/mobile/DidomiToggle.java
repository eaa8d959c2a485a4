/* Stand-in for the consent SDK's io.didomi.sdk.view.mobile.DidomiToggle view (the three-state toggle of
   the SDK's purpose and vendor rows); the app's copy of the SDK binds it in its layouts and listens to it
   through its Callback. Written in Java so that the copy reaches its state both as toggle.state and as
   getState()/setState(), as it does. */
package io.didomi.sdk.view.mobile;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DidomiToggle extends FrameLayout {

    /** The toggle's states; the copy indexes its label lists by their order (disabled, enabled, unspecified). */
    public enum State { DISABLED, ENABLED, UNKNOWN }

    public interface Callback {
        void onStateChanged(DidomiToggle toggle, State state);
    }

    private Callback callback;

    private State state = State.UNKNOWN;

    /** Whether the user can bring the toggle back to UNKNOWN (a row with two states only has none). */
    private boolean hasMiddleState = true;

    /** Whether a change of state is animated (the stand-in draws no animation). */
    private boolean animate = true;

    public DidomiToggle(Context context) {
        this(context, null);
    }

    public DidomiToggle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setOnClickListener(v -> toggle());
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (48 * density));
        setMinimumHeight((int) (24 * density));
        showState();
    }

    /** The stand-in draws its state as a rounded bar: green when enabled, grey when disabled, light grey when unknown. */
    private void showState() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(12 * getResources().getDisplayMetrics().density);
        drawable.setColor(state == State.ENABLED ? Color.rgb(46, 160, 67) : state == State.DISABLED ? Color.GRAY : Color.LTGRAY);
        setBackground(drawable);
    }

    public State getState() {
        return state;
    }

    /** Sets the state; the callback hears it when it changes. */
    public void setState(State newState) {
        if (newState == state) return;
        state = newState;
        showState();
        if (callback != null) callback.onStateChanged(this, newState);
    }

    /** The callback hears every change of state; null stops it. */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }

    public boolean getHasMiddleState() {
        return hasMiddleState;
    }

    public void setHasMiddleState(boolean hasMiddleState) {
        this.hasMiddleState = hasMiddleState;
    }

    public boolean getAnimate() {
        return animate;
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    /** The user's tap: ENABLED -> DISABLED -> UNKNOWN (or ENABLED without a middle state) -> ENABLED. */
    public void toggle() {
        switch (state) {
            case ENABLED:
                setState(State.DISABLED);
                break;
            case DISABLED:
                setState(hasMiddleState ? State.UNKNOWN : State.ENABLED);
                break;
            default:
                setState(State.ENABLED);
                break;
        }
    }
}
