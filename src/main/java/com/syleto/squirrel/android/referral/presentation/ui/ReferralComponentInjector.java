/*
 * Declares a single inject method that receives a ReferrerFragment instance.
 */
package com.syleto.squirrel.android.referral.presentation.ui;

public interface ReferralComponentInjector {
  void inject(ReferrerFragment referrerfragment);
}
