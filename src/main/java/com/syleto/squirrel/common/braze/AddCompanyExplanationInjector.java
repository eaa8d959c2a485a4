package com.syleto.squirrel.common.braze;

/**
 * InjectableBaseActivity casts l0() to this type; any other type throws ClassCastException.
 */
public interface AddCompanyExplanationInjector {
  void injectAddCompanyExplanation(AddCompanyExplanationActivity activity);
}
