/*
 * A tappable image option that inflates its layout, finds its image, mask, check icon and text
 * views, and switches to a checked look when tapped. A tap only moves it from unchecked to
 * checked: it sets the flag, shows the mask and icon, then passes the clicked view to the
 * registered listener, and later taps do nothing. Only reset() returns it to unchecked, hiding the
 * overlay without notifying the listener.
 */
package lover.heart.date.sweet.sweetdate.view.checkview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.example.config.view.RoundImageView;
import com.social.livechat.videocall.text.R;

public class CheckImageView extends FrameLayout {

    private RoundImageView optionImage;
    private AppCompatImageView maskView;
    private AppCompatImageView checkIcon;
    private OnCheckChangedListener listener;
    /**
     * True from the first tap until reset(), matching whether the mask and check icon are visible.
     */
    private boolean checked;
    private AppCompatTextView textView;

    /**
     * Returns an empty string when the layout has no tv_text view.
     */
    public String getTvtextStr() {
        if (textView != null) {
            Object t = textView.getText();
            return String.valueOf(t);
        } else {
            return "";
        }
    }

    public boolean isChecked() {
        return checked;
    }


    /**
     * Does not call the listener, so callers clearing a group see no callback.
     */
    public void reset() {
        checked = false;
        hideOverlay();
    }

    public CheckImageView(Context context) {
        // Delegates with null attributes so that inflation and view lookup run on both
        // construction paths.
        this(context, null);

    }

    public CheckImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.check_image_view, this);
        // Must run after inflate, since it looks up the views that hideOverlay and showOverlay
        // use.
        initViews();
    }

    private void hideOverlay() {
        maskView.setVisibility(GONE);
        checkIcon.setVisibility(GONE);
    }

    private void initClickListener() {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This guard makes checking one-way; only reset() can undo it.
                if (!checked) {
                    checked = true;
                    showOverlay();
                    if (listener != null) {
                        listener.onCheckChanged(v);
                    }
                }
            }
        });
    }

    private void initViews() {
        optionImage = findViewById(R.id.iv_option);
        checkIcon = findViewById(R.id.iv_check);
        maskView = findViewById(R.id.iv_mask);
        textView = findViewById(R.id.tv_text);
        initClickListener();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setImage(int res) {
        if (optionImage != null)
            optionImage.setImageResource(res);
    }

    public void setOnCheckChangedCallback(OnCheckChangedListener l) {
        listener = l;
    }

    public void setTvText(String text) {
        if (textView != null) {
            textView.setText("" + text);
        }
    }

    private void showOverlay() {
        maskView.setVisibility(VISIBLE);
        checkIcon.setVisibility(VISIBLE);
    }
}
