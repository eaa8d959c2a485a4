package app.popup;

import android.content.res.TypedArray;

import androidx.annotation.DrawableRes;

import com.syleto.squirrel.R;

/**
 * State of a screen, dialog or list: the image it shows and the icon of its dialogs.
 * Layouts choose one with the viewState attribute (values in declaration order).
 */
public enum LoadState {
    EMPTY(R.drawable.ic_state_empty),
    LOADING(R.drawable.ic_state_loading),
    SUCCESS(R.drawable.ic_state_success),
    ERROR(R.drawable.ic_state_error),
    WARNING(R.drawable.ic_state_warning),
    NEUTRAL(R.drawable.ic_state_neutral);

    @DrawableRes
    private final int imageRes;

    LoadState(@DrawableRes int imageRes) {
        this.imageRes = imageRes;
    }

    @DrawableRes
    public int getImageRes() {
        return imageRes;
    }

    @DrawableRes
    public int getIconRes() {
        return imageRes;
    }

    /** Reads the viewState attribute at index 0 of the given attributes; absent gives the fallback. */
    public static LoadState fromTypedArray(TypedArray typedArray, LoadState fallback) {
        int index = typedArray.getInt(0, -1);
        return index >= 0 && index < values().length ? values()[index] : fallback;
    }
}
