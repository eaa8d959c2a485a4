package com.syleto.squirrel.android.quickstart.presentation.ui.contact;

/**
 * ContactFragmentBaseInternal casts generatedComponent() to this type and calls inject once.
 */
public interface ContactFragmentInjector {
  void inject(MultiplePhoneNumbersFragment multiplephonenumbersfragment);
}
