/*
 * Hosts the Cocos2d-x game view and gives game code static entry points for analytics events,
 * dialogs, ads, payment flags and device queries. onCreate stores the instance in a static field
 * and sets up the TalkingData and Umeng SDKs with a channel read from manifest meta-data. Every
 * static method goes through that field, so none may run before onCreate. Most static methods
 * forward to an overridable libSDK_ hook that has a default result. Those that touch UI post a
 * code to myHandler instead, whose handleMessage opens dialogs or a browser, or calls hooks, on
 * the handler's own thread.
 */
package com.norleza.jlws.libsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class SDKActivity extends Cocos2dxActivity{

	/**
	 * Set in onCreate and read by every static method; it is null until then.
	 */
	private static SDKActivity sdkActivity;
	
	 /**
	  * Starts null, becomes the fixed default in onCreate, then takes the CHANNEL meta-data value
	  * once the application info is found.
	  */
	 public static String channelID = null;
	 public static String umengAppKey = "YOUR_UMENG_APP_KEY";
	
	/**
	 * Values for Message.what; myHandler acts on TO_TBWEB through VERSION_UPDATE_TIP, EXIT_GAME,
	 * PAUSE_SHOW_AD and INVALID_VERSION, and ignores any other code.
	 */
	public final static int PAY_MODE = 0;
	public final static int PAY_SUCCESS_CALLBACK_MODE = 1;
	public final static int PAY_FAIL_CALLBACK_MODE = 2;
	public final static int EVENT_MODE = 3;
	public final static int TO_TBWEB = 4;
	public final static int SHOW_ABOUT_MSG = 5;
	public final static int TO_MOREGAME = 6;
	public final static int VERSION_UPDATE_TIP = 7;
	
	public static final int EXIT_GAME = 100;
	public static final int PAUSE_SHOW_AD = 101;
	
	public final static int INVALID_VERSION = 200;//////版本有误
	
	/**
	 * Resource IDs for the about dialog, which setUseDefualt_About can replace; the message string
	 * is formatted with the app's version name.
	 */
	private int aboutTitleID = R.string.aboutTitle;
	private int aboutMsgID = R.string.aboutMsg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sdkActivity = this;
		channelID = "JLWS_YYAD";
		
		// If the meta-data has no CHANNEL key, Bundle.getString returns null, so the default set
		// just above is overwritten with null.
		try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channelID = ai.metaData.getString("CHANNEL");
    } catch (NameNotFoundException e) {
            e.printStackTrace();
    }
		//初始化TalkingData与友盟
		TCAgent.LOG_ON=false;
		// Both analytics SDKs receive channelID, so the meta-data lookup above has to finish
		// first.
		TCAgent.init(this,"YOUR_TALKINGDATA_APP_ID", channelID);
		TCAgent.setReportUncaughtExceptions(true); 
		
		AnalyticsConfig.setAppkey(umengAppKey);
        AnalyticsConfig.setChannel(channelID); 
        MobclickAgent.updateOnlineConfig(this);
		
		UmengUpdateAgent.setAppkey(umengAppKey);
		UmengUpdateAgent.setChannel(channelID); 
		// With Wi-Fi-only turned off, the update check that follows runs on any network.
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(this); 
	}
	
	/**
	 * Built by the no-argument constructor while the activity is being constructed, so it is bound
	 * to that thread's Looper and every case runs there. Callers use sendEmptyMessage, so only
	 * msg.what is read.
	 */
	public Handler myHandler = new Handler() {
		public void handleMessage(Message msg) {   
			switch (msg.what) { 
			case EXIT_GAME:
				libSDK_exitGame();
				break;
			case PAUSE_SHOW_AD:
				libSDK_showPauseAD();
				break;
			case TO_TBWEB:
				String url = "http://tieba.baidu.com/f?kw=%E5%89%91%E7%81%B5%E6%97%A0%E5%8F%8C&ie=utf-8#zyq_mod_friend";
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				break;
			case SHOW_ABOUT_MSG:
				PackageInfo packInfo = null;
				try {
					packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
				// The version name fills the format argument of the about message resource.
				String aboutMsg = getResources().getString(aboutMsgID, packInfo.versionName);
				TransparentDialog helpDialog=new TransparentDialog(SDKActivity.this);
				helpDialog.setIcon(R.drawable.sdk_icon);
				helpDialog.setTitle(aboutTitleID);
				helpDialog.setMessage(aboutMsg);
				helpDialog.show();
				break;
			case TO_MOREGAME:
				System.out.println("TO_MOREGAME------------------->");
				libSDK_toMoreGame();
				break;
			case VERSION_UPDATE_TIP:
				PackageInfo packInfo1 = null;
				try {
					packInfo1 = getPackageManager().getPackageInfo(getPackageName(), 0);
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
				String updateMsg = getResources().getString(R.string.versionUpdateMsg, packInfo1.versionName);
				TransparentDialog updateTipDialog=new TransparentDialog(SDKActivity.this);
				updateTipDialog.setIcon(R.drawable.sdk_icon);
				updateTipDialog.setTitle(R.string.versionUpdateTitle);
				updateTipDialog.setMessage(updateMsg);
				updateTipDialog.show();
				break;
			case INVALID_VERSION:
				TransparentDialog invalidVersionDialog=new TransparentDialog(sdkActivity);
				invalidVersionDialog.setTitle("版本有误");
				invalidVersionDialog.setMessage("请支持正版游戏，勿玩破解版本！");
				invalidVersionDialog.show();
				break;
			}
		};
	};
	
	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// should create stencil buffer
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}
	
	/**
	 * Sends a labelled event to both analytics SDKs, then passes it to the libSDK_onTCEvent hook
	 * for a subclass to use.
	 */
	public static void onTCEvent(String eventId,String LabelName){
		
		 	TCAgent.onEvent(sdkActivity,eventId,LabelName);
		 	MobclickAgent.onEvent(sdkActivity,eventId,LabelName);
		 	sdkActivity.libSDK_onTCEvent(eventId, LabelName);
    }

	public void libSDK_onTCEvent(String eventId,String LabelName){

	}
	
	/**
	 * Property is split on '#' into segments, and each segment is split at its first '-'. For
	 * example, "lv-3#hero-a-b" gives {lv=3, hero=a-b}, and a repeated key overwrites the earlier
	 * value. A segment with no '-' makes substring throw StringIndexOutOfBoundsException.
	 */
	public static void onTCEvent(String eventId,String LabelName,String Property){
		
    	// Property is "key-value#key-value#..."
    	Map<String,String> kv = new HashMap<String,String>();
    	String s =Property;
    	while(s.indexOf("#")!=-1){
	    	String nowString = s.substring(0, s.indexOf("#"));
	    	String keyString = nowString.substring(0,nowString.indexOf("-"));
	    	String ValueString = nowString.substring(nowString.indexOf("-")+1,nowString.length());
	    	kv.put(keyString, ValueString);
	    	s = s.substring(s.indexOf("#")+1, s.length());
	    }
    	// The text after the last '#', or the whole string if there is no '#', is the final pair
    	// and still has to be added.
    	String nowString = s;
    	String keyString = nowString.substring(0,nowString.indexOf("-"));
    	String ValueString = nowString.substring(nowString.indexOf("-")+1,nowString.length());
    	kv.put(keyString, ValueString);
    	
    	TCAgent.onEvent(sdkActivity,eventId,LabelName,kv);
    	// Umeng receives only the map here, not the label.
    	MobclickAgent.onEvent(sdkActivity,eventId,kv);
    	sdkActivity.libSDK_onTCEvent(eventId, LabelName, kv);
		
    }
	
	public void libSDK_onTCEvent(String eventId,String LabelName,Map<String,String> kv){
		
	}
	
	
	
	@Override
	protected void onResume() { 
		// Analytics sessions are resumed, and in onPause paused, before the superclass handler
		// runs.
		TCAgent.onResume(this);
		MobclickAgent.onResume(this);
		super.onResume();
	}
	@Override
	protected void onPause() { 
		TCAgent.onPause(this);
		MobclickAgent.onPause(this);
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		// The receiver exists only if openConnNetWorkReceiver was called. Unregistering a receiver
		// that was never registered would throw IllegalArgumentException.
		if(connectionReceiver != null){
			unregisterReceiver(connectionReceiver);
		}
		super.onDestroy();
	}
	
	/**
	 * 拷贝assets中的数据库文件进入到data中
	 */
	protected void copyDB2DataPath(String dbName, boolean isCover) {
		// Copies the asset named dbName into the app's files directory under the same name. An
		// existing copy is kept unless isCover is true.
		String dbPath = getApplicationContext().getFilesDir()
				.getAbsolutePath() + "/" + dbName;
		File f = new File(dbPath);
		if(f.exists() && !isCover)
			System.out.println("----->DB exists!");
		else {
			System.out.println("----->DB Create!");
			// Try-with-resources closes both streams. The copy moves up to 1024 bytes at a time
			// until read returns -1, and an IOException is only printed.
			try (InputStream is = getAssets().open(dbName);
					FileOutputStream fos = new FileOutputStream(f)) {
				byte[] buffer = new byte[1024];
				int length;
				while ((length = is.read(buffer)) != -1) {
					fos.write(buffer, 0, length);
				}
				fos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * 检查sim卡是否可以使用
	 */
	public boolean isCanUseSim() {
		// Only SIM_STATE_READY counts as usable; any other state, or an exception, leaves the
		// result false.
		boolean canUse=false;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			int simState = telephonyManager.getSimState();
			if (TelephonyManager.SIM_STATE_READY == simState) {
				canUse = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return canUse;
	}
	
	public static void resetDB() {
		// Overwrites the stored "jd" file with the asset copy, so local changes to it are lost.
		sdkActivity.copyDB2DataPath("jd",true);
	}
	/**
	 * This static wrapper, like the others below, forwards to a libSDK_ hook whose fixed default
	 * result a subclass may override.
	 */
	public static boolean isUseOnePayMode() {
		return sdkActivity.libSDK_isUseOnePayMode();
	}

	public boolean libSDK_isUseOnePayMode() {
		return false;
	}
	
	public static void toTBUrl() {
		// Opening the page goes through myHandler, so startActivity runs on the handler's thread
		// rather than the caller's.
		if(sdkActivity.libSDK_isToTBWEB()){
			sdkActivity.myHandler.sendEmptyMessage(TO_TBWEB);
		}
	}

	public boolean libSDK_isToTBWEB() {
		return true;
	}
	
	public static boolean isUseSDK_MoreGame() {
		return sdkActivity.libSDK_isUseSDK_MoreGame();
	}

	public boolean libSDK_isUseSDK_MoreGame() {
		return false;
	}
	
	
	public static void toMoreGame() {
		sdkActivity.myHandler.sendEmptyMessage(TO_MOREGAME);
	}

	public void libSDK_toMoreGame() {

	}
	
	public static boolean isUseSDK_showGiftCode() {
		return sdkActivity.libSDK_isShowGiftCode();
	}

	public boolean libSDK_isShowGiftCode() {
		return false;
	}
	
	public static boolean isShowRechargeDialog() {
		return sdkActivity.libSDK_isShowRechargeDialog();
	}

	public boolean libSDK_isShowRechargeDialog() {
		return false;
	}
	
	public static int isMusicEnabled() {
		return sdkActivity.libSDK_isMusicEnabled();
	}

	public int libSDK_isMusicEnabled() {
		return -1;
	}
	
	public static boolean isUseSDK_ExitGame() {
		return sdkActivity.libSDK_isUseSDK_ExitGame();
	}

	public boolean libSDK_isUseSDK_ExitGame() {
		return false;
	}
	public static void exitGame() {
		sdkActivity.myHandler.sendEmptyMessage(EXIT_GAME);
	}

	public void libSDK_exitGame() {
		
	}
	
	
	public static void showVersionUpdateTipDialog() {
		sdkActivity.myHandler.sendEmptyMessage(VERSION_UPDATE_TIP);
	}
	
	
	public static boolean isUseGiftBuyButton() {
		return sdkActivity.libSDK_isUseGiftBuyButton();
	}

	public boolean libSDK_isUseGiftBuyButton() {
		return false;
	}
	
	
	public static boolean isNeedShowSPLogo() {
		return sdkActivity.libSDK_isNeedShowSPLogo();
	}

	public boolean libSDK_isNeedShowSPLogo() {
		return false;
	}
	
	
	public static void showAboutDialog() {
		sdkActivity.myHandler.sendEmptyMessage(SHOW_ABOUT_MSG);
	}
	
	public static void showPauseAD() {
		sdkActivity.myHandler.sendEmptyMessage(PAUSE_SHOW_AD);
	}

	public void libSDK_showPauseAD() {
		
	}
	
	
	public static String getChannelID() {
		 return channelID;
	}
	
	/**
	 * Maps the SIM operator code to one of three short codes. An unlisted code, a null operator or
	 * any exception gives the empty string.
	 */
	public static String getSimCardType(){
		String simCardNumber = null;
		try {
			TelephonyManager tm = (TelephonyManager) sdkActivity.getSystemService(TELEPHONY_SERVICE);
			simCardNumber = tm.getSimOperator();
		} catch (Exception e) {
			
		}
		if(simCardNumber != null){
			if(simCardNumber.equals("46000")){
				return "ZGYD";
			}else if(simCardNumber.equals("46002")){
				return "ZGYD";
			}else if(simCardNumber.equals("46007")){
				return "ZGYD";
			}else if(simCardNumber.equals("46020")){
				return "ZGYD";
			}else if(simCardNumber.equals("46001")){
				return "ZGLT";
			}else if(simCardNumber.equals("46006")){
				return "ZGLT";
			}else if(simCardNumber.equals("46003")){
				return "ZGDX";
			}else if(simCardNumber.equals("46005")){
				return "ZGDX";
			}else if(simCardNumber.equals("46011")){
				return "ZGDX";
			}
		}
		return "";
	}
	
	/**
	 * MD5 of this app's own first signing signature, in the decimal format built by getString.
	 */
	public static String getSign() {
        return getSign(sdkActivity, sdkActivity.getPackageName());
	}
	
	/**
	 * Posts INVALID_VERSION, which shows a warning dialog with fixed title and text.
	 */
	public static void showJLWS() {
		sdkActivity.myHandler.sendEmptyMessage(INVALID_VERSION);
	}

	/**
	 * Affects only about dialogs shown after this call.
	 */
	public void setUseDefualt_About(int aboutTitleID, int aboutMsgID) {
		this.aboutTitleID = aboutTitleID;
		this.aboutMsgID = aboutMsgID;
	}
	
	
	
	/**
	 * Hashes only the first signature. It returns null when the package has no signatures or
	 * cannot be found, or when MD5 is unavailable.
	 */
	public static String getSign(Context context, String packageName) {
		Signature[] rawSignature = getRawSignature(context, packageName);
		String result = null;
		if (rawSignature != null && rawSignature.length != 0)
			try {
				result = getMD5(rawSignature[0]);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		return result;
	}

	public static Signature[] getRawSignature(Context context,
			String packageName) {
		// A null or empty name returns null before any package lookup.
		if ((packageName == null) || (packageName.length() == 0))
			return null;
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packageInfo;
		try {
			packageInfo = packageManager.getPackageInfo(packageName,
					PackageManager.GET_SIGNATURES);
			if (packageInfo == null)
				return null;
		} catch (NameNotFoundException e) {
			return null;
		}
		return packageInfo.signatures;
	}

	public static String getMD5(Signature sign)
			throws NoSuchAlgorithmException {

		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update(sign.toByteArray());
		return getString(md5.digest());
	}
	
	 /**
	  * Appends each byte as a signed decimal with no separator, so {-1, 16} becomes "-116" and the
	  * output length varies.
	  */
	 private static String getString(byte[] b) {
         StringBuffer sb = new StringBuffer();
         for (int i = 0; i < b.length; i++) {
                 sb.append(b[i]);
         }
         return sb.toString();
	 }
	              
	public static int isCanUsedWebPay() {
		return sdkActivity.libSDK_isCanUsedWebPay();
	}

	public int libSDK_isCanUsedWebPay() {
		return 0;
	}
	
	public static boolean isCanUsedWebPayFor01() {
		return sdkActivity.libSDK_isCanUsedWebPayFor01();
	}

	public boolean libSDK_isCanUsedWebPayFor01() {
		return true;
	}
	
	
	/**
	 * Stays false unless openConnNetWorkReceiver has registered the receiver that updates it.
	 */
	private boolean isConnNetWork = false;
	

	public boolean isConnNetWork() {
		return isConnNetWork;
	}

	public void setConnNetWork(boolean isConnNetWork) {
		this.isConnNetWork = isConnNetWork;
	}

	protected BroadcastReceiver connectionReceiver = null;
	
	/**
	 * Registers a receiver for connectivity broadcasts. The flag becomes true when either mobile
	 * or Wi-Fi reports connected, and false when neither does or neither network exists.
	 */
	protected void openConnNetWorkReceiver(){
		
		connectionReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mobNetInfo = connectMgr
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				NetworkInfo wifiNetInfo = connectMgr
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if ((mobNetInfo == null || !mobNetInfo.isConnected())
						&& (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
					// unconnect network
					setConnNetWork(false);
				} else {
					// connect network
					setConnNetWork(true);
				}

			}
		};

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectionReceiver, intentFilter);
	}
	
	/**
	 * The ad methods call their hooks directly on the caller's thread, unlike the methods that go
	 * through myHandler.
	 */
	public static void showSplashAD(){
		sdkActivity.libSDK_showSplashAD();
	}
	
	public void libSDK_showSplashAD(){
		
	}
	
	
	public static void showBannerAD(){
		sdkActivity.libSDK_showBannerAD();
	}
	
	public void libSDK_showBannerAD(){
		
	}
	
	
	public static void closeBannerAD(){
		sdkActivity.libSDK_closeBannerAD();
	}
	
	public void libSDK_closeBannerAD(){
		
	}
	
	
	public static void showInterstitialAD(){
		sdkActivity.libSDK_showInterstitialAD();
	}
	
	public void libSDK_showInterstitialAD(){
		
	}
}
