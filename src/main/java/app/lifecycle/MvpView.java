/*
 * Base view contract: every view must handle errors given to showError.
 */
package app.lifecycle;

public interface MvpView {

	void showError(Throwable e);

}
