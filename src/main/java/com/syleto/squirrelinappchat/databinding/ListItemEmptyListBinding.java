package com.syleto.squirrelinappchat.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Typed holder for R.layout.list_item_empty_list, the empty conversation list. No view of the layout has an id, so only the root is
 * exposed.
 */
public abstract class ListItemEmptyListBinding extends ViewDataBinding {
  protected ListItemEmptyListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
