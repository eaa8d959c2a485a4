/*
 * Gives a PurposeSaveView its ButtonStyler. injectMembers asks the provider for one value on every
 * call and passes it to injectThemeProvider, so injecting the same view twice replaces the first
 * styler with whatever the provider returns next.
 */
package app.consent;

import io.didomi.sdk.purpose.mobile.PurposeSaveView;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PurposeSaveViewMembersInjector implements MembersInjector<PurposeSaveView> {
  private final Provider<ButtonStyler> themeProviderProvider;

  public PurposeSaveViewMembersInjector(Provider<ButtonStyler> themeProviderProvider) {
    this.themeProviderProvider = themeProviderProvider;
  }

  @Override
  public void injectMembers(PurposeSaveView instance) {
    injectThemeProvider(instance, themeProviderProvider.get());
  }

  /**
   * The ButtonStyler is stored in the themeProvider field of PurposeSaveView, unchecked.
   */
  public static void injectThemeProvider(PurposeSaveView instance, ButtonStyler themeProvider) {
    instance.themeProvider = themeProvider;
  }
}
