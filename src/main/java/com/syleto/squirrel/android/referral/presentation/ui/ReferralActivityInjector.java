/*
 * Single hook that receives a ReferralActivity so its injected members can be filled in.
 */
package com.syleto.squirrel.android.referral.presentation.ui;

public interface ReferralActivityInjector {

  void inject(ReferralActivity target);

}
