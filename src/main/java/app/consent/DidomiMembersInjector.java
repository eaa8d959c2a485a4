/*
 * Holds static setters that each write one dependency into a field of a Didomi instance. There are
 * no providers and no injectMembers, so the caller chooses which setters to call and supplies the
 * values. Every setter is a plain assignment with no null check and no read of other fields, so
 * calls may come in any order and a repeated call replaces the earlier value.
 */
package app.consent;

import android.content.SharedPreferences;

import io.didomi.sdk.Didomi;
import io.didomi.sdk.DidomiInitializeParameters;


public final class DidomiMembersInjector {

  /**
   * Fields whose setter is never called keep whatever value the Didomi instance already held.
   */
  public static void setCountryHelper(Didomi instance, LocationFetcher countryHelper) {
    instance.countryHelper = countryHelper;
  }

  public static void setUiProvider(Didomi instance, PromptController uiProvider) {
    instance.uiProvider = uiProvider;
  }

  public static void setUiStateRepository(Didomi instance, UIStateRepository uiStateRepository) {
    instance.uiStateRepository = uiStateRepository;
  }

  public static void setConfigurationRepository(
      Didomi instance, ConfigurationRepository configurationRepository) {
    instance.configurationRepository = configurationRepository;
  }

  public static void setRemoteFilesHelper(Didomi instance, RemoteFileCache remoteFilesHelper) {
    instance.remoteFilesHelper = remoteFilesHelper;
  }

  public static void setConnectivityHelper(
      Didomi instance, ConnectivityReceiver connectivityHelper) {
    instance.connectivityHelper = connectivityHelper;
  }

  /**
   * ConsentState is the type UserChoicesInfoProviderFactory supplies.
   */
  public static void setUserChoicesInfoProvider(
      Didomi instance, ConsentState userChoicesInfoProvider) {
    instance.userChoicesInfoProvider = userChoicesInfoProvider;
  }

  public static void setLanguageReceiver(Didomi instance, LocaleChangeReceiver languageReceiver) {
    instance.languageReceiver = languageReceiver;
  }

  /**
   * ResourceProvider is the type ResourcesHelperFactory supplies.
   */
  public static void setResourcesHelper(Didomi instance, ResourceProvider resourcesHelper) {
    instance.resourcesHelper = resourcesHelper;
  }

  public static void setApiEventsRepository(
      Didomi instance, ApiEventsRepository apiEventsRepository) {
    instance.apiEventsRepository = apiEventsRepository;
  }

  public static void setUserRepository(Didomi instance, UserIdStore userRepository) {
    instance.userRepository = userRepository;
  }

  public static void setLanguagesHelper(Didomi instance, TranslationManager languagesHelper) {
    instance.languagesHelper = languagesHelper;
  }

  public static void setUserStatusRepository(
      Didomi instance, UserStatusBuilder userStatusRepository) {
    instance.userStatusRepository = userStatusRepository;
  }

  /**
   * ConsentManager is the type ConsentRepositoryFactory supplies.
   */
  public static void setConsentRepository(Didomi instance, ConsentManager consentRepository) {
    instance.consentRepository = consentRepository;
  }

  public static void setHttpRequestHelper(Didomi instance, JsonHttpClient httpRequestHelper) {
    instance.httpRequestHelper = httpRequestHelper;
  }

  public static void setPurposesTranslationsRepository(
      Didomi instance, PurposeTranslationsLoader purposesTranslationsRepository) {
    instance.purposesTranslationsRepository = purposesTranslationsRepository;
  }

  /**
   * ContextHelper is the type ContextHelperFactory supplies, and it is a separate field from the
   * ConfigurationRepository written by setConfigurationRepository.
   */
  public static void setContextHelper(Didomi instance, ContextHelper contextHelper) {
    instance.contextHelper = contextHelper;
  }

  public static void setVendorRepository(Didomi instance, VendorPurposeIndex vendorRepository) {
    instance.vendorRepository = vendorRepository;
  }

  public static void setIabStorageRepository(Didomi instance, ConsentStorage iabStorageRepository) {
    instance.iabStorageRepository = iabStorageRepository;
  }

  public static void setSyncRepository(Didomi instance, SyncRepository syncRepository) {
    instance.syncRepository = syncRepository;
  }

  /**
   * SharedPreferences is also an input of ConsentRepositoryFactory. This setter stores whatever
   * instance it is given, and whether that is the same one passed to the factory is up to the
   * caller.
   */
  public static void setSharedPreferences(Didomi instance, SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  /**
   * DidomiInitializeParameters is the type DidomiInitializeParametersFactory supplies, and
   * ContextHelperFactory consumes it too.
   */
  public static void setDidomiInitializeParameters(
      Didomi instance, DidomiInitializeParameters didomiInitializeParameters) {
    instance.didomiInitializeParameters = didomiInitializeParameters;
  }
}
