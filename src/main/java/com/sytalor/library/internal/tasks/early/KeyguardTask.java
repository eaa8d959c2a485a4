/*
 * Reads the lock and security state from KeyguardManager into a KeyguardTask protobuf message,
 * with each flag read through SafeExecutor. If the keyguard service is missing, an empty message
 * is returned, and SerializeToProtoBinaryStream expects that same message type.
 */
package com.sytalor.library.internal.tasks.early;

import android.app.KeyguardManager;
import android.content.Context;

import com.sytalor.library.internal.Impl;
import com.sytalor.library.internal.JavaTask;

import nth.protobuf.android.KeyguardTaskOuterClass$KeyguardTask;

import unnamed.BoolValueBuilder;
import unnamed.KeyguardTaskBuilder;
import unnamed.ProtoMessage;
import unnamed.SafeExecutor;

public class KeyguardTask extends JavaTask {

    @Override
    public ProtoMessage RunImpl() {

        KeyguardManager km = (KeyguardManager) Impl.appContext.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardTaskBuilder keyguardTask = KeyguardTaskOuterClass$KeyguardTask.newBuilder();

        // Without a KeyguardManager the message goes out with no fields set.
        if (km == null) {

            return keyguardTask.build();
        } else {

            // The two device-level checks pass a trailing integer to SafeExecutor; the two
            // keyguard checks do not.
            BoolValueBuilder isDeviceLocked = SafeExecutor.ExecuteSafeBoolean("KeyguardTask.java", 48, () -> km.isDeviceLocked(), 22);
            BoolValueBuilder isDeviceSecure = SafeExecutor.ExecuteSafeBoolean("KeyguardTask.java", 51, () -> km.isDeviceSecure(), 23);
            BoolValueBuilder isKeyguardLocked = SafeExecutor.ExecuteSafeBoolean("KeyguardTask.java", 53, () -> km.isKeyguardLocked());
            BoolValueBuilder isKeyguardSecure = SafeExecutor.ExecuteSafeBoolean("KeyguardTask.java", 55, () -> km.isKeyguardSecure());

            return keyguardTask
                .setIsDeviceLocked(isDeviceLocked)
                .setIsDeviceSecure(isDeviceSecure)
                .setIsKeyguardLocked(isKeyguardLocked)
                .setIsKeyguardSecure(isKeyguardSecure)
                .build();
        }
    }

    /**
     * Any message other than a KeyguardTask fails this cast with a ClassCastException.
     */
    @Override
    public byte[] SerializeToProtoBinaryStream(ProtoMessage archivedTask) {

        return ((KeyguardTaskOuterClass$KeyguardTask) (archivedTask)).toByteArray();
    }
}
