/*
 * AffiliationSchemeActivityBase.inject() casts its component to this type and passes in the
 * concrete activity.
 */
package com.syleto.squirrel.android.company.presentation.ui;

public interface AffiliationSchemeActivityInjector {
  void inject(AffiliationSchemeActivity activity);
}
