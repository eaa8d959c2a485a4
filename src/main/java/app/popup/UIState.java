package app.popup;

import androidx.annotation.ColorRes;

import com.syleto.squirrel.R;

/**
 * Kind of an alert message, and the background colour it is shown on.
 */
public enum UIState {
    ERROR(R.color.alert_error),
    SUCCESS(R.color.alert_success),
    WARNING(R.color.alert_warning);

    @ColorRes
    private final int colorRes;

    UIState(@ColorRes int colorRes) {
        this.colorRes = colorRes;
    }

    @ColorRes
    public int getColorRes() {
        return colorRes;
    }
}
