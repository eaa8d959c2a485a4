/*
 * Component contract that KycActivityBase casts to when injecting a KYCActivity.
 */
package com.syleto.squirrelpayment.kyc;

public interface KycActivityInjector {
  void inject(KYCActivity unsafeCastedActivity);
}
