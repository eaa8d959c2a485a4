/*
 * Supplies the image analyzer to the injection graph by asking the held SdkModule for it on every
 * get call, so whether each call builds a new analyzer depends on that module method. The static
 * provide method gives the same result without a factory instance.
 */
package com.ixsafen.android.sdk.capture.common.di;

import com.ixsafen.android.sdk.capture.internal.camera.IxsafenImage;
import com.ixsafen.android.sdk.capture.internal.camera.camerax.ImageAnalyzer;

import unnamed.InstanceFactory;
import unnamed.ProvisionChecks;

public final class SdkModule_ProvideImageAnalyzer$ixsafen_capture_sdk_core_releaseFactory implements InstanceFactory {
    private final SdkModule module;

    public SdkModule_ProvideImageAnalyzer$ixsafen_capture_sdk_core_releaseFactory(SdkModule sdkModule) {
        this.module = sdkModule;
    }

    public static SdkModule_ProvideImageAnalyzer$ixsafen_capture_sdk_core_releaseFactory create(SdkModule sdkModule) {
        return new SdkModule_ProvideImageAnalyzer$ixsafen_capture_sdk_core_releaseFactory(sdkModule);
    }

    public static ImageAnalyzer<IxsafenImage> provideImageAnalyzer$ixsafen_capture_sdk_core_release(SdkModule sdkModule) {
        // The raw ImageAnalyzer cast drops the generic argument, and the declared return type puts
        // it back unchecked, so the module must really hand back an analyzer of IxsafenImage.
        return (ImageAnalyzer) ProvisionChecks.requireProvided(sdkModule.provideImageAnalyzer$ixsafen_capture_sdk_core_release());
    }

    @Override
    public ImageAnalyzer<IxsafenImage> get() {
        return provideImageAnalyzer$ixsafen_capture_sdk_core_release(this.module);
    }
}
