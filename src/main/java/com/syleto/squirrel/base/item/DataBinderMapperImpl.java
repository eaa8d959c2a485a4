/*
 * Maps data binding layout ids for four list item layouts to their generated binding classes. A
 * static SparseIntArray turns each layout id into a local index from 1 to 4, and that index picks
 * a switch case. In that case the view's tag must equal the layout's expected tag string, or an
 * exception is thrown. getLayoutId runs the reverse lookup, from tag string to layout id.
 * collectDependencies names two other mappers that the data binding runtime combines with this
 * one.
 */
package com.syleto.squirrel.base.item;

import app.items.ItemLayoutIds;

import ui.items.BadgeToolbarBinding;
import ui.items.IconLabelBinding;
import ui.items.SingleViewBinding;
import ui.items.TwoTextBinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean this mapper does not handle the layout.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(4);

  static {
    layoutIds.put(ItemLayoutIds.LIST_ITEM_DIVIDER_ITEM, 1);
    layoutIds.put(ItemLayoutIds.LIST_ITEM_EMPTY, 2);
    layoutIds.put(ItemLayoutIds.LIST_ITEM_HEADER_ITEM, 3);
    layoutIds.put(ItemLayoutIds.LIST_ITEM_IMAGE_TITLE_DESCRIPTION, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syleto.tally.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                       int layoutId) {
    // Example: an id that no line above registers is absent, so get returns 0, the check below
    // fails and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag decides whether the view matches the layout id, so a view with no tag is rejected
      // outright instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Example: LIST_ITEM_DIVIDER_ITEM maps to 1, so only the tag
          // layout/list_item_divider_item_0 yields a SingleViewBinding; any other tag under index
          // 1 throws.
          if("layout/list_item_divider_item_0".equals(tag)) {
            return new SingleViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_divider_item is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/list_item_empty_0".equals(tag)) {
            return new IconLabelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_empty is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/list_item_header_item_0".equals(tag)) {
            return new TwoTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_header_item is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/list_item_image_title_description_0".equals(tag)) {
            return new BadgeToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_image_title_description is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids with no entry in layoutIds, because each of indices 1 to 4 ends in
    // either a return or a throw.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
                                               View[] views, int layoutId) {

    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    boolean invalid = views == null || views.length == 0;
    if(invalid) {
      return null;
    }

    int localizedLayoutId = layoutIds.get(layoutId);
    boolean layoutExists = localizedLayoutId > 0;
    // Only the first view's tag is checked, and once that check passes the method returns null
    // whether or not the layout is known.
    if(layoutExists) {
      final Object tag;
      tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returning 0 here also keeps ItemLayoutTags from being initialized for a null tag; an unknown
    // tag also gives 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = ItemLayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class whose map is built on first access to tagToLayoutId, not when the mapper class
   * loads. Its keys must be the same strings that getDataBinder compares against.
   */
  private static class ItemLayoutTags {
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(4);

    static {
      tagToLayoutId.put("layout/list_item_divider_item_0", ItemLayoutIds.LIST_ITEM_DIVIDER_ITEM);
      tagToLayoutId.put("layout/list_item_empty_0", ItemLayoutIds.LIST_ITEM_EMPTY);
      tagToLayoutId.put("layout/list_item_header_item_0", ItemLayoutIds.LIST_ITEM_HEADER_ITEM);
      tagToLayoutId.put("layout/list_item_image_title_description_0", ItemLayoutIds.LIST_ITEM_IMAGE_TITLE_DESCRIPTION);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only local id 0 has a name, _all; every other id gives null.
    return localId == 0 ? "_all" : null;
  }
}
