package com.example.config.view.gift;

import android.graphics.Bitmap;
import android.graphics.PointF;

/**
 * Holds the drawing state of one flying bitmap: the top-left corner where it is drawn, its 0–255
 * paint alpha and its scale.
 */
public class FlyItem {
    public PointF position;//位置
    public int alpha;
    public float scale;
    public Bitmap bitmap;

    @Override
    public String toString() {
        return "{" +
                "alpha=" + alpha +
                ", scale=" + scale +
                ", pointF=" + position.toString() +
                '}';
    }
}
