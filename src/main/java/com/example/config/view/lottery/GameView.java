/*
 * Draws a square lottery board on its surface from a list of prize entities and turns taps on the
 * board into listener calls. When the surface is created it paints the background and card
 * bitmaps, then each cell's icon and text, and stores each cell's Rect on its entity. handleTouch
 * later hit-tests taps against those Rects. The centre cell starts the game and locks further taps
 * until setStartFlags(false), which surfaceDestroyed also calls. setLottery walks the outer ring
 * of cells with nextPosition to find the winning step and derives maxCount from it.
 * setPrizeEntities must run before the surface is created or nothing is drawn.
 */
package com.example.config.view.lottery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.example.config.DisplayUtil;
import com.example.config.GiftResource;
import com.example.config.R;
import com.example.config.model.GameOptionEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder surfaceHolder;
    private boolean started;
    private OnCenterButtonClickListener centerButtonClickListener;
    private List<GameOptionEntity> prizeEntities;
    private int listPosition = 0;
    /**
     * Keys 0 to 7 list the cell indices of a 3x3 row-major grid clockwise from the top-left
     * (0,1,2,5,8,7,6,3), skipping the centre cell 4; it is the same order nextPosition produces.
     */
    public Map<Integer, Integer> positionMap;  // 转动步数 -> 格子位置

    /**
     * Volatile so a value written on one thread is seen by readers on another; setLottery uses it
     * as the starting point when computing maxCount.
     */
    private volatile int count = 0; //记录当前转动位置
    private volatile int maxCount = 20 * 1000;// 记录最大转动位置

    public GameView(Context context) {
        this(context, null);
    }

    public void setOnTransferWinningListener(OnTransferWinningListener onTransferWinningListener) {
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // A transparent format lets the pixels cleared in drawGrid show whatever lies behind the
        // view.
        getHolder().setFormat(PixelFormat.TRANSPARENT);

        positionMap = new HashMap<>();
        positionMap.put(0, 0);
        positionMap.put(1, 1);
        positionMap.put(2, 2);
        positionMap.put(3, 5);
        positionMap.put(4, 8);
        positionMap.put(5, 7);
        positionMap.put(6, 6);
        positionMap.put(7, 3);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The shorter side wins so the view is square, e.g. 1080x1500 becomes 1080x1080; the
        // drawing code uses the measured width for both axes and relies on this.
        int cWidth = Math.min(getMeasuredWidth(), getMeasuredHeight());
        int cHeight =  cWidth;
        setMeasuredDimension(cWidth, cHeight);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        if(prizeEntities == null) {
            return;
        }
        Canvas canvas = null;
        try {
            // lockCanvas can return null, which is why unlock is guarded in finally; an exception
            // is only printed, and a canvas that was locked is still posted.
            canvas = this.surfaceHolder.lockCanvas();
            drawGrid(canvas);
            drawGiftContent(canvas);
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(canvas != null) {
                this.surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    private void drawGrid(Canvas canvas) {
        // CLEAR mode makes every pixel transparent whatever colour is passed, wiping the previous
        // board.
        canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);

        // Cell size is fixed at a third of the width while the row and column counts come from
        // floor(sqrt(size)), so the layout only fills the square with 9 entities.
        int giftSize = getMeasuredWidth() / 3;
        int lineNum = (int) Math.sqrt(prizeEntities.size());//行数
        int columnNum = (int) Math.sqrt(prizeEntities.size());//列数

        //设置抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        RectF rectFBg = new RectF(0, 0, getMeasuredWidth(), getMeasuredWidth());
        Bitmap bmpBg = BitmapFactory.decodeResource(getResources(), R.drawable.lottery_bg);
        canvas.drawBitmap(bmpBg, null, rectFBg, null);

        for (int i = 0; i < lineNum * columnNum; i++) {
            int left = getPaddingLeft() + Math.abs(i) % columnNum * giftSize;
            int top = getPaddingTop() + i / columnNum * giftSize;
            int right = left + giftSize;
            int bottom = top + giftSize;

            // Inset each card so gaps show between cells; with giftSize 360 the left column moves
            // in 9px on the left and 4px on the right, the right column mirrors that, and the
            // middle column loses 4px on each side.
            if (i % 3 == 0) {
                left = left + giftSize / 40;
                right = right - giftSize / 80;
            }
            if ((i + 1) % 3 == 0) {
                left = left + giftSize / 80;
                right = right - giftSize / 40;
            }
            if ((i - 1) % 3 == 0) {
                left = left + giftSize / 80;
                right = right - giftSize / 80;
            }
            // Only the first two rows (indices 0 to 5) lose giftSize/40 at the bottom, so the
            // bottom row keeps its full height.
            if (i < 6) {
                bottom = bottom - giftSize / 40;
            }

            RectF rectFGoodContent = new RectF(left, top, right, bottom);           //背景
            // Cell 4 is the centre of a 3x3 grid and gets the start-button bitmap instead of a
            // card.
            if (i == 4) {
                Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.lottery_but_go);
                canvas.drawBitmap(background, null, rectFGoodContent, null);
            } else {

                //绘制边框
                Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.lottery_bg_card);
                canvas.drawBitmap(background, null, rectFGoodContent, null);
            }


        }

    }

    private void drawGiftContent(Canvas canvas) {
        int giftSize = getMeasuredWidth() / 3;
        int lineNum = (int) Math.sqrt(prizeEntities.size());//行数
        int columnNum = (int) Math.sqrt(prizeEntities.size());//列数

        Paint textPaint = new Paint();                                          //画名字
        Paint textNumPaint = new Paint();                                       //画数量
        Paint giftPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);  //画礼物

        //设置集合中的对象
        for (int i = 0; i < lineNum * columnNum; i++) {
            // floor(sqrt(n)) squared never exceeds n, so this get stays inside the list.
            GameOptionEntity gameOptionEntity = prizeEntities.get(i);

            int left = getPaddingLeft() + Math.abs(i) % columnNum * giftSize;
            int top = getPaddingTop() + i / columnNum * giftSize;
            int right = left + giftSize;
            int bottom = top + giftSize;

            if (i != 4) {
                // The stored Rect is the full cell without the card insets; handleTouch passes tap
                // points to isClick, which uses it.
                gameOptionEntity.setRect(new Rect(left, top, right, bottom));   //将集合中对象位置记录下来，用于点击判断

                //绘制礼物
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

                int giftLeft = left + giftSize / 2;
                int giftTop = top + giftSize / 2;
                int r = DisplayUtil.dpToPx(15);

                // The icon's top-left corner is the cell centre, so it occupies the square just
                // right of and below the centre.
                Rect rectGift = new Rect(giftLeft, giftTop, giftLeft + r, giftTop + r);                 //礼物
                int n = 30;
                // Question-mark icon in the top-right corner, inset 30px from the top and right
                // edges; it is drawn before any grayscale filter, so it always keeps its colours.
                Rect rectGift2 = new Rect(right - r - n, top + n, right - n, top + r + n);                 //问号
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.game_question);
                canvas.drawBitmap(icon, null, rectGift2, giftPaint);

                if(gameOptionEntity.isDark) {
                    //将图片灰度化，产生灰暗效果
                    ColorMatrix colorMatrix = new ColorMatrix();
                    colorMatrix.setSaturation(0);// 设置饱和度
                    ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
                    // Saturation 0 turns the gift icon drawn below to grayscale for dark entries.
                    giftPaint.setColorFilter(colorMatrixColorFilter);
                }



                if (gameOptionEntity.getNum() > 0) {
                    // A gift icon is drawn only when the count is positive; a zero or negative
                    // count shows "Free" text instead.
                    icon = BitmapFactory.decodeResource(getResources(), GiftResource.Companion.getIconRes(gameOptionEntity.giftId));
                    canvas.drawBitmap(icon, null, rectGift, giftPaint);
                }


                // Resetting clears the grayscale filter so it does not carry over to the next
                // cell.
                giftPaint.reset();

                //绘制名字
                if(gameOptionEntity.isDark) {
                    textPaint.setColor(Color.parseColor("#D5D5D5"));
                }else{
                    textPaint.setColor(Color.parseColor("#FF4444"));
                }
                textPaint.setAntiAlias(true);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                textPaint.setTextSize(DisplayUtil.spToPx(14));

                Paint.FontMetrics fontMetrics_T = textPaint.getFontMetrics();
                // FontMetrics.top is negative and bottom positive, so their sum is negative and
                // the title baseline sits above the centre; with top -40 and bottom 10 it lands at
                // giftTop - 30.
                int baseline_T = (int) (fontMetrics_T.top + fontMetrics_T.bottom + giftTop);
                canvas.drawText(gameOptionEntity.getTitle(), giftLeft, baseline_T, textPaint);

                //绘制数量
                if(gameOptionEntity.isDark) {
                    textNumPaint.setColor(Color.parseColor("#D5D5D5"));
                }else{
                    textNumPaint.setColor(Color.parseColor("#333333"));
                }
                textNumPaint.setAntiAlias(true);
                textNumPaint.setTextSize(DisplayUtil.spToPx(14));
                Paint.FontMetrics fontMetrics_N = textPaint.getFontMetrics();
                // Same metrics with the sign flipped put the count line below the centre, at
                // giftTop + 30 for the example above.
                int baseline_N = (int) (giftTop - (fontMetrics_N.top + fontMetrics_N.bottom));
                if(gameOptionEntity.getNum() <= 0) {
                    textNumPaint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText("Free",giftLeft,baseline_N,textNumPaint);
                }else{
                    // Right alignment at the centre x makes "N x " end where the gift icon begins.
                    textNumPaint.setTextAlign(Paint.Align.RIGHT);
                    canvas.drawText(gameOptionEntity.getNum() + " x ",giftLeft,baseline_N,textNumPaint);
                }

                textNumPaint.reset();
            } else {
                // The centre cell's Rect is recorded too so a tap on it can start the game.
                gameOptionEntity.setRect(new Rect(left, top, right, bottom));   //将集合中对象位置记录下来，用于点击判断

                textPaint.setColor(Color.parseColor("#F1FF42"));
                textPaint.setAntiAlias(true);
                textPaint.setTextAlign(Paint.Align.CENTER);
                textPaint.setTypeface(Typeface.DEFAULT_BOLD);
                textPaint.setTextSize(DisplayUtil.spToPx(25));

                Paint.FontMetrics fontMetrics_T = textPaint.getFontMetrics();
                float baseline_T = top + giftSize / 2 + (fontMetrics_T.top + fontMetrics_T.bottom);
                
                textPaint.reset();
            }
        }
    }


    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        setStartFlags(false);
    }

    public void handleTouch(MotionEvent event) {
        // x and y are view-local, matching the cell rects used for hit-testing.
        Point point = new Point((int) event.getX(), (int) event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Taps are ignored while a game is running and before any entities are set.
                if(!started) {
                    if(prizeEntities == null) {
                        return;
                    }
                    for (int i = 0; i < prizeEntities.size(); i++) {
                        GameOptionEntity entity = prizeEntities.get(i);
                        if(entity.isClick(point)) {
                            // size/2 is the centre index (4 for 9 entries); the start listener
                            // must be set before any cell is tapped, because it is called without
                            // a null check.
                            if(i == prizeEntities.size() /2) {
                                // The flag is set before the callback so that taps during the spin
                                // fall through the started check.
                                setStartFlags(true);
                                centerButtonClickListener.onClick();
                            }else{
                                centerButtonClickListener.onOptionClick(entity);
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
    }

    //实现转圈效果 方便记录奖励位置
    public int nextPosition(int i, int gridCount) {
        // Moves index i one step clockwise around the border of a gridCount x gridCount grid:
        // right along the top row, down the right column, left along the bottom row, up the left
        // column. With gridCount 3 the steps run 0,1,2,5,8,7,6,3 and back to 0.
        if (i + 1 < gridCount) {
            i = i + 1;
        } else if ((i + 1) % gridCount == 0 && i < gridCount * gridCount - 1) {
            i = i + gridCount;
        } else if (i % gridCount == 0) {
            i = i - gridCount;
        } else if (i < gridCount * gridCount) {
            i = i - 1;
        }
        return i;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTouch(event);
        // Returning true keeps the rest of the gesture coming to this view after ACTION_DOWN.
        return true;
    }

    public void setOnCenterBtnClick(OnCenterButtonClickListener listener){
        this.centerButtonClickListener = listener;
    }

    public interface OnTransferWinningListener {
    }

    public void setLottery(long  id){
        // Math.round receives an already truncated int, so this throws for lists of 0 or 1
        // entries.
        if(prizeEntities != null && Math.round(prizeEntities.size()/2) == 0)
            throw new RuntimeException("Wrong Location！");

        // 当前奖项位置
        //初始化时，锁定到以下位置，可以计算出需要移动的位数
        int lineNum = (int) Math.sqrt(prizeEntities.size());//行数
        int columnNum = (int) Math.sqrt(prizeEntities.size());//列数
        int i = 0;
        for (int j = 0; j < prizeEntities.size(); j++) {
            // The entity checked is the ring cell i, while listPosition records the step count j;
            // for 9 entries the walk visits 0,1,2,5,8,7,6,3 and then 0 again, so the centre cell
            // is never matched. An id that is not found leaves listPosition unchanged.
            if (id == prizeEntities.get(i).getId()) {
                listPosition = j;
                break;
            }
            //实现转圈效果 方便记录奖励位置
            i = nextPosition(i,lineNum);
        }
        // count + modValue is the next multiple of 8 strictly above count, e.g. count 13 gives 13
        // + 3 = 16, and count 16 gives 24.
        int modValue = 8 - count % 8;
        // That boundary plus three full laps of 8 and listPosition + 1; count 13 with listPosition
        // 2 gives 16 + 24 + 3 = 43.
        maxCount = count+modValue + 3 * 8 + listPosition+1;
        String toastStr = "count:" + count + " MAX:" + maxCount;
    }

    public void setPrizeEntities(List<GameOptionEntity> prizeEntities) {
        this.prizeEntities = prizeEntities;
    }


    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public void setStartFlags(boolean startFlags) {
        // surfaceDestroyed also clears this, so a newly created surface accepts a start tap again.
        this.started = startFlags;
    }
    public interface OnCenterButtonClickListener {
        void onClick();
        void onOptionClick(GameOptionEntity entity);
    }

}
