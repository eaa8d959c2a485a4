/*
 * Maps this module's layout ids and layout tags to their data-binding classes. A static
 * SparseIntArray turns each LayoutIds value into a local case number from 1 to 6. getDataBinder
 * switches on that number, checks the root view's tag against the expected "layout/..._0" string,
 * and builds the matching binding. getLayoutId goes the other way, from tag to layout id, through
 * a HashMap that is built on first use. collectDependencies lists four other mappers, and
 * convertBrIdToString knows only id 0.
 */
package com.syleto.squirrel.trip.common;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import trip.result.LayoutIds;

import app.databinding4.ConfirmDialogBindingImpl;
import app.databinding4.DatePickerBindingImpl;
import app.databinding4.FormBindingImpl;
import app.databinding4.ImageTextBindingImpl;
import app.databinding4.SearchBindingImpl;
import app.databinding4.TextBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local case numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * must stay free to mean an unknown layout.
   */
  private static final int LAYOUT_ADRESSESAUTOCOMPLETENORESULT = 1;

  private static final int LAYOUT_DIALOGVACATIONDATE = 2;

  private static final int LAYOUT_FRAGMENTSIMPLIFIEDTRIPSCHEDULE = 3;

  private static final int LAYOUT_FRAGMENTTRIPSETSCHEDULE = 4;

  private static final int LAYOUT_FRAGMENTTRIPSTARTENDSEARCH = 5;

  private static final int LAYOUT_LISTITEMSEARCHRESULT = 6;

  /**
   * Filled once in the static block below; the capacity of 6 matches its six entries.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.ADRESSES_AUTOCOMPLETE_NO_RESULT, LAYOUT_ADRESSESAUTOCOMPLETENORESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.DIALOG_VACATION_DATE, LAYOUT_DIALOGVACATIONDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.FRAGMENT_SIMPLIFIED_TRIP_SCHEDULE, LAYOUT_FRAGMENTSIMPLIFIEDTRIPSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.FRAGMENT_TRIP_SET_SCHEDULE, LAYOUT_FRAGMENTTRIPSETSCHEDULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.FRAGMENT_TRIP_START_END_SEARCH, LAYOUT_FRAGMENTTRIPSTARTENDSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.LIST_ITEM_SEARCH_RESULT, LAYOUT_LISTITEMSEARCHRESULT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id with no entry here yields 0, so the method skips the tag check and returns null. For
    // example, LayoutIds.FRAGMENT_TRIP_SET_SCHEDULE gives 4, whose case requires the tag
    // "layout/fragment_trip_set_schedule_0" and returns a FormBindingImpl.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails here, before any case runs.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ADRESSESAUTOCOMPLETENORESULT: {
          // The tag must match exactly, including the _0 suffix; any other tag throws, with the
          // received value in the message.
          if("layout/adresses_autocomplete_no_result_0".equals(tag)) {
            return new TextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adresses_autocomplete_no_result is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGVACATIONDATE: {
          if("layout/dialog_vacation_date_0".equals(tag)) {
            return new DatePickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_vacation_date is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIMPLIFIEDTRIPSCHEDULE: {
          if("layout/fragment_simplified_trip_schedule_0".equals(tag)) {
            return new ConfirmDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_simplified_trip_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRIPSETSCHEDULE: {
          if("layout/fragment_trip_set_schedule_0".equals(tag)) {
            return new FormBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trip_set_schedule is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRIPSTARTENDSEARCH: {
          if("layout/fragment_trip_start_end_search_0".equals(tag)) {
            return new SearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trip_start_end_search is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSEARCHRESULT: {
          if("layout/list_item_search_result_0".equals(tag)) {
            return new ImageTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_search_result is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag throws for any id this module
      // knows.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and a tag with no entry both return 0, the value for no layout.
    if (tag == null) {
      return 0;
    }
    // Reading sKeys initializes InnerLayoutIdLookup on first use, so the map is built only when a
    // tag lookup is first made.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call; the capacity of 4 matches the four mappers added.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.syleto.baseapp.DataBinderMapperImpl());
    result.add(new com.syleto.squirrel.common.DataBinderMapperImpl());
    result.add(new com.syleto.tally.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the reverse map from tag string to layout id; its keys are the same six strings that
   * getDataBinder compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/adresses_autocomplete_no_result_0", LayoutIds.ADRESSES_AUTOCOMPLETE_NO_RESULT);
      sKeys.put("layout/dialog_vacation_date_0", LayoutIds.DIALOG_VACATION_DATE);
      sKeys.put("layout/fragment_simplified_trip_schedule_0", LayoutIds.FRAGMENT_SIMPLIFIED_TRIP_SCHEDULE);
      sKeys.put("layout/fragment_trip_set_schedule_0", LayoutIds.FRAGMENT_TRIP_SET_SCHEDULE);
      sKeys.put("layout/fragment_trip_start_end_search_0", LayoutIds.FRAGMENT_TRIP_START_END_SEARCH);
      sKeys.put("layout/list_item_search_result_0", LayoutIds.LIST_ITEM_SEARCH_RESULT);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, the "_all" field, is known: the module's layouts declare no variables.
    return localId == 0 ? "_all" : null;
  }
}
