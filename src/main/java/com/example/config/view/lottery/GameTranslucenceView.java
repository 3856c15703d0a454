/*
 * Shows prizes in a square grid laid out three cells per side on a TextureView, and moves a
 * highlight around the outer ring until it stops on a chosen prize. drawGrid paints the background
 * and cards, and drawPrizes paints each prize and stores its cell rect for handleTouch. drawMask
 * dims all but the current cell and counts frames. startSpin greys prizes not in winningIds and,
 * if any remain, runs DrawLoop on a worker thread; the loop repeats grid, prizes, mask and advance
 * while started is set. setLottery sets maxProgress so the highlight ends on the target, and
 * advance then posts the result to transferListener on the UI thread.
 */
package com.example.config.view.lottery;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.TextureView;

import com.example.config.AppLogger;
import com.example.config.DimensionUtils;
import com.example.config.GiftIconResolver;
import com.example.config.R;
import com.example.config.model.GameOptionEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Desc: 游戏抽象模拟实体
 */
public class GameTranslucenceView extends TextureView {
    /**
     * The cells are stored row by row; with nine prizes, index 4 is the centre go button.
     */
    private List<GameOptionEntity> prizes;

    /**
     * The number of ring steps from cell 0 to the winning cell, as found by setLottery; it decides
     * how far past the full laps the spin runs.
     */
    private int listPosition = 0;
    /**
     * This is -1 until setLottery runs; advance reports a prize only when its id equals this
     * value.
     */
    private long lotteryId = -1;
    /**
     * The cell highlighted now; it moves along the clockwise ring given by nextIndex.
     */
    private int currentIndex = 0;

    // 动画属性
    private volatile int progress = 0;
    /**
     * progress counts masked frames and the spin ends when it equals maxProgress. 20000 is the
     * limit used until setLottery sets the real stop, and advance restores it after each spin.
     */
    private volatile int maxProgress = 20000;

    /**
     * This flag keeps DrawLoop running and makes handleTouch ignore taps.
     */
    private boolean started;// 是否启动,true:启动，false:未启动
    private List<Long> winningIds;
    // 运动结束转跳监听
    private TransferWinningListener transferListener;
    // 点击事件监听
    private OnCenterBtnClickListener centerClickListener;

    /**
     * Maps ring steps 0–7 to grid cells, filled in the constructor in the same clockwise order
     * nextIndex walks.
     */
    public Map<Integer, Integer> indexMap = new HashMap<>();
    /**
     * Set by setLottery; while it is true, each masked frame raises speed, so the highlight slows
     * toward the stop.
     */
    private volatile boolean spinning = false;

    /**
     * The sleep multiplier in advance: 2 ms per unit for most frames and 5 ms per unit for the
     * last ten.
     */
    private volatile int speed = 1;

    private TextureView textureView = this;

    public GameTranslucenceView(Context context) {
        this(context, null);
    }

    public GameTranslucenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 创建一个奖品输出绘制
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (prizes == null) {
                    return;
                }

