/*
 * Loads an HTML page on the main thread in a WebView with JavaScript enabled. The page is built
 * from scriptUrl and attemptReference, which Setup must set before RunImpl runs. The worker thread
 * blocks for up to 10 seconds until cleanup calls Interrupt, forces cleanup if it has not
 * happened, then waits up to 2 more seconds. A JavaScript bridge, JsObject, lets the page itself
 * schedule cleanup. Static accessors and the callValidate wrappers expose private state and the
 * certificate checks outside the class. The protobuf result carries only the self-issued
 * certificate flag.
 */
package com.sytalor.library.internal.tasks.late;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.sytalor.library.internal.Impl;
import com.sytalor.library.internal.InterruptibleTask;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import nth.protobuf.android.WebviewTaskOuterClass$WebviewTask;
import nth.protobuf.common.Types$BoolValue;

import unnamed.BoolValueBuilder;
import unnamed.ProtoMessage;
import unnamed.TaskLog;
import unnamed.TaskWebChromeClient;
import unnamed.TaskWebViewClient;
import unnamed.WebviewConstants;
import unnamed.WebviewTaskBuilder;

public class WebviewTask extends InterruptibleTask
{
    /**
     * Set by Setup and spliced into the page HTML. If Setup was never called they are null, and
     * string concatenation inserts the text "null".
     */
    String attemptReference;
    String scriptUrl;
    private final CountDownLatch waitForWebviewCleanLatch = new CountDownLatch(1);
    /**
     * Has a count of one, so the single countDown in Interrupt releases the 10 second wait in
     * RunImpl.
     */
    private final CountDownLatch timeoutLatch = new CountDownLatch(1);
    private WebView webView = null;
    /**
     * Read on the worker thread in RunImpl and set on the main thread during cleanup, so the
     * cleanup body runs at most once.
     */
    private final AtomicBoolean webviewCleaned = new AtomicBoolean(false);
    private final Object syncObject = new Object();
    /**
     * Tags every delayed cleanup posted to the main handler, so a zero-delay cleanup can remove
     * the pending ones in one call.
     */
    private final Object cancellationToken = new Object();
    BoolValueBuilder cert_is_self_issued = Types$BoolValue.newBuilder();

    public static Object getCancellationToken(WebviewTask webviewTask)
    {
        return webviewTask.cancellationToken;
    }

    /**
     * Only logs and never throws. For example, if validNotAfter is ten days away, now plus one
     * month lies after it and the warning is logged.
     */
    private void checkCertExpiration(final Date currentDate, final Date validNotAfter) {
        final Calendar cal = Calendar.getInstance();
        cal.setTime(currentDate);
        cal.add(Calendar.MONTH, 1);
        final Date aMonthFromNow = cal.getTime();

        if (aMonthFromNow.after(validNotAfter)) {
            TaskLog.logMessage("WebviewTask", "validateCertDates", "Cert will expire in less than a month");
        }
    }

    public static Object getSyncObject(WebviewTask webviewTask)
    {
        return webviewTask.syncObject;
    }

    public static CountDownLatch getTimeoutLatch(WebviewTask webviewTask)
    {
        return webviewTask.timeoutLatch;
    }

    public static CountDownLatch getWaitForWebviewCleanLatch(WebviewTask webviewTask)
    {
        return webviewTask.waitForWebviewCleanLatch;
    }

    public static WebView getWebView(WebviewTask webviewTask)
    {
        return webviewTask.webView;
    }

    public static AtomicBoolean getWebviewCleaned(WebviewTask webviewTask)
    {
        return webviewTask.webviewCleaned;
    }

    public static void setWebView(WebviewTask webviewTask, WebView webView)
    {
        webviewTask.webView = webView;
    }

