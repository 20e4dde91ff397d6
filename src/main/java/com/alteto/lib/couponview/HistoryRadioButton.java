/*
 * A SegmentedControlButton drawn as the left half of a two-part control: a filled bar with an oval
 * right cap, outlined in gray on the top, bottom, left and cap. When checked the fill is red with
 * white text, otherwise white with gray text. The label painted is a fixed string; the button's
 * own text is only measured.
 */
package com.alteto.lib.couponview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.alteto.lib.util.ReLog;

public class HistoryRadioButton extends SegmentedControlButton{
	private static String TAG="HistoryRadioButton";
	public HistoryRadioButton(Context context) {
		super(context);
	}
	public HistoryRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public HistoryRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	 public void drawRadioButton(Canvas canvas) {
		 ReLog.d(TAG, "drawRadioButton");
		 String text=((Object)this.getText()).toString();
		 Paint paint = new Paint();
		 Paint p = new Paint();
		 Paint textPaint = new Paint();
		 textPaint.setAntiAlias(true);
		 float scale=this.getContext().getResources().getDisplayMetrics().density; 
		 // 18 dp becomes pixels: at density 2 the text is 36 px.
		 textPaint.setTextSize((int) (18 * scale));//conversion dp to px
		 textPaint.setTextAlign(Paint.Align.CENTER);
		 int width = canvas.getWidth();
		 float textWidth=textPaint.measureText(text);

	    textPaint.setColor(Color.WHITE);
	    textPaint.measureText(text);

		// Half the width of "x" stands in for half the glyph height, to centre the text
		// vertically.
		float half_word_height=textPaint.measureText("x")/2;
		if(isChecked())
		{
			p.setColor(Color.RED);
			textPaint.setColor(Color.WHITE);
		}
	    else
	    {
	    	p.setColor(Color.WHITE);
	    	textPaint.setColor(Color.GRAY);
	    }
		// For a 100 px tall button with half_word_height 9, the baseline is 50 + 9 + 1 = 60;
		// getHeight()/2 is integer division.
		float text_y_postion=getHeight()/2+half_word_height+1;
		
	    // The bar stops 60 px short of the right edge, and the 120 px oval box is centred on that
	    // point, so its right half closes the bar; these are raw pixels, not scaled by density.
	    Rect rectf1=new Rect(0,0,getWidth()-60,getHeight());
	    RectF rectf2=new RectF(getWidth()-120,0,getWidth(),getHeight());
	    paint.setColor(Color.GRAY);
	    
	    //draw rectangle box
	    paint.setStyle(Paint.Style.STROKE);//空心
	    
	    paint.setStrokeWidth(3);
	    
	    p.setStyle(Paint.Style.FILL);//背景
	    canvas.drawRect(rectf1, p);
	    // Starting at 90 degrees and sweeping -180 traces the right half of the oval; it is filled
	    // first and then outlined with the gray stroke on top.
	    canvas.drawArc(rectf2,90,-180,false,p);
	    canvas.drawArc(rectf2,90,-180,false,paint);
	  //top line
	    canvas.drawLine(0, 0, getWidth()-60, 0, paint);
	  //bottom line
	    canvas.drawLine(0, getHeight(), getWidth()-60, getHeight(), paint);
	    
	    // draw left line
	    
	    canvas.drawLine(0, 0, 0, getHeight(), paint);

		// With centre alignment, x is the text centre, moved 10 dp left of the middle to stay
		// clear of the cap.
		canvas.drawText("完 成 兌 換",getWidth()/2-(10*scale),text_y_postion,textPaint);
	}
	
}
