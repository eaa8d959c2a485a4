/*
 * Supplies the data binding library with binding objects for four intro layouts and with the
 * layout id behind each view tag. A layout resource id is narrowed to a local number from 1 to 4,
 * and the root view's tag must then name that same layout before its binding class is constructed.
 * getLayoutId answers the opposite question from a string-keyed table that is built lazily in a
 * holder class. collectDependencies lists the mappers of other packages this one relies on.
 */
package com.syleto.squirrel.intro;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.syleto.squirrel.intro.databinding.ActivityIntroBinding;
import com.syleto.squirrel.intro.databinding.FragmentEndIntroBinding;
import com.syleto.squirrel.intro.databinding.FragmentIntroBinding;
import com.syleto.squirrel.intro.databinding.FragmentLogoBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The four local numbers run from 1 to 4. Zero stays unused because SparseIntArray.get returns 0
   * for ids that were never put.
   */
  private static final int LAYOUT_ACTIVITYINTRO = 1;

  private static final int LAYOUT_FRAGMENTENDINTRO = 2;

  private static final int LAYOUT_FRAGMENTINTRO = 3;

  private static final int LAYOUT_FRAGMENTLOGO = 4;

  /**
   * Capacity 4 matches the four entries put in the static block, one per layout constant.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syleto.squirrel.intro.R.layout.activity_intro, LAYOUT_ACTIVITYINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syleto.squirrel.intro.R.layout.fragment_end_intro, LAYOUT_FRAGMENTENDINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syleto.squirrel.intro.R.layout.fragment_intro, LAYOUT_FRAGMENTINTRO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.syleto.squirrel.intro.R.layout.fragment_logo, LAYOUT_FRAGMENTLOGO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.fragment_intro gives 3, while a layout id from another package gives 0 and
    // leads straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Trace: with layoutId R.layout.fragment_intro and tag "layout/fragment_intro_0", case 3
      // builds FragmentIntroBinding. With the same layoutId but tag "layout/fragment_logo_0", case
      // 3 throws IllegalArgumentException, because a tag is never used to pick a different case.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYINTRO: {
          if("layout/activity_intro_0".equals(tag)) {
            return new ActivityIntroBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTENDINTRO: {
          if("layout/fragment_end_intro_0".equals(tag)) {
            return new FragmentEndIntroBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_end_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTRO: {
          if("layout/fragment_intro_0".equals(tag)) {
            return new FragmentIntroBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_intro is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGO: {
          if("layout/fragment_logo_0".equals(tag)) {
            return new FragmentLogoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_logo is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is touched, so no tag check happens in
    // that case.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // This branch can throw but never builds a binding. Every path through this method ends in
      // null or an exception.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_logo_0" gives R.layout.fragment_logo. A null tag returns 0 before
    // the map is read, and an unlisted tag also gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only local id 0 has a name, "_all"; every other id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Four dependency mappers are listed, matching the initial capacity. New instances are created
    // on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syleto.baseapp.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.common.DataBinderMapperImpl());
    result.add(new com.syleto.tally.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a holder class, InnerBrLookup fills its table on first use by convertBrIdToString rather
   * than when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys have the form "layout/<name>_0", the same strings getDataBinder compares tags against,
     * so the two methods stay consistent only while both lists agree.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_intro_0", com.syleto.squirrel.intro.R.layout.activity_intro);
      sKeys.put("layout/fragment_end_intro_0", com.syleto.squirrel.intro.R.layout.fragment_end_intro);
      sKeys.put("layout/fragment_intro_0", com.syleto.squirrel.intro.R.layout.fragment_intro);
      sKeys.put("layout/fragment_logo_0", com.syleto.squirrel.intro.R.layout.fragment_logo);
    }
  }
}
