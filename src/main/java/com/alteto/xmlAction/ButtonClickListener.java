/*
 * Handles a button tap by running the button's click command string and passing the action id and
 * button id to the controller, then stores the player's current position in the static
 * Parameter.tempSeek.
 */
package com.alteto.xmlAction;

import android.media.MediaPlayer;
import android.view.View;

import com.alteto.cmd.HodoCmd;
import com.alteto.unit.Parameter;
import com.alteto.unit.ReLog;

final class ButtonClickListener implements View.OnClickListener {
	private final ActionData actionData;
	private final ButtonData data;
	private final MediaPlayer player;
	private final HodoCmd cmd;
	final ActionController controller;

	ButtonClickListener(ActionController controller, HodoCmd cmd,
			ButtonData data, ActionData actionData,MediaPlayer player) {
		this.controller = controller;
		this.cmd = cmd;
		this.data = data;
		this.actionData = actionData;
		this.player=player;
	}

	@Override
	public final void onClick(View view) {

		ReLog.d("hasclick", "button");

		cmd.parserCmd(this.data.getClicExeStr());
		controller.button_click(actionData.getActionid(),
				this.data.getBid());
		if(player != null){
		// getCurrentPosition throws IllegalStateException when the player is not in a valid state,
		// so the stored position falls back to zero.
		try{
			Parameter.tempSeek=player.getCurrentPosition();
		}catch(IllegalStateException ie){
			Parameter.tempSeek=0;
		}
		}
	}

}
