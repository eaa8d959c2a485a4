/*
 * Wraps an event-tracking buffer client and guards its calls with a lock on the client instance.
 * One of two init overloads wires its collaborators. The long init injects components, then builds
 * the buffer, retry and failure helpers around one configuration and API. It then delegates to the
 * short init, which stores them and creates the configuration loader. Events are buffered only
 * after setActivation(true), and flush, end and start forward to the buffer client. An init
 * overload must run before any other method, since the lateinit fields are otherwise read
 * unassigned.
 */
package com.syleto.tracktor

import android.content.Context
import com.syleto.tracktor.buffer.BufferRepository
import com.syleto.tracktor.buffer.FailureEventHelper
import com.syleto.tracktor.buffer.RetryBuffer
import com.syleto.tracktor.buffer.RetryBufferHelper
import com.syleto.tracktor.buffer.TracktorBuffer
import com.syleto.tracktor.buffer.TracktorBufferClient
import com.syleto.tracktor.buffer.TracktorBufferHelper
import com.syleto.tracktor.configuration.ConfigurationLoader
import com.syleto.tracktor.configuration.ConfigurationProvider
import com.syleto.tracktor.helper.DateFormatingHelper
import com.syleto.tracktor.helper.NetworkHelper
import com.syleto.tracktor.network.InterceptorsProvider
import com.syleto.tracktor.network.TracktorApi
import com.syleto.tracktor.user.UserInformation
import com.syleto.tracktor.user.UserInformationProvider
import com.syleto.tracktor.user.UserLocale
import com.syleto.tracktor.user.UserLocaleProvider
import common.coroutines.ApiMarker
import okhttp3.Interceptor
import io.reactivex.schedulers.Schedulers
import java.io.Serializable

open class TracktorClient {
    /**
     * Starts false, so push and pushGraph drop every event until setActivation(true) is called; it
     * is written and read only under the instance lock.
     */
    private var isActivated = false
    /**
     * Built on first access; the long init calls inject on it before reading the fields it does
     * not assign itself.
     */
    val component: BaseComponent by lazy {
        DaggerBaseComponent
                .builder()
                .build()
    }

    lateinit var configurationLoader: ConfigurationLoader
    lateinit var remoteConfigurationUri: String
    /**
     * Stays -1 until an init overload stores the caller's value, which is passed unchanged to
     * configurationLoader.init.
     */
    var localeConfigurationResources = -1
    lateinit var configurationProvider: ConfigurationProvider
    lateinit var tracktorBufferClient: TracktorBufferClient
    lateinit var context: Context
    lateinit var tracktorApi: TracktorApi
    lateinit var userInformationProvider: UserInformationProvider
    lateinit var userLocaleProvider: UserLocaleProvider

    /**
     * Writes userInformation into the provider, replacing whatever that provider held before.
     */
    open fun init(remoteConfigurationUri: String,
             localeConfigurationResources: Int,
             configurationProvider: ConfigurationProvider,
             userInformationProvider: UserInformationProvider,
             userInformation: UserInformation,
             tracktorApi: TracktorApi,
             tracktorBufferClient: TracktorBufferClient
    ) {
        this.tracktorBufferClient = tracktorBufferClient
        this.tracktorApi = tracktorApi
        this.remoteConfigurationUri = remoteConfigurationUri
        this.localeConfigurationResources = localeConfigurationResources
        this.configurationProvider = configurationProvider
        configurationLoader = ConfigurationLoader(this.configurationProvider)

        this.userInformationProvider = userInformationProvider
        this.userInformationProvider.userInformation = userInformation

    }


