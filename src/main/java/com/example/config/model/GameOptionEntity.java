/*
 * A tappable option with a screen rectangle, an id and a number. isClick tests a point against the
 * rectangle and click forwards to the registered listener, so callers hit-test first and then call
 * click.
 */
package com.example.config.model;

import android.graphics.Point;
import android.graphics.Rect;

public class GameOptionEntity {

    private static final String TAG = "PrizeEntity";
    private long id;
    private Rect rect;
    private int num;
    private String title = "Dance";

    public String desc = "Magic dance";

    public int giftId = 2;
    public String giftName = "shoes";
    public boolean mustFree;
    public boolean isDark;
    public String udid;

    private OnClickListener listener;

    public GameOptionEntity() {
    }

    public GameOptionEntity(long id, int num) {
        this.id = id;
        this.num = num;
    }


    /**
     * Does nothing when no listener has been set.
     */
    public void click() {
        if (listener != null) {
            listener.onClick();
        }
    }

    public long getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public Rect getRect() {
        return rect;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Rect.contains counts the left and top edges as inside but not the right or bottom ones, so
     * with rect (0,0,100,50) the point (100,10) gives false. setRect must run first, or rect is
     * null and this call throws a NullPointerException.
     */
    public boolean isClick(Point point) {
        return rect.contains(point.x, point.y);
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public interface OnClickListener {
        void onClick();
    }
}
