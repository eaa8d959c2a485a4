/*
 * Adds data binding to MvpActivity. After the presenter is attached, onCreate checks the layout
 * id, calls onPreBind, makes the inflated layout the content view, and then passes the binding to
 * onBindingCreated.
 */
package app.lifecycle;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class MvpDataBindingActivity<P extends MvpPresenter> extends MvpActivity<P> {

  private ViewDataBinding binding;



  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Zero is never a valid resource id, so it means no layout was supplied.
    if(getLayoutId() == 0) {
      throw new IllegalStateException("You must return a valid layout id from getLayoutId()");
    }

    onPreBind(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, getLayoutId());
    onBindingCreated(savedInstanceState, binding);
  }

  public void onPreBind(Bundle savedInstanceState) {}

  public abstract int getLayoutId();

  public ViewDataBinding getBinding() {
    return binding;
  }


  public abstract void onBindingCreated(Bundle savedInstanceState, ViewDataBinding binding);

}
