/*
 * Builds and shows a notification from a LikeCmd's fields whenever any message arrives, on the
 * looper it was given. The title, text, sub-text and optional big picture come from the command,
 * and the tap action comes from cmd.parseCmd(cmd.jsonAction).
 */
package com.alteto.lib.ad;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Posts LikeCmd's notification: its title, message, picture and push type; a tap runs the
 * command's action.
 */
final class ResultHandler extends Handler {
	static final String CHANNEL = "likr_push";
	/**
	 * Shared by all instances and incremented before each notify, so the first notification gets
	 * id 1 and each later one a new id that does not replace earlier ones.
	 */
	private static int notificationId = 0;
	final LikeCmd cmd;

	ResultHandler(LikeCmd cmd, Looper looper) {
		super(looper);
		this.cmd = cmd;
	}

	@Override
	public void handleMessage(Message msg) {
		Context context = cmd.context;
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Runs on every message so the channel exists before notify; creating an existing channel
		// again keeps its importance.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
		Notification.Builder builder = new Notification.Builder(context, CHANNEL)
				.setSmallIcon(android.R.drawable.ic_dialog_info)
				.setContentTitle(cmd.titleStr)
				.setContentText(cmd.contentStr)
				.setSubText(cmd.pushType)
				.setAutoCancel(true);
		// When the picture is null (download failed or none given), the default style is used.
		if (cmd.bigPicture_Notify != null) {
			builder.setStyle(new Notification.BigPictureStyle().bigPicture(cmd.bigPicture_Notify));
		}
		Intent action = cmd.parseCmd(cmd.jsonAction);
		// Without an intent the notification still shows and clears on tap, but opens nothing.
		if (action != null) {
			// Every notification uses request code 0, so those whose intents match share one
			// PendingIntent, and FLAG_UPDATE_CURRENT gives it the newest intent's extras.
			builder.setContentIntent(PendingIntent.getActivity(context, 0, action,
					PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		}
		manager.notify(++notificationId, builder.build());
	}
}
