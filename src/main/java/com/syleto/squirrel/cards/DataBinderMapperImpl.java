/*
 * Resolves data binding layout ids for twenty-two list item layouts into generated binding
 * objects. A layout id is first turned into a local index from 1 to 22 through layoutIds. That
 * index selects one switch case, which accepts the view only if its tag equals the layout's
 * expected tag string and throws otherwise. getLayoutId goes the other way, from tag string to
 * layout id, through a holder map built on first use. An unknown layout id or tag yields null or 0
 * rather than an error. collectDependencies lists five other mappers that the data binding runtime
 * combines with this one.
 */
package com.syleto.squirrel.cards;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.itinerary.LayoutIds;

import bindings.ListItemAddressBinding;
import bindings.ListItemBottomRoundedBinding;
import bindings.ListItemColoredTopRoundedBinding;
import bindings.ListItemDividerBinding;
import bindings.FrameLayoutBinding;
import bindings.OverflowCardBinding;
import bindings.PathShapeItemBinding;
import bindings.PathShapeTextBinding;
import bindings.ShimmerPathShapeBinding;
import bindings.ShimmerTextBinding;
import bindings.GuidelineImageCardBinding;
import bindings.UserPriceCardBinding;
import bindings.PriceIncludeCardBinding;
import bindings.ListItemTitleHeaderBinding;
import bindings.ListItemTopRoundedBinding;
import bindings.ListItemUserBinding;
import bindings.ListItemUserPriceBinding;
import bindings.ListItemUserPriceMultiplePhotosBinding2;
import bindings.ListItemVacationModeHeaderBinding;
import bindings.ListItemVerticalSpaceBinding;
import bindings.ListItemVerticalSpaceWithLineColorBinding;
import bindings.ListItemWalkDistanceBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Sized for the 22 entries put in the static block.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(22);

  static {
    // Each value here must equal a case label in getDataBinder, and each key must also appear in
    // CardsLayoutTags. Adding a layout means editing all three places, or the id maps to the wrong
    // case or to none.
    layoutIds.put(LayoutIds.LIST_ITEM_ADDRESS, 1);
    layoutIds.put(LayoutIds.LIST_ITEM_BOTTOM_ROUNDED, 2);
    layoutIds.put(LayoutIds.LIST_ITEM_COLORED_TOP_ROUNDED, 3);
    layoutIds.put(LayoutIds.LIST_ITEM_DIVIDER, 4);
    layoutIds.put(LayoutIds.LIST_ITEM_GREY_SEPARATOR, 5);
    layoutIds.put(LayoutIds.LIST_ITEM_HEADER, 6);
    layoutIds.put(LayoutIds.LIST_ITEM_LINE_END_TIME, 7);
    layoutIds.put(LayoutIds.LIST_ITEM_LINE_END_TIME_NEW_TRIP_REQUEST, 8);
    layoutIds.put(LayoutIds.LIST_ITEM_LINE_START_TIME, 9);
    layoutIds.put(LayoutIds.LIST_ITEM_LINE_START_TIME_NEW_TRIP_REQUEST, 10);
    layoutIds.put(LayoutIds.LIST_ITEM_ORDER_HEADER_CHEVRON, 11);
    layoutIds.put(LayoutIds.LIST_ITEM_ORDER_HEADER_WITH_USERS, 12);
    layoutIds.put(LayoutIds.LIST_ITEM_ORDER_HEADER_WITH_USERS_WITHOUT_TIME_PLACE, 13);
    layoutIds.put(LayoutIds.LIST_ITEM_TITLE_HEADER, 14);
    layoutIds.put(LayoutIds.LIST_ITEM_TOP_ROUNDED, 15);
    layoutIds.put(LayoutIds.LIST_ITEM_USER, 16);
    layoutIds.put(LayoutIds.LIST_ITEM_USER_PRICE, 17);
    layoutIds.put(LayoutIds.LIST_ITEM_USER_PRICE_MULTIPLE_PHOTOS, 18);
    layoutIds.put(LayoutIds.LIST_ITEM_VACATION_MODE_HEADER, 19);
    layoutIds.put(LayoutIds.LIST_ITEM_VERTICAL_SPACE, 20);
    layoutIds.put(LayoutIds.LIST_ITEM_VERTICAL_SPACE_WITH_LINE_COLOR, 21);
    // The last index, 22, is also the highest case label; values run from 1 to 22 with no gaps or
    // repeats.
    layoutIds.put(LayoutIds.LIST_ITEM_WALK_DISTANCE, 22);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Five entries, matching the initial capacity; unlike the trip summary mapper, this list does
    // not include the item-package mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syleto.baseapp.DataBinderMapperImpl());
    result.add(new com.syleto.photo.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.common.DataBinderMapperImpl());
    result.add(new com.syleto.tally.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
                                       int layoutId) {
    // Trace: LIST_ITEM_WALK_DISTANCE gives 22, while an id that no line above registers gives 0,
    // because SparseIntArray.get defaults to 0 for a missing key.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Zero is never stored as a value above, so it reliably marks a layout this mapper does not
    // own and leads straight to the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is checked before the switch, so every case compares against a non-null tag; a
      // tagless view fails with a RuntimeException rather than an IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case returns a binding only for its one exact tag string; a known layout id paired
      // with any other tag throws, and the message names the layout and the tag received.
      switch(localizedLayoutId) {
        case  1: {
          // Example: LIST_ITEM_ADDRESS maps to 1, and a view tagged layout/list_item_address_0
          // yields a ListItemAddressBinding built from the same component and view.
          if("layout/list_item_address_0".equals(tag)) {
            return new ListItemAddressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_address is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/list_item_bottom_rounded_0".equals(tag)) {
            return new ListItemBottomRoundedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_bottom_rounded is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/list_item_colored_top_rounded_0".equals(tag)) {
            return new ListItemColoredTopRoundedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_colored_top_rounded is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/list_item_divider_0".equals(tag)) {
            return new ListItemDividerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_divider is invalid. Received: " + tag);
        }
        case  5: {
          // Index 5 pairs the grey separator tag with FrameLayoutBinding; that pairing exists only
          // in this case, so changing this layout's binding class means editing here.
          if("layout/list_item_grey_separator_0".equals(tag)) {
            return new FrameLayoutBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_grey_separator is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/list_item_header_0".equals(tag)) {
            return new OverflowCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_header is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/list_item_line_end_time_0".equals(tag)) {
            return new PathShapeItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_line_end_time is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/list_item_line_end_time_new_trip_request_0".equals(tag)) {
            return new PathShapeTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_line_end_time_new_trip_request is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/list_item_line_start_time_0".equals(tag)) {
            return new ShimmerPathShapeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_line_start_time is invalid. Received: " + tag);
        }
        case  10: {
          // Two-digit labels work the same way: LIST_ITEM_LINE_START_TIME_NEW_TRIP_REQUEST maps to
          // 10 and needs the tag layout/list_item_line_start_time_new_trip_request_0.
          if("layout/list_item_line_start_time_new_trip_request_0".equals(tag)) {
            return new ShimmerTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_line_start_time_new_trip_request is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/list_item_order_header_chevron_0".equals(tag)) {
            return new GuidelineImageCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_order_header_chevron is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/list_item_order_header_with_users_0".equals(tag)) {
            return new UserPriceCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_order_header_with_users is invalid. Received: " + tag);
        }
        case  13: {
          // The comparison is an exact String.equals, so the similar case 12 tag
          // layout/list_item_order_header_with_users_0 does not match here and throws.
          if("layout/list_item_order_header_with_users_without_time_place_0".equals(tag)) {
            return new PriceIncludeCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_order_header_with_users_without_time_place is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/list_item_title_header_0".equals(tag)) {
            return new ListItemTitleHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_title_header is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/list_item_top_rounded_0".equals(tag)) {
            return new ListItemTopRoundedBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_top_rounded is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/list_item_user_0".equals(tag)) {
            return new ListItemUserBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_user is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/list_item_user_price_0".equals(tag)) {
            return new ListItemUserPriceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_user_price is invalid. Received: " + tag);
        }
        case  18: {
          // Tag and binding class are paired only in this case, so this tag string must stay
          // identical to the key for the same layout in CardsLayoutTags.
          if("layout/list_item_user_price_multiple_photos_0".equals(tag)) {
            return new ListItemUserPriceMultiplePhotosBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_user_price_multiple_photos is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/list_item_vacation_mode_header_0".equals(tag)) {
            return new ListItemVacationModeHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_vacation_mode_header is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/list_item_vertical_space_0".equals(tag)) {
            return new ListItemVerticalSpaceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_vertical_space is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/list_item_vertical_space_with_line_color_0".equals(tag)) {
            return new ListItemVerticalSpaceWithLineColorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_vertical_space_with_line_color is invalid. Received: " + tag);
        }
        case  22: {
          // Final case, index 22; a new layout would take 23, both here and in layoutIds.
          if("layout/list_item_walk_distance_0".equals(tag)) {
            return new ListItemWalkDistanceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_walk_distance is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids absent from layoutIds, because every stored index from 1 to 22 has a
    // case that either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent,
                                               View[] views, int layoutId) {

    // Null or empty input returns null before the lookup, which keeps views[0] below from going
    // out of bounds.
    boolean invalid = views == null || views.length == 0;
    if(invalid) {
      return null;
    }

    int localizedLayoutId = layoutIds.get(layoutId);
    boolean layoutExists = localizedLayoutId > 0;
    // For a known layout the first view must still carry a tag, or a RuntimeException is thrown;
    // after that check, and for unknown layouts, the method returns null.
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
    // Returning 0 here also keeps CardsLayoutTags from being initialized for a null tag.
    if (tag == null) {
      return 0;
    }
    // Example: layout/list_item_user_0 gives LIST_ITEM_USER, while a tag that is not among the 22
    // keys gives null, which is reported as 0.
    Integer tmpVal = CardsLayoutTags.tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class whose map is built on first use of tagToLayoutId, so loading the mapper class
   * does not build it.
   */
  private static class CardsLayoutTags {
    static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(22);

    static {
      // These keys are the same strings the getDataBinder cases compare against, so the two
      // directions stay consistent only if both are edited together.
      tagToLayoutId.put("layout/list_item_address_0", LayoutIds.LIST_ITEM_ADDRESS);
      tagToLayoutId.put("layout/list_item_bottom_rounded_0", LayoutIds.LIST_ITEM_BOTTOM_ROUNDED);
      tagToLayoutId.put("layout/list_item_colored_top_rounded_0", LayoutIds.LIST_ITEM_COLORED_TOP_ROUNDED);
      tagToLayoutId.put("layout/list_item_divider_0", LayoutIds.LIST_ITEM_DIVIDER);
      tagToLayoutId.put("layout/list_item_grey_separator_0", LayoutIds.LIST_ITEM_GREY_SEPARATOR);
      tagToLayoutId.put("layout/list_item_header_0", LayoutIds.LIST_ITEM_HEADER);
      tagToLayoutId.put("layout/list_item_line_end_time_0", LayoutIds.LIST_ITEM_LINE_END_TIME);
      tagToLayoutId.put("layout/list_item_line_end_time_new_trip_request_0", LayoutIds.LIST_ITEM_LINE_END_TIME_NEW_TRIP_REQUEST);
      tagToLayoutId.put("layout/list_item_line_start_time_0", LayoutIds.LIST_ITEM_LINE_START_TIME);
      tagToLayoutId.put("layout/list_item_line_start_time_new_trip_request_0", LayoutIds.LIST_ITEM_LINE_START_TIME_NEW_TRIP_REQUEST);
      tagToLayoutId.put("layout/list_item_order_header_chevron_0", LayoutIds.LIST_ITEM_ORDER_HEADER_CHEVRON);
      tagToLayoutId.put("layout/list_item_order_header_with_users_0", LayoutIds.LIST_ITEM_ORDER_HEADER_WITH_USERS);
      tagToLayoutId.put("layout/list_item_order_header_with_users_without_time_place_0", LayoutIds.LIST_ITEM_ORDER_HEADER_WITH_USERS_WITHOUT_TIME_PLACE);
      tagToLayoutId.put("layout/list_item_title_header_0", LayoutIds.LIST_ITEM_TITLE_HEADER);
      tagToLayoutId.put("layout/list_item_top_rounded_0", LayoutIds.LIST_ITEM_TOP_ROUNDED);
      tagToLayoutId.put("layout/list_item_user_0", LayoutIds.LIST_ITEM_USER);
      tagToLayoutId.put("layout/list_item_user_price_0", LayoutIds.LIST_ITEM_USER_PRICE);
      tagToLayoutId.put("layout/list_item_user_price_multiple_photos_0", LayoutIds.LIST_ITEM_USER_PRICE_MULTIPLE_PHOTOS);
      tagToLayoutId.put("layout/list_item_vacation_mode_header_0", LayoutIds.LIST_ITEM_VACATION_MODE_HEADER);
      tagToLayoutId.put("layout/list_item_vertical_space_0", LayoutIds.LIST_ITEM_VERTICAL_SPACE);
      tagToLayoutId.put("layout/list_item_vertical_space_with_line_color_0", LayoutIds.LIST_ITEM_VERTICAL_SPACE_WITH_LINE_COLOR);
      tagToLayoutId.put("layout/list_item_walk_distance_0", LayoutIds.LIST_ITEM_WALK_DISTANCE);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only local id 0 is named, as _all; any other id yields null.
    return localId == 0 ? "_all" : null;
  }
}
