package com.syleto.squirrel.android.esc.presentation.ui;

/**
 * ProfileFragmentBase casts its generated component to this type, so the component must implement
 * it.
 */
public interface BottomSheetFragmentInjector {
  void injectBottomSheetFragment(EntryPointWelcomeStepFragment escBottomSheetFragment);
}
