package com.syleto.squirrel.android.authentication.presentation.ui;

/**
 * AuthenticationBottomSheetBase.injectOnce casts its l0() result to this type.
 */
public interface PhoneNumberScreenInjector {
  void injectPhoneNumberScreen(LegalNoticeDialog fragment);
}
