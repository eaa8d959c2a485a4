package com.syleto.squirrel.android.authentication.presentation.ui;

/**
 * AuthenticationBottomSheetBase.injectOnce casts its generatedComponent() result to this type.
 */
public interface PhoneNumberScreenInjector {
  void injectPhoneNumberScreen(LegalNoticeDialog fragment);
}
