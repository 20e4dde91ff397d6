/*
 * Title bar built in code: a red background, a white centred title that fills the layout, and a
 * left back button that stays hidden until an activity is given.
 */
package com.alteto.lib.couponview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 標題列: 置中的標題與返回鍵.
 */
public class TitleView extends RelativeLayout implements View.OnClickListener {
	private final TextView titleText;
	private final Button backButton;
	private Activity activity;

	public TitleView(Context context) {
		super(context);
		setBackgroundColor(Color.RED);
		titleText = new TextView(context);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(20);
		titleText.setGravity(Gravity.CENTER);
		// The title fills the whole bar, so it stays centred even when the back button is shown
		// over its left side.
		addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		backButton = new Button(context);
		backButton.setText("返回");
		// Hidden until setBackButton runs, so onClick never sees a null activity.
		backButton.setVisibility(GONE);
		backButton.setOnClickListener(this);
		LayoutParams backParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		backParams.addRule(ALIGN_PARENT_LEFT);
		addView(backButton, backParams);
	}

	public int getTitleHeight() {
		// A fixed 48 dp in pixels, truncated: density 2.0 gives 96 and density 2.75 gives 132.
		return (int) (48 * getResources().getDisplayMetrics().density);
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	/** Shows the back button, which works like the activity's back key. */
	public void setBackButton(Activity activity) {
		this.activity = activity;
		backButton.setVisibility(VISIBLE);
	}

	@Override
	public void onClick(View view) {
		// Only a key-down event reaches the activity's onKeyDown, and no key-up follows.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
