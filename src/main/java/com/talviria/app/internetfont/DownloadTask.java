package com.talviria.app.internetfont;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;

import com.talviria.app.beautifulwords.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file offered by a web page (a font from a font site) into the custom-font folder
 * Download/Fonts, which FontsFragment lists, on a worker thread, and tells its OnDownloadListener
 * on the main thread whether it worked.
 */
public class DownloadTask {

    /**
     * Receives a download offered by the browser (onDownloadStart, which is handed the listener
     * itself so it can give it to the DownloadTask it starts) and the task's outcome.
     */
    public interface OnDownloadListener {
        void onDownloadStart(String url, OnDownloadListener downloadListener, String userAgent,
                             String contentDisposition, String mimetype, long contentLength);

        void onDownloadSuccess(File file);

        void onDownloadFailed(String url);
    }

    private final Context context;
    private final OnDownloadListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DownloadTask(Context context, OnDownloadListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /**
     * The name the file gets in Download/Fonts: from the Content-Disposition header, else from
     * the URL, with an extension guessed from the MIME type.
     */
    public static String getFileName(String url, String contentDisposition, String mimetype) {
        // Only the last path part is kept, so the file cannot land outside the fonts folder.
        return new File(URLUtil.guessFileName(url, contentDisposition, mimetype)).getName();
    }

    public void start(final String url, final String userAgent, final String contentDisposition, final String mimetype) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    file = download(url, userAgent, getFileName(url, contentDisposition, mimetype));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final File result = file;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (result != null) {
                            listener.onDownloadSuccess(result);
                        } else {
                            listener.onDownloadFailed(url);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * A failed or broken download leaves no partial file behind.
     */
    private File download(String url, String userAgent, String fileName) throws IOException {
        File fontsDir = FileUtils.getFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "Fonts");
        if (!fontsDir.exists()) {
            fontsDir.mkdirs();
        }
        File fontFile = new File(fontsDir, fileName);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(fontFile)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } catch (IOException e) {
                fontFile.delete();
                throw e;
            }
        } finally {
            connection.disconnect();
        }
        return fontFile;
    }
}
