/*
 * Stand-in for the Bmob SDK (cn.bmob.v3), used because the real SDK is not available here.
 * A file field. Uploading copies the local file into <bmob.dir>/files/ (default dir "cloud" in
 * the working directory) and sets the url to that copy's "file:" URI. In table rows it is stored
 * as {"__type":"File","filename":"...","url":"file:/..."}.
 */
package cn.bmob.v3.datatype;

import android.os.Handler;
import android.os.Looper;

import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UploadFileListener;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.UUID;

public class BmobFile implements Serializable {
    private static final long serialVersionUID = 1L;

    private String filename;
    private String url;
    private transient File file;

    public BmobFile(File file) {
        this.file = file;
        this.filename = file == null ? null : file.getName();
    }

    public String getFileUrl() {
        return url;
    }

    public String getUrl() {
        return url;
    }

    public String getFilename() {
        return filename;
    }

    /**
     * Copies the local file into <bmob.dir>/files/ under a unique name and sets the url; the
     * listener gets an error when the file is missing or cannot be copied.
     */
    public void uploadblock(final UploadFileListener listener) {
        BmobException error = null;
        if (file == null || !file.isFile()) {
            error = new BmobException(404, "file not found: " + file);
        } else {
            try {
                File dir = new File(new File(System.getProperty("bmob.dir", "cloud")), "files")
                        .getAbsoluteFile();
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                File target = new File(dir, UUID.randomUUID().toString().replace("-", "") + extension());
                Files.copy(file.toPath(), target.toPath());
                url = target.toURI().toString();
            } catch (IOException e) {
                error = new BmobException(500, "upload failed: " + e.getMessage());
            }
        }
        final BmobException result = error;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.done(result);
                }
            }
        });
    }

    /** The file's extension (".zip"), kept only when plain letters and digits. */
    private String extension() {
        int dot = filename.lastIndexOf('.');
        String ext = dot < 0 ? "" : filename.substring(dot);
        return ext.matches("\\.[A-Za-z0-9]{1,10}") ? ext : "";
    }
}
