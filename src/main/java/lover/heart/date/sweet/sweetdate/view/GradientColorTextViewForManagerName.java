/*
 * Text view that paints its text with a fixed two-color horizontal gradient spanning the view's
 * measured width, and draws and centers the text itself instead of calling super.onDraw. Only the
 * constructor taking attributes exists, so instances come from that path, as in layout inflation.
 */
package lover.heart.date.sweet.sweetdate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GradientColorTextViewForManagerName extends AppCompatTextView {

    private int textWidth = 0;
    private Paint paint;
    private LinearGradient gradient;
    private Rect textBounds = new Rect();

    public GradientColorTextViewForManagerName(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        textWidth = this.getMeasuredWidth();
        paint = this.getPaint();
        String text = this.getText().toString();
        paint.getTextBounds(text, 0, text.length(), textBounds);
        this.gradient = new LinearGradient(0, 0, textWidth, 0,
                new int[]{Color.parseColor("#ff4d67"), Color.parseColor("#ff8764")}, null, Shader.TileMode.REPEAT);
        paint.setShader(gradient);
        // x = (view width - text width) / 2 centers horizontally, e.g. 300 and 120 give 150 - 60 =
        // 90; y puts the baseline half the text height below the middle, ignoring padding and
        // gravity.
        canvas.drawText(text, this.getMeasuredWidth() / 2 - textBounds.width() / 2,
                this.getMeasuredHeight() / 2 + textBounds.height() / 2,
                paint);

    }
}
