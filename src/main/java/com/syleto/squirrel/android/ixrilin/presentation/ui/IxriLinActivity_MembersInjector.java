package com.syleto.squirrel.android.ixrilin.presentation.ui;

import injection.MembersInjector;
import app.network3.MaintenanceCallbacks;

public final class IxriLinActivity_MembersInjector implements MembersInjector<IxriLinActivity> {
  /**
   * Despite the parameter name, this only assigns the commonNavigator field.
   */
  public static void injectPresenter(IxriLinActivity instance, MaintenanceCallbacks presenter) {
    instance.commonNavigator = presenter;
  }
}
