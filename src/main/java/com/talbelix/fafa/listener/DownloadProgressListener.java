package com.talbelix.fafa.listener;

/**
 * Download progress: FileUtil.downloadFile calls it after every chunk with the bytes read so far
 * and the total (-1 when the server sends no length). The answer tells whether the caller was
 * cancelled.
 */
public interface DownloadProgressListener {
    boolean onProgress(long now, long total);
}
