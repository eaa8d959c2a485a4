/*
 * Supplies the document detector factory to the injection graph by calling the held SdkModule each
 * time get runs. The result passes through ProvisionChecks.requireProvided before it is returned.
 * The static provide method gives callers the same value without creating this factory.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.utils.mlmodel.IxsafenDocumentDetectorFactory;

import unnamed.InstanceFactory;
import unnamed.ProvisionChecks;

public final class SdkModule_ProvideIxsafenDocumentDetectorFactory$ixsafen_capture_sdk_core_releaseFactory implements InstanceFactory {
    private final SdkModule module;

    public SdkModule_ProvideIxsafenDocumentDetectorFactory$ixsafen_capture_sdk_core_releaseFactory(SdkModule sdkModule) {
        this.module = sdkModule;
    }

    public static SdkModule_ProvideIxsafenDocumentDetectorFactory$ixsafen_capture_sdk_core_releaseFactory create(SdkModule sdkModule) {
        return new SdkModule_ProvideIxsafenDocumentDetectorFactory$ixsafen_capture_sdk_core_releaseFactory(sdkModule);
    }

    public static IxsafenDocumentDetectorFactory provideIxsafenDocumentDetectorFactory$ixsafen_capture_sdk_core_release(SdkModule sdkModule) {
        return (IxsafenDocumentDetectorFactory) ProvisionChecks.requireProvided(sdkModule.provideIxsafenDocumentDetectorFactory$ixsafen_capture_sdk_core_release());
    }

    @Override
    public IxsafenDocumentDetectorFactory get() {
        return provideIxsafenDocumentDetectorFactory$ixsafen_capture_sdk_core_release(this.module);
    }
}
