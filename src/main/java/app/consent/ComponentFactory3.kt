package app.consent

import android.content.Context
import android.content.SharedPreferences
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.preferences.ctv.TVPreferencesDialogActivity
import io.didomi.sdk.purpose.mobile.PurposeSaveView
import io.didomi.sdk.view.mobile.DidomiToggle
import io.didomi.sdk.view.mobile.HeaderView
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The SDK component: the one graph of the copy's objects, built by SdkHolder.initialize from its
 * modules (the builder below names them as SdkHolder passes them). Each object is made once, on
 * first use, through the module or factory that makes it, and every screen, view or the Didomi
 * instance that asks (FragmentRouter) gets its members from this graph, through its members
 * injector where the copy has one. The screens of one session share their view models, so a detail
 * screen reads the choice its list screen made.
 */
internal class ComponentFactory3 private constructor(
    private val sdkModule: ServiceFactory2,
    private val contextModule: ContextProvider,
    private val eventsRepositoryModule: EventsRepositoryHolder,
    private val sdkDependenciesModule: SdkDependencies,
    private val consentComponentFactory: ConsentComponentFactory,
    private val storageFactory: StorageFactory,
    private val didomiDependenciesModule: DidomiDependenciesModule,
    private val componentFactory2: ComponentFactory2,
    private val componentFactory: ComponentFactory,
    private val consentServiceFactory: ConsentServiceFactory,
) : FragmentRouter {

    // Context and platform helpers
    private val context: Context by lazy { ContextProvider2.provideContext(contextModule) }
    private val sharedPreferences: SharedPreferences by lazy { contextModule.getPreferences() }
    private val parameters: DidomiInitializeParameters by lazy {
        DidomiInitializeParametersFactory.provideParameters(sdkDependenciesModule)
    }
    private val coroutineDispatcher: CoroutineDispatcher by lazy { IoDispatcherProvider.getIoDispatcher() }
    private val eventDispatcher: EventDispatcher by lazy { eventsRepositoryModule.eventsRepository }
    private val userAgent: UserAgent by lazy { RepositoryProvider.provideInstance(sdkDependenciesModule) }
    private val organizationUserRepository: ItemHolder by lazy { sdkDependenciesModule.organizationUserRepository }
    private val connectivityHelper: ConnectivityReceiver by lazy {
        didomiDependenciesModule.provideConnectivityHelper(context)
    }
    private val httpRequestHelper: JsonHttpClient by lazy {
        JsonHttpClientFactory.provideJsonHttpClient(didomiDependenciesModule, userAgent)
    }
    private val contextHelper: ContextHelper by lazy {
        ContextHelperFactory.provideContextHelper(
            didomiDependenciesModule, context, parameters, sdkDependenciesModule.localPropertiesRepository,
        )
    }
    private val remoteFilesHelper: RemoteFileCache by lazy {
        ClientFactory.newInstance(didomiDependenciesModule, context, connectivityHelper, httpRequestHelper, coroutineDispatcher)
    }
    private val resourcesHelper: ResourceProvider by lazy {
        ResourcesHelperFactory.provideResourcesHelper(didomiDependenciesModule, context)
    }
    private val imageUrlLoader: ImageUrlLoader by lazy { DispatcherHelperFactory.newInstance(coroutineDispatcher) }

    // Configuration, texts and theme
    private val configurationRepository: ConfigurationRepository by lazy {
        consentComponentFactory.createManager(
            context, contextHelper, sdkDependenciesModule.localPropertiesRepository, parameters, remoteFilesHelper,
        )
    }
    private val languagesHelper: TranslationManager by lazy {
        ConfigFactory.newInstance(configurationRepository, resourcesHelper, parameters)
    }
    private val themeProvider: ButtonStyler by lazy { ButtonStyler(configurationRepository, resourcesHelper) }
    private val logoProvider: LogoProvider by lazy {
        ServiceFactory.provideCoreService(componentFactory, configurationRepository, contextHelper, imageUrlLoader, coroutineDispatcher)
    }
    private val uiProvider: PromptController by lazy {
        ConfigProvider.provideInstance(componentFactory, contextHelper, configurationRepository)
    }
    private val uiStateRepository: UIStateRepository by lazy { componentFactory2.createConsentState() }
    private val countryHelper: LocationFetcher by lazy {
        LocationFetcher(configurationRepository, connectivityHelper, httpRequestHelper)
    }

    // Vendors, purposes and the user's consent
    private val purposesTranslationsRepository: PurposeTranslationsLoader by lazy {
        PurposeTranslationsLoaderFactory.providePurposeTranslationsLoader(
            componentFactory2, context, remoteFilesHelper, contextHelper, languagesHelper, configurationRepository,
        )
    }
    private val vendorRepository: VendorPurposeIndex by lazy {
        componentFactory2.createVendorsRepository(configurationRepository, languagesHelper, purposesTranslationsRepository)
    }
    private val iabStorageRepository: ConsentStorage by lazy { componentFactory2.createNoticeHandler(configurationRepository) }
    private val consentRepository: ConsentManager by lazy {
        ConsentRepositoryFactory.provideConsentRepository(
            storageFactory, sharedPreferences, vendorRepository, configurationRepository, iabStorageRepository, languagesHelper,
        )
    }
    private val userChoicesInfoProvider: ConsentState by lazy { UserChoicesInfoProviderFactory.provideUserChoicesInfo(componentFactory) }
    private val userRepository: UserIdStore by lazy { UserIdStore(sharedPreferences) }
    private val userStatusRepository: UserStatusBuilder by lazy {
        UserStatusBuilderFactory.newInstance(configurationRepository, consentRepository, userRepository, vendorRepository)
    }
    private val apiEventFactory: ApiEventFactory by lazy {
        ApiEventFactory(
            configurationRepository, consentRepository, organizationUserRepository, userAgent, userRepository,
            contextHelper, countryHelper,
        )
    }
    private val apiEventsRepository: ApiEventsRepository by lazy {
        ApiEventsRepositoryFactory.provideApiEventsRepository(
            sdkModule, apiEventFactory, connectivityHelper, contextHelper, httpRequestHelper, coroutineDispatcher,
            vendorRepository, configurationRepository,
        )
    }
    private val syncRepository: SyncRepository by lazy {
        SyncRepositoryFactory.provideSyncRepository(
            consentServiceFactory, configurationRepository, httpRequestHelper, consentRepository, apiEventsRepository,
            eventDispatcher, organizationUserRepository, coroutineDispatcher,
        )
    }

    // View models of the screens
    private val consentViewModel: consent.ConsentViewModel by lazy {
        CoreComponentFactory.newInstance(
            apiEventsRepository, configurationRepository, consentRepository, contextHelper, eventDispatcher,
            languagesHelper, userChoicesInfoProvider, userStatusRepository, uiProvider, vendorRepository, logoProvider,
        )
    }
    private val purposesViewModel: PurposesViewModel by lazy {
        PurposesViewModel(
            apiEventsRepository, configurationRepository, consentRepository, contextHelper, eventDispatcher,
            languagesHelper, userChoicesInfoProvider, userStatusRepository, uiProvider, vendorRepository, logoProvider,
        )
    }
    private val vendorPreferencesViewModel: VendorPreferencesViewModel by lazy {
        VendorPreferencesViewModel(
            apiEventsRepository, configurationRepository, eventDispatcher, languagesHelper, userChoicesInfoProvider,
            vendorRepository, logoProvider,
        )
    }
    private val vendorDetailsViewModel: VendorDetailsViewModel by lazy {
        VendorDetailsViewModel(
            apiEventsRepository, configurationRepository, eventDispatcher, languagesHelper, userChoicesInfoProvider,
            vendorRepository, logoProvider,
        )
    }
    private val noticeViewModel: NoticeViewModel by lazy {
        NoticeViewModel(
            apiEventsRepository, configurationRepository, consentRepository, eventDispatcher, resourcesHelper,
            languagesHelper, logoProvider,
        )
    }
    private val privacyPolicyViewModel: PrivacyPolicyViewModel by lazy {
        PrivacyPolicyViewModel(
            apiEventsRepository, configurationRepository, consentRepository, eventDispatcher, languagesHelper,
            resourcesHelper, uiStateRepository, logoProvider,
        )
    }
    private val vendorDataStorageViewModel: VendorDataStorageViewModel by lazy {
        VendorDataStorageViewModelFactory.newInstance(configurationRepository, languagesHelper, vendorRepository, logoProvider)
    }
    private val deviceStorageFormatter: DeviceStorageFormatter by lazy {
        DeviceStorageFormatterFactory.newInstance(configurationRepository, languagesHelper, vendorRepository, logoProvider)
    }
    private val userInformationViewModel: UserInformationViewModel by lazy {
        UserInformationViewModelFactory.newInstance(
            configurationRepository, consentRepository, contextHelper, languagesHelper, userRepository, logoProvider,
        )
    }
    private val dataProcessingDetailViewModel: DataProcessingDetailViewModel by lazy {
        FourArgFactory.newInstance(configurationRepository, eventDispatcher, logoProvider, languagesHelper)
    }
    private val additionalDataLabel: AdditionalDataLabel by lazy {
        ScreenProvider.provideInstance(configurationRepository, eventDispatcher, logoProvider, languagesHelper)
    }

    override fun attachDidomi(didomi: Didomi) {
        // The locale receiver is left out: the stand-in registers its own once per application.
        DidomiMembersInjector.setSharedPreferences(didomi, sharedPreferences)
        DidomiMembersInjector.setDidomiInitializeParameters(didomi, parameters)
        DidomiMembersInjector.setContextHelper(didomi, contextHelper)
        DidomiMembersInjector.setConnectivityHelper(didomi, connectivityHelper)
        DidomiMembersInjector.setHttpRequestHelper(didomi, httpRequestHelper)
        DidomiMembersInjector.setRemoteFilesHelper(didomi, remoteFilesHelper)
        DidomiMembersInjector.setResourcesHelper(didomi, resourcesHelper)
        DidomiMembersInjector.setConfigurationRepository(didomi, configurationRepository)
        DidomiMembersInjector.setLanguagesHelper(didomi, languagesHelper)
        DidomiMembersInjector.setCountryHelper(didomi, countryHelper)
        DidomiMembersInjector.setUiProvider(didomi, uiProvider)
        DidomiMembersInjector.setUiStateRepository(didomi, uiStateRepository)
        DidomiMembersInjector.setPurposesTranslationsRepository(didomi, purposesTranslationsRepository)
        DidomiMembersInjector.setVendorRepository(didomi, vendorRepository)
        DidomiMembersInjector.setIabStorageRepository(didomi, iabStorageRepository)
        DidomiMembersInjector.setConsentRepository(didomi, consentRepository)
        DidomiMembersInjector.setUserChoicesInfoProvider(didomi, userChoicesInfoProvider)
        DidomiMembersInjector.setUserRepository(didomi, userRepository)
        DidomiMembersInjector.setUserStatusRepository(didomi, userStatusRepository)
        DidomiMembersInjector.setApiEventsRepository(didomi, apiEventsRepository)
        DidomiMembersInjector.setSyncRepository(didomi, syncRepository)
    }

    override fun showPurposes(purposesFragment: PurposesDialogFragment) {
        purposesFragment.model = consentViewModel
        purposesFragment.themeProvider = themeProvider
    }

    override fun showVendor(vendorFragment: VendorsDialogFragment) {
        ConsentMembersInjector.injectUiProvider(vendorFragment, uiProvider)
        ConsentMembersInjector.injectViewModel(vendorFragment, vendorPreferencesViewModel)
        ConsentMembersInjector.injectThemeProvider(vendorFragment, themeProvider)
    }

    override fun attachPurposeSaveView(purposeSaveView: PurposeSaveView) {
        purposeSaveView.themeProvider = themeProvider
    }

    override fun showPurposeCategory(purposeCategoryFragment: PurposeCategoryDialog) {
        purposeCategoryFragment.model = consentViewModel
        purposeCategoryFragment.themeProvider = themeProvider
    }

    override fun showTvAdditionalDataProcessingDetail(tvAdditionalDataProcessingDetailFragment: DataProcessingDetailFragment) {
        tvAdditionalDataProcessingDetailFragment.purposesModel = purposesViewModel
        tvAdditionalDataProcessingDetailFragment.model = additionalDataLabel
    }

    override fun showTvVendorConsentData(tvVendorConsentDataFragment: TvVendorConsentDataFragment) {
        ViewModelInjector.injectModel(tvVendorConsentDataFragment, vendorDetailsViewModel)
    }

    override fun showTvVendorAdditionalData(tvVendorAdditionalDataFragment: AdditionalVendorFragment) {
        ViewModelInjector.injectModel(tvVendorAdditionalDataFragment, vendorDetailsViewModel)
    }

    override fun showTvVendorIab(tvVendorIabFragment: ConsentInfoFragment) {
        ToggleViewMembersInjector.injectModel(tvVendorIabFragment, vendorDetailsViewModel)
    }

    override fun showTvVendors(tvVendorsFragment: VendorDetailDialog) {
        PurposeFragmentMembersInjector.injectUiProvider(tvVendorsFragment, uiProvider)
        PurposeFragmentMembersInjector.injectModel(tvVendorsFragment, vendorDetailsViewModel)
    }

    override fun showTvPurposeDetail(tvPurposeDetailFragment: PurposeDetailTvFragment) {
        tvPurposeDetailFragment.model = purposesViewModel
    }

    override fun showConsentNoticeBottom(consentNoticeBottomFragment: ConsentNoticeBottomSheet) {
        ConsentNoticeBottomSheetMembersInjector.injectUiProvider(consentNoticeBottomFragment, uiProvider)
        ConsentNoticeBottomSheetMembersInjector.injectModel(consentNoticeBottomFragment, noticeViewModel)
        ConsentNoticeBottomSheetMembersInjector.injectThemeProvider(consentNoticeBottomFragment, themeProvider)
    }

    override fun showTvPurposes(tvPurposesFragment: PurposesBottomSheetFragment) {
        SettingsMembersInjector.injectUiProvider(tvPurposesFragment, uiProvider)
        SettingsMembersInjector.injectViewModel(tvPurposesFragment, purposesViewModel)
    }

    override fun showVendorDetail(vendorDetailFragment: VendorDetailDialog2) {
        vendorDetailFragment.model = vendorPreferencesViewModel
        vendorDetailFragment.disclosuresModel = vendorDataStorageViewModel
        vendorDetailFragment.uiProvider = uiProvider
        vendorDetailFragment.themeProvider = themeProvider
    }

    override fun showPurposeDetail(purposeDetailFragment: PurposeDetailFragment) {
        purposeDetailFragment.themeProvider = themeProvider
        purposeDetailFragment.model = consentViewModel
    }

    override fun showDeviceStorageDisclosure(deviceStorageDisclosureFragment: DeviceStorageDisclosureFragment) {
        deviceStorageDisclosureFragment.model = vendorDataStorageViewModel
        deviceStorageDisclosureFragment.themeProvider = themeProvider
        deviceStorageDisclosureFragment.uiProvider = uiProvider
    }

    override fun showTvVendorDisclosuresDetail(tvVendorDisclosuresDetailFragment: DeviceStorageFragment) {
        DialogFragmentMembersInjector.injectModel(tvVendorDisclosuresDetailFragment, vendorDetailsViewModel)
        tvVendorDisclosuresDetailFragment.disclosuresModel = deviceStorageFormatter
    }

    override fun showTvNoticePrivacy(tvNoticePrivacyFragment: ConsentHeaderFragment) {
        tvNoticePrivacyFragment.model = privacyPolicyViewModel
    }

    override fun attachDidomiToggle(didomiToggle: DidomiToggle) {
        // The stand-in's toggle has no injected member.
    }

    override fun showTvVendorLegIntData(tvVendorLegIntDataFragment: LegitimateInterestFragment) {
        ViewModelInjector.injectModel(tvVendorLegIntDataFragment, vendorDetailsViewModel)
    }

    override fun showSelectedDisclosureContent(selectedDisclosureContentFragment: DeviceStorageFragment2) {
        selectedDisclosureContentFragment.model = vendorDataStorageViewModel
        selectedDisclosureContentFragment.themeProvider = themeProvider
    }

    override fun showAdditionalDataProcessingDetail(additionalDataProcessingDetailFragment: AdditionalDataProcessingDialog) {
        additionalDataProcessingDetailFragment.model = dataProcessingDetailViewModel
        additionalDataProcessingDetailFragment.themeProvider = themeProvider
        additionalDataProcessingDetailFragment.uiProvider = uiProvider
    }

    override fun attachPreferencesDialog(tvPreferencesDialogActivity: TVPreferencesDialogActivity) {
        tvPreferencesDialogActivity.uiProvider = uiProvider
    }

    override fun showTvVendorAdditionalInfo(tvVendorAdditionalInfoFragment: VendorListFragment) {
        tvVendorAdditionalInfoFragment.model = vendorDetailsViewModel
    }

    override fun attachHeaderView(headerView: HeaderView) {
        // The stand-in's header view has no injected member.
    }

    override fun showTvConsentNotice(tvConsentNoticeFragment: ConsentDialogFragment) {
        tvConsentNoticeFragment.uiProvider = uiProvider
        tvConsentNoticeFragment.model = privacyPolicyViewModel
    }

    override fun showConsentNoticePopup(consentNoticePopupFragment: ConsentNoticeDialogFragment) {
        DetailMembersInjector.injectUiProvider(consentNoticePopupFragment, uiProvider)
        DetailMembersInjector.injectModel(consentNoticePopupFragment, noticeViewModel)
        DetailMembersInjector.injectThemeProvider(consentNoticePopupFragment, themeProvider)
    }

    override fun showTvVendorEssentialData(tvVendorEssentialDataFragment: TvVendorLegalFragment) {
        ViewModelInjector.injectModel(tvVendorEssentialDataFragment, vendorDetailsViewModel)
    }

    override fun showTvVendorDetail(tvVendorDetailFragment: VendorDetailsDialog) {
        tvVendorDetailFragment.model = vendorDetailsViewModel
        tvVendorDetailFragment.disclosuresModel = deviceStorageFormatter
    }

    override fun showUserInfo(userInfoFragment: UserInfoDialogFragment) {
        VendorDetailMembersInjector.injectModel(userInfoFragment, userInformationViewModel)
        VendorDetailMembersInjector.injectThemeProvider(userInfoFragment, themeProvider)
    }

    override fun showTvPurposeAdditionalInfo(tvPurposeAdditionalInfoFragment: VendorDetailFragment) {
        ViewStateHolderMembersInjector.injectModel(tvPurposeAdditionalInfoFragment, purposesViewModel)
    }

    override fun showTvVendorPrivacy(tvVendorPrivacyFragment: TvPreviewFragment) {
        // The TV vendor privacy preview has no injected member.
    }

    /**
     * The modules SdkHolder passes; an optional one left unset is made with its defaults.
     */
    class Builder internal constructor() {
        private var sdkModule: ServiceFactory2? = null
        private var contextModule: ContextProvider? = null
        private var eventsRepositoryModule: EventsRepositoryHolder? = null
        private var sdkDependenciesModule: SdkDependencies? = null
        private var consentComponentFactory: ConsentComponentFactory? = null
        private var storageFactory: StorageFactory? = null
        private var didomiDependenciesModule: DidomiDependenciesModule? = null
        private var componentFactory2: ComponentFactory2? = null

        fun sdkModule(module: ServiceFactory2) = apply { sdkModule = module }
        fun contextModule(module: ContextProvider) = apply { contextModule = module }
        fun eventsRepositoryModule(module: EventsRepositoryHolder) = apply { eventsRepositoryModule = module }
        fun sdkDependenciesModule(module: SdkDependencies) = apply { sdkDependenciesModule = module }
        fun consentComponentFactory(module: ConsentComponentFactory) = apply { consentComponentFactory = module }
        fun storageFactory(module: StorageFactory) = apply { storageFactory = module }
        fun didomiDependenciesModule(module: DidomiDependenciesModule) = apply { didomiDependenciesModule = module }
        fun componentFactory2(module: ComponentFactory2) = apply { componentFactory2 = module }

        /** The context, events and SDK dependencies modules are required. */
        fun build(): FragmentRouter = ComponentFactory3(
            sdkModule ?: ServiceFactory2(),
            checkNotNull(contextModule) { "ContextProvider must be set" },
            checkNotNull(eventsRepositoryModule) { "EventsRepositoryHolder must be set" },
            checkNotNull(sdkDependenciesModule) { "SdkDependencies must be set" },
            consentComponentFactory ?: ConsentComponentFactory(),
            storageFactory ?: StorageFactory(),
            didomiDependenciesModule ?: AppEndpointDependenciesModule(),
            componentFactory2 ?: ComponentFactory2(),
            ComponentFactory(),
            ConsentServiceFactory(),
        )
    }

    companion object {
        fun builder(): Builder = Builder()
    }
}

/**
 * The copy's hosts: the SDK's own, or, where the app's endpoint setting is set (the app's debug builds; the tests
 * point it at the backend stand-in), that endpoint's consent-sdk/ (files) and consent-api/ (API events), read at
 * each call as the setting may change after the component is built.
 */
private class AppEndpointDependenciesModule : DidomiDependenciesModule() {
    override fun provideConfigurationRepository(
        context: Context,
        parameters: DidomiInitializeParameters,
        localPropertiesRepository: ConfigParams,
    ): ContextHelper = object : ContextHelper(context, parameters, localPropertiesRepository) {
        private fun endpoint(path: String) = context.getSharedPreferences("global_shared_preferences", Context.MODE_PRIVATE)
            .getString("pref_weekly_server_endpoint_key", null)?.let { it.trimEnd('/') + "/" + path }
        override val sdkUrl: String get() = endpoint("consent-sdk/") ?: super.sdkUrl
        override val apiUrl: String get() = endpoint("consent-api/") ?: super.apiUrl
    }
}
