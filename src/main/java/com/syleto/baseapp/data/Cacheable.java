package com.syleto.baseapp.data;

/**
 * This interface describes generically an entity that can be written to cache. When a {@link
 * ProviderManager} receives such an entity, it writes it to the cache providers.
 */
public interface Cacheable {

  /** Describe the source used to serve this item (mem / disk /network). */
  void dataSource(DataSource dataSource);

  /** @return the key of this item in the cache. */
  ItemKey itemKey();

  /**
   * Returns the source set through dataSource(DataSource), which ProviderManager sets before
   * caching.
   */
  DataSource dataSource();
}
