package app.lifecycle;

/**
 *
 * Interface for when a class provides a view
 */

public interface ViewProvider {

	/**
	 * Matches MvpPresenter's getView signature, for presenters whose view is a LoadingView.
	 */
	LoadingView getView();

	boolean isViewAttached();

}
