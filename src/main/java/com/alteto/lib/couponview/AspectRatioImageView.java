/*
 * An ImageView whose measured height follows its drawable's aspect ratio at the width it is given,
 * and which paints itself with rounded corners. draw renders the normal ImageView output into an
 * offscreen bitmap, clears everything outside a rounded rectangle, then copies that bitmap onto
 * the real canvas. The corner radii are pixel values that start at 8 and can be replaced through
 * setRoundWidth.
 */
package com.alteto.lib.couponview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alteto.lib.util.ReLog;

public class AspectRatioImageView extends ImageView{
	String TAG="AspectRatioImageView";
	public AspectRatioImageView(Context context) {
		super(context);
	}
	public AspectRatioImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AspectRatioImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);		
	}
	private int cornerRadiusX = 8;
	private int cornerRadiusY = 8;

	@Override
	public void draw(Canvas canvas)
	{
	    // A new ARGB_8888 bitmap the size of the view is made on every draw and recycled at the
	    // end; its alpha channel lets the cleared corners become transparent. Bitmap.createBitmap
	    // rejects a zero width or height, so this needs a laid-out view.
	    Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas c2 = new Canvas(bitmap);
	    if(bitmap.isRecycled())
	    {
	    	bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
	    	c2 = new Canvas(bitmap);
	    }
	    
	    // The view is drawn into the offscreen canvas first, so the corner clearing below acts
	    // only on this view's pixels and not on anything already on the real canvas.
	    super.draw(c2);
	    
	    // clear everything outside the rounded rectangle
	    Paint paint = new Paint();
	    paint.setAntiAlias(true);
	    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

	    Path path = new Path();
	    path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadiusX, cornerRadiusY, Path.Direction.CW);
	    // The inverse fill makes the path cover everything outside the rounded rectangle, so the
	    // CLEAR paint wipes only the corners.
	    path.setFillType(Path.FillType.INVERSE_WINDING);
	    c2.drawPath(path, paint);
	    
	    paint = new Paint();
	    paint.setXfermode(null);
	    canvas.drawBitmap(bitmap,0,0, paint);
	    
	    // The bitmap is not used after this call, so it is freed at once rather than left for the
	    // garbage collector.
	    bitmap.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ReLog.d( TAG,"onMeasure");
        int width = MeasureSpec.getSize(widthMeasureSpec);
        ReLog.d( TAG,"width="+width);
        int height;
        if(getDrawable()!=null)
        {
        	ReLog.e( TAG,"getDrawable= null");
        	// The width is kept and the height scales with it; for a 400x200 drawable at width
        	// 1080 this gives 1080*200/400 = 540, and integer division drops any fraction.
        	height = (getDrawable().getIntrinsicHeight() * width) / getDrawable().getIntrinsicWidth();
        }
        else
        height = width;// without a drawable keep a square instead of a zero height
        ReLog.d( TAG,"height="+height);
        setMeasuredDimension(width, height);
    }
	// corner radii of the rounded rectangle
	public void setRoundWidth(int x,int y) {
		// Only the fields change; nothing here calls invalidate, so the new radii show on the next
		// draw.
		this.cornerRadiusX = x;
		this.cornerRadiusY = y;
	}
}
