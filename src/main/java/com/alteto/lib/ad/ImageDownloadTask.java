/*
 * Fetches one image on a background thread and gives the bitmap, or null, to a LikeCmd, whose
 * handler then builds the notification.
 */
package com.alteto.lib.ad;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.alteto.lib.util.ReLog;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the notification's picture, then has LikeCmd's handler post the notification (without
 * a picture when the download fails).
 */
final class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
	final LikeCmd cmd;

	ImageDownloadTask(LikeCmd cmd) {
		this.cmd = cmd;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		// Only the first URL is used, and try-with-resources closes the stream whether decoding
		// works or not.
		try (InputStream in = new URL(urls[0]).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			ReLog.e(LikeCmd.TAG, "image " + urls[0] + " e=" + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// Runs on the main thread after doInBackground, and the field must be set before message 0
		// is sent because the handler reads it when it posts.
		cmd.bigPicture_Notify = bitmap;
		cmd.handler.sendEmptyMessage(0);
	}
}
