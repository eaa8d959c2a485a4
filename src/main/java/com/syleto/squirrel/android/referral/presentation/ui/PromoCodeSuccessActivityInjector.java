/*
 * Single hook that receives a PromoCodeSuccessActivity so its injected members can be filled in.
 */
package com.syleto.squirrel.android.referral.presentation.ui;

public interface PromoCodeSuccessActivityInjector {

  void inject(PromoCodeSuccessActivity target);

}
