/*
 * Declares a single inject method that receives a ReferrerInformationActivity instance.
 */
package com.syleto.squirrel.android.referral.presentation.ui;

public interface ReferrerInformationInjector {
  void inject(ReferrerInformationActivity referrerinformationactivity);
}
