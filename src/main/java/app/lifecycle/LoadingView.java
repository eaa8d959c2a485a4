package app.lifecycle;

/**
 *
 * Interface for when a view is loading
 */
public interface LoadingView extends MvpView {

	/**
	 * Implementations should pair each call with a later hideLoading.
	 */
	void showLoading();

	void hideLoading();
}
