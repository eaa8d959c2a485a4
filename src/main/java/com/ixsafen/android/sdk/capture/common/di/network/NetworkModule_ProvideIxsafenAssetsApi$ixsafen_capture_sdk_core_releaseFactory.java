/*
 * Builds the assets API for the injection graph from a fetcher. The fetcher comes from the
 * injected Provider and is looked up anew on each get call. Both the instance get and the static
 * provide method go through the singleton NetworkModule.INSTANCE, and the result is passed through
 * ProvisionChecks.requireProvided.
 */
package com.ixsafen.android.sdk.capture.common.di.network;

import com.ixsafen.android.sdk.capture.internal.analytics.inhouse.network.IxsafenAssetsApi;
import com.ixsafen.api.client.IxsafenFetcher;
import com.ixsafen.javax.inject.Provider;

import unnamed.InstanceFactory;
import unnamed.ProvisionChecks;

public final class NetworkModule_ProvideIxsafenAssetsApi$ixsafen_capture_sdk_core_releaseFactory implements InstanceFactory {
    private final Provider ixsafenFetcherProvider;

    public NetworkModule_ProvideIxsafenAssetsApi$ixsafen_capture_sdk_core_releaseFactory(Provider provider) {
        this.ixsafenFetcherProvider = provider;
    }

    public static NetworkModule_ProvideIxsafenAssetsApi$ixsafen_capture_sdk_core_releaseFactory create(Provider provider) {
        return new NetworkModule_ProvideIxsafenAssetsApi$ixsafen_capture_sdk_core_releaseFactory(provider);
    }

    public static IxsafenAssetsApi provideIxsafenAssetsApi$ixsafen_capture_sdk_core_release(IxsafenFetcher ixsafenFetcher) {
        return (IxsafenAssetsApi) ProvisionChecks.requireProvided(NetworkModule.INSTANCE.provideIxsafenAssetsApi$ixsafen_capture_sdk_core_release(ixsafenFetcher));
    }

    @Override
    public IxsafenAssetsApi get() {
        // The fetcher is resolved here rather than in the constructor, so it comes from the
        // provider at the moment the API is requested.
        return provideIxsafenAssetsApi$ixsafen_capture_sdk_core_release((IxsafenFetcher) this.ixsafenFetcherProvider.get());
    }
}
