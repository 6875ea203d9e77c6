package com.talviria.app.beautifulwords.cutout;

import android.app.Activity;

import com.talviria.app.beautifulwords.util.ToolUtils;
import com.talviria.app.picaddtext.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Client of the portrait cut-out service, whose address is the string resource cutout_server_url: the picture
 * goes up as the request body and the cut-out comes back as a PNG.
 */
public class HttpUtil {

    /**
     * Blocking (call it off the main thread): uploads the picture at {@code srcPath} and writes the returned PNG
     * to {@code outPath}; returns whether a non-empty one came back. When the service fails, no file is left at
     * {@code outPath} and the user is told so.
     */
    public static boolean getCutoutImg(Activity activity, String srcPath, String outPath) {
        File outFile = new File(outPath);
        // A cut-out of an earlier picture must not stand in for this one.
        outFile.delete();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(activity.getString(R.string.cutout_server_url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            try (InputStream in = new FileInputStream(srcPath);
                 OutputStream out = connection.getOutputStream()) {
                copy(in, out);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("cut-out service answered " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(outFile)) {
                copy(in, out);
            }
            return outFile.length() > 0;
        } catch (IOException e) {
            e.printStackTrace();
            outFile.delete();
            ToolUtils.showToastByStr(activity, activity.getString(R.string.cutout_failed));
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
