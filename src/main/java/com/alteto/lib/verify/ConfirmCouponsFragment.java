/*
 * Shows two radio buttons below the title, reserved with id 1 and history with id 2, and a client
 * list below them. Checking a button starts a GetClientsListData or GetHistoryListData request,
 * with this fragment as listener and the progress dialog shown. When the error_code is "000",
 * canvas binds clientsDataList to a ClientsListAdapter and adds the ListView once. Tapping a row
 * opens a CouponsWebviewFragment with that row's store and goods ids through VerifyMainActivity.
 * The static Parameter.isOpenedCouponList flag, cleared in onDestroyView, reloads the reserved
 * list on every resume except the first after the flag was cleared.
 */
package com.alteto.lib.verify;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.alteto.lib.ad.HodoAdApplication;
import com.alteto.lib.ad.Parameter;
import com.alteto.lib.api.ClientsData;
import com.alteto.lib.api.GetClientsListData;
import com.alteto.lib.api.GetHistoryListData;
import com.alteto.lib.couponview.ClientsListAdapter;
import com.alteto.lib.couponview.HistoryRadioButton;
import com.alteto.lib.couponview.ReserveRadioButton;
import com.alteto.lib.httprequest.GetData;
import com.alteto.lib.util.ImageTools;
import com.alteto.lib.util.ReLog;
import com.alteto.lib.verify.frontcover.FrontCoverView;

/**
 * The reserved / history coupons list **/
