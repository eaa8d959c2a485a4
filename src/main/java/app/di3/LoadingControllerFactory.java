package app.di3;

import app.popup.LoadingController;

/**
 * Needs only the UI module; the controller comes from its alerter-defaults method.
 */
public final class LoadingControllerFactory implements En.c_2<LoadingController> {
  public static LoadingController provideLoadingController(UiModule module) {
    return En.e_2.d(module.provideAlerterDefaults());
  }
}
