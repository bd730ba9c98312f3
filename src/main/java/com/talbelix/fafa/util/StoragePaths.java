/*
 * Builds the on-disk layout under a ".gz" folder: article/<id> holds the extracted files plus
 * <id>.eb and <id>.db, and tmp/<id> holds dl.zip. Every lookup goes through getSubDir, which
 * creates missing folders and throws IOException when it cannot. The root is on external storage
 * when that is mounted and in the app's internal files directory otherwise, so the location
 * follows the current mount state.
 */
package com.talbelix.fafa.util;

import android.os.Environment;

import com.talbelix.fafa.app.MainApplication;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class StoragePaths {
    public static File getRootDir() throws IOException {
        File root = Environment.getExternalStorageDirectory();
        if (!isSdCardMounted()) {
            root = MainApplication.getInstance().getFilesDir();
        }
        // The .nomedia file is created only when the folder is first made, which hides the
        // folder's contents from media scanning.
        File rootDir = new File(root, ".gz");
        if (!rootDir.exists()) {
            if (rootDir.mkdirs()) {
                File nomedia = new File(rootDir, ".nomedia");
                nomedia.createNewFile();
            } else {
                throw new IOException();
            }
        }
        return rootDir;
    }

    /**
     * Returns the first regular file ending in html, htm or fth, or null when there is none.
     * listFiles order is not defined, so with several matches any one of them may be returned.
     */
    public static File findArticleHtml(String id) throws IOException {
        File dir = getSubDir("article", id);
        for (File sub : dir.listFiles()) {
            if (sub.exists() && sub.isFile()) {
                if (sub.getAbsolutePath().endsWith("html") || sub.getAbsolutePath().endsWith("htm") || sub.getAbsolutePath().endsWith("fth")) {
                    return sub;
                }
            }
        }

        return null;
    }

    private static File getSubDir(String name, String objectId) throws IOException {
        File root = getRootDir();
        if (root == null) throw new IOException("no sdcard.");
        String path = String.format(Locale.US, "%s/%s", name, objectId);
        File dir = new File(root, path);
        if (!dir.exists()) {
            if (!dir.mkdirs()) throw new IOException();
        }
        return dir;
    }

    public static File getDbFile(String objectId) throws IOException {
        return new File(getSubDir("article", objectId), objectId + ".db");
    }

    private static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public static File getEbFile(String objectId) throws IOException {
        return new File(getSubDir("article", objectId), objectId + ".eb");
    }

    public static File getArticleDir(String objectId) throws IOException {
        return getSubDir("article", objectId);
    }

    public static File getDownloadZip(String objectId) throws IOException {
        return new File(getSubDir("tmp", objectId), "dl.zip");
    }
}
