package app.lifecycle;

/**
 *
 * Interface for when a view is showing content
 */
public interface ContentView extends MvpView {

	/**
	 * Called when the view should switch to showing its content.
	 */
	void showContent();

}