                Canvas canvas = null;
                try {
                    // Paints one static frame with no highlight as soon as the surface exists; the
                    // finally block posts the canvas even if drawing throws.
                    canvas = textureView.lockCanvas();
                    drawGrid(canvas);
                    drawPrizes(canvas);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (canvas != null) {
                        textureView.unlockCanvasAndPost(canvas);
                    }
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Clearing the flag ends DrawLoop's while loop, so it stops locking canvases on
                // this surface.
                setStartFlags(false);
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

            }
        });


        indexMap.put(0, 0);
        indexMap.put(1, 1);
        indexMap.put(2, 2);
        indexMap.put(3, 5);
        indexMap.put(4, 8);
        indexMap.put(5, 7);
        indexMap.put(6, 6);
        indexMap.put(7, 3);
    }

    //  抽奖集合取决于是否还可以继续抽
    private Boolean hasAvailablePrize() {
        // Returns true if at least one prize is not greyed; startSpin refuses to run otherwise.
        for (int i = 0; i < prizes.size(); i++) {
            if (!prizes.get(i).isDark) {
                return true;
            }
        }

        return false;
    }

    // 动画处理
    private void advance() {
        // 因为有缓速度效果 所以sleep时间不固定 分为慢速进入及正常进入
        if (progress + 10 < maxProgress) {
            // With speed 30, for example, a normal frame waits 60 ms and a frame in the last ten
            // waits 150 ms.
            SystemClock.sleep(speed * 2);
        } else {
            SystemClock.sleep(speed * 5);
        }

        // drawMask has already counted this frame, so equality means the highlight just drawn is
        // the last one. The counters reset for the next spin, and currentIndex is left on the
        // stopping cell for the posted check.
        if (progress == maxProgress) {
            setStartFlags(false);
            progress = 0;
            maxProgress = 20000;
            spinning = false;
            speed = 1;

            if (transferListener != null) {
                // The check runs on the UI thread. It reports the highlighted prize only if its id
                // matches lotteryId, then resets currentIndex to 0 so that later ring steps again
                // line up with progress modulo 8.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (prizes != null) {
                            if (currentIndex >= 0 && currentIndex < prizes.size()) {
                                GameOptionEntity prize = prizes.get(currentIndex);
                                if (prize.getId() == lotteryId)
                                    transferListener.onTransfer(prize);
                                else {
                                    AppLogger.INSTANCE.log("The game failed");
                                }
                            }
                        }
                        currentIndex = 0;
                    }
                });
            }
        } else {
            int side = (int) Math.sqrt(prizes.size());
            // Otherwise the highlight steps one cell along the ring; side is 3 for nine prizes.
            currentIndex = nextIndex(currentIndex, side);
        }
    }

    // 绘制抽奖背景
    private void drawGrid(Canvas canvas) {
        // CLEAR mode ignores the colour and wipes the texture to transparent before the redraw.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);
        // Each cell is a third of the width; after onMeasure the view is square, so the width also
        // serves as the height.
        int side = getMeasuredWidth() / 3;
        int rows = (int) Math.sqrt(prizes.size());
        Paint paint = new Paint();

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        RectF fullRect = new RectF(0, 0, getMeasuredWidth(), getMeasuredWidth());
        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lottery_bg), null, fullRect, paint);

        // 绘制对象
        for (int index = 0; index < rows * rows; index++) {
            int rowIndex = index;
            // The layout is row by row, with column index%rows and row index/rows; with side 300,
            // cell 5 starts at (600, 300) plus padding.
            int left = getPaddingLeft() + Math.abs(rowIndex) % rows * side;
            int top = getPaddingTop() + index / rows * side;
            int right = left + side;
            int bottom = top + side;
            // The insets leave gaps between cards. Outer columns lose side/40 on the outer edge
            // and side/80 on the inner edge, and the middle column loses side/80 on both; with
            // side 300, cell 0 spans x 7 to 297.
            if (index % 3 == 0) {
                left += side / 40;
                right -= side / 80;
            }

            if ((index + 1) % 3 == 0) {
                left += side / 80;
                right -= side / 40;
            }

            // In Java (0-1)%3 is -1, so only the middle column matches this test.
            if ((index - 1) % 3 == 0) {
                left += side / 80;
                right -= side / 80;
            }

            // The first two rows lose side/40 at the bottom, which spaces the rows apart.
            if (index < 6) {
                bottom -= side / 40;
            }

            RectF rect = new RectF(left, top, right, bottom);

            // Cell 4 is the centre and shows the go button instead of a card.
            if (rowIndex == 4) {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lottery_but_go), null, rect, paint);
            } else {
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lottery_bg_card), null, rect, paint);
            }
        }

    }

    // 绘制奖品
    private void drawPrizes(Canvas canvas) {
        int side = getMeasuredWidth() / 3;
        int rows = (int) Math.sqrt(prizes.size());

        Paint paint = new Paint();
        Paint paint1 = new Paint();
        Paint paintBitmap = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
        for (int i = 0; i < rows * rows; i++) {
            // This needs at least rows*rows prizes, which the floor of the square root guarantees.
            GameOptionEntity fruitEntity = prizes.get(i);
            int left = getPaddingLeft() + Math.abs(i) % rows * side;
            int top = getPaddingTop() + i / rows * side;
            int right = left + side;
            int bottom = top + side;

            if (i != 4) {
                // The stored rect is the full cell without drawGrid's insets; handleTouch tests
                // taps against it.
                fruitEntity.setRect(new Rect(left, top, right, bottom));

                //绘制奖品
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                // The gift icon is a 15 dp square whose top-left corner sits at the cell centre.
                int drawLeft = left + side / 2;
                int drawTop = top + side / 2;

                int drawRight = drawLeft + DimensionUtils.dpToPx(15);
                int drawBottom = drawTop + DimensionUtils.dpToPx(15);
                Rect bitmapRect = new Rect(drawLeft, drawTop,
                        drawRight, drawBottom);

                int bitmapRight = DimensionUtils.dpToPx(15);
                // The question icon is a 15 dp square set 30 px in from the cell's top-right
                // corner; with 15 dp = 45 px and right = 300 it spans x 225 to 270.
                Rect numTxtRect = new Rect(right - bitmapRight - 30, top + 30,
                        right - bitmapRight - 30 + bitmapRight, top + 30 + bitmapRight);
                // 绘制奖品概率
                canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.game_question), null, numTxtRect, paintBitmap);

                // 绘制不可点击的img
                if (fruitEntity.isDark) {
                    // Zero saturation greys the gift icon of a prize that cannot be won. It is
                    // applied after the question icon is drawn, so that icon keeps its colour.
                    ColorMatrix matrix = new ColorMatrix();
                    matrix.setSaturation(0);
                    paintBitmap.setColorFilter(new ColorMatrixColorFilter(matrix));
                }

                if (fruitEntity.getNum() > 0) {
                    canvas.drawBitmap(BitmapFactory.decodeResource(getResources(),
                            GiftIconResolver.INSTANCE.getGiftIconById(fruitEntity.giftId)), null, bitmapRect, paintBitmap);
                }

                // The reset drops the grey filter so the next cell starts in colour.
                paintBitmap.reset();

                if (fruitEntity.isDark) {
                    paint.setColor(Color.parseColor("#D5D5D5"));
                } else {
                    paint.setColor(Color.parseColor("#FF4444"));
                }

                paint.setAntiAlias(true);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setTextSize(DimensionUtils.spToPx(14));
                //测量高度
                Paint.FontMetrics metrics = paint.getFontMetrics();
                // metrics.top is negative and metrics.bottom positive, so adding them lifts the
                // title above the centre; top -15 and bottom 4 put the baseline 11 px above
                // drawTop.
                int textBaseY = (int) (drawTop + (metrics.top + metrics.bottom));
                String name = fruitEntity.getTitle();
                canvas.drawText(name, drawLeft, textBaseY, paint);

                if (fruitEntity.isDark) {
                    paint1.setColor(Color.parseColor("#D5D5D5"));
                } else {
                    paint1.setColor(Color.parseColor("#333333"));
                }
                paint1.setAntiAlias(true);
                paint1.setTextSize(DimensionUtils.spToPx(14));
                Paint.FontMetrics metrics1 = paint.getFontMetrics();

                // Subtracting the same sum places the count below the centre. The metrics come
                // from the title paint, which has the same 14 sp size.
                int numBaseY = (int) (drawTop - (metrics1.top + metrics1.bottom));
                if (fruitEntity.getNum() <= 0) {
                    paint1.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText("Free", drawLeft, numBaseY, paint1);
                } else {
                    // Right-aligned at drawLeft, the count text ends where the gift icon begins.
                    paint1.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(fruitEntity.getNum() + " x ", drawLeft, numBaseY, paint1);
                }
                paint1.reset();

            } else {
                // The centre cell only records its rect, which handleTouch uses to detect the
                // start tap.
                fruitEntity.setRect(new Rect(left, top, right, bottom));
                // 中间go按钮文案
                paint.setColor(Color.parseColor("#F1FF42"));
                paint.setAntiAlias(true);
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setTextSize(DimensionUtils.spToPx(25));
                //测量高度
                Paint.FontMetrics metrics = paint.getFontMetrics();
                int alignX = side / 2;
                float metricsTop = metrics.top;
                float metricsBottom = metrics.bottom;
                paint.reset();
            }
        }
    }

    // 绘制半透明遮罩
    private void drawMask(Canvas canvas) {
        // The offscreen layer keeps DST_OUT from cutting through the grid already drawn;
        // restoreToCount composites the result back.
        int tempLayerId = canvas.saveLayer(0, 0, getMeasuredWidth(), getMeasuredWidth(), null);
        int side = getMeasuredWidth() / 3;
        int rows = (int) Math.sqrt(prizes.size());

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        Paint p = new Paint();
        p.setColor(Color.parseColor("#55000000"));
        // A translucent dark rounded rect dims the whole square.
        canvas.drawRoundRect(new RectF(0, 0, getMeasuredWidth(), getMeasuredWidth()), 50, 50, p);
        // DST_OUT erases the dimming wherever the card bitmap is opaque, so the current cell shows
        // undimmed.
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        p.setColor(Color.parseColor("#ffffff"));

        // Uses the same cell geometry and insets as drawGrid, applied to currentIndex.
        int rowIndex = currentIndex;
        int left = getPaddingLeft() + Math.abs(rowIndex) % rows * side;
        int top = getPaddingTop() + currentIndex / rows * side;
        int right = left + side;
        int bottom = top + side;
        if (currentIndex % 3 == 0) {
            left += side / 40;
            right -= side / 80;
        }

        if ((currentIndex + 1) % 3 == 0) {
            left += side / 80;
            right -= side / 40;
        }

        if ((currentIndex - 1) % 3 == 0) {
            left += side / 80;
            right -= side / 80;
        }

        if (currentIndex < 6) {
            bottom -= side / 40;
        }

        RectF rect = new RectF(left, top, right, bottom);

        canvas.drawBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lottery_bg_card), null, rect, p);

        p.setXfermode(null);
        p.reset();
        canvas.restoreToCount(tempLayerId);


        // drawMask also counts frames: advance checks progress right after this increment.
        progress++;

        // speed only grows after setLottery, which makes each later frame sleep longer.
        if (spinning) {
            speed++;
        }
    }

    // 只有中奖列表中的奖品可用，其余置灰
    private void updateDarkState() {
        // If either list is missing, the isDark flags keep their old values.
        if (winningIds == null || prizes == null) {
            return;
        }

        for (int index = 0; index < prizes.size(); index++) {
            GameOptionEntity prize = prizes.get(index);
            // Every prize starts grey and is re-enabled only if its id appears in winningIds.
            prize.isDark = true;
            if (winningIds != null) {
                for (int i = 0; i < winningIds.size(); i++) {
                    if (prize.getId() == winningIds.get(i)) {
                        prize.isDark = false;
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square of the smaller measured side, which the width-only geometry in the draw
        // methods relies on.
        int width = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(width, width); // 宽，高等长
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        // Returning true claims every gesture, so taps reach handleTouch.
        return true;
    }

    /**
     * Redraws a static frame with no highlight on the calling thread, the same way the
     * surface-available handler does.
     */
    public void drawFrame() {
        if (prizes == null) {
            return;
        }
        Canvas canvas = null;
        try {
            canvas = textureView.lockCanvas();
            drawGrid(canvas);
            drawPrizes(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                textureView.unlockCanvasAndPost(canvas);
            }
        }
    }

    // 设置用作于抽奖时的奖池装载列表位置
    public void setListPosition(int pos) {
        this.listPosition = pos;
    }

    public void setLottery(long lotteryId) {
        // prizes.size()/2 is integer division, so a list of 0 or 1 prizes throws here.
        if (prizes != null && Math.round(prizes.size() / 2) == 0) {
            throw new RuntimeException("Wrong Location！");
        }

        this.lotteryId = lotteryId;
        int side = (int) Math.sqrt(prizes.size());// 一维边长

        int index = 0;

        // Walks the ring from cell 0 and records how many steps reach the prize with this id; if
        // none matches, listPosition keeps its previous value.
        for (int i = 0; i < prizes.size(); i++) {
            if (lotteryId == prizes.get(index).getId()) {
                listPosition = i;
                break;
            }

            index = nextIndex(index, side);
        }

        // pos raises progress to the next multiple of 8, where the ring is back at cell 0; when
        // progress%8 is 0 it adds a whole lap of 8.
        int pos = progress % 8;
        pos = 8 - pos;

        // 设置动画最大值
        maxProgress = progress + pos + 3 * 8 + listPosition + 1;
        spinning = true;
        String progressInfo = "count:" + progress + " MAX:" + maxProgress;
    }

    public void setOnCenterBtnClick(OnCenterBtnClickListener listener) {
        centerClickListener = listener;
    }

    /**
     * 完成一次强调动画才会触发一次转向
     *
     * @param listener 接口
     */
    public void setOnTransferWinningListener(TransferWinningListener listener) {
        transferListener = listener;
    }

    public void setPrizeEntities(List<GameOptionEntity> entities) {
        this.prizes = entities;
    }

    // 循环发生器
    public void setStartFlags(boolean flag) {
        // false ends DrawLoop; true also blocks handleTouch.
        started = flag;
    }

    //处理触碰事件
    public void handleTouch(MotionEvent event) {
        // Both coordinates are local to the view, to match the rects stored in drawPrizes.
        Point clickPoint = new Point((int) event.getX(), (int) event.getY());
        // A tap counts only on a fresh press while no spin is running.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !started) {
            if (prizes != null) {
                for (int i = 0; i < prizes.size(); i++) {
                    GameOptionEntity fruitEntity = prizes.get(i);
                    if (fruitEntity.isClick(clickPoint)) {
                        // size/2 is 4 for nine prizes, the centre cell. centerClickListener must
                        // be set before taps arrive.
                        if (i == prizes.size() / 2) {
                            // Setting started here blocks further taps until the flag is cleared.
                            setStartFlags(true);
                            centerClickListener.onClick();
                        } else {
                            // 将当前抽取的Entity暴露
                            centerClickListener.onPrizeClick(fruitEntity);
                        }
                    }
                }
            }
        }
    }

    // 获取索引
    public int nextIndex(int index, int distance) {
        // Walks the outer ring clockwise; for distance 3 the order is 0, 1, 2, 5, 8, 7, 6, 3 and
        // back to 0.
        int forward = index + 1;
        int down = index + distance;
        if (forward < distance) {
            //第一排，向右移动
            return forward;
        } else if (forward % distance == 0 && index < (distance * distance - 1)) {
            //最右边，向下移动(本来移动到了第一列的第三行，加3即可，以此类推)
            return down;
        } else if (index % distance == 0) {
            //最左边，向上移动(第一列，则需要从第3行，移动到第2行)
            return index - distance;
        } else if (index < distance * distance) {
            //最下边，向左移动(最后一行，向左移动)
            return index - 1;
        } else {
            // This branch is reached only by indices of distance*distance or more that match no
            // earlier case.
            return index;
        }
    }

    public void startSpin() {
        // Greys the prizes outside winningIds before checking that any remain.
        updateDarkState();
        if (hasAvailablePrize()) {
            setStartFlags(true);
            // Each call creates a new cached pool that runs one DrawLoop on a worker thread;
            // lockCanvas lets it draw off the UI thread.
            ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
            cachedThreadPool.execute(new DrawLoop());
        } else {
            AppLogger.INSTANCE.log("times have ran out!");
        }
    }

    private class DrawLoop implements Runnable {
        @Override
        public void run() {
            if (prizes == null) {
                return;
            }

            // The loop runs until started is cleared by advance at the stop, by setStartFlags, or
            // when the surface is destroyed.
            while (started) {
                Canvas canvas = null;
                try {
                    // The order matters: drawMask counts the frame, then advance sleeps and either
                    // steps the highlight or finishes the spin.
                    if (progress != maxProgress) {
                        canvas = textureView.lockCanvas();
                        drawGrid(canvas);
                        drawPrizes(canvas);
                        drawMask(canvas);
                        advance();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Posting in finally keeps the canvas from staying locked when drawing throws.
                    if (canvas != null) {
                        textureView.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }


    public void setWinningIds(List<Long> winningIds) {
        this.winningIds = winningIds;
    }

    // ---------------------------- 接口 ----------------------------------------
    public interface TransferWinningListener {
        /**
         * Called on the UI thread with the prize the spin stopped on, and only when its id equals
         * lotteryId.
         */
        void onTransfer(GameOptionEntity winningData);
    }

    public interface OnCenterBtnClickListener {
        /**
         * Called for a tap on a non-centre cell while no spin is running.
         */
        void onPrizeClick(GameOptionEntity fruitEntity);

        /**
         * Called for a tap on the centre cell; started is already set when this runs.
         */
        void onClick();
    }
}