    open fun init(remoteConfigurationUri: String,
             localeConfigurationResources: Int,
             sessionStamp: Long,
             deviceId: String,
             userId: String,
             context: Context,
             userAgent: String,
             osVersion: String,
             osName: String,
             platformName: String,
             deviceBrand: String,
             deviceModel: String,
             visitorId: String,
             interceptors: List<Interceptor> = emptyList()) {
        // Stored on a shared holder rather than on this instance, so it applies to every reader of
        // InterceptorsProvider.
        InterceptorsProvider.interceptors = interceptors

        // Must come first: configurationProvider, userInformationProvider, tracktorApi and
        // userLocaleProvider are read below without being assigned here.
        component.inject(this)
        this.context = context
        val tracktorConfiguration = configurationProvider.provideConfiguration()
        val tracktorBuffer = TracktorBuffer(tracktorConfiguration)
        val simpleDateFormat = DateFormatingHelper()
        val retryBuffer = RetryBuffer()

        // One DateFormatingHelper and the io scheduler are shared by the failure, retry and main
        // buffer helpers.
        val failureEventHelper = FailureEventHelper(Schedulers.io(), userInformationProvider, simpleDateFormat,
                tracktorApi, userAgent, osVersion, osName, platformName, deviceBrand, deviceModel, userLocaleProvider)
        val retryBufferHelper = RetryBufferHelper(tracktorConfiguration, retryBuffer, tracktorApi, Schedulers.io(), simpleDateFormat, failureEventHelper)
        val tracktorBufferHelper = TracktorBufferHelper(tracktorConfiguration, tracktorBuffer, Schedulers.io(), userInformationProvider, simpleDateFormat, tracktorApi, retryBufferHelper, failureEventHelper, userAgent, osVersion, osName, platformName, deviceBrand, deviceModel, userLocaleProvider)

        val bufferRepository = BufferRepository(tracktorBufferHelper)
        val networkHelper = NetworkHelper(context)
        // Overwrites any buffer client set earlier; the short init below stores this same instance
        // again.
        tracktorBufferClient = TracktorBufferClient(networkHelper, simpleDateFormat, bufferRepository)

        // Both overloads end in one assignment path; the session stamp and the device, user and
        // visitor ids are bundled into a UserInformation here.
        init(remoteConfigurationUri,
                localeConfigurationResources,
                configurationProvider,
                userInformationProvider,
                UserInformation(sessionStamp, deviceId, userId, visitorId),
                tracktorApi,
                tracktorBufferClient)
    }

    /**
     * Order matters: pending events are flushed while the buffer client is still running, and only
     * then is it ended; flush takes the lock but the end call does not.
     */
    open fun end() {
        flush()
        tracktorBufferClient.end()
    }

    /**
     * Locking on the instance keeps a flush from interleaving with push, pushGraph, activation
     * changes or configuration loading.
     */
    open fun flush() {
        synchronized(this) {
            tracktorBufferClient.flush()
        }
    }

    /**
     * Needs the long init to have run, since only that overload assigns context; the loader is
     * initialised before it loads.
     */
    open fun loadConfiguration(): Unit {
        synchronized(this) {
            configurationLoader.init(context, remoteConfigurationUri, localeConfigurationResources)
            configurationLoader.loadConfiguration()
        }
    }

    /**
     * While deactivated the event is discarded without notice; otherwise its name, version and
     * string payload go to the buffer client.
     */
    @ApiMarker
    open fun push(name: String, version: Int, payload: Map<String, String>) {
        synchronized(this) {
            if (isActivated) {
                tracktorBufferClient.add(name, version, payload)
            }
        }
    }

  /**
   * Same activation gate as push, for a Serializable payload that may be null.
   */
  open fun pushGraph(name: String, version: Int, payload: Serializable?) {
    synchronized(this) {
      if (isActivated) {
        tracktorBufferClient.addGraph(name, version, payload)
      }
    }
  }

    /**
     * Setting the flag under the lock makes the change visible to push and pushGraph.
     */
    open fun setActivation(isActivated: Boolean) {
        synchronized(this) {
            this.isActivated = isActivated
        }
    }

    /**
     * An empty locale keeps the current user locale; any other value replaces it before buffered
     * events are flushed.
     */
    open fun start(locale: String) {
        if (locale.isNotEmpty()) {
            userLocaleProvider.userLocale = UserLocale(locale)
        }

        // flush already synchronizes on this; Kotlin's synchronized is reentrant, so nesting it
        // here does not deadlock.
        synchronized(this) {
            flush()
        }
    }
}
