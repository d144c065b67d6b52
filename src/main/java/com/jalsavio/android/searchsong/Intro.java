/*
 * Splash activity that shows the app version, records whether a network connection exists, starts
 * loading an interstitial ad and then moves to MainActivity. networkCheckSet writes the status to
 * preferences and networkCheckGet reads it straight back, so the two must run in that order. When
 * the status is "OFF", a dialog replaces the timer: one button still opens MainActivity, the other
 * kills the process. Otherwise a 1.5 s delay or a tap on the intro button opens MainActivity,
 * passing connYN and connYN2, and the splash finishes.
 */
package com.jalsavio.android.searchsong;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import common.Utils2;

//전면광고+앱적용
public class Intro extends Activity {


	private TextView app_version;
	private String appVersion;
	private String saved_login_tag= "";//로그인저장

	/**
	 * Static reference to the most recently created Intro instance, reachable from other classes
	 * once onCreate has run.
	 */
	public static Context context;
	Runnable r;
	Handler mHandler;
	/**
	 * Static so that the ad loaded here can be reached from another screen; it is replaced on
	 * every onCreate.
	 */
	public static InterstitialAd interstitialAd;
	/**
	 * Never changed in this class, so both extras sent to MainActivity from here are always "Y".
	 */
	public static String connYN = "Y", connYN2 = "Y";

	String regId="";
	private String sendResult = "";
	String save_ad_yn;
	String save_estimate_yn;
	String phoneId;
	String phoneNo;

	String gubun;
	String netStatus;


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro_720);

		//시작을 위한 값 저장
		context = this;

		//메인 스레드 네트워크 허용
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
		// Permits network calls on the main thread, which the default policy for modern targets
		// would reject with NetworkOnMainThreadException.
		StrictMode.setThreadPolicy(policy);

		//버전정보 가져오기
		PackageInfo pinfo = null;
		try {
			pinfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		appVersion = pinfo.versionName;
		app_version = (TextView)findViewById(R.id.versionTV);
		app_version.setText("Ver "+appVersion);


		//network체크하기
		networkCheckSet();

		//network check get(ON/OFF)
		netStatus = networkCheckGet();
		Log.e("check","netStatus: "+netStatus);


		//애드몹 전면광고1
		loadAdmobFull(Value.ADMOB_INTERSTITIAL_1);

		if(netStatus.equals("OFF")){
			new AlertDialog.Builder(Intro.this)
					.setIcon(R.drawable.icon50)
					.setTitle(" 네트워크 연결 오류 ")
					.setMessage("네트웍이 끊겼습니다\nWiFi연결이 불안하거나 접속이 정상인지 확인한 후 재접속해주세요")
					.setPositiveButton("재접속", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							//메인으로 이동
							Intent i = new Intent(Intro.this, MainActivity.class);
							i.putExtra("connYN", connYN);
							i.putExtra("connYN2", connYN2);
							startActivity(i);
							finish();
						}
					})
					.setNegativeButton("닫기", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							//종료
							android.os.Process.killProcess( android.os.Process.myPid()) ;
							finish();
						}
					})
					.show();
			// Returning here skips the timer and button setup, so on a lost connection the
			// dialog's two buttons are the only way forward.
			return;
		}else{
			//네트워크가 있다면
			V.loadFacebookFull(Value.FACEBOOK_FULL_UNIT_ID2);

		}



		//타이머
		mHandler = new Handler();
		r = new Runnable() {
		public void run() {
			Intent i = new Intent(Intro.this, MainActivity.class);
						i.putExtra("connYN", connYN);
						i.putExtra("connYN2", connYN2);
						startActivity(i);
						//종료
						finish();
				}
		};
		// 1500 ms after creation the runnable opens MainActivity, unless the button has removed it
		// first.
		mHandler.postDelayed(r, 1500);


		//메인이동버튼
				Button btn = (Button)findViewById(R.id.introbtn);
				btn.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// Removing the pending runnable keeps the timer from starting MainActivity
						// a second time after the tap.
						mHandler.removeCallbacks(r);
						Intent i = new Intent(Intro.this, MainActivity.class);
						i.putExtra("connYN", connYN);
						i.putExtra("connYN2", connYN2);
						startActivity(i);
						//종료
						finish();
					}
				});  //end of btn.setOnClickListener


	}  //end of onCreate


	//네트워크 체크
	public void networkCheckSet() {
		Log.d("check", "networkCheckSet-1");
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		Log.d("check", "networkCheckSet-2");
		// Wi-Fi is checked on its own, separately from whichever network is currently active.
		boolean wifi     = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
		NetworkInfo active = cm.getActiveNetworkInfo();
		boolean mobile     = active != null && active.isConnectedOrConnecting();       //2g/3g 등 지금 쓰는 연결

		SharedPreferences prefs = getSharedPreferences("networkCheck", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		// "OFF" is stored when neither Wi-Fi nor the active network is connected.
		if(wifi || mobile){
			editor.putString("networkCheckId", "ON");
		}else{
			editor.putString("networkCheckId", "OFF");
		}
		// commit writes synchronously, so networkCheckGet, called right after in onCreate, sees
		// the new value.
		editor.commit();
	}

	public String networkCheckGet() {
		SharedPreferences prefs = getSharedPreferences("networkCheck", MODE_PRIVATE);
		// Yields an empty string if no status has been stored yet; an empty status is not "OFF",
		// so onCreate would treat it as connected.
		String networkId = prefs.getString("networkCheckId", "");
		Log.d(Value.getTAG(), "networkCheckId: "+networkId);
		return networkId;
	}



	//다이얼로그1
	protected void alertDialog(String title, String mymessage) {
		// The only button finishes this activity, so dismissing the dialog also leaves the screen.
		new AlertDialog.Builder(this)
				.setMessage(mymessage)
				.setTitle(title)
				.setCancelable(true)
				.setNeutralButton("확인",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								finish();
							}
						})
				.show();
	}


	//애드몹 전면광고 함수
	private void loadAdmobFull(String receiveID) {

		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(receiveID);
		save_ad_yn = Utils2.getStringFromPreferences(Intro.this,"pref", "adyn");

		// The emulator and one listed device id are registered as test devices, so they receive
		// test ads instead of live ones.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID")
				.build();

		//AdListener
		interstitialAd.setAdListener(new AdListener() {

			@Override
			public void onAdLoaded() {
				Log.e("check", "Adbmo-onAdLoaded-success");
				Log.e("check", "onAdLoaded...성공.. ");
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				String message = String.format("ADmob-onAdFailedToLoad (%s)", getErrorReason(errorCode));

				Log.d("check", message );
			}

			@Override
			public void onAdClosed() {
			}
		});
		//AdListener end

		interstitialAd.loadAd(adRequest);

	}


	// get Error
	private String getErrorReason(int errorCode) {
		String errorReason = "";
		// Codes outside these four fall through and give an empty reason, so the log line reads
		// "ADmob-onAdFailedToLoad ()".
		switch(errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				errorReason = "Internal error";
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				errorReason = "Invalid request";
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				errorReason = "Network Error";
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				errorReason = "No fill";
				break;
		}
		return errorReason;
	}




}
