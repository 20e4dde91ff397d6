/*
 * Builds a white, full-size vertical LinearLayout whose first child is a TitleView, then passes it
 * to onCreatFragmentView so subclasses can add their own views below the title. The class is the
 * GetDataListener for requests. onGetData hands the result to updateCanvas, which posts a
 * CanvasRunnable to the UI thread, and then closes any showing progress dialog. onFailed posts a
 * ShowMessageRunnable with the alert message. The lifecycle overrides only log. The host activity
 * is cast to VerifyNavigationActivity on attach, and setTitle uses it to wire the back button.
 */
package com.alteto.lib.verify;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alteto.lib.couponview.TitleView;
import com.alteto.lib.httprequest.GetData;
import com.alteto.lib.httprequest.GetDataListener;
import com.alteto.lib.util.ReLog;

/**
 *The base fragment for all fragment<br>
 *implement the TitleView and the fragment life cycle logging
 */
public class BaseFragment extends Fragment implements GetDataListener {
	/**
	 * Methods of this class always log with this tag, even in subclasses, because their own
	 * instance TAG fields hide it rather than override it.
	 */
	public static final String TAG = "BaseFragment";

	/**the LinearLayout contains all received view*/
	protected LinearLayout fragmentView;
	/**
	 * Assigned in onAttach, so it is null until the fragment has been attached.
	 */
	protected VerifyNavigationActivity verifyNavigationActivity;
	/**
	 * Only showProgress assigns this, so it stays null until showProgress has been called once.
	 */
	ProgressDialog progressDialog;
	/**
	 * Created in onCreateView, so setTitle and hideTitle need the view to exist before they are
	 * called.
	 */
	public TitleView titleView;
	
	public void onActivityCreated(Bundle savedInstanceState) {
	 	super.onActivityCreated(savedInstanceState);
		ReLog.d(TAG, "onActivityCreated");
	 }
	 
	 public void onAttach(Activity activity) {
	    super.onAttach(activity);
	    ReLog.d(TAG, "onAttach");
	    // Throws ClassCastException if the host activity is not a VerifyNavigationActivity or a
	    // subclass of it.
	    verifyNavigationActivity = (VerifyNavigationActivity)activity;
	 }
	 
	 /**
	  * called from onCreateView after the title view has been added
	  * @param linearLayout
	  */
	 public void onCreatFragmentView(LinearLayout linearLayout) {
		 
	 }
	 
	 public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 ReLog.d(TAG, "onCreate");
	 }
	 
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	      Bundle savedInstanceState) {
		 ReLog.d(TAG, "onCreateView");

		 // This layout is the root view returned to the framework, and it is also the layout
		 // passed to onCreatFragmentView.
		 fragmentView = new LinearLayout(getActivity());
		 fragmentView.setBackgroundColor(Color.WHITE);
		 fragmentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		 fragmentView.setOrientation(LinearLayout.VERTICAL);
		 
		 titleView = new TitleView(getActivity());
		 // The title takes the full width and a fixed height from the TitleView itself.
		 ViewGroup.LayoutParams titleViewParamas = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleView.getTitleHeight());
		 fragmentView.addView(titleView, titleViewParamas);
		 
		 // The hook runs after the title has been added, so views the subclass adds here appear
		 // below the title.
		 onCreatFragmentView(fragmentView);
		 return fragmentView;
	 }
	 
	 public void onDestroy() {
		 super.onDestroy();
		 ReLog.d(TAG, "onDestroy");
	 }
	 public void onDestroyView() {
		 super.onDestroyView();
		 ReLog.d(TAG, "onDestroyView");
	 }
	 
	 public void onDetach() {
		 super.onDetach();
		 ReLog.d(TAG, "onDetach");
	 }
	 
	 public void onPause() {
		 super.onPause();
		 ReLog.d(TAG, "onPause");
	 }
	 
	 public void onResume() {
		 super.onResume();
		 ReLog.d(TAG, "onResume");
	 }
	 
	 public void onStart() {
		 super.onStart();
		 ReLog.d(TAG, "onStart");
	 }
	 
	 public void onStop() {
		 super.onStop();
		 ReLog.d(TAG, "onStop");
	 }
	
	/**
	 * set the top title
	 * @param title the top title
	 * @param nfc show the back button or not
	 */
	public void setTitle(String title, boolean nfc) {
		titleView.setTitle(title);	
		// The back button is wired to the host activity only when nfc is true, and otherwise
		// setBackButton is not called at all.
		if (nfc) {
			titleView.setBackButton(verifyNavigationActivity);
		}
	}
	
	public void hideTitle() {
		titleView.setVisibility(View.GONE);
	}
	
	/**
	 * called after get data response
	 * @param linearLayout
	 */
	public void canvas(LinearLayout linearLayout, GetData getData) { canvasHandler(); };
	
	/**
	 * Empty hook called by the default canvas. A subclass that overrides canvas skips it unless it
	 * calls super.canvas.
	 */
	public void canvasHandler() {
		
	}
 
	/**
	 * Shows the request's alert_msg through showErrorMsg, which drops the message if the fragment
	 * is detached.
	 */
	public void onFailed(GetData getData) {
		ReLog.d(TAG, "onGetData");
		showErrorMsg(getData.alert_msg);
	}
	
	public void showProgress() {
		// Each call creates a new indeterminate dialog and replaces the stored reference. An
		// earlier dialog is not dismissed here.
		progressDialog = ProgressDialog.show(getActivity(), "Loading...", "Please wait...",
		                true);
	}
	
	public void dismissProgress() {
		// Reads progressDialog without a null check, so showProgress must have run before this is
		// called.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
	
	protected void showErrorMsg( String errorMsg) {
		// When the fragment is no longer attached, getActivity returns null and the message is not
		// shown.
		if (getActivity() != null)
		getActivity().runOnUiThread(new ShowMessageRunnable(this,errorMsg));
	}
	
	@Override
	public void onGetData(GetData getData) {
		ReLog.d(TAG, "onGetData");
		// The view update is posted to the UI thread, while the dialog check below runs on
		// whatever thread delivered the result.
		updateCanvas(getData);
		ReLog.d(TAG, "done updateCanvas");
		// The null guard covers fragments that received data without ever calling showProgress.
		if(progressDialog != null)
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	
	/**
	 * The result is dropped when the fragment has no activity, so a late response after detach
	 * changes nothing.
	 */
	public void updateCanvas(GetData getData) {
		//update the view on the UI thread
		if (getActivity()!=null)
		getActivity().runOnUiThread(new CanvasRunnable(this, getData));
    }
}
