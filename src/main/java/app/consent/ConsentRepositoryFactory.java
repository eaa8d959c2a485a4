/*
 * Supplies a ConsentManager by handing five dependencies to the StorageFactory's createRepository.
 * The module is held as an object and reused on every get(), while the other five inputs are
 * fetched afresh from providers on each get(). create and the constructor build the same factory.
 * The static provideConsentRepository lets a caller that already has the values skip the
 * providers.
 */
package app.consent;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConsentRepositoryFactory implements Factory<ConsentManager> {

  /**
   * Held directly rather than through a Provider, so every ConsentManager this factory supplies
   * comes from the same module object.
   */
  private final StorageFactory module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<VendorPurposeIndex> vendorRepositoryProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  /**
   * Supplies the ConsentStorage, the fourth argument to createRepository.
   */
  private final Provider<ConsentStorage> iabStorageRepositoryProvider;

  /**
   * Supplies the TranslationManager, the last argument to createRepository.
   */
  private final Provider<TranslationManager> languagesHelperProvider;

  public ConsentRepositoryFactory(
      StorageFactory module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<VendorPurposeIndex> vendorRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConsentStorage> iabStorageRepositoryProvider,
      Provider<TranslationManager> languagesHelperProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.vendorRepositoryProvider = vendorRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.iabStorageRepositoryProvider = iabStorageRepositoryProvider;
    this.languagesHelperProvider = languagesHelperProvider;
  }

  public static ConsentRepositoryFactory create(
      StorageFactory module,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<VendorPurposeIndex> vendorRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ConsentStorage> iabStorageRepositoryProvider,
      Provider<TranslationManager> languagesHelperProvider) {
    return new ConsentRepositoryFactory(
        module,
        sharedPreferencesProvider,
        vendorRepositoryProvider,
        configurationRepositoryProvider,
        iabStorageRepositoryProvider,
        languagesHelperProvider);
  }

  /**
   * Arguments reach createRepository in this order: preferences, vendor index, configuration
   * repository, consent storage, translation manager. The result passes through Preconditions.checkNotNullFromProvides.
   */
  public static ConsentManager provideConsentRepository(
      StorageFactory module,
      SharedPreferences sharedPreferences,
      VendorPurposeIndex vendorRepository,
      ConfigurationRepository configurationRepository,
      ConsentStorage iabStorageRepository,
      TranslationManager languagesHelper) {
    return Preconditions.checkNotNullFromProvides(
        module.createRepository(
            sharedPreferences,
            vendorRepository,
            configurationRepository,
            iabStorageRepository,
            languagesHelper));
  }

  /**
   * Each call asks all five providers for a value, left to right in argument order, before
   * createRepository runs, so a provider that throws stops the build before the module is reached.
   * Nothing is cached here, so repeated calls return whatever the module creates each time.
   */
  @Override
  public ConsentManager get() {
    return provideConsentRepository(
        module,
        sharedPreferencesProvider.get(),
        vendorRepositoryProvider.get(),
        configurationRepositoryProvider.get(),
        iabStorageRepositoryProvider.get(),
        languagesHelperProvider.get());
  }
}
