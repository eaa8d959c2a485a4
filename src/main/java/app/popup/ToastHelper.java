/*
 * Shows short toasts on the UI thread, cancelling the previous one so that only the latest message
 * is visible.
 */
package app.popup;

import android.app.Activity;
import android.widget.Toast;

public class ToastHelper {

    private final Activity activity;
    private Toast toast;

    public ToastHelper(Activity activity) {
        this.activity = activity;
    }

    private void displayToast(String message) {
        // Cancelling first lets a new message replace an unfinished one instead of waiting behind
        // it.
        if (this.toast != null) {
            this.toast.cancel();
        }

        this.toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        this.toast.show();
    }

    public void showResMessage(int resId) {
        showMessage(activity.getString(resId));
    }

    public void showMessage(String message) {
        // Callers may be on any thread, because toast creation and the toast field are handled
        // only on the UI thread.
        activity.runOnUiThread(() -> displayToast(message));
    }
}
