/*
 * Reads and writes text as gb2312, converts it to and from Base64, downloads a URL to a file and
 * extracts zip archives. encodeFileTo and decodeFileTo chain readText, the Base64 helpers and
 * writeText. The round trip yields normalized text rather than the original bytes, since readText
 * replaces "&nbsp;" and rewrites line endings to "\n". unzip checks each entry path with
 * resolveEntry and renames HTML entries so that StoragePaths.findArticleHtml can find them by
 * their "fth" suffix.
 */
package com.talbelix.fafa.util;

import android.util.Base64;

import com.talbelix.fafa.listener.DownloadProgressListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {
    /**
     * Decodes the whole file as gb2312 and turns "&nbsp;" into a space. Every line, including the
     * last, ends up followed by "\n".
     */
    public static String readText(File fIn) throws IOException {
        InputStream inputStream = new FileInputStream(fIn);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "gb2312");
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                line = line.replace("&nbsp;", " ");
                sb.append(line);
                sb.append("\n");
            }
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (IOException e) {
                // ignored
            }
            try {
                if (inputStreamReader != null) inputStreamReader.close();
            } catch (IOException e) {
                // ignored
            }
            try {
                if (inputStream != null) inputStream.close();
            } catch (IOException e) {
                // ignored
            }
        }

        return sb.toString();
    }

    public static String encodeToBase64(String input) {
        String result = null;
        try {
            // Returns null if the runtime does not support gb2312.
            result = encodeBytesToBase64(input.getBytes("gb2312"));
        } catch (UnsupportedEncodingException e) {
            // ignored
        }
        return result;

    }

    public static String encodeBytesToBase64(byte[] data) {
        String data_string = null;
        try {
            // DEFAULT flags wrap the output in 76-character lines with a trailing newline;
            // readText and Base64.decode accept that layout when the file is read back.
            data = Base64.encode(data, Base64.DEFAULT);
            data_string = new String(data, "gb2312");
        } catch (UnsupportedEncodingException e) {
            // ignored
        }
        return data_string;
    }

    public static void writeText(File fOut, String text) throws IOException {
        OutputStream out = null;
        try {
            // The false flag truncates any existing file, so each write replaces its whole
            // content.
            out = new FileOutputStream(fOut, false);
            out.write(text.getBytes("gb2312"));
            out.flush();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // ignored
                }
            }

        }
    }

    /**
     * The output file is created before connecting, so a failed connection or read leaves an empty
     * or partial file behind. total is -1 when the server sends no length, and the listener then
     * receives the running count against -1. If each read fills the 8 KB buffer, a 20000-byte body
     * reports 8192, 16384, then 20000.
     */
    public static void downloadFile(String fileUrl, File newFile, DownloadProgressListener listener) throws IOException {
        OutputStream out = null;
        InputStream in = null;
        try {
            out = new FileOutputStream(newFile);
            URL url = new URL(fileUrl);
            URLConnection conn = url.openConnection();
            long download = 0;
            long total = conn.getContentLength();

            in = conn.getInputStream();
            byte[] buf = new byte[8 * 1024];
            int count;
            while ((count = in.read(buf)) != -1) {
                out.write(buf, 0, count);
                download += count;

                if (listener != null) {
                    listener.onProgress(download, total);
                }
            }
        } finally {
            if (out != null) out.close();
            if (in != null) in.close();
        }

    }

    public static void unzip(String zipFileString, String outPathString) throws IOException {
        ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));
        ZipEntry zipEntry;
        String entryName = "";

        try {
            while ((zipEntry = inZip.getNextEntry()) != null) {
                entryName = zipEntry.getName();

                if (zipEntry.isDirectory()) {
                    // strip the trailing separator from the directory name
                    entryName = entryName.substring(0, entryName.length() - 1);
                    File folder = resolveEntry(outPathString, entryName);
                    folder.mkdirs();
                } else {
                    // HTML entries get a random 20-character name plus "fth" with no path. They
                    // therefore land directly in the output folder under a name unlikely to clash
                    // with any other entry.
                    if (entryName.endsWith("htm") || entryName.endsWith("html")) {
                        entryName = UUID.randomUUID().toString().substring(16) + "fth";
                    }
                    File f = resolveEntry(outPathString, entryName);
                    if (!f.getParentFile().exists()) f.getParentFile().mkdirs();
                    FileOutputStream out = new FileOutputStream(f);
                    try {
                        byte[] by = new byte[1024];
                        int c;
                        while ((c = inZip.read(by)) != -1) {
                            out.write(by, 0, c);
                            out.flush();
                        }
                        // Forces each extracted file to disk before it is closed.
                        out.getFD().sync();
                    } finally {
                        out.close();
                    }
                }
            }
        } finally {
            inZip.close();
        }
    }

    /**
     * Compares canonical paths, so an entry such as "../x" that resolves outside the target throws
     * IOException and stops extraction; files already written remain. The prefix carries a
     * trailing separator, so a sibling such as /data/out2 is not accepted as lying inside
     * /data/out.
     */
    private static File resolveEntry(String outPathString, String entryName) throws IOException {
        File f = new File(outPathString + File.separator + entryName);
        String basePath = new File(outPathString + File.separator).getCanonicalPath();
        String path = f.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!path.equals(basePath) && !path.startsWith(prefix)) {
            throw new IOException("Zip entry outside target directory: " + entryName);
        }
        return f;
    }

    /* 解码为文件 */
    public static boolean decodeFileTo(File base64FIn, File fOut) {
        boolean result = false;
        try {
            // Returns false when reading or writing throws IOException.
            writeText(fOut, decodeFromBase64(readText(base64FIn)));
            result = true;
        } catch (IOException e) {
            // ignored
        }
        return result;
    }

    public static String decodeFromBase64(String base64) {
        String result = null;
        try {
            // Malformed Base64 throws IllegalArgumentException from Base64.decode, which is not
            // caught here; an unsupported charset returns null.
            byte[] data = Base64.decode(base64.getBytes("gb2312"), Base64.DEFAULT);
            result = new String(data, "gb2312");
        } catch (UnsupportedEncodingException e) {
            // ignored
        }

        return result;
    }

    /* 编码为文件 */
    public static boolean encodeFileTo(File fIn, File base64FOut) {
        boolean result = false;
        try {
            // readText replaces "&nbsp;" with a space before encoding, so the stored content
            // differs from the source file for pages that contain it.
            writeText(base64FOut, encodeToBase64(readText(fIn)));
            result = true;
        } catch (IOException e) {
            // ignored
        }
        return result;
    }
}
