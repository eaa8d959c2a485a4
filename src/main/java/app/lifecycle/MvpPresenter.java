package app.lifecycle;

public abstract class MvpPresenter<V extends MvpView> {

  private V view;

  public boolean isViewAttached() {
    return (view != null);
  }

  public void attachView(V view) {
    // The view is set before the hook runs, so onAttachView can already use getView.
    this.view = view;
    onAttachView(view);
  }

  protected void onAttachView(V view) {

  }

  public void onViewReady() {

  }

  public void destroy() {
    // A destroy is a detach that does not keep the instance.
    detachView(false);
  }

  public void detachView(boolean retainInstance) {
    // The view is cleared before the hook runs, so getView returns null inside onDetachView.
    this.view = null;
    onDetachView(retainInstance);
  }

  protected void onDetachView(boolean retainInstance) {
  }

  public V getView() {
    return view;
  }

  public void onStart() {

  }

  public void onStop() {

  }
}
