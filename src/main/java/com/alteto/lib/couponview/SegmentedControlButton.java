/*
 * Radio button whose drawing goes through drawRadioButton, so a subclass can override that one
 * method to draw its own segment.
 */
package com.alteto.lib.couponview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * 分段按鈕: 由 drawRadioButton 畫出自己.
 */
public class SegmentedControlButton extends RadioButton {
	public SegmentedControlButton(Context context) {
		super(context);
	}

	public SegmentedControlButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SegmentedControlButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// All drawing goes through here, and an override that never calls super.drawRadioButton
		// replaces the standard drawing.
		drawRadioButton(canvas);
	}

	/** Draws the button; the plain radio button unless a segment draws its own. */
	public void drawRadioButton(Canvas canvas) {
		// super here is RadioButton's onDraw, which draws the standard button.
		super.onDraw(canvas);
	}
}
