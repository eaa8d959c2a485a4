/*
 * Gathers device identity and state into a DeviceTask protobuf message: build constants, uptime,
 * the Android ID, the global HTTP proxy, and the Wi-Fi and Bluetooth switches. Each value is read
 * through a SafeExecutor call with no feature gating. The resulting builders are placed into the
 * message in one chain, and SerializeToProtoBinaryStream expects that same message type.
 */
package com.sytalor.library.internal.tasks.early;

import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import com.sytalor.library.internal.Impl;
import com.sytalor.library.internal.JavaTask;

import nth.protobuf.android.DeviceTaskOuterClass$DeviceTask;

import unnamed.BoolValueBuilder;
import unnamed.LongValueBuilder;
import unnamed.ProtoMessage;
import unnamed.SafeExecutor;
import unnamed.StringValueBuilder;

public class DeviceTask extends JavaTask {

    /**
     * Settings.Global.getInt without a default throws SettingNotFoundException when the setting is
     * absent, which is why the exception is declared. A stored 1 means on and any other value
     * means off.
     */
    public static Boolean isWifiOn() throws Settings.SettingNotFoundException {
        return Settings.Global.getInt(Impl.appContext.getContentResolver(), Settings.Global.WIFI_ON) == 1;
    }

    /**
     * Same rule as isWifiOn, applied to the Bluetooth switch.
     */
    public static Boolean isBluetoothOn() throws Settings.SettingNotFoundException {
        return Settings.Global.getInt(Impl.appContext.getContentResolver(), Settings.Global.BLUETOOTH_ON) == 1;
    }

    /**
     * Static so it can be passed as a method reference; reads the per-device ID string from secure
     * settings.
     */
    public static String getAndroidId() {
        return Settings.Secure.getString(Impl.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Returns the global proxy setting as stored; when no proxy is configured, Settings returns
     * null.
     */
    public static String getHttpProxy() {
        return Settings.Global.getString(Impl.appContext.getContentResolver(), Settings.Global.HTTP_PROXY);
    }

    @Override
    public ProtoMessage RunImpl() {

        StringValueBuilder androidId = SafeExecutor.ExecuteSafeString("DeviceTask.java", 39, DeviceTask::getAndroidId);
        StringValueBuilder model = SafeExecutor.ExecuteSafeString("DeviceTask.java", 44, () -> Build.MODEL);
        StringValueBuilder manufacturer = SafeExecutor.ExecuteSafeString("DeviceTask.java", 46, () -> Build.MANUFACTURER);
        StringValueBuilder brand = SafeExecutor.ExecuteSafeString("DeviceTask.java", 47, () -> Build.BRAND);
        StringValueBuilder fingerprint = SafeExecutor.ExecuteSafeString("DeviceTask.java", 49, () -> Build.FINGERPRINT);
        StringValueBuilder product = SafeExecutor.ExecuteSafeString("DeviceTask.java", 50, () -> Build.PRODUCT);
        // Milliseconds since boot, counting deep sleep; unlike Build.TIME below, this value
        // changes on every run.
        LongValueBuilder elapsedRealTime = SafeExecutor.ExecuteSafeLong("DeviceTask.java", 52, () -> SystemClock.elapsedRealtime());
        StringValueBuilder device = SafeExecutor.ExecuteSafeString("DeviceTask.java", 53, () -> Build.DEVICE);
        StringValueBuilder board = SafeExecutor.ExecuteSafeString("DeviceTask.java", 54, () -> Build.BOARD);
        StringValueBuilder hardware = SafeExecutor.ExecuteSafeString("DeviceTask.java", 56, () -> Build.HARDWARE);
        StringValueBuilder host = SafeExecutor.ExecuteSafeString("DeviceTask.java", 57, () -> Build.HOST);
        StringValueBuilder bootLoader = SafeExecutor.ExecuteSafeString("DeviceTask.java", 59, () -> Build.BOOTLOADER);
        StringValueBuilder tags = SafeExecutor.ExecuteSafeString("DeviceTask.java", 60, () -> Build.TAGS);
        StringValueBuilder type = SafeExecutor.ExecuteSafeString("DeviceTask.java", 61, () -> Build.TYPE);
        StringValueBuilder user = SafeExecutor.ExecuteSafeString("DeviceTask.java", 62, () -> Build.USER);
        // Build.TIME is the build timestamp in milliseconds, a fixed value for the installed
        // system image.
        LongValueBuilder time = SafeExecutor.ExecuteSafeLong("DeviceTask.java", 63, () -> Build.TIME);
        StringValueBuilder id = SafeExecutor.ExecuteSafeString("DeviceTask.java", 64, () -> Build.ID);
        StringValueBuilder radioVersion = SafeExecutor.ExecuteSafeString("DeviceTask.java", 66, () -> Build.getRadioVersion());
        StringValueBuilder httpProxy = SafeExecutor.ExecuteSafeString("DeviceTask.java", 68, DeviceTask::getHttpProxy);
        // The settings readers may throw SettingNotFoundException, and that exception arises
        // inside the SafeExecutor call, not directly in RunImpl.
        BoolValueBuilder isWifiOn = SafeExecutor.ExecuteSafeBoolean("DeviceTask.java", 73, DeviceTask::isWifiOn);
        BoolValueBuilder isBluetoothOn = SafeExecutor.ExecuteSafeBoolean("DeviceTask.java", 78, DeviceTask::isBluetoothOn);

        return DeviceTaskOuterClass$DeviceTask
            .newBuilder()
            .setAndroidId(androidId)
            .setModel(model)
            .setManufacturer(manufacturer)
            .setBrand(brand)
            .setFingerprint(fingerprint)
            .setProduct(product)
            .setElapsedRealtime(elapsedRealTime)
            .setDevice(device)
            .setBoard(board)
            .setHardware(hardware)
            .setHost(host)
            .setBootloader(bootLoader)
            .setTags(tags)
            .setType(type)
            .setUser(user)
            .setTime(time)
            .setId(id)
            .setRadioVersion(radioVersion)
            .setHttpProxy(httpProxy)
            .setIsWifiOn(isWifiOn)
            .setIsBluetoothOn(isBluetoothOn)
            .build();
    }

    /**
     * Expects the DeviceTask built by RunImpl; any other message type fails the cast.
     */
    @Override
    public byte[] SerializeToProtoBinaryStream(ProtoMessage archivedTask) {
        return ((DeviceTaskOuterClass$DeviceTask)archivedTask).toByteArray();
    }
}
