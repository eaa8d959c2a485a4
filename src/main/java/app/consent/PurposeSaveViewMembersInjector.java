package app.consent;

import io.didomi.sdk.purpose.mobile.PurposeSaveView;

import sn.MembersInjector;

public final class PurposeSaveViewMembersInjector implements MembersInjector<PurposeSaveView> {

  /**
   * The ButtonStyler is stored in field c of PurposeSaveView, unchecked.
   */
  public static void injectThemeProvider(PurposeSaveView instance, ButtonStyler themeProvider) {
    instance.c = themeProvider;
  }
}
