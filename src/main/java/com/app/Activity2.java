/*
 * Activity whose finish calls destory on the ad field, when it is set, before the normal finish
 * runs.
 */
package com.app;

import android.app.Activity;
import android.os.Bundle;

import com.alteto.once.Avivid;

public class Activity2 extends Activity
{
	Avivid ad;

	@Override
	public void finish()
	{
		if (ad != null) 
		{
			ad.destory();
		}
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
}
