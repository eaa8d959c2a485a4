/*
 * Sets a fragment's package-private presenter; must run before its onCreateView.
 */
package app.lifecycle;

public final class MvpFragmentMembersInjector<P extends MvpPresenter> {

  public static <P extends MvpPresenter> void injectPresenter(
      MvpFragment<P> instance, P presenter) {
    instance.presenter = presenter;
  }

}
