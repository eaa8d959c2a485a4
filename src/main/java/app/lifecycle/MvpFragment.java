/*
 * Base fragment that connects an injected presenter to the fragment lifecycle and inflates a
 * data-binding layout. The presenter must be set through MvpFragmentMembersInjector before
 * onCreateView, which attaches the fragment as the view before inflating. onViewCreated calls
 * onViewReady and then bindView with the stored binding. onDestroyView detaches with
 * retainInstance true rather than destroying the presenter.
 */
package app.lifecycle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

public abstract class MvpFragment<P extends MvpPresenter> extends Fragment {

  P presenter;
  private ViewDataBinding binding;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    presenter.attachView(getView2());
    // attachToRoot is false because the fragment manager adds the returned root to the container.
    binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    presenter.detachView(true);
    super.onDestroyView();
  }


  @Override
  public void onStart() {
    super.onStart();
    presenter.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
    presenter.onStop();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    presenter.onViewReady();

    bindView(savedInstanceState, binding);
  }

  public abstract void bindView(Bundle savedInstanceState, ViewDataBinding binding);

  protected <V extends MvpView> V getView2() {
    if (!(this instanceof MvpView)) {
      throw new ClassCastException(String.format("Fragment %s must implement a MvpView", getClass().getSimpleName()));
    }
    return (V)this;
  }


  public P getPresenter() {
    return presenter;
  }

  public ViewDataBinding getBinding() {
    return binding;
  }

  public abstract int getLayoutId();
}
