/*
 * Sets an activity's package-private presenter; must run before its onCreate.
 */
package app.lifecycle;


public final class MvpActivityMembersInjector<P extends MvpPresenter> {

  public static <P extends MvpPresenter> void injectPresenter(
      MvpActivity<P> instance, P presenter) {
    instance.presenter = presenter;
  }

}
