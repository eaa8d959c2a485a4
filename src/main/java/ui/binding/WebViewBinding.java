/*
 * Declares the views of a web page screen: top and bottom FrameLayout containers, a progress bar
 * and a WebView. Each is non-null and set once in the constructor. WebViewBindingImpl supplies
 * them, and topContainer is the layout's root.
 */
package ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebViewBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout topContainer;

    @NonNull
    public final FrameLayout bottomContainer;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final WebView webView;

    protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout topContainer, FrameLayout bottomContainer, ProgressBar progressBar, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.progressBar = progressBar;
        this.webView = webView;
    }
}
