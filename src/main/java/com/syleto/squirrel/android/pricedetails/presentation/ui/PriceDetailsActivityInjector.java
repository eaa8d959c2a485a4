/*
 * Contract the base class casts its component to; injectActivity injects a PriceDetailsActivity.
 */
package com.syleto.squirrel.android.pricedetails.presentation.ui;

public interface PriceDetailsActivityInjector {
  void injectActivity(PriceDetailsActivity activity);
}
