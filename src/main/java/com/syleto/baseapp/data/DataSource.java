/*
 * Where a provider's data came from; DiskProvider reports DISK.
 */
package com.syleto.baseapp.data;

public enum DataSource {
    NETWORK,
    DISK,
    MEMORY
}
