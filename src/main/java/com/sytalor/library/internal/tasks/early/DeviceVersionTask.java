/*
 * Records the platform version fields of Build.VERSION into a DeviceVersionTask protobuf message.
 * Each field is read through SafeExecutor, and the message is built in one chain;
 * SerializeToProtoBinaryStream expects that same message type.
 */
package com.sytalor.library.internal.tasks.early;

import android.os.Build;

import com.sytalor.library.internal.JavaTask;

import nth.protobuf.android.DeviceVersionTaskOuterClass$DeviceVersionTask;

import unnamed.Int32ValueBuilder;
import unnamed.ProtoMessage;
import unnamed.SafeExecutor;
import unnamed.StringValueBuilder;

public class DeviceVersionTask extends JavaTask {

    @Override
    public ProtoMessage RunImpl() {

        // The base OS, preview level, release-or-codename and security patch reads pass one
        // trailing integer to SafeExecutor; the other reads pass none.
        StringValueBuilder baseOs = SafeExecutor.ExecuteSafeString( "DeviceVersionTask.java", 35, () -> Build.VERSION.BASE_OS, 23);
        StringValueBuilder codename = SafeExecutor.ExecuteSafeString( "DeviceVersionTask.java", 37, () -> Build.VERSION.CODENAME);
        StringValueBuilder incremental = SafeExecutor.ExecuteSafeString( "DeviceVersionTask.java", 39, () -> Build.VERSION.INCREMENTAL);
        Int32ValueBuilder previewSdkInt = SafeExecutor.ExecuteSafeInteger( "DeviceVersionTask.java", 42, () -> Build.VERSION.PREVIEW_SDK_INT, 23);
        StringValueBuilder release = SafeExecutor.ExecuteSafeString( "DeviceVersionTask.java", 44, () -> Build.VERSION.RELEASE);
        StringValueBuilder releaseOrCodename = SafeExecutor.ExecuteSafeString( "DeviceVersionTask.java", 47, () -> Build.VERSION.RELEASE_OR_CODENAME, 30);
        // SDK_INT is the same platform level that CarrierTask's feature probing compares against
        // its thresholds.
        Int32ValueBuilder sdkInt = SafeExecutor.ExecuteSafeInteger( "DeviceVersionTask.java", 49, () -> Build.VERSION.SDK_INT);
        StringValueBuilder securityPatch = SafeExecutor.ExecuteSafeString( "DeviceVersionTask.java", 52, () -> Build.VERSION.SECURITY_PATCH, 23);

        return DeviceVersionTaskOuterClass$DeviceVersionTask
            .newBuilder()
            .setBaseOs(baseOs)
            .setCodename(codename)
            .setIncremental(incremental)
            .setPreviewSdkInt(previewSdkInt)
            .setRelease(release)
            .setReleaseOrCodename(releaseOrCodename)
            .setSdkInt(sdkInt)
            .setSecurityPatch(securityPatch)
            .build();
    }

    /**
     * Any message other than a DeviceVersionTask fails this cast with a ClassCastException.
     */
    @Override
    public byte[] SerializeToProtoBinaryStream(ProtoMessage archivedTask) {
        return ((DeviceVersionTaskOuterClass$DeviceVersionTask)archivedTask).toByteArray();
    }
}
