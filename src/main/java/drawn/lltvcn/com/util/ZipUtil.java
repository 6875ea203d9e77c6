/*
 * Extracts zip archives into a folder and packs a folder's top-level files into a new zip. The
 * path overload of decompress opens the file and hands the stream to the stream overload. That
 * overload walks the entries, writes each file under the destination, and reports the outcome as a
 * boolean. compress returns false for a missing source, an empty folder or an existing target, but
 * turns I/O failures into RuntimeException.
 */
package drawn.lltvcn.com.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    /**
     * Returns false here only when the zip file cannot be opened; any later failure is reported by
     * the stream overload.
     */
    public static boolean decompress(String zipFilePath, String destDir, boolean isCreateDir) {
        try {
            InputStream inputStream = new FileInputStream(zipFilePath);
            return decompress(inputStream, destDir, isCreateDir);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }
    public static boolean decompress(InputStream inputStream, String destDir, boolean isCreateDir) {
        long oldTime = System.currentTimeMillis();
        try {
            ZipInputStream zi = new ZipInputStream(inputStream);
            BufferedInputStream bi = new BufferedInputStream(zi);
            File f = new File(destDir);
            if (!f.exists()){
                f.mkdirs();
            }else{
                if(isCreateDir){
                    f.delete();
                    f.mkdirs();
                }
            }
            // The canonical path plus a trailing separator is the prefix for the containment test.
            // With destDir "/data/out", the entry "../x.txt" resolves to "/data/x.txt" and is
            // skipped. The separator also stops a sibling such as "/data/out2" from matching.
            String destPath = f.getCanonicalPath() + File.separator;
            String fileName;
            File entryFile;
            ZipEntry ze;
            // Reads through bi return -1 at the end of the current entry, because ZipInputStream
            // stops there until getNextEntry moves on.
            while((ze = zi.getNextEntry()) != null){
                // Folders are not made from directory entries; they are made below as parents of
                // file entries.
                if(ze.isDirectory()) {
                    continue;
                }
                fileName = ze.getName();
                entryFile = new File(destDir , fileName);
                // skip entries that would be written outside the destination directory
                if (!entryFile.getCanonicalPath().startsWith(destPath)) {
                    continue;
                }
                // Parent folders are made only for new files. An existing file is overwritten by
                // the FileOutputStream.
                if ( !entryFile.exists()) {
                    String fPath = entryFile.getParent() ;
                    File f2 = new File(fPath);
                    f2.mkdirs();
                }
                FileOutputStream fos = new FileOutputStream(entryFile);
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                int ch;
                // Copies one byte at a time, while bos gathers the writes into larger blocks.
                while((ch = bi.read()) != -1){
                    bos.write(ch);
                }
                // Closing bos first flushes its buffered bytes before the underlying file stream
                // is closed.
                bos.close();
                fos.close();
                System.out.println(entryFile + "");
            }
            bi.close();
            zi.close();
            long newTime = System.currentTimeMillis();
            // Prints the elapsed milliseconds for the whole extraction.
            System.out.println("" + (newTime-oldTime)+ "");
            return true;
        } catch(Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    public static boolean compress(String sourceDir, String destDir, String zipFileName) {
        File sourFile = new File(sourceDir);
        if(!sourFile.exists()){
            System.out.println("" + sourceDir + "");
            return false;
        }
        BufferedInputStream bi = null;
        ZipOutputStream zo = null;
        try {
            // destDir and zipFileName are joined with no separator added, so destDir needs its own
            // trailing one, e.g. "/sdcard/" and "a.zip".
            File zipFile = new File(destDir + "" + zipFileName + "");
            if(zipFile.exists()){
                System.out.println(destDir + "" + zipFileName + "");
                return false;
            }
            File[] sourceFiles = sourFile.listFiles();
            // listFiles gives null when sourceDir is not a readable directory; that case and an
            // empty folder both return false.
            if(null == sourceFiles || sourceFiles.length<1){
                System.out.println("" + sourceDir + "");
                return false;
            }
            FileOutputStream os = new FileOutputStream(zipFile);
            zo = new ZipOutputStream(new BufferedOutputStream(os));
            byte[] block = new byte[1024 * 10];
            int len = 0;
            for(int i=0;i<sourceFiles.length;i++){
                // entries are named by the file name alone, so sub-folders are left out
                if(sourceFiles[i].isDirectory()) {
                    continue;
                }
                // Each entry is named by the file name alone, so the archive is flat.
                ZipEntry zipEntry = new ZipEntry(sourceFiles[i].getName());
                zo.putNextEntry(zipEntry);
                InputStream is = new FileInputStream(sourceFiles[i]);
                bi = new BufferedInputStream(is,  1024 * 10);
                while((len = bi.read(block,0,block.length)) != -1){
                    zo.write(block, 0, len);
                }
                bi.close();
            }
            // finally runs before this value is returned and closes zo, which writes the archive's
            // closing records. If that close fails, a RuntimeException replaces the true.
            return true ;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }finally{
            try {
                if(null != bi){
                    bi.close();
                }
                if(null != zo){
                    zo.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }
}
