package com.sysavan.aliyunuploadsdk;

import com.example.config.RemoteDataSource;
import com.example.config.ThreadUtils;
import com.example.config.model.CommonResponse;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The app's upload module: sends a picked or recorded file to the server's media store and reports the
 * address the server gives it.
 */
public final class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();

    public interface UploadListener {
        void onVideoUploaded(String videoMediaId);

        void onProgress(long current, long total);

        void onFailed(String errorMsg);

        void onImageUploaded(String imageMediaId);
    }

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    /** Nothing runs between uploads here, so there is nothing to pause. */
    public void pause() {
    }

    /** Deletes a local file prepared for an upload that was cancelled. */
    public void removeFile(String path) {
        new File(path).delete();
    }

    /** Uploads the video and the image that are given (an empty path is skipped), off the main thread. */
    public void uploadMedia(String videoPath, String imagePath, UploadListener listener) {
        ThreadUtils.runInBackground(() -> {
            try {
                if (videoPath != null && !videoPath.isEmpty()) {
                    listener.onVideoUploaded(store(videoPath, listener));
                }
                if (imagePath != null && !imagePath.isEmpty()) {
                    listener.onImageUploaded(store(imagePath, listener));
                }
            } catch (Exception e) {
                listener.onFailed(e.getMessage());
            }
        });
    }

    private static String store(String path, UploadListener listener) throws IOException {
        File source = new File(path);
        if (!source.canRead()) {
            throw new IOException("can't read " + path);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), source);
        CommonResponse response = RemoteDataSource.Companion.getApi().upload(source.getName(), body).blockingFirst();
        if (response.getCode() != 0 || response.getData() == null) {
            throw new IOException("upload refused: " + response.getMsg());
        }
        listener.onProgress(source.length(), source.length());
        return response.getData();
    }
}
