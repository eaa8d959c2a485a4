/*
 * Returns the LoadingController from the given UiModule instance, and throws a
 * NullPointerException if it is null.
 */
package app.di3;

import dagger.internal.Preconditions;
import app.popup.LoadingController;

public final class LoadingControllerFactory {
  public static LoadingController provideLoadingController(UiModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideLoadingController());
  }
}
