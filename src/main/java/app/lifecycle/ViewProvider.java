package app.lifecycle;

/**
 *
 * Interface for when a class provides a view
 */

public interface ViewProvider {

	/**
	 * Matches MvpPresenter's getView3 signature, for presenters whose view is a LoadingView.
	 */
	LoadingView getView3();

	boolean isViewAttached();

}
