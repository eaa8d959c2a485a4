/*
 * Lets a single view, which holds one TouchDelegate, forward touches to several delegates. Each
 * event goes to every registered delegate, and it counts as handled if any of them handles it.
 */
package app.popup;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class TouchDelegateGroup extends TouchDelegate {

    private final static Rect emptyRect = new Rect();

    private final List<TouchDelegate> delegates = new ArrayList<>();

    public TouchDelegateGroup(View uiView) {
        // The base class's own bounds are unused because onTouchEvent is overridden, so an empty
        // rectangle is passed.
        super(emptyRect, uiView);
    }

    public void addDelegate(TouchDelegate delegate) {
        delegates.add(delegate);
    }

    public void clearDelegates() {
        delegates.clear();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        boolean res = false;

        for (TouchDelegate delegate : delegates) {
            // A delegate may move the event into its target's coordinates, so the original
            // position is restored before each delegate sees it.
            event.setLocation(x, y);
            // The non-short-circuit |= still gives the event to the later delegates after one has
            // handled it.
            res |= delegate.onTouchEvent(event);
        }

        return res;
    }
}
