/*
 * A LinearLayout that draws its children and then paints every FlyItem on top. Each item's bitmap
 * is scaled from its position and faded by its alpha. One Paint and two Rects are reused for every
 * item on every frame. release recycles the stored bitmaps, empties the item list and drops the
 * paint and rects; after that, dispatchDraw's loop has no items and never touches them.
 */
package com.example.config.view.gift;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.LinearLayout;

import com.example.config.R;

import java.util.ArrayList;
import java.util.List;

public class MagicFlyLinearLayout extends LinearLayout {

    // 存储飞行动画对象数据
    private SparseArray<FlyItem> flyItems = new SparseArray<FlyItem>();
    /**
     * Bitmaps kept here are recycled by release.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    private Paint paint;
    /**
     * These are reused by dispatchDraw so that drawing allocates nothing per item.
     */
    private Rect srcRect, dstRect;


    public MagicFlyLinearLayout(Context context) {
        this(context, null);
    }

    public MagicFlyLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MagicFlyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);

    }

    private void initAttrs(Context c, AttributeSet attrs) {
        TypedArray t = c.obtainStyledAttributes(attrs, R.styleable.MagicFlyLinearLayout);
        int animatorType = t.getInt(R.styleable.MagicFlyLinearLayout_flyAnimatorType, 0);
        int dt = t.getInt(R.styleable.MagicFlyLinearLayout_flyDuration, 4000);
        // The TypedArray must be recycled once its values are read.
        t.recycle();

        srcRect = new Rect();
        dstRect = new Rect();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        // Bitmaps decoded with these options prefer the single-channel ALPHA_8 config.
        decodeOptions.inPreferredConfig = Bitmap.Config.ALPHA_8;
    }

    /**
     * 清除资源
     */
    public void release() {
        // Each bitmap is recycled and then the list is cleared, so it holds no recycled bitmaps
        // afterwards.
        if (bitmaps.size() > 0) {
            for (int i = 0; i < bitmaps.size(); i++) {
                Bitmap b = bitmaps.get(i);
                b.recycle();
            }
            bitmaps.clear();
        }

        flyItems.clear();

        paint = null;
        srcRect = null;
        dstRect = null;
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the flying items appear above them.
        super.dispatchDraw(canvas);
        for (int i = 0; i < flyItems.size(); i++) {
            FlyItem item = flyItems.valueAt(i);
            // SparseArray slots may hold null; those are skipped.
            if (item == null)
                continue;
            // 原图大小 不变
            srcRect.left = 0;
            srcRect.top = 0;
            srcRect.right = item.bitmap.getWidth();
            srcRect.bottom = item.bitmap.getHeight();
            // 设置图片显示大小
            dstRect.left = (int) item.position.x;
            dstRect.top = (int) (item.position.y);
            // The size scales from the top-left corner: a 40x40 bitmap at (100, 200) with scale
            // 1.5 fills 100,200 to 160,260.
            dstRect.right = dstRect.left + (int) (item.bitmap.getWidth() * item.scale);
            dstRect.bottom = dstRect.top + (int) (item.bitmap.getHeight() * item.scale);
            // 设置透明度
            paint.setAlpha(item.alpha);
            // 开始绘制
            canvas.drawBitmap(item.bitmap, srcRect, dstRect, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int height = getMeasuredHeight();
        final int width = getMeasuredWidth();
    }

}
