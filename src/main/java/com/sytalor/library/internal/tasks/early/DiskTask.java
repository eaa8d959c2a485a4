/*
 * Measures storage on the system root directory with StatFs and records the available, total and
 * free byte counts in a DiskTask protobuf message. A zero available count gets a not-supported
 * meta marker before the message is built.
 */
package com.sytalor.library.internal.tasks.early;

import android.os.Environment;
import android.os.StatFs;

import com.sytalor.library.internal.JavaTask;

import nth.protobuf.android.DiskTaskOuterClass$DiskTask;

import unnamed.LongValueBuilder;
import unnamed.ProtoMessage;
import unnamed.SafeExecutor;

public class DiskTask extends JavaTask {

    /**
     * All three measurements use this path. Each helper creates its own StatFs, so the filesystem
     * is queried three times.
     */
    private String getAbsolutePath() {
        return Environment.getRootDirectory().getAbsolutePath();
    }

    /**
     * Available blocks times block size gives the bytes usable by the app; for example, 1,000
     * blocks of 4,096 bytes is 4,096,000 bytes.
     */
    private long getFreeMemory(String path) {
        StatFs stat = new StatFs(path);
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    /**
     * Counts all free blocks, including those not available to ordinary apps, so this figure can
     * exceed the available one.
     */
    private long getFreeRootMemory(String path) {
        StatFs stat = new StatFs(path);
        return stat.getFreeBlocksLong() * stat.getBlockSizeLong();
    }

    private long getTotalMemory(String path) {
        StatFs stat = new StatFs(path);
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    @Override
    public ProtoMessage RunImpl() {

        LongValueBuilder disk = SafeExecutor.ExecuteSafeLong("DiskTask.java", 34, () -> getFreeMemory(getAbsolutePath()));
        LongValueBuilder totalDisk = SafeExecutor.ExecuteSafeLong("DiskTask.java", 36, () -> getTotalMemory(getAbsolutePath()));
        LongValueBuilder freeRootDisk = SafeExecutor.ExecuteSafeLong("DiskTask.java", 38, () -> getFreeRootMemory(getAbsolutePath()));

        // Only the available-space reading is checked here. A zero there gets the not-supported
        // meta, while the total and free readings are kept as read.
        if (disk.getValue() == 0) {
            disk.setMeta(SafeExecutor.GetBuilderMetaOsNotSupported());
        }

        DiskTaskOuterClass$DiskTask diskTask = DiskTaskOuterClass$DiskTask.newBuilder()
                .setDisk(disk)
                .setTotalDisk(totalDisk)
                .setFreeRootDisk(freeRootDisk)
                .build();

        return diskTask;
    }

    @Override
    public byte[] SerializeToProtoBinaryStream(ProtoMessage archivedTask) {
        return ((DiskTaskOuterClass$DiskTask)archivedTask).toByteArray();
    }
}
