package com.syleto.baseapp.data;

import java.util.Objects;

/**
 * Key of a cached item: the type of the item and its id within that type.
 */
public final class ItemKey {
  private final String type;
  private final String key;

  public ItemKey(String type, String key) {
    this.type = type;
    this.key = key;
  }

  public String getType() {
    return type;
  }

  public String getKey() {
    return key;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ItemKey)) {
      return false;
    }
    ItemKey that = (ItemKey) other;
    return Objects.equals(type, that.type) && Objects.equals(key, that.key);
  }

  @Override
  public int hashCode() {
    return Objects.hash(type, key);
  }
}
