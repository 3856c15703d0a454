/*
 * Stand-in for the app's upload module over Aliyun's object storage, which can't be had: an upload
 * copies the file into the app's "uploads" folder and reports that copy's file URI as the media's
 * address.
 */
package com.sysavan.aliyunuploadsdk;

import com.example.config.AppContextProvider;
import com.example.config.ThreadUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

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
            } catch (IOException e) {
                listener.onFailed(e.getMessage());
            }
        });
    }

    private static String store(String path, UploadListener listener) throws IOException {
        File source = new File(path);
        File dir = new File(AppContextProvider.getContext().getFilesDir(), "uploads");
        dir.mkdirs();
        File copy = new File(dir, System.currentTimeMillis() + "_" + source.getName());
        Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        listener.onProgress(copy.length(), copy.length());
        return copy.toURI().toString();
    }
}
