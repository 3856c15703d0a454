/*
 * Stand-in for GSYVideoPlayer's base player view (not served; a video renderer): holds a URL and walks the
 * player's states as a real one reports them: preparing, then playing once the URL can be read, or the error
 * path when it can't (told to the callback); pause and resume; while playing, the position told to the progress
 * listener each second. Nothing is decoded or drawn, so no surface is ever updated and no length is known.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class GSYBaseVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    public int mCurrentState = -1;
    public String mUrl;
    public String mOriginUrl;
    public boolean mPauseBeforePrepared;
    public boolean mIfCurrentIsFullscreen;
    private final Handler main = new Handler(Looper.getMainLooper());
    private GSYSampleCallBack callBack;
    private GSYVideoProgressListener progressListener;
    /** How long this URL has played, in ms: it advances only while playing. */
    private int position;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_PLAYING) {
                return;
            }
            position += 1000;
            if (progressListener != null) {
                // Progress, buffered progress and duration are always 0 in this stub, unlike the
                // library, which takes them from the decoder; only currentPosition means anything.
                progressListener.onProgress(0, 0, position, 0);
            }
            main.postDelayed(this, 1000);
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
    }

    /** Moves to a state and lets the view show it. */
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        main.removeCallbacks(tick);
        if (state == CURRENT_STATE_PLAYING) {
            main.postDelayed(tick, 1000);
        }
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        this.callBack = callBack;
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        progressListener = listener;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /**
     * cacheWithPlay and title are ignored in this stub, unlike the library, which can cache the
     * stream as it plays.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mOriginUrl = url;
        position = 0;
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    /** Prepares the URL: playing follows once it can be read, the error path when it can't. */
    protected void prepareVideo() {
        prepare();
    }

    private void prepare() {
        GSYVideoManager.instance().setCurrent(this);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        final String url = mUrl;
        if (callBack != null) {
            callBack.onStartPrepared(url);
        }
        new Thread(() -> {
            boolean readable = readable(url);
            main.post(() -> {
                if (mCurrentState != CURRENT_STATE_PREPAREING || (url == null ? mUrl != null : !url.equals(mUrl))) {
                    return;
                }
                if (!readable) {
                    onError(-1, 0);
                } else if (mPauseBeforePrepared) {
                    setStateAndUi(CURRENT_STATE_PAUSE);
                } else {
                    startAfterPrepared();
                }
            });
        }).start();
    }

    private static boolean readable(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
                return new File(uri.getPath()).canRead();
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(GSYVideoManager.instance().getTimeOut());
            connection.setReadTimeout(GSYVideoManager.instance().getTimeOut());
            try {
                // In this stub a server that answers HEAD with 400 or above counts as unplayable
                // even if it would stream, unlike the library, whose engine opens the stream
                // itself.
                return connection.getResponseCode() < 400;
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return false;
        }
    }

    public void startAfterPrepared() {
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (callBack != null) {
            callBack.onPrepared(mUrl);
        }
    }

    /** Prepares and plays the URL set, whatever a subclass does in prepareVideo. */
    public void startPlayback() {
        prepare();
    }

    protected void onSurfaceUpdated(Surface surface) {
    }

    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
        if (callBack != null) {
            callBack.onPlayError(mUrl);
        }
    }

    /** Stops this player for good: back to the normal state, no longer the one playing. */
    public void release() {
        setStateAndUi(CURRENT_STATE_NORMAL);
        GSYVideoManager.instance().clearCurrent(this);
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PREPAREING) {
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        onVideoResume(true);
    }

    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            GSYVideoManager.instance().setCurrent(this);
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Full screen and the small window stay in this view here. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        mIfCurrentIsFullscreen = true;
        return this;
    }

    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        return this;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
