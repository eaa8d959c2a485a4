/*
 * Shows status messages as Alerter banners on the given activity, one at a time, each lasting 5000
 * ms. Each public method chooses a UIState background color and passes on either a string resource
 * or plain text. The pending flag drops any message that arrives while a banner is showing. The
 * helper registers itself as the banner's hide listener, and onHide clears the flag so the next
 * message can appear.
 */
package app.popup;

import android.app.Activity;

import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicBoolean;

import alerter.Alerter;
import alerter.OnHideListener;

public class SnackbarHelper implements OnHideListener, PopupMenuListener {
    private final Activity activity;
    /**
     * Stays true from the moment a snackbar is shown until onHide is called.
     */
    private AtomicBoolean pending = new AtomicBoolean(false);

    public SnackbarHelper(Activity activity) {
        this.activity = activity;
    }

    private Alerter buildSnackbar(int textId) {
        return buildSnackbarBase().setText(textId);
    }

    private Alerter buildSnackbarText(String text) {
        return buildSnackbarBase().setText(text);
    }

    private Alerter buildSnackbarBase() {
        return Alerter.create(activity)
                .showIcon(false)
                .setDuration(5000L)
                .setOnHideListener(this);
    }

    private void showStatusResource(int text, int color) {
        // Messages that arrive while a banner is visible are discarded, not queued.
        if (!pending.get()) {
            pending.set(true);

            buildSnackbar(text)
                    .setBackgroundResource(color)
                    .show();
        }
    }

    private void showStatusText(String text, int color) {
        if (!pending.get()) {
            pending.set(true);

            buildSnackbarText(text)
                    .setBackgroundResource(color)
                    .show();
        }
    }

    @Override
    public void showTitleRes(int messageResId) {
        // Title resources use the error color, while message resources below use the success
        // color.
        showStatusResource(messageResId, UIState.ERROR.getColorRes());
    }

    @Override
    public void showMessageRes(int messageResId) {
        showStatusResource(messageResId, UIState.SUCCESS.getColorRes());
    }

    @Override
    public void showTitle(String message) {
        // Plain-text titles use the warning color, while plain-text messages and errors use the
        // error color.
        showStatusText(message, UIState.WARNING.getColorRes());
    }

    @Override
    public void showMessage(String message) {
        showStatusText(message, UIState.ERROR.getColorRes());
    }

    @Override
    public void showError(@NonNull String message) {
        showStatusText(message, UIState.ERROR.getColorRes());
    }

    // Allows the next message to be shown.
    @Override
    public void onHide() {
        pending.set(false);
    }
}
