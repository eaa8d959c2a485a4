package com.syleto.squirrel.android.referral.presentation.ui;

/**
 * ReferralSuccessBaseActivity casts generatedComponent() to this type to inject a ReferralSuccessActivity.
 */
public interface ReferralSuccessInjector {
  void inject(ReferralSuccessActivity referralsuccessactivity);
}
