/*
 * Base for cacheable responses. The cache key is built from the type and id that subclasses
 * provide, and the data source must be set before it is read.
 */
package com.syleto.squirrel.common.net.api;

import com.syleto.baseapp.data.Cacheable;
import com.syleto.baseapp.data.DataSource;
import com.syleto.baseapp.data.ItemKey;
import com.syleto.squirrel.base.data.net.api.BasicResponseResult;

abstract class CacheableResponse extends BasicResponseResult implements Cacheable {

    private ItemKey itemKey;

    private DataSource dataSource;

    public static final String LIST_CACHE_TYPE = "list_cache_type";

    public abstract String type();

    public abstract String id();

    @Override public ItemKey itemKey() {
        // Built once on the first call, so later changes to id() are not reflected in the key.
        if (itemKey == null) {
            itemKey = new ItemKey(type(), id());
        }
        return itemKey;
    }

    @Override public DataSource dataSource() {
        // Throws until dataSource(DataSource) has been called.
        if (dataSource == null) {
            throw new NullPointerException("Data source has not been set");
        }
        return dataSource;
    }

    @Override public void dataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }
}
