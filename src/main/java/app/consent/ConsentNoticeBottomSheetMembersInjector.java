package app.consent;

import injection.Injector;

/**
 * Static setters that assign fields directly, so those fields on ConsentNoticeBottomSheet must
 * stay non-private.
 */
public final class ConsentNoticeBottomSheetMembersInjector implements Injector<ConsentNoticeBottomSheet> {
    public static void injectUiProvider(ConsentNoticeBottomSheet target, PromptController controller) {
        target.uiProvider = controller;
    }

    public static void injectModel(ConsentNoticeBottomSheet target, NoticeViewModel viewModel) {
        target.model = viewModel;
    }

    public static void injectThemeProvider(ConsentNoticeBottomSheet target, ThemeProvider provider) {
        target.themeProvider = provider;
    }
}
