/*
 * Parses the ad server's JSON reply and acts on it. "Notify" stores the title, message, push type
 * and action, saves the next request time, and starts downloading the big picture. "none" only
 * saves the next request time, and "disable" pauses detection on the application. parseCmd
 * separately turns an action object into an Intent, and results run on the main thread through
 * ResultHandler.
 */
package com.alteto.lib.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alteto.lib.util.ReLog;
import com.alteto.lib.util.SaveData;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

public class LikeCmd {
	public static String TAG = "LikeCmd";
	JSONObject jsonAction;
	private List params = null;
	String titleStr = "";
	String contentStr = "";
	private String extra = "";
	String pushType="";
	private Bitmap icon_Notify = null;
	Bitmap bigPicture_Notify = null;
	Context context;
	private Activity activity;
	boolean enabled = false;
	String cmd;
	private String name = "";
	final int typeNone = 0;
	final int typeStore = 1;
	final int typeUnite = 2;
	/**
	 * Bound to the main looper, so ResultHandler runs on the UI thread whichever thread built this
	 * object.
	 */
	Handler handler = new ResultHandler(LikeCmd.this, Looper.getMainLooper());
	/**
	 * 參數化類別
	 * 
	 * @param ContextName
	 *            宣告類別時需傳入
	 */
	public LikeCmd(Context ContextName) {
		context = ContextName;

	}
	public void alert(String t, String m){
		AlertDialog.Builder alertDlg = new AlertDialog.Builder(context);
    	alertDlg.setTitle(t);
    	alertDlg.setMessage(m);
    	alertDlg.setPositiveButton("OK", new AlertOkListener(LikeCmd.this));
    	alertDlg.show();
	}
	public String getName(){
		return name;
	}
	/**
	 * "openURL" gives an ACTION_VIEW intent for the content URI, and "openAPP" gives this
	 * package's launch intent with action LIKR_PUSH. Any other cmd, a missing key or a missing
	 * launch intent returns null.
	 */
	public Intent parseCmd(JSONObject jObject) {

		try {
			Intent intent = null;
			JSONObject p = jObject;
			if (p.getString("cmd").equals("openURL")) {
				Uri uri = Uri.parse(p.getString("content"));
				intent = new Intent(Intent.ACTION_VIEW, uri);
				return intent;
			}else if (p.getString("cmd").equals("openAPP")) {
			    String packagename = context.getPackageName();
				try {
					intent = context.getPackageManager().getLaunchIntentForPackage(packagename);
					intent.setAction("LIKR_PUSH");
					return intent;
				} catch (Exception e) {
					ReLog.e(TAG, "parseCmd openAPP e=" + e);
				}
			}
		} catch (Exception e) {
			ReLog.e(TAG, "parseCmd e=" + e);
		}
		return null;

	}

	public void parserJson(String jstr) {
		try {
			ReLog.d(TAG, "parserJson:" + jstr);
			// The reply must be a JSON object that contains a "like_o2o" object; otherwise the
			// catch block only logs the error.
			JSONObject jObj = (JSONObject) (new JSONTokener(jstr)).nextValue();
			jObj = jObj.getJSONObject("like_o2o");
			String method = jObj.getString("method");
			ReLog.d(TAG, "method= "+method);
			if (method.equals("Notify")) {
				ReLog.d(TAG, "Notify~");
				titleStr = jObj.getString("title");
				ReLog.d(TAG, titleStr );
				contentStr = jObj.getString("message");
				
				String pt = "test";
				// The sign of store_id sets the push type: negative gives "unite", positive gives
				// "store", and zero stays "test".
				int store_id =Integer.parseInt(jObj.getString("store_id"));
				if (store_id<0) {
					pt="unite";
				}else if (store_id>0) {
					pt="store";
				}
				pushType=pt;
				jsonAction = new JSONObject(jObj.getString("action")); 

					// req_time is a number of seconds from now; it is saved as an absolute epoch
					// time, for example now 1000 plus 300 saves 1300, which HodoAdApplication
					// compares with the current time. A timer is scheduled only when the value is
					// positive.
					Long timer = Long.parseLong(jObj.getString("req_time"));
					Long nowMilliSecond=new Date().getTime()/1000;
	            	ReLog.d(TAG,"nowMilliSecond="+nowMilliSecond);
					ReLog.d(TAG,"nextRequestSecond="+timer);
	            	Long nextRequestTime = nowMilliSecond+timer;
	            	SaveData.saveTimer(context, nextRequestTime);
					if (timer>0) {
						TimeStamp stamp = new TimeStamp(context);
						stamp.setTimer(timer);
					}

					ImageDownloadTask imgDL = new ImageDownloadTask(LikeCmd.this);
					imgDL.execute(jObj.getString("big_pic_url"));
			}
			else if (method.equals("none")) {
				Long timer = Long.parseLong(jObj.getString("req_time"));
				Long nowMilliSecond=new Date().getTime()/1000;
            	ReLog.d(TAG,"nowMilliSecond="+nowMilliSecond);
				ReLog.d(TAG,"nextRequestSecond="+timer);
            	Long nextRequestTime = nowMilliSecond+timer;
            	SaveData.saveTimer(context, nextRequestTime);
				if (timer>0) {
					TimeStamp stamp = new TimeStamp(context);
					stamp.setTimer(timer);
				}			
			}
			else if (method.equals("disable")) {
				((HodoAdApplication) context).pauseDetect();
			}
		} catch (Exception E) {
		
			// Any failure is only logged, and fields assigned before the failure keep their new
			// values.
			ReLog.d(TAG, E + "");

		}

	}
	public void setActivity(Activity act){
		this.activity = act;
	}
	public void setName(String name){
		this.name = name;
	}
	public void setParams( List v)
	{
		params = v;
	}

}
