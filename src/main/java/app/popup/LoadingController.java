/*
 * Counts overlapping loading operations and reflects them in a confirm button, a loading view and
 * a listener. Each show increments the count, disables the button at once and, 400 ms later,
 * reveals the view only if still loading. Each hide decrements the count; when it reaches zero the
 * view is hidden at once and the button is re-enabled 400 ms later. The listener receives the
 * state after each show and after that delayed re-enable.
 */
package app.popup;

import android.os.Handler;
import android.view.View;

import com.syleto.squirrel.common.view.ConfirmButton;

import java.util.concurrent.atomic.AtomicInteger;

public class LoadingController {
    private ConfirmButton confirmButton;
    private View loadingView;
    /**
     * Number of show calls not yet matched by hide; the controller is loading while this is above
     * zero.
     */
    private AtomicInteger pendingCount = new AtomicInteger(0);

    private LoadingListener listener;

    private void hideConfirmButton() {
        // Leaves the button disabled if show ran again during the 400 ms delay.
        if (confirmButton != null && !isLoading()) {
            confirmButton.setEnabled(true);
        }
        notifyListener();
    }

    private void showLoadingView() {
        if (loadingView != null && isLoading()) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onLoadingChanged(isLoading());
        }
    }

    public void setConfirmButton(ConfirmButton confirmButton) {
        this.confirmButton = confirmButton;
    }

    public void setLoadingView(View loadingView) {
        pendingCount.set(0);
        this.loadingView = loadingView;
    }

    public void clearConfirmButton() {
        this.confirmButton = null;
    }

    public interface LoadingListener {

        void onLoadingChanged(boolean isLoading);
    }

    public void hide() {
        // Only the step from one to zero acts, and a zero count is never decremented. For example,
        // two shows and two hides go 2, 1, 0, and only the second hide hides the view.
        if (pendingCount.get() > 0 && pendingCount.decrementAndGet() == 0) {
            if (loadingView != null) {
                loadingView.setVisibility(View.INVISIBLE);
            }
            // The no-argument Handler binds to the calling thread's Looper, so hide must run on a
            // thread that has one, such as the UI thread.
            new Handler().postDelayed(this::hideConfirmButton, 400L);
        }
    }

    public boolean isLoading() {
        return pendingCount.get() > 0;
    }

    public void setListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void show() {
        pendingCount.incrementAndGet();
        if (confirmButton != null) {
            confirmButton.setEnabled(false);
        }
        if (loadingView != null) {
            loadingView.postDelayed(this::showLoadingView, 400L);
        }
        notifyListener();
    }
}
