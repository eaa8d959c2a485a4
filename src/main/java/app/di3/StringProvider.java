package app.di3;

/**
 * The string comes from AppModule's random-UUID method; nothing is stored here between calls.
 */
public final class StringProvider implements En.c_2<String> {
  public static String provideString() {
    return En.e_2.d(AppModule.INSTANCE.provideRandomUuid());
  }
}
