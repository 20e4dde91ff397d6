/*
 * A SegmentedControlButton drawn as the right half of a two-part control: a filled bar with an
 * oval left cap, outlined in gray on the top, bottom, right and cap. When checked the fill is red
 * with white text, otherwise white with gray text. The label painted is a fixed string; the
 * button's text is only measured.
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

public class ReserveRadioButton extends SegmentedControlButton{
	private static String TAG="ReserveRadioButton";
	public ReserveRadioButton(Context context) {
		super(context);
	}
	public ReserveRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ReserveRadioButton(Context context, AttributeSet attrs, int defStyle) {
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
		 // 18 dp becomes pixels: at density 3 the text is 54 px.
		 textPaint.setTextSize((int) (18 * scale));//conversion dp to px
		 textPaint.setTextAlign(Paint.Align.CENTER);
		 int width = canvas.getWidth();
		 float textWidth=textPaint.measureText(text);

	    textPaint.measureText(text);

		// Half the width of "x" approximates half the glyph height for vertical centring.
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
		// For a 120 px tall button with half_word_height 10, the baseline is 60 + 10 + 1 = 71.
		float text_y_postion=getHeight()/2+half_word_height+1;
		float rect_start_position=60;
	    // The bar starts 60 px from the left, and the 120 px oval box at the left edge is centred
	    // on that point, so its left half forms the cap; the values are raw pixels.
	    Rect rectf1=new Rect(60,0,getWidth(),getHeight());
	    RectF rectf2=new RectF(0,0,120,getHeight());
	    paint.setColor(Color.GRAY);
	    
	    paint.setStyle(Paint.Style.STROKE);
	    
	    paint.setStrokeWidth(3);
	    
	    p.setStyle(Paint.Style.FILL);
	    canvas.drawRect(rectf1, p);
	    // Starting at 90 degrees and sweeping +180 traces the left half of the oval, through the
	    // leftmost point to the top; it is filled, then stroked.
	    canvas.drawArc(rectf2,90,180,false,p);
		canvas.drawArc(rectf2,90,180,false,paint);
		//top line
		canvas.drawLine(rect_start_position, 0, getWidth(), 0, paint);
		//bottom line
		canvas.drawLine(rect_start_position, getHeight(), getWidth(), getHeight(), paint);
		// draw right line
		canvas.drawLine(getWidth(), 0, getWidth(), getHeight(), paint);
		// With centre alignment, the text centre sits 10 dp right of the middle to keep clear of
		// the left cap.
		canvas.drawText("預 約 兌 換",getWidth()/2+(10*scale),text_y_postion,textPaint);

	}
	
}
