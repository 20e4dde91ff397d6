/*
 * Turns the application object into a Bluetooth beacon detector that reports the nearest beacon to
 * an ad server and acts on the reply. onCreate resolves the app id and flags test devices. It then
 * starts push registration. If the device can run the beacon service, it also uploads saved
 * beacons, restores a pending request timer, registers a receiver for BROADCAST_ACTION and sends
 * one enable broadcast per process. The static helpers initializeDetect and enableMainDetect build
 * the region and BeaconManager. Once the region is entered, ranging callbacks track beacons by
 * Bluetooth address, store them, and on the first sighting post the nearest one through
 * sendBeaconInfo, whose JSON reply LikeCmd parses.
 */
package com.alteto.lib.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.RemoteException;

import com.alteto.beacon.Beacon;
import com.alteto.beacon.BeaconManager;
import com.alteto.beacon.BeaconParser;
import com.alteto.beacon.RangeNotifier;
import com.alteto.beacon.Region;
import com.alteto.beacon.powersave.BackgroundPowerSaver;
import com.alteto.beacon.service.BeaconService;
import com.alteto.beacon.startup.BootstrapNotifier;
import com.alteto.beacon.startup.RegionBootstrap;
import com.alteto.lib.httprequest.PostHttp;
import com.alteto.lib.listener.LikrPushListener;
import com.alteto.lib.push.LikrPush;
import com.alteto.lib.push.LikrPushInit;
import com.alteto.lib.push.PermitPush;
import com.alteto.lib.util.ReLog;
import com.alteto.lib.util.SaveData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HodoAdApplication extends Application implements RangeNotifier,BootstrapNotifier{

	/**
	 * One action string serves both the receiver registered in onCreate and the enable broadcasts
	 * sent from onCreate and setMainDetect.
	 */
	private static final String BROADCAST_ACTION = "com.alteto.lib.beacon.BROADCAST_ACTION";
	BeaconManager beaconManager;
	private BackgroundPowerSaver powerSaver;
	RegionBootstrap regionBootstrap;
	/**
	 * addParams replaces an entry with the same name, so the list holds at most one value per
	 * name; it is reused across requests and keeps values from earlier calls.
	 */
	private List params = null;//PostHttp GET插入資料
	LikrPushListener pushListener;
	private LikrPush likrPush;
	String result="";
	/**
	 * Set by sendDetectMessage just before DetectThread starts, so a second call can overwrite it
	 * before the thread reads it.
	 */
	String detectMessage ="";
	String beaconUuid = "";
	String beaconMajor = "";
	String beaconMinor = "";
	private Location location; 
	Beacon targetBeacon;
	/**
	 * Running minimum for a single ranging pass; didRangeBeaconsInRegion resets it after each
	 * pass.
	 */
	private Double minDistance=99999D;
	/**
	 * Cleared when a ranged beacon's Bluetooth address matches one already in detectedBeacons, and
	 * set back to true after each beacon is handled.
	 */
	private boolean isNewBeacon=true;
	private Beacon nearestBeacon;
	PostHttp request; 
	private LikeCmd likeCmd;
	protected AlertDialog dialog;
	protected AlertDialog.Builder dialogBuilder;
	/**
	 * Beacons seen since entering the region; null until initializeDetect runs and emptied by
	 * didExitRegion.
	 */
	Vector detectedBeacons;	
	/**
	 * Distances of the first batch after entry, index-aligned with detectedBeacons so the smallest
	 * one picks the first target.
	 */
	List distances;
	Region region ;
	boolean unusedFlag = false;
	/**
	 * True while a RegionBootstrap was created by initializeDetect or enableMainDetect;
	 * pauseDetect and clearMainDetect set it false, and doRequest checks it.
	 */
	boolean inUse=false;
	boolean mainDetecting=false;
	/**
	 * Static, so only the first onCreate in a process sends the enable broadcast until
	 * resetBroadcastSent clears it.
	 */
	static boolean broadcastSent = false; 
	@Override
	public void onCreate() {
		// The app id is taken from Parameter.app_id if it is non-empty, otherwise from the string
		// resource "app_id", otherwise it is empty; the result is written back to Parameter.
		String app_id = "";
		if (Parameter.app_id.length()>0) { /** 沒有Application id 則由字串資源取得 */
			app_id = Parameter.app_id;
		}else {
			int id=getStringResourceId(HodoAdApplication.this, "app_id");
			if (id==0) app_id="";
			else { 
				Parameter.app_id = getResources().getString(id);
				app_id = getResources().getString(id);
			}
		}
		Parameter.app_id=app_id;
		try{
			String imei = Parameter.getIMEI(HodoAdApplication.this); 
			String macAddress = Parameter.getMacAddress(HodoAdApplication.this);

			// The MAC address is checked only when the IMEI is null, and any exception during the
			// check forces test mode off.
			if(null != imei){ 
				if ( imei.equals("354406042565177") ||
						imei.equals("352748055394843") ||
						imei.equals("354666053257465") ||
						imei.equals("354435050280411") ||
						imei.equals("355666056354086") ||
						imei.equals("356206060187112") ||
						imei.equals("352546060185523") ||
						imei.equals("358094054253969") )  Parameter.isTesting = true;
			}
			else if(null != macAddress){ 
				if(macAddress.equals("ac:22:0b:a3:b6:1a")){ 
					Parameter.isTesting = true;
				}
			}
		}
		catch (Exception e) {
			Parameter.isTesting = false;
			ReLog.e("HodoAdApplication", "init e:"+e);
		}
		Parameter.setDeviceConfig(HodoAdApplication.this);
		// The listener must be set before setLikrPushReceiver, because when push init has already
		// finished that method calls the listener's onSetLikrPushSuccess directly.
		setListener(new PushInitListener(HodoAdApplication.this));
		setLikrPushReceiver();
		ReLog.d("HodoAdApplication", "createLikrPush");
		likrPush = new LikrPush(HodoAdApplication.this);
		likrPush.startRequest();
		

		// All three conditions must hold (API 18 or higher, the BLE feature, and a resolvable
		// BeaconService); otherwise no beacon setup, receiver or broadcast happens.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
	        ReLog.d("HodoAdApplication","Not starting up beacon service because we do not have SDK version 18 (Android 4.3).  We have: "+  android.os.Build.VERSION.SDK_INT);
	    }
		else if (!getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
	        ReLog.d("HodoAdApplication", "Bluetooth LE not supported by this device");
		}
	    else if(getPackageManager().queryIntentServices(new Intent(this, BeaconService.class), PackageManager.MATCH_DEFAULT_ONLY).size() > 0){

			ReLog.d("HodoAdApplication","set BackgroundPowerSaver");
	        powerSaver = new BackgroundPowerSaver(this);

	        //接連上網功能
	        if (SaveData.checkHasID_Preference(this)) {
	        	ReLog.d("SaveData", "checked!");
				SaveData. UploadBeacons(this);
			}
			else {
				ReLog.d("SaveData", "no such file");
			}
	        
		
	        // The saved timer is an absolute time in epoch seconds written by LikeCmd; 0 means no
	        // timer. For example, timer 1000 at now 940 gives setTimer(60).
	        Long timer = SaveData.getTimer(HodoAdApplication.this);
			Long nowMilli=new Date().getTime()/1000;
			
	        ReLog.d("HodoAdApplication","now UTCTime="+nowMilli+", nextRequestTime="+timer);
			if (timer!=0 && nowMilli<=timer) {
				ReLog.d("HodoAdApplication", "onCreate has preTimer!");
				TimeStamp stamp = new TimeStamp(HodoAdApplication.this);
				stamp.setTimer(timer-nowMilli);
			}
	        
	        BroadcastHandler bh = new BroadcastHandler(HodoAdApplication.this);
			IntentFilter filter = new IntentFilter(BROADCAST_ACTION);
			getApplicationContext().registerReceiver(bh, filter);
			ReLog.d("HodoBroadcast", "registed");
			
			if(!broadcastSent){
				Intent it = new Intent(BROADCAST_ACTION);
				it.putExtra("STATE", "enable");
				// The package name is included so receivers can tell which app sent the enable
				// state; setMainDetect's broadcast omits it.
				it.putExtra("PACKAGE", getPackageName());
				broadcastSent = true;
				sendBroadcast(it);
				ReLog.d("HodoBroadcast", "BroadCasted");
			}
	        
	    }
	}
	/**
	 * Looks up "package:string/name" with getIdentifier and returns 0 when the resource is missing
	 * or the lookup throws; onCreate treats 0 as no app id.
	 */
	private static int getStringResourceId(Context context, String name) {
	    //获取资源ID，成功返回非0，失败返回0
		String pkg = context.getApplicationContext().getPackageName();
		int id = 0;
		try {
			id = context.getResources().getIdentifier(pkg + ":string/" + name,null, null);
		} catch (Exception e) {
			ReLog.d("HodoAdApplication", "no such resource:"+e);
			return id;
		}
	    return id;
	}
	/**
	 * Fills params with the beacon's identifiers and distance, device identifiers and the last
	 * known location (empty strings when there is none), posts to the test or production URL, then
	 * gives the response text to a new LikeCmd.
	 */
	final void sendBeaconInfo(Beacon b){
		ReLog.d("HodoAdApplication", "appid="+Parameter.app_id+" send:"+b.getId3()+"btaddress:"+b.getBluetoothAddress()+
				" from:"+getApplicationContext().getPackageName());
		
		addParams("btaddress", b.getBluetoothAddress()+"");
		addParams("os", "android");
		addParams("appid", Parameter.app_id);
		addParams("imei", Parameter.getIMEI(HodoAdApplication.this));
		addParams("macaddress", Parameter.getMacAddress(HodoAdApplication.this));
		addParams("aduid", SaveData.getADUID_Preference());
		addParams("android_id", Parameter.getAndroid_id(HodoAdApplication.this));
		addParams("uuid", b.getId1().toString());
		addParams("major", b.getId2().toString());
		addParams("minor", b.getId3().toString());
		addParams("distance", b.getDistance()+"");
		//新增位置資訊
		location = LikrPush.getApplicationLocation(this);
		if (location!=null) {
			addParams("latitude", location.getLatitude()+"");
			addParams("longitude", location.getLongitude()+"");
			addParams("provider", location.getProvider()+"");
			addParams("accuracy", location.getAccuracy()+"");
		}
		else {
			addParams("latitude", "");
			addParams("longitude", "");
			addParams("provider", "");
			addParams("accuracy", "");
		}
		
		if (Parameter.isTesting) {
			request = new PostHttp(Parameter.requestADUrl_InsideTest, params);
		}
		else {
			request = new PostHttp(Parameter.requestADUrl, params);
		}
		// The request just stored is read back through the application context cast to this class,
		// so the application context must be a HodoAdApplication.
		result = ((HodoAdApplication) this.getApplicationContext()).request.requestStr();
        // LikeCmd receives the application context, which it later casts to HodoAdApplication to
        // handle the "disable" method.
        likeCmd = new LikeCmd(this.getApplicationContext());
		likeCmd .parserJson(result);
	}
	/**
	 * Reuses application.region, so initializeDetect must already have run; otherwise the
	 * bootstrap is built with a null region.
	 */
	static void enableMainDetect(HodoAdApplication application) {
		application.regionBootstrap = new RegionBootstrap(application, application.region);
		application.inUse = true;
		application.sendDetectMessage("mainDetect: " + application.getApplicationContext().getPackageName());
	}
	/**
	 * Only clears the flags; the RegionBootstrap stays active until pauseDetect or disableDetect
	 * disables it.
	 */
	static void clearMainDetect(HodoAdApplication application) {
		application.mainDetecting = false;
		application.inUse = false;
	}
	/** 初始化beacon偵測：建立region、BeaconManager、parser及掃描週期 */
	static void initializeDetect(HodoAdApplication application) {
		ReLog.d("HodoBroadcast", "initialize");
		Parameter.isInitialized = true;
		// A region with all identifiers null matches any beacon the parsers accept.
		application.region = new Region("all beacons", null, null, null);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			BeaconManager.setAndroidLScanningDisabled(true);
		}
		application.beaconManager = BeaconManager.getInstanceForApplication(application);
		BeaconManager.setDebug(Parameter.isTesting);
		// The bootstrap is created before the range notifier and parsers are added, so the
		// notifier and parsers are set up after monitoring has been requested.
		application.regionBootstrap = new RegionBootstrap(application, application.region);
		application.inUse = true;
		application.detectedBeacons = new Vector();
		application.distances = new ArrayList();
		application.beaconManager.setRangeNotifier(application);
		// Both layouts share the 0215 matcher, the three identifiers at bytes 4-23 and the power
		// byte 24; the first also reads a data byte at 25.
		application.beaconManager.getBeaconParsers().add(new BeaconParser(application.getApplicationContext())
				.setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24,d:25-25"));
		ReLog.d("HodoAdApplication", "Parser size=" + application.beaconManager.getBeaconParserSize());
		application.beaconManager.getBeaconParsers().add(new BeaconParser(application.getApplicationContext())
				.setBeaconLayout("m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24"));
		ReLog.d("HodoAdApplication", "Parser size=" + application.beaconManager.getBeaconParserSize());
		// A 2100 ms scan followed by a 2100 ms pause, the same in foreground and background;
		// updateScanPeriods pushes these to the running service, and a RemoteException is only
		// logged.
		application.beaconManager.setForegroundScanPeriod(2100L);
		application.beaconManager.setForegroundBetweenScanPeriod(2100L);
		application.beaconManager.setBackgroundScanPeriod(2100L);
		application.beaconManager.setBackgroundBetweenScanPeriod(2100L);
		try {
			application.beaconManager.updateScanPeriods();
		} catch (RemoteException e) {
			ReLog.d("HodoAdApplication", "Exception");
		}
	}
	static void resetBroadcastSent() {
		broadcastSent = false;
	}
	/**
	 * Does nothing outside test mode.
	 */
	final void sendDetectMessage(String m){
		if(Parameter.isTesting)
		{
			detectMessage = m;
			new DetectThread(HodoAdApplication.this).start();
		}
	}
	/**
	 *  內部所使用之參數化方法
	 * @param n
	 * @param v
	 */
	public void addParams(String n, String v)
	{
		// The list is created lazily on first use.
		if (params==null) params = new ArrayList();
		NameValuePair pair = new BasicNameValuePair(n, v);
		// Removes the old pair with the same name, then appends the new one, so order shifts:
		// [a=1, b] with addParams("a","2") becomes [b, a=2].
		for (int i = 0; i < params.size(); i++) {
			NameValuePair  p = (NameValuePair) params.get(i);
			if (p.getName().equals(n)) {
				params.remove(p);
			}
		}
		params.add(pair);
	}
	@Override
	public void didDetermineStateForRegion(int arg0, Region arg1) {
		ReLog.d("HodoAdApplication", "didDetermineStateForRegion");
	}
	@Override
	public void didEnterRegion(Region region) {
		/** 此region第一次偵測到beacon 可開始進行requestAD*/
		ReLog.d("HodoAdApplication", "Got a didEnterRegion call");
		ReLog.d("HodoAdApplication", "entered region.  starting ranging");
		try {
			// Ranging starts only here, so didRangeBeaconsInRegion is not called before the region
			// is entered.
			beaconManager.startRangingBeaconsInRegion(region);
		} catch (RemoteException e) {
			ReLog.e("HodoAdApplication", "Cannot start ranging");
		}

	}
	@Override
	public void didExitRegion(Region arg0) {
		/** 此region遠離beacon 可停止進行requestAD*/
		ReLog.d("HodoAdApplication", "Exit region.");
		// Resetting isInRegion and the two lists makes the next non-empty ranging pass count as a
		// fresh entry; doRequest is set true so that entry may request again.
		Parameter.isInRegion = false;
		if ( detectedBeacons!=null) {
			detectedBeacons.clear();
		}

		if (distances!=null) {
			distances.clear();
		}
		Parameter.doRequest=true;
	}
	@SuppressWarnings("unchecked")
	@Override
	public void didRangeBeaconsInRegion(Collection collection, Region arg1) {

		ReLog.d("HodoAdApplication", "Ranging");
		// Handles the passes after the first one (the first pass leaves detectedBeacons
		// non-empty). Once more than 20 beacons are tracked, new beacons are no longer stored and
		// the target is no longer updated. detectedBeacons must have been created by
		// initializeDetect.
		if (!detectedBeacons.isEmpty() && detectedBeacons.size() <= 20) {//待測過一個以上的Beacon並確認其不超過指定數量
			for (Iterator<Beacon> beaconIterator = collection.iterator(); beaconIterator.hasNext();) {
				Beacon thisBeacon = beaconIterator.next();
				for (int i = 0; i < detectedBeacons.size(); i++) {
					if (thisBeacon.getBluetoothAddress().equals( ((Beacon)(detectedBeacons.elementAt(i))).getBluetoothAddress())) {
						/** 再次確認是否為碰過的Beacon */
						isNewBeacon = false;
					}

				}
				/** 若為新的Beacon 將其add入detectedBeacons內 並將其資訊存入Shared */
				if (isNewBeacon==true) {
					detectedBeacons.add(thisBeacon);

						ReLog.d("HodoAdApplication", "new beacon been detected , minor is "+ thisBeacon.getId3().toString());
					 	location = LikrPush.getApplicationLocation(this);
						if (location !=null) {
							SaveData.saveBeacon_Preference(
									getApplicationContext(), 
									thisBeacon.getId1().toString(), 
									thisBeacon.getId2().toString(), 
									thisBeacon.getId3().toString(), 
									thisBeacon.getBluetoothAddress(),
									String.valueOf(location.getLatitude()), 
									String.valueOf(location.getLongitude()),
									location.getProvider(), 
									String.valueOf(location.getAccuracy()),
									thisBeacon.getDistance());
						}else {
							SaveData.saveBeacon_Preference(
									getApplicationContext(), 
									thisBeacon.getId1().toString(), 
									thisBeacon.getId2().toString(), 
									thisBeacon.getId3().toString(), 
									thisBeacon.getBluetoothAddress(),
									"0", 
									"0",
									"", 
									"",
									thisBeacon.getDistance());
						}
					
					
				}
				//不論曾不曾被寫入 其minDistance都需被紀錄
				isNewBeacon = true;
				// Every ranged beacon, old or new, competes for the nearest one in this pass.
				if (thisBeacon.getDistance()<minDistance) {
					minDistance = thisBeacon.getDistance();
					nearestBeacon =thisBeacon;
				}

			}
			/** 判斷其在此次ranging下的nearestBeacon 是否 更新其targetBeacon */
			if (nearestBeacon!=null) {
				// The target changes only when the nearest beacon has a different Bluetooth
				// address; doRequest later uses the target.
				if (!nearestBeacon.getBluetoothAddress().toString().equals(targetBeacon.getBluetoothAddress().toString())) {
					targetBeacon = nearestBeacon;
					ReLog.d("HodoAdApplication", "now targetBeacon's minor="+targetBeacon.getId3().toString());
				}
			}
			//不論需不需要更新targetBeacon minDistance都需被還原
			minDistance = 9999D;
			nearestBeacon = null;

		}
		// Runs only on the first non-empty pass after entry or exit, so region data is not sent
		// twice.
		if (Parameter.isInRegion == false) {	
			/** 若未曾進入region則執行以下 確認isInRegion會避免evice傳遞重複region資料 */
			if(collection.iterator().hasNext())
			{//至少偵測到一個UUID符合的Beacon
				Parameter.isInRegion = true;
				// Both lists are empty at this point (fresh from initializeDetect or cleared by
				// didExitRegion), which keeps the indexes of distances and detectedBeacons
				// aligned.
				detectedBeacons.addAll(collection);
				 location = LikrPush.getApplicationLocation(this);
				Beacon lastBeacon;
				for (Iterator<Beacon> beaconIterator = collection.iterator(); beaconIterator.hasNext();) {
					lastBeacon = beaconIterator.next();
					ReLog.i("HodoAdApplication", "The first beacon I see has minor id " + lastBeacon.getId3().toString());
					// After the loop these fields hold the last beacon in the collection, not the
					// nearest one.
					beaconUuid = lastBeacon.getId1().toString();
					beaconMajor = lastBeacon.getId2().toString();
					beaconMinor = lastBeacon.getId3().toString();
					distances.add(lastBeacon.getDistance());
					if (location !=null) {
						SaveData.saveBeacon_Preference(
								getApplicationContext(), 
								beaconUuid, 
								beaconMajor, 
								beaconMinor, 
								lastBeacon.getBluetoothAddress(),
								String.valueOf(location.getLatitude()), 
								String.valueOf(location.getLongitude()),
								location.getProvider(), 
								String.valueOf(location.getAccuracy()),
								lastBeacon.getDistance());
					}else {
						SaveData.saveBeacon_Preference(
								getApplicationContext(), 
								beaconUuid, 
								beaconMajor, 
								beaconMinor, 
								lastBeacon.getBluetoothAddress(),
								"0", 
								"0",
								"", 
								"",
								lastBeacon.getDistance());
					}
					
				}
				/** 並對第一個Regio做選最小值的動作轉換成targetBeacon */
				targetBeacon = (Beacon) detectedBeacons.elementAt(distances.indexOf(Collections.min(distances)));
				
				
				Date dt = new Date();
				boolean isRequestTime = false;
				ReLog.d("HodoAdApplication", "SaveData.gettimer");
				ReLog.d("HodoAdApplication", "dt.getTime()/1000L="+dt.getTime()/1000L);
				// A request is sent only if doRequest is set and the saved epoch-second timer has
				// passed; a timer of 0 always passes.
				if(Parameter.doRequest && SaveData.getTimer(this) <= (dt.getTime()/1000L)){
                    ReLog.d("HodoAdApplication", "timeStamp passed,can request!");
                    isRequestTime = true;
                }
                else {
                    ReLog.d("HodoAdApplication", "timeStamp not passed,can't request!");
                }
				if (isRequestTime) {
					sendBeaconInfo(targetBeacon);
				}
			}

		}

		}
	/**
	 * Unlike pauseDetect, this leaves inUse true.
	 */
	protected void disableDetect(){
		if(regionBootstrap != null){
			regionBootstrap.disable();
		}
	}
	protected void doRequest() {
		
			// A RequestThread starts only while detection is in use, the device is inside the
			// region and a target beacon exists.
			if (inUse&&Parameter.isInRegion&&targetBeacon!=null) {
				
				new Thread(new RequestThread(HodoAdApplication.this)).start();
			}



	}
	public boolean getInUsed() {
		return inUse;

	}
	public Boolean getIsPushPermit() {
		// Defaults to true; only a stored "0" turns it off.
		Boolean output = true;
		String isPushPermitStr = SaveData.getSetting_Preference(getApplicationContext(), "isPushPermit");


		if (isPushPermitStr.equals("0")) {
			output = false;
		}


		return output;
	}
	/**
	 *  內部後台所使用，不開放之參數化方法
	 *  
	 * @param n
	 * @return
	 */
	public String getParams(String n)
	{
		String out = "";
		
		// Scans the whole list and returns the value of the last pair with that name, or an empty
		// string if there is none.
		if (params!=null) {
			for (int i = 0; i < params.size(); i++) {
				out= ((NameValuePair)params.get(i)).getName().equals(n)?((NameValuePair)params.get(i)).getValue():out; 
			}
		}
		return out;
	}

	@Override
	public void onLowMemory() {
		ReLog.d("HodoAdApplication", "onLowMemory");
		super.onLowMemory();
	}
	@Override
	public void onTerminate() {
		ReLog.d("HodoAdApplication", "onTerminate");
		super.onTerminate();
	}
	/**
	 * Disables the bootstrap and clears inUse, which stops doRequest from starting requests.
	 */
	protected void pauseDetect(){
		if(regionBootstrap != null){
			regionBootstrap.disable();
		}
		inUse = false;

	}
	public void setIsPushPermit(Boolean isPermit) {
		// A null argument is ignored. Otherwise "1" or "0" is stored, read back, and sent by a
		// PermitPush thread.
		if (isPermit!=null) {
			if (isPermit) {
				SaveData.saveSetting_Preference(getApplicationContext(), "isPushPermit", "1");
			}
			else {
				SaveData.saveSetting_Preference(getApplicationContext(), "isPushPermit", "0");
			}

			String isPushPermitStr = SaveData.getSetting_Preference(getApplicationContext(), "isPushPermit");
			ReLog.d("HodoAdApplication", "isPushPermitStr="+isPushPermitStr);
			PermitPush permitPush = new PermitPush(getApplicationContext());
			permitPush.setParams(isPushPermitStr);
			permitPush.start();
		}
	}
	public void setLikrPushReceiver() {
		ReLog.d("HodoAdApplication", "setLikrPushReceiver");
		String likrInit = SaveData.getSetting_Preference(
				getApplicationContext(), "likrInit");
		// Push init runs until the "likrInit" setting reads "true"; after that the listener is
		// notified directly instead.
		if (!likrInit.equals("true")) {

				LikrPushInit init = new LikrPushInit(HodoAdApplication.this);
				init.setParams();
				init.setListener(new LikrPushInitListener(HodoAdApplication.this));
				init.start();

		}
		else {
			if (pushListener!=null) {
				pushListener.onSetLikrPushSuccess();
			}
		}

	}
	public void setListener(LikrPushListener ls) {
		pushListener = ls;
	}
	public void setMainDetect(){
		mainDetecting = true;
		Intent it = new Intent(BROADCAST_ACTION);
		it.putExtra("STATE", "enable");
		sendBroadcast(it);
	}
	/**
	 * Shows a non-cancelable dialog on the given Activity; each button listener receives both the
	 * application and the activity.
	 */
	public void showPushPermitDialog(Activity acitivity) {
		ReLog.w("HodoAdApplication", "showExitDialog");
		dialogBuilder = new AlertDialog.Builder(acitivity) 
				.setTitle("")
				.setCancelable(false)
				.setMessage("是否願意接收推播訊息?")
				.setPositiveButton("願意", new PermitPositiveListener(HodoAdApplication.this, acitivity))
				.setNegativeButton("拒絕", new PermitNegativeListener(HodoAdApplication.this, acitivity)) ;

		dialog = dialogBuilder.create();
		dialog.show();

	}
}
