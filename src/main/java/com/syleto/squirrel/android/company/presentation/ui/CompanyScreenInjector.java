/*
 * CompanyScreenFragmentBase.inject() casts its component to this type and passes in the concrete
 * fragment.
 */
package com.syleto.squirrel.android.company.presentation.ui;

public interface CompanyScreenInjector {
  void inject(ConsultSelectedCompanyFragment fragment);
}
