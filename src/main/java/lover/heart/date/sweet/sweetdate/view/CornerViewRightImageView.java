/*
 * Image view that draws its image clipped to a rectangle rounded by 14 dp on every corner except
 * the top right.
 */
package lover.heart.date.sweet.sweetdate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import lover.heart.date.sweet.sweetdate.App;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class CornerViewRightImageView extends AppCompatImageView {

    private float radius = AutoSizeUtils.dp2px(App.Companion.getInstance(), 14f);
    /**
     * Radii come as x,y pairs in the order top-left, top-right, bottom-right, bottom-left, so the
     * zero pair squares the top-right corner; radius is converted with the App instance, not the
     * constructor's context.
     */
    private float[] cornerRadii = {radius, radius, 0, 0, radius, radius, radius, radius};

    public CornerViewRightImageView(Context context) {
        super(context);
    }

    public CornerViewRightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CornerViewRightImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path path = new Path();
        int w = this.getWidth();
        int h = this.getHeight();
        RectF rectF = new RectF(0, 0, w, h);
        path.addRoundRect(rectF, cornerRadii, Path.Direction.CW);
        // Clipping comes before super.onDraw so the image itself is cut to the rounded path.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
