package app.consent2;

import En.c_2;
import En.e_2;

import io.didomi.sdk.Didomi;

public final class DidomiFactory implements c_2<Didomi> {
  /**
   * Supplies the Didomi instance built by the SDK module; it takes no inputs.
   */
  public static Didomi provideDidomi() {
    return e_2.d(SdkModule.INSTANCE.provideDidomi());
  }
}
