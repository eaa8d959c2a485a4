package app.consent;

import sn.b_2;

/**
 * Writes injected dependencies straight into ConsentNoticeDialogFragment fields; no null checks,
 * so null is stored as given.
 */
public final class DetailMembersInjector
        implements b_2<ConsentNoticeDialogFragment> {
    public static void injectUiProvider(ConsentNoticeDialogFragment instance, PromptController uiProvider) {
        instance.uiProvider = uiProvider;
    }

    public static void injectModel(ConsentNoticeDialogFragment instance, NoticeViewModel model) {
        instance.model = model;
    }

    public static void injectThemeProvider(ConsentNoticeDialogFragment instance, ButtonStyler themeProvider) {
        instance.themeProvider = themeProvider;
    }
}
