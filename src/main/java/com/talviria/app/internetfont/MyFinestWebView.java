package com.talviria.app.internetfont;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.share.cool.ScreenShot;
import com.talviria.app.beautifulwords.BaseActivity;
import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The in-app browser, used to find fonts on font sites: a WebView screen with a title bar and a
 * progress bar, opened with {@code new Builder(activity)...show(url)}. Page events go to the
 * Builder's MyWebViewListeners; a download the page offers is handed to them together with this
 * screen's download listener, which saves the file into Download/Fonts with a DownloadTask.
 */
public class MyFinestWebView extends BaseActivity {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_JAVASCRIPT = "webViewJavaScriptEnabled";
    private static final String EXTRA_LISTENER_KEY = "listenerKey";

    /**
     * Listeners cannot travel in an Intent, so the Builder leaves them here under a key that the
     * Intent carries. They stay until the screen is finished, so a recreated screen finds them.
     */
    private static final SparseArray<List<MyWebViewListener>> LISTENERS = new SparseArray<>();
    private static int nextListenerKey;

    /**
     * Collects the browser's options and listeners and opens it.
     */
    public static class Builder {
        private final Activity activity;
        private boolean javaScriptEnabled;
        private final List<MyWebViewListener> listeners = new ArrayList<>();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder webViewJavaScriptEnabled(boolean enabled) {
            javaScriptEnabled = enabled;
            return this;
        }

        public Builder addWebViewListener(MyWebViewListener listener) {
            listeners.add(listener);
            return this;
        }

        public void show(String url) {
            int key = nextListenerKey++;
            LISTENERS.put(key, new ArrayList<>(listeners));
            Intent intent = new Intent(activity, MyFinestWebView.class);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_JAVASCRIPT, javaScriptEnabled);
            intent.putExtra(EXTRA_LISTENER_KEY, key);
            activity.startActivity(intent);
        }
    }

    private WebView webView;
    private ProgressBar progressBar;
    private TextView titleTv;
    private int listenerKey;
    private List<MyWebViewListener> listeners;

    /**
     * Starts a DownloadTask for a download that a listener handed on, and reports its outcome.
     */
    private final DownloadTask.OnDownloadListener downloadListener = new DownloadTask.OnDownloadListener() {
        @Override
        public void onDownloadStart(String url, DownloadTask.OnDownloadListener listener, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            ToolUtils.showToast(getApplicationContext(), getString(R.string.webfont_download_started,
                    DownloadTask.getFileName(url, contentDisposition, mimetype)));
            new DownloadTask(MyFinestWebView.this, listener).start(url, userAgent, contentDisposition, mimetype);
        }

        @Override
        public void onDownloadSuccess(File file) {
            ScreenShot.scanFile(getApplicationContext(), file);
            ToolUtils.showToast(getApplicationContext(), getString(R.string.webfont_download_saved, file.getAbsolutePath()));
        }

        @Override
        public void onDownloadFailed(String url) {
            ToolUtils.showToast(getApplicationContext(), getString(R.string.webfont_download_failed));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finest_webview_layout);
        listenerKey = getIntent().getIntExtra(EXTRA_LISTENER_KEY, -1);
        listeners = LISTENERS.get(listenerKey);
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        titleTv = (TextView) findViewById(R.id.webtitle_tv);
        progressBar = (ProgressBar) findViewById(R.id.web_pb);
        webView = (WebView) findViewById(R.id.web_wv);
        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView.getSettings().setJavaScriptEnabled(getIntent().getBooleanExtra(EXTRA_JAVASCRIPT, false));
        // With a WebViewClient set, links open in this web view rather than in another browser.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                titleTv.setText(url);
                for (MyWebViewListener listener : listeners) {
                    listener.onPageStarted(url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!ToolUtils.isNullOrEmpty(view.getTitle())) {
                    titleTv.setText(view.getTitle());
                }
                for (MyWebViewListener listener : listeners) {
                    listener.onPageFinished(url);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
                for (MyWebViewListener listener : listeners) {
                    listener.onProgressChanged(newProgress);
                }
            }
        });
        // Nothing is downloaded unless a listener hands the event on to downloadListener.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                for (MyWebViewListener listener : listeners) {
                    listener.onDownloadStart(url, downloadListener, userAgent, contentDisposition, mimetype, contentLength);
                }
            }
        });

        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    /**
     * Back goes back in the page history first, and closes the browser from the first page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (isFinishing()) {
            LISTENERS.remove(listenerKey);
        }
        webView.destroy();
        super.onDestroy();
    }
}
