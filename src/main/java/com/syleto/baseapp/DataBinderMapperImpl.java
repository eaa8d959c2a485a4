/*
 * Maps layout ids and binding tags to generated bindings for this module, but both lookup tables
 * are empty, so every layout-based request ends in null or 0. collectDependencies hands the
 * framework the base adapters mapper as an extra mapper.
 */
package com.syleto.baseapp;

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
   * Created with capacity 0 and never filled, so get returns the default 0 for every id and the >
   * 0 branches below are not taken.
   */
  private static final SparseIntArray LAYOUT_ID_LOOKUP = new SparseIntArray(0);
  
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
    arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return arrayList;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A positive lookup value would mark a known layout; then a view without a tag throws, and a
    // tagged view still yields null.
    if (LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      if (view.getTag() == null)
        throw new RuntimeException("view must have a tag"); 
    } else {
      return null;
    } 
    return null;
  }
  
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if (views != null && views.length != 0) {
      if (LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
        if (views[0].getTag() != null)
          return null; 
        throw new RuntimeException("view must have a tag");
      } 
      return null;
    } 
    return null;
  }
  
  @Override
  public int getLayoutId(String tag) {
    if (tag == null)
      return 0; 
    // The nested holder class creates the map on first lookup; null or unknown tags both give 0.
    Integer integer = InnerLayoutIdLookup.layoutIdMap.get(tag);
    if (integer == null)
      return 0; 
    return integer.intValue();
  }
  
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(0);
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, the "_all" field, is known: the module's layouts declare no variables.
    return localId == 0 ? "_all" : null;
  }
}
