package com.syleto.squirrel.android.quickstart.presentation.ui.contact;

/**
 * ContactFragmentBaseAlt casts l0() to this type to inject a PhoneNumberFragment.
 */
public interface ContactSheetInjector {
  void inject(PhoneNumberFragment phonenumberfragment);
}