public class ConfirmCouponsFragment extends BaseFragment implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
	String TAG = "ConfirmCouponsFragment";
	ImageView imageView;
	private FrontCoverView frontCover;
	private int counter = 0;
	private Handler mHandler = new Handler();
	HodoAdApplication mApplication;
	
	ListView listView;
	ReserveRadioButton reserveButton;
	HistoryRadioButton historyButton;
	
	GetClientsListData clientsListData;
	/**
	 * Looks up a string resource by the name "package:string/name". Returns 0 when getIdentifier
	 * finds nothing or when the lookup throws.
	 */
	private static int getStringResourceId(Context context, String aString) {
		  String packageName = context.getApplicationContext().getPackageName();
		  int resId = 0;
		  try {
		    resId=context.getResources().getIdentifier(packageName+":string/"+aString, null, null);
		  } catch(Exception e) {
		    e.printStackTrace();
		  }
		  return resId;
	}
	private static String getAppTitle(Context context)
	{
		// Used when the app_name resource cannot be found.
		String retString = "Default Title";
		int appNameId = getStringResourceId(context, "app_name");
		if (appNameId != 0) {
			retString = context.getResources().getString(appNameId);
		}
		return retString;
	}
	/**
	 * The context must be the HodoAdApplication instance, or the cast throws. It is also used as
	 * the context for every view this fragment creates.
	 */
	public ConfirmCouponsFragment(Context context) {
		super();
		mApplication = (HodoAdApplication)context;
	}
	
	@Override
	public void canvas(LinearLayout linearLayout, GetData getData) {
		ReLog.d(TAG, "canvas data size=" + clientsListData.clientsDataList.size());
		//update title 
		Context ctxContext = getActivity().getApplicationContext();
		setTitle(getAppTitle(ctxContext), true);
		// Only "000" counts as success. On any other code the list is left as it was, and the
		// progress dialog is still closed below.
		if (getData.error_code.equals("000")) {
			ReLog.d(TAG, "SUCCESS");	
			if (imageView != null) {
				linearLayout.removeView(imageView);
			}
			// The list data for the row click handler comes from this field, so it holds the last
			// successful result.
			clientsListData = (GetClientsListData) getData;
			ClientsListAdapter adapter = new ClientsListAdapter(mApplication);
			adapter.setData(clientsListData.clientsDataList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			// The ListView is added only when it has no parent. Later results reuse it and only
			// replace the adapter.
			if (listView.getParent() == null) linearLayout.addView(listView);
		}
		dismissProgress();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		ReLog.d(TAG, "onCheckedChanged");
		ReLog.d(TAG, "ID:" + checkedId + " is checked");
		// Id 1 is the reserve button set in onCreatFragmentView. Any other id, including 2, loads
		// the history list.
		if (checkedId == 1) { //reserved
			requestClientsListData();
		}else{//history
			requestHistoryListData();
		}

	}
	GetHistoryListData historyListData;
	@Override
	public void onCreatFragmentView(LinearLayout linearLayout) {

	    ReLog.d(TAG, "onCreatFragmentView in " + TAG);
	    Context ctxContext = getActivity().getApplicationContext();
	    setTitle(getAppTitle(ctxContext), true);

	    
	    RadioGroup myRadioGroup = new RadioGroup(mApplication);
	    myRadioGroup.setBackgroundColor(Color.WHITE);
	    LinearLayout.LayoutParams myRadioParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	    myRadioGroup.setLayoutParams(myRadioParams);
	    myRadioGroup.setOrientation(RadioGroup.HORIZONTAL);
	    myRadioGroup.setPadding((int)ImageTools.convertDpToPixel(10, mApplication),(int)ImageTools.convertDpToPixel(15, mApplication),(int)ImageTools.convertDpToPixel(10, mApplication),(int)ImageTools.convertDpToPixel(15, mApplication) );	  
	    myRadioGroup.setOnCheckedChangeListener(this);
	    
		// Each button gets half the device width in dp minus 10. For example, a width of 360 dp
		// gives 170 dp per button.
		int radioWidth = (Parameter.deviceWidthdp / 2) - 10;
	    //reserved
	    reserveButton = new ReserveRadioButton(mApplication);
	    reserveButton.setId(1);
	    reserveButton.setBackgroundColor(Color.WHITE);
	    reserveButton.setWidth((int)ImageTools.convertDpToPixel(radioWidth, mApplication));
	    reserveButton.setHeight((int)ImageTools.convertDpToPixel(40,mApplication));

	    //history
	    historyButton = new HistoryRadioButton(mApplication);
	    historyButton.setId(2);
	    historyButton.setBackgroundColor(Color.WHITE);
	    historyButton.setWidth((int)ImageTools.convertDpToPixel(radioWidth, mApplication));
	    historyButton.setHeight((int)ImageTools.convertDpToPixel(40,mApplication));

	    myRadioGroup.addView(reserveButton);
	    myRadioGroup.addView(historyButton);
	    linearLayout.addView(myRadioGroup);
	    
	    //init request
		reserveButton.setChecked(true);
	    
	    listView = new ListView(mApplication);
	    
	}
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ReLog.d(TAG, "onCreate");

	}
	
	@Override
	public void onDestroyView() {
		ReLog.d(TAG, "onDestroyView in " + TAG);
		// Clearing the flag makes the next onResume skip its reload, because the check above
		// already starts a request.
		Parameter.isOpenedCouponList = false;
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int arg2, long arg3) {
		ReLog.d(TAG, "click arg2=" + arg2);
		int select = -1;
		if (frontCover != null) {
			// A front cover view, when present, takes position 0, so positions shift down by one.
			// For example, position 3 maps to index 2.
			select = arg2 - 1; //first item is the frontCover View
		}else{
			select = arg2;
		}

		ClientsData clientsData = clientsListData.clientsDataList.get(select);

		ReLog.i(TAG, "select=" + select);
		ReLog.d(TAG, "goods_id=" + clientsData.goods_id);
		ReLog.d(TAG, "goodsName=" + clientsData.goodsName);
		// The host must be a VerifyMainActivity here, or the cast throws.
		VerifyMainActivity gma = (VerifyMainActivity)getActivity();
		CouponsWebviewFragment cwbf = new CouponsWebviewFragment();
		
		cwbf.store_id = clientsData.store_id;
		cwbf.mdse_id = clientsData.goods_id;
		gma.addFragmentOnView(cwbf);
	}

	
	@Override
	public void onResume() {
		ReLog.d(TAG, "onResume in " + TAG);
		super.onResume();
		ReLog.d(TAG, "isOpenedList=" + Parameter.isOpenedCouponList);
		
		// The flag is false on the first resume after onDestroyView, and true on each later
		// resume, which reloads the reserved list.
		if (Parameter.isOpenedCouponList) {
			requestClientsListData();
		}
		Parameter.isOpenedCouponList = true;
	}
	
	public void requestClientsListData() {
		ReLog.d(TAG, "requestClientsListData");
		showProgress();
		// Each request creates a new data object and replaces the field, so canvas reads the most
		// recent request's list.
		clientsListData = new GetClientsListData(getActivity().getApplicationContext());
		clientsListData.setListener(this);
		clientsListData.start();
	}
	
	public void requestHistoryListData() {
		ReLog.d(TAG, "requestHistoryListData");
		showProgress();
		historyListData = new GetHistoryListData(getActivity().getApplicationContext());
		historyListData.setListener(this);
		historyListData.start();
	}
}
