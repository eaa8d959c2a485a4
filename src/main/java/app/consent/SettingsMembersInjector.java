package app.consent;

import sn.b_2;

/**
 * Assigns injected dependencies directly to PurposesBottomSheetFragment fields without null
 * checks.
 */
public final class SettingsMembersInjector
        implements b_2<PurposesBottomSheetFragment> {
    public static void injectUiProvider(PurposesBottomSheetFragment instance, PromptController uiProvider) {
        instance.uiProvider = uiProvider;
    }

    public static void injectViewModel(PurposesBottomSheetFragment instance, PurposesViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
