package com.syleto.squirrel.android.referral.presentation.ui;

/**
 * BenefitCodeUsageBaseActivity casts generatedComponent() to this type, then injects a BenefitCodeUsageActivity.
 */
public interface BenefitCodeUsageInjector {
  void inject(BenefitCodeUsageActivity benefitcodeusageactivity);
}
