/*
 * Builds one vertical column of buttons per level and keeps every column it builds, so showButton
 * can switch between them. getButtonView creates a column hidden, tags it with its level and wires
 * each button through ActionController.buttonListener; the caller adds the returned view to its
 * own layout. showButton then shows the column whose tag equals the level and hides all the
 * others. getButtonSize answers from the levels given to the constructor.
 */
package com.alteto.xmlAction;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alteto.ADActivity;
import com.alteto.cmd.HodoCmd;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 影片上的按鈕, 依層級(level)分組: 每層一排直向的按鈕.
 */
public class ButtonManager {
	private final ActionController controller;
	private final HodoCmd cmd;
	private final Vector<Vector<ButtonData>> levels;
	private final List<LinearLayout> views = new ArrayList<LinearLayout>();

	public ButtonManager(ActionController controller, HodoCmd cmd, Vector<Vector<ButtonData>> levels) {
		this.controller = controller;
		this.cmd = cmd;
		this.levels = levels;
	}

	/** The hidden column of the level's buttons; showButton(level) shows it. */
	public LinearLayout getButtonView(Context context, int level, Vector<Vector<ButtonData>> buttonData) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setVisibility(View.INVISIBLE);
		// showButton matches this boxed Integer tag against the level it is given.
		layout.setTag(level);
		// A tap keeps the position of the full-screen ad's player.
		MediaPlayer player = context instanceof ADActivity ? ((ADActivity) context).mediaPlayer : null;
		// The action index is clamped to the last action: with 2 actions, levels 1, 2 and 5 all
		// use index 1. An empty actionData gives index -1 and throws.
		ActionData action = controller.actionData.get(Math.min(level, controller.actionData.size() - 1));
		// The buttons come from the buttonData argument, not from the levels field; a level beyond
		// its size throws.
		for (ButtonData data : buttonData.get(level)) {
			Button button = new Button(context);
			button.setText(data.getText());
			button.setOnClickListener(controller.buttonListener(cmd, data, action, player));
			// A height of 0 with weight 1 makes the buttons share the column's height equally, so
			// three buttons each take a third.
			layout.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		}
		// Every call adds a column, so building the same level twice leaves two columns with that
		// tag, and showButton shows both.
		views.add(layout);
		return layout;
	}

	public int getButtonSize(int level) {
		// A level past the end gives 0 instead of throwing.
		return level < levels.size() ? levels.get(level).size() : 0;
	}

	public void showButton(int level) {
		for (LinearLayout layout : views) {
			// INVISIBLE keeps each hidden column's space in the layout; a level with no column
			// hides them all.
			layout.setVisibility(Integer.valueOf(level).equals(layout.getTag()) ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
