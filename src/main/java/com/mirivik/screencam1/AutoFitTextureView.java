/*
 * A texture view that, once given an aspect ratio, measures itself to the largest size with that
 * ratio that fits inside the size offered by its parent. With no ratio set, it takes the offered
 * size unchanged.
 */
package com.mirivik.screencam1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

/**
 * AutoFitTextureView類
 * 繼承自TextureView，依長寬比調整量測出的尺寸
 */
public class AutoFitTextureView extends TextureView {
    private int ratioWidth = 0;
    private int ratioHeight = 0;

    // 建構子
    public AutoFitTextureView(Context context) {
        this(context, null);
    }

    // 建構子
    public AutoFitTextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // 建構子
    public AutoFitTextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // 設定長寬比並重新佈局
    public void setAspectRatio(int width, int height) {
        // Passing zero for either value turns the ratio off again, since onMeasure then uses the
        // offered size.
        ratioWidth = width;
        ratioHeight = height;
        requestLayout();
    }

    // 測量佈局並依長寬比設定尺寸
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 取得原本的長寬
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        // 長寬比未設定時，直接以原本的量測結果設定
        if (0 == ratioWidth || 0 == ratioHeight) {
            setMeasuredDimension(width, height);
        } else if (width < height * ratioWidth / ratioHeight) {
            // 有設定長寬比時，在可用範圍內依比例縮放
            setMeasuredDimension(width, width * ratioHeight / ratioWidth);
        } else {
            // All division is integer and truncates. With ratio 4:3 and 1080x1920 offered,
            // 1920*4/3 = 2560 exceeds 1080, so the size becomes 1080x810. With ratio 16:9 and
            // 1920x1000 offered, 1000*16/9 = 1777 fits, so this branch gives 1777x1000.
            setMeasuredDimension(height * ratioWidth / ratioHeight, height);
        }
    }

}
