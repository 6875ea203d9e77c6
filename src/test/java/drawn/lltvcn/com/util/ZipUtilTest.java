/*
 * Round-trips a small folder through ZipUtil. compress writes packed.zip from the source folder
 * into the temporary root, then decompress unpacks that zip into a folder beside it, and the text
 * file's bytes must survive. Both calls report success by returning true.
 */
package drawn.lltvcn.com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** ZipUtil packs a folder's files into one zip and unpacks them again. */
public class ZipUtilTest {
    /**
     * JUnit creates a fresh folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void aFolderWithASubfolderIsPackedAndUnpacked() throws Exception {
        File source = temp.newFolder("source");
        try (FileOutputStream out = new FileOutputStream(new File(source, "a.txt"))) {
            out.write("hello".getBytes(StandardCharsets.UTF_8));
        }
        // The empty subfolder is packed as well, but after unpacking only a.txt is checked.
        assertTrue(new File(source, "sub").mkdir());
        // dest ends with a separator because the zip path and the output folder below are built by
        // plain string concatenation.
        String dest = temp.getRoot().getPath() + File.separator;

        assertTrue(ZipUtil.compress(source.getPath(), dest, "packed.zip"));
        assertTrue(ZipUtil.decompress(dest + "packed.zip", dest + "unpacked", false));
        assertEquals("hello", new String(Files.readAllBytes(new File(dest + "unpacked", "a.txt").toPath()), StandardCharsets.UTF_8));
    }
}
