/*
 * A plain support Fragment that shares no code with BaseFragment, has no title bar and does not
 * listen for data. Each lifecycle override calls the superclass and then logs its own name with a
 * fixed tag. Its view is a full-size green LinearLayout holding one TextView that shows the class
 * name, which marks the screen as this fragment.
 */
package com.alteto.lib.verify;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alteto.lib.util.ReLog;

public class VerifyBaseFragment extends Fragment {
	/**
	 * All of this class's lifecycle log lines use this tag, so they can be told apart from
	 * BaseFragment's lines.
	 */
	public static final String TAG = "VerifyBaseFragment";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ReLog.d(TAG, "onActivityCreated");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ReLog.d(TAG, "onAttach");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ReLog.d(TAG, "onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ReLog.d(TAG, "onCreateView");
		// A new layout is built on every onCreateView call, so no view is kept between creations.
		LinearLayout linearLayout = new LinearLayout(getActivity());
		// The green background and the label below make this fragment easy to recognise on screen.
		linearLayout.setBackgroundColor(Color.GREEN);
		linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		TextView textView = new TextView(getActivity());
		// The label is fixed text and is not read from resources.
		textView.setText("VerifyBaseFragment");
		linearLayout.addView(textView);
		return linearLayout;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ReLog.d(TAG, "onDestroy");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ReLog.d(TAG, "onDestroyView");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		ReLog.d(TAG, "onDetach");
	}

	@Override
	public void onPause() {
		super.onPause();
		ReLog.d(TAG, "onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		ReLog.d(TAG, "onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
		ReLog.d(TAG, "onStart");
	}

	@Override
	public void onStop() {
		super.onStop();
		ReLog.d(TAG, "onStop");
	}
}