    /**
     * Rethrows the checked Exception from validateCertDates unchecked, so callers outside the
     * class need no throws clause.
     */
    public static void callValidateCertDates(WebviewTask webviewTask, Date date1, Date date2)
    {
        try
        {
            webviewTask.validateCertDates(date1, date2);
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    public static void callValidateCertNames(WebviewTask webviewTask, String subjectCommonName, String subjectUnitName)
    {
        try
        {
            webviewTask.validateCertNames(subjectCommonName, subjectUnitName);
        }
        catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Both comparisons are strict, so a current time exactly equal to either bound still passes.
     */
    private void validateCertDates(final Date validNotBefore, final Date validNotAfter) throws Exception {
        if (validNotBefore == null) {
            throw new Exception("validNotBefore is null");
        }
        if (validNotAfter == null) {
            throw new Exception("validNotAfter is null");
        }
        final Date currentDate = new Date();
        if (currentDate.before(validNotBefore)) {
            throw new Exception("Cert not valid yet: " + validNotBefore.toString());
        }
        if (currentDate.after(validNotAfter)) {
            throw new Exception("Cert too old: " + validNotAfter.toString());
        }

        checkCertExpiration(currentDate, validNotAfter);
    }

    private void validateCertNames(final String subjectCommonName, final String subjectUnitName) throws Exception {
        if (subjectCommonName == null) {
            throw new Exception("subjectCommonName is null");
        }
        if (subjectUnitName == null) {
            throw new Exception("subjectUnitName is null");
        }

        if (!subjectCommonName.equals(WebviewConstants.expectedCommonName)) {
            throw new Exception("Invalid subjectCommonName: " + subjectCommonName);
        }

        // The flag is set only when the common name equals the unit name. Otherwise it keeps its
        // builder default.
        if (subjectCommonName.equals(subjectUnitName))
        {
            cert_is_self_issued.setValue(true);
        }
    }

    @Override
    public void Interrupt()
    {
        timeoutLatch.countDown();
    }

    @Override
    public ProtoMessage RunImpl()
    {
        WebviewTaskBuilder retrPacket = WebviewTaskOuterClass$WebviewTask.newBuilder();
        try
        {
            // A WebView has to be created and used on the UI thread, so all setup is posted to the
            // main looper while this worker thread goes on to wait.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() ->
            {
                webView = new WebView(Impl.appContext);
                final WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                settings.setDatabaseEnabled(true);
                settings.setMediaPlaybackRequiresUserGesture(false);
                webView.setRendererPriorityPolicy(WebView.RENDERER_PRIORITY_IMPORTANT, false);
                // Exposes JsObject to page scripts under jsInterfaceName, so the page can call
                // cleanupWebview itself.
                webView.addJavascriptInterface(new JsObject(), WebviewConstants.jsInterfaceName);
                final CookieManager instance = CookieManager.getInstance();
                instance.setAcceptCookie(true);
                instance.setAcceptThirdPartyCookies(webView, true);
                webView.setWebChromeClient(new TaskWebChromeClient());
                webView.setWebViewClient(new TaskWebViewClient(this));
                final String html = WebviewConstants.htmlBeforeScriptUrl + scriptUrl + WebviewConstants.htmlBeforeAttemptReference + attemptReference +
                        WebviewConstants.htmlEnd;
                webView.loadData(html, "text/html", "utf-8");
            });
            // The await result is ignored, so a timeout and an early Interrupt both continue to
            // the same cleanup check.
            timeoutLatch.await(10000, TimeUnit.MILLISECONDS);
            // If the page never triggered cleanup, cleanup is forced with zero delay. That also
            // cancels any delayed cleanup still pending.
            if (!webviewCleaned.get())
            {
                new JsObject().cleanupWebview(0);
            }
            waitForWebviewCleanLatch.await(2000, TimeUnit.MILLISECONDS);
        }
        catch (Exception e)
        {
            TaskLog.logException("WebviewTask", "Run", e);
        }
        // Runs even after a logged exception, so a result is always returned. The flag reflects
        // whatever the certificate checks recorded.
        retrPacket.setCertIsSelfIssued(cert_is_self_issued);
        return retrPacket.build();
    }

    @Override
    public byte[] SerializeToProtoBinaryStream(ProtoMessage result)
    {
        WebviewTaskOuterClass$WebviewTask webviewTask = (WebviewTaskOuterClass$WebviewTask)result;
        return webviewTask.toByteArray();
    }

    public void Setup(String attemptReference, String scriptUrl)
    {
        this.attemptReference = attemptReference;
        this.scriptUrl = scriptUrl;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }

    public class JsObject
    {
        @JavascriptInterface
        public void cleanupWebview(final int delayMs) {
            try {
                final Handler handler = new Handler(Looper.getMainLooper());
                final long uptimeMillis = SystemClock.uptimeMillis();
                final long n = delayMs;
                // A zero delay clears every pending callback that carries the cancellation token,
                // so this immediate cleanup replaces earlier delayed ones.
                if (n == 0L) {
                    handler.removeCallbacksAndMessages(WebviewTask.getCancellationToken(WebviewTask.this));
                }
                // The run time is absolute uptime. For example, a delayMs of 3000 at uptime 50000
                // runs at 53000. Posting with the token keeps the callback removable.
                handler.postAtTime(() -> {
                    try {
                        // Checking and setting under the lock means that when several scheduled
                        // cleanups fire, only the first one loads the cleanup URL and interrupts
                        // the wait.
                        synchronized (getSyncObject(WebviewTask.this)) {
                            if (getWebviewCleaned(WebviewTask.this).get()) {
                                return;
                            }
                            getWebviewCleaned(WebviewTask.this).set(true);
                        }
                        getWebView(WebviewTask.this).loadUrl(WebviewConstants.cleanupUrl);
                        // Calls the outer task's Interrupt, which releases timeoutLatch so RunImpl
                        // stops waiting early.
                        Interrupt();
                    } catch (Exception ex) {
                        TaskLog.logException("WebviewTask", "postAtTime", ex);
                    }
                }, getCancellationToken(WebviewTask.this), n + uptimeMillis);
            } catch (Exception ex) {
                TaskLog.logException("WebviewTask", "cleanupWebview", ex);
            }
        }
    }
}
