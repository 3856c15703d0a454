/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served; a video renderer): the player view with its
 * start button, top and bottom bars, progress bars and cover, inflated from the subclass's layout (ids
 * "start", "layout_top", "layout_bottom", "progress", "bottom_progressbar", "thumb", "lock_screen"), and
 * the changeUiTo... hooks that each state calls.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Shows the player's controls for each state and toggles them on a tap; unlike the library, this
 * stub handles only taps, double taps (touchDoubleUp) and the start button, with no swipe to seek
 * or change volume or brightness.
 */
public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {
    public View mStartButton;
    public ViewGroup mTopContainer;
    public ViewGroup mBottomContainer;
    public SeekBar mProgressBar;
    public ProgressBar mBottomProgressBar;
    public RelativeLayout mThumbImageViewLayout;
    public View mThumbImageView;
    public ImageView mLockScreen;
    public boolean mNeedLockFull;
    public boolean mLockCurScreen;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLayoutId() {
        // This returns 0 in this stub, so nothing is inflated unless a subclass supplies its own
        // layout, and every control then stays null and setViewShowState skips it; the library
        // returns its standard player layout.
        return 0;
    }

    @Override
    protected void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        mStartButton = find("start");
        mTopContainer = find("layout_top");
        mBottomContainer = find("layout_bottom");
        mProgressBar = find("progress");
        mBottomProgressBar = find("bottom_progressbar");
        mThumbImageViewLayout = find("thumb");
        // The lock_screen view gets no click handling in this stub, and nothing here changes
        // mLockCurScreen; in the library, tapping it locks the controls in full screen.
        mLockScreen = find("lock_screen");
        if (mStartButton != null) {
            mStartButton.setOnClickListener(v -> clickStartIcon());
        }
        setOnClickListener(v -> onClickUiToggle());
    }

    /** The top bar's title, back and full-screen views of the player's layout ("title", "back", "fullscreen"). */
    public TextView getTitleTextView() {
        return find("title");
    }

    public View getBackButton() {
        return find("back");
    }

    public View getFullscreenButton() {
        return find("fullscreen");
    }

    @SuppressWarnings("unchecked")
    private <V extends View> V find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (V) findViewById(id);
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                break;
        }
    }

    /** Starts, pauses or resumes, as the start button does. */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        } else {
            startPlayLogic();
        }
    }

    /** A tap on the video shows the controls of the state, or hides them when they show. */
    protected void onClickUiToggle() {
        boolean showing = mBottomContainer != null && mBottomContainer.getVisibility() == View.VISIBLE;
        switch (mCurrentState) {
            case CURRENT_STATE_PREPAREING:
                if (showing) changeUiToPrepareingClear(); else changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                if (showing) changeUiToPlayingClear(); else changeUiToPlayingShow();
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                if (showing) changeUiToPlayingBufferingClear(); else changeUiToPlayingBufferingShow();
                break;
            case CURRENT_STATE_PAUSE:
                if (showing) changeUiToPauseClear(); else changeUiToPauseShow();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                if (showing) changeUiToCompleteClear(); else changeUiToCompleteShow();
                break;
            default:
                if (showing) changeUiToClear(); else changeUiToNormal();
                break;
        }
    }

    /** A double tap starts or pauses. */
    protected void touchDoubleUp() {
        clickStartIcon();
    }

    protected void hideAllWidget() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    protected void changeUiToNormal() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToPreparingShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    /**
     * Controls shown by the Show hooks stay until the next tap in this stub; the library hides
     * them by itself after a short delay while playing.
     */
    protected void changeUiToPlayingShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToPauseShow() {
        changeUiToPlayingShow();
    }

    protected void changeUiToPlayingBufferingShow() {
        changeUiToPreparingShow();
    }

    protected void changeUiToCompleteShow() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, VISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToError() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToClear() {
        setViewShowState(mTopContainer, INVISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mStartButton, INVISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
    }

    protected void changeUiToPrepareingClear() {
        changeUiToClear();
    }

    protected void changeUiToPlayingClear() {
        changeUiToClear();
        setViewShowState(mBottomProgressBar, VISIBLE);
    }

    protected void changeUiToPauseClear() {
        changeUiToPlayingClear();
    }

    protected void changeUiToPlayingBufferingClear() {
        changeUiToClear();
    }

    protected void changeUiToCompleteClear() {
        changeUiToClear();
        setViewShowState(mThumbImageViewLayout, VISIBLE);
    }
}
