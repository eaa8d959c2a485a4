/*
 * Maps inflated views to their data-binding classes for five list-item layouts by checking each
 * view's layout tag. getDataBinder turns a layout resource id into a local number from 1 to 5
 * through layoutIds, then accepts the view only if its tag is the matching "layout/<name>_0"
 * string. getLayoutId goes the other way, from tag to resource id. For any layout not listed it
 * returns null, which leaves that layout to other mappers such as the base adapters mapper that
 * collectDependencies adds.
 */
package app.itinerary;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.itinerary.databinding.StatusBinding;
import app.itinerary.databinding.StatusCardBinding;
import bindings.DateHeaderBinding;
import bindings.GuidelineImageCardBinding;
import databinding.ItemUserHistoryBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The data-binding mapper of the itinerary list items: the date header, the carpool card's status rows, its time
 * and address row and its member rows.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a resource id to its local number; SparseIntArray.get returns 0 for an id never put here,
   * and the check below reads 0 as not handled by this mapper.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(R.layout.list_item_date_header, 1);
    layoutIds.put(R.layout.item_status, 2);
    layoutIds.put(R.layout.item_status_card, 3);
    layoutIds.put(R.layout.list_item_time_address, 4);
    layoutIds.put(R.layout.item_user_history, 5);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Example: a view inflated from item_status gives 2 here, and its tag must be
    // "layout/item_status_0" or the call throws.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case 1:
          if ("layout/list_item_date_header_0".equals(tag)) return new DateHeaderBinding(component, view);
          break;
        case 2:
          if ("layout/item_status_0".equals(tag)) return new StatusBinding(component, view);
          break;
        case 3:
          if ("layout/item_status_card_0".equals(tag)) return new StatusCardBinding(component, view);
          break;
        case 4:
          if ("layout/list_item_time_address_0".equals(tag)) return new GuidelineImageCardBinding(component, view);
          break;
        case 5:
          if ("layout/item_user_history_0".equals(tag)) return new ItemUserHistoryBinding(component, view);
          break;
      }
      // Reached when the layout id is known but the tag names a different layout, for example an
      // item_status_card view passed with the item_status id.
      throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Views passed as an array are never bound here, whatever the layout id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives 0, the same value getDataBinder's lookup uses for not found.
    Integer layoutId = LayoutIdsByTag.KEYS.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only local id 0, the binding library's _all id, has a name in this mapper.
    return localId == 0 ? "_all" : null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class LayoutIdsByTag {
    static final HashMap<String, Integer> KEYS = new HashMap<String, Integer>(5);

    static {
      KEYS.put("layout/list_item_date_header_0", R.layout.list_item_date_header);
      KEYS.put("layout/item_status_0", R.layout.item_status);
      KEYS.put("layout/item_status_card_0", R.layout.item_status_card);
      KEYS.put("layout/list_item_time_address_0", R.layout.list_item_time_address);
      KEYS.put("layout/item_user_history_0", R.layout.item_user_history);
    }
  }
}
