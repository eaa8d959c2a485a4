package app.base.core;

import app.lifecycle.MvpView;

/**
 * The view side of a SquirrelActivity screen whose presenter asks nothing of it (the order
 * explanation).
 */
public interface ChatView extends MvpView {
}
