package com.talviria.app.internetfont;

/**
 * Callbacks of the in-app browser MyFinestWebView, added through its Builder. Each does nothing
 * unless overridden. onDownloadStart also carries the browser's download listener, which starts
 * the download when it is handed the event.
 */
public abstract class MyWebViewListener {

    public void onProgressChanged(int progress) {
    }

    public void onPageStarted(String url) {
    }

    public void onPageFinished(String url) {
    }

    public void onDownloadStart(String url, DownloadTask.OnDownloadListener downloadListener, String userAgent,
                                String contentDisposition, String mimetype, long contentLength) {
    }
}
