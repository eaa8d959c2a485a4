package com.syleto.squirrel.android.quickstart.presentation.ui.contact;

/**
 * ContactFragmentBaseAlt casts generatedComponent() to this type to inject a PhoneNumberFragment.
 */
public interface ContactSheetInjector {
  void inject(PhoneNumberFragment phonenumberfragment);
}
