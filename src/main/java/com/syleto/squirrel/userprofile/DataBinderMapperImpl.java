/*
 * Maps the user profile module's five data-binding layouts to their binding classes and names the
 * nine mappers it depends on, the userinfo mapper among them. getDataBinder turns a
 * LayoutResourceIds value into a local number from 1 to 5, checks the root view's tag and builds
 * the binding. getLayoutId goes back from tag to id through InnerLayoutIdLookup. Both tables copy
 * the non-final LayoutResourceIds fields once, in static initializers, so a later change to those
 * fields is not seen here.
 */
package com.syleto.squirrel.userprofile;

import userprofile.databinding.ActivityHistoryBinding2;
import userprofile.databinding.ActivityUserPersonalInfoBinding;
import userprofile.databinding.BirthdateDialogBindingImpl;
import userprofile.databinding.DeleteUserAccountBindingImpl;
import userprofile.databinding.ProfileStatsBindingImpl;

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
   * SparseIntArray.get returns 0 for an absent key, and 0 is never stored, so 0 marks a layout
   * that belongs to another module.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(LayoutResourceIds.ACTIVITY_HISTORY, 1);
    layoutIds.put(LayoutResourceIds.ACTIVITY_USER_PERSONAL_INFO, 2);
    layoutIds.put(LayoutResourceIds.FRAGMENT_HISTORY_LIST, 3);
    layoutIds.put(LayoutResourceIds.FRAGMENT_PROFILE_ENTER_BIRTH_DATE, 4);
    layoutIds.put(LayoutResourceIds.VIEW_GROUP_BLABLACAR_INFO, 5);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 9 matches the nine entries; a new list of fresh mapper instances is built on
    // every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syleto.baseapp.DataBinderMapperImpl());
    result.add(new com.syleto.photo.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.base.item.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.cards.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.common.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.trip.common.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.userinfo.DataBinderMapperImpl());
    result.add(new com.syleto.tally.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: LayoutResourceIds.FRAGMENT_PROFILE_ENTER_BIRTH_DATE gives 4, the tag must read
    // "layout/fragment_profile_enter_birth_date_0", and a BirthdateDialogBindingImpl is returned.
    // Any other tag throws IllegalArgumentException naming the layout.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // An untagged root of a known layout throws RuntimeException rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_history_0".equals(tag)) {
            return new ActivityHistoryBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_history is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/activity_user_personal_info_0".equals(tag)) {
            return new ActivityUserPersonalInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_personal_info is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/fragment_history_list_0".equals(tag)) {
            return new DeleteUserAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history_list is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/fragment_profile_enter_birth_date_0".equals(tag)) {
            return new BirthdateDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_profile_enter_birth_date is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/view_group_blablacar_info_0".equals(tag)) {
            return new ProfileStatsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_group_blablacar_info is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any tag is read. A known layout whose first view
    // has no tag throws, and every other path returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // No layout of this module binds several root views; only the tag is validated.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class InnerLayoutIdLookup {
    /**
     * The nested holder class is initialized on first use by getLayoutId. Its five keys must be
     * the same tag strings the switch above compares.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_history_0", LayoutResourceIds.ACTIVITY_HISTORY);
      sKeys.put("layout/activity_user_personal_info_0", LayoutResourceIds.ACTIVITY_USER_PERSONAL_INFO);
      sKeys.put("layout/fragment_history_list_0", LayoutResourceIds.FRAGMENT_HISTORY_LIST);
      sKeys.put("layout/fragment_profile_enter_birth_date_0", LayoutResourceIds.FRAGMENT_PROFILE_ENTER_BIRTH_DATE);
      sKeys.put("layout/view_group_blablacar_info_0", LayoutResourceIds.VIEW_GROUP_BLABLACAR_INFO);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 maps to "_all"; every other id gives null.
    return localId == 0 ? "_all" : null;
  }
}
