/*
 * Supplies EnterpriseAnalytics objects, building a new one with no arguments on every request,
 * while the factory itself is kept as a single shared instance.
 */
package com.ixsafen.android.sdk.capture.analytics;

import hk.b_2;

public final class EnterpriseAnalytics_Factory implements b_2<EnterpriseAnalytics> {
  @Override
  public EnterpriseAnalytics get() {
    return newInstance();
  }

  public static EnterpriseAnalytics_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EnterpriseAnalytics newInstance() {
    return new EnterpriseAnalytics();
  }

  /**
   * The JVM initializes this holder class only on first access, so INSTANCE is created once, when
   * create() is first called.
   */
  private static final class InstanceHolder {
    private static final EnterpriseAnalytics_Factory INSTANCE = new EnterpriseAnalytics_Factory();
  }
}
