package app.consent;

import com.syleto.squirrel.R;

/**
 * Style resource ids of the consent copy's screens (bottom sheets, dialogs, text appearances).
 * Static and not final, like the other id holders.
 */
public final class ConsentThemeRes {
    public static int bottomSheetTheme = R.style.ConsentBottomSheetTheme;

    public static int fullScreenBottomSheetTheme = R.style.ConsentBottomSheetTheme_FullScreen;

    public static int dialogTheme = R.style.ConsentDialogTheme;

    public static int titleTextAppearance = R.style.ConsentTextAppearance_Title;

    public static int descriptionTextAppearance = R.style.ConsentTextAppearance_Description;

    public static int summaryTextAppearance = R.style.ConsentTextAppearance_Summary;

    private ConsentThemeRes() {
    }
}
