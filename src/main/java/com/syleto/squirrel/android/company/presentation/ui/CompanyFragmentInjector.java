/*
 * CompanyFragmentBase.inject() casts its component to this type and passes in the concrete
 * fragment.
 */
package com.syleto.squirrel.android.company.presentation.ui;

public interface CompanyFragmentInjector {
  void inject(SelectCompanyFragment fragment);
}
