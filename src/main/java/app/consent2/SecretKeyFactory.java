package app.consent2;

import En.c_2;
import En.e_2;

import com.syleto.squirrel.android.appsecrets.Secrets;

public final class SecretKeyFactory implements c_2<String> {
  /**
   * Supplies the API key that the SDK module derives from the given secrets.
   */
  public static String provideApiKey(Secrets secrets) {
    return e_2.d(SdkModule.INSTANCE.provideApiKey(secrets));
  }
}
