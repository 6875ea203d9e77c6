/*
 * Tests the two ways the fonts tab's add tile brings in a font. In the first, a category in the
 * sheet starts the in-app browser, and the browser's download listener is fed URLs from a local
 * HTTP server. In the second, the document-open request is answered with two content URIs served
 * by the nested Documents provider. Both tests start from FontsTabTest.editorState, so the Fonts
 * folder they check byte for byte already exists. The server field links the browser test to
 * tearDown, which stops the server.
 */
package com.talviria.app.beautifulwords;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.WebView;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;
import com.talviria.app.beautifulwords.util.ConventValues;
import com.talviria.app.internetfont.MyFinestWebView;
import com.talviria.app.picaddtext.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/** Adding fonts from the fonts tab's add tile: the font site's categories in the in-app browser, and font files picked on the phone. */
@RunWith(RobolectricTestRunner.class)
public class FontsAddTest {
    /**
     * Served as the body of the one good download; the test passes its length as the content
     * length and expects exactly these bytes on disk.
     */
    private static final byte[] FONT = {0, 1, 0, 0, 0, 12, 0, -128};
    /**
     * Only the browser test sets this, so it stays null in the picker test and tearDown checks for
     * that.
     */
    private HttpServer server;

    @Before
    public void setUp() {
        // Resets the editor state and points FontsTabTest.fonts and topFonts at freshly created
        // folders, which is where downloads and picks must land.
        FontsTabTest.editorState();
    }

    @After
    public void tearDown() {
        // A zero delay stops the server at once instead of waiting for open exchanges.
        if (server != null) {
            server.stop(0);
        }
    }

    /** Taps the add tile, the last of the grid: the add-a-font sheet opens over the editor. */
    private static SlideMainActivity openSheet(ActivityController<SlideMainActivity> controller) {
        SlideMainActivity editor = controller.get();
        GridView grid = FontsTabTest.grid(editor);
        // The add tile is always the adapter's last item, so its position is the count minus one.
        grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
        // Gives the sheet time to show before its views are looked up.
        EditorRig.wait(500);
        return editor;
    }

    @Test
    public void aCategoryOpensTheBrowserWhoseDownloadsGoToTheFontsFolder() throws Exception {
        SlideMainActivity editor = openSheet(EditorRig.open(2, 1));
        RecyclerView categories = editor.findViewById(R.id.fontlist_ry);
        // The sheet lists fifteen font categories.
        assertEquals(15, categories.getAdapter().getItemCount());
        // Drops activities started earlier, so the next one read is the browser the tap starts.
        shadowOf(editor).clearNextStartedActivities();
        // Category 1 is the one the browser is expected to open under FONT_URI + "maobi/".
        categories.findViewHolderForAdapterPosition(1).itemView.performClick();
        EditorRig.wait(500);
        // Once a category is chosen the sheet is gone, so its list is no longer in the editor.
        assertEquals(null, editor.findViewById(R.id.fontlist_ry));
        Intent browse = shadowOf(editor).getNextStartedActivity();
        assertEquals(MyFinestWebView.class.getName(), browse.getComponent().getClassName());

        // Built from the very intent the editor started, so the extras the editor put there choose
        // the page.
        MyFinestWebView browser = Robolectric.buildActivity(MyFinestWebView.class, browse).setup().get();
        WebView page = browser.findViewById(R.id.web_wv);
        // The shadow WebView records the URL rather than fetching it.
        assertEquals(ConventValues.FONT_URI + "maobi/", shadowOf(page).getLastLoadedUrl());

        // Port 0 lets the system choose a free port on the loopback address, so the URL must be
        // built from the bound address afterwards.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // Only /files/brush.ttf exists; any other path gets 404, and -1 tells the server no
            // body follows.
            boolean found = exchange.getRequestURI().getPath().equals("/files/brush.ttf");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? FONT.length : -1);
            if (found) {
                exchange.getResponseBody().write(FONT);
            }
            // Closing ends the exchange, so the client sees the response as complete.
            exchange.close();
        });
        server.start();
        String site = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();

        // Called the way the WebView would call it when a link starts a download; the file is
        // expected to be saved under the URL's last segment.
        shadowOf(page).getDownloadListener().onDownloadStart(site + "/files/brush.ttf", "test", null, "font/ttf", FONT.length);
        File saved = new File(FontsTabTest.fonts, "brush.ttf");
        // The file name shows up in the success toast as an absolute path, and the test waits for
        // that toast before reading the file.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast().equals("Saved to " + saved.getAbsolutePath()));
        assertArrayEquals(FONT, Files.readAllBytes(saved.toPath()));

        // A path the server answers with 404: the failure toast must appear and no file of that
        // name may be left behind.
        shadowOf(page).getDownloadListener().onDownloadStart(site + "/files/gone.ttf", "test", null, "font/ttf", 0);
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast().equals("The download failed"));
        assertFalse(new File(FontsTabTest.fonts, "gone.ttf").exists());
    }

    @Test
    public void pickedFontFilesAreCopiedIntoTheFontsFolderAndListed() throws Exception {
        // The picked files live in a temporary folder that the provider reads from.
        File picked = Files.createTempDirectory("picked").toFile();
        FontsTabTest.font(picked, "one.ttf", 1_000_000L);
        FontsTabTest.font(picked, "two.otf", 2_000_000L);
        // Must be set before the provider answers any query or open call.
        Documents.dir = picked;
        // Registered under the fonts.documents authority used by the URIs below.
        Robolectric.setupContentProvider(Documents.class, "fonts.documents");
        ActivityController<SlideMainActivity> controller = EditorRig.open(2, 1);
        SlideMainActivity editor = openSheet(controller);
        shadowOf(editor).clearNextStartedActivities();

        // button1 in the sheet starts the system file picker.
        editor.findViewById(R.id.button1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        assertEquals("font/*", pick.intent.getType());
        // The picker is asked to allow several files at once.
        assertTrue(pick.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));

        Intent result = new Intent();
        // Several picks arrive in ClipData rather than in the intent's data; the first URI goes
        // into newRawUri and the second is added as an extra item.
        ClipData files = ClipData.newRawUri("fonts", Uri.parse("content://fonts.documents/one.ttf"));
        files.addItem(new ClipData.Item(Uri.parse("content://fonts.documents/two.otf")));
        result.setClipData(files);
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, result);
        // Takes the editor through pause and resume, as coming back from the picker would, before
        // the checks run.
        controller.pause().resume();

        for (String name : new String[]{"one.ttf", "two.otf"}) {
            assertArrayEquals(Files.readAllBytes(new File(picked, name).toPath()), Files.readAllBytes(new File(FontsTabTest.fonts, name).toPath()));
        }
        // The grid holds seven built-in fonts plus the add tile (8), and the two copied fonts
        // bring it to 10.
        assertEquals(10, FontsTabTest.grid(editor).getAdapter().getCount());
    }

    /** A document provider as the system picker hands on: each document's name and its bytes. */
    public static class Documents extends ContentProvider {
        /**
         * Static so the test can hand the folder to the provider instance that Robolectric
         * creates.
         */
        static File dir;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the same-named file in dir for reading; if no such file exists this throws
            // FileNotFoundException.
            return ParcelFileDescriptor.open(new File(dir, uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            // Every document reports font/ttf, including two.otf.
            return "font/ttf";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider is read-only: inserts return null, and deletes and updates report zero
            // rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
