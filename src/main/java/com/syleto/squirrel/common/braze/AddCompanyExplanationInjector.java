package com.syleto.squirrel.common.braze;

/**
 * InjectableBaseActivity casts generatedComponent() to this type; any other type throws ClassCastException.
 */
public interface AddCompanyExplanationInjector {
  void injectAddCompanyExplanation(AddCompanyExplanationActivity activity);
}
