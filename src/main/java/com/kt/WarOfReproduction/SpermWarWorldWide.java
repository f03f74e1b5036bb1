/*
 * Hosts a Cocos2d-x game in an Android activity and connects it to platform services: in-app
 * billing through IabHelper, Google Play Games sign-in, achievements, leaderboards and snapshot
 * saves, AdMob banner and interstitial ads, Analytics events, local alarm notifications, the
 * clipboard, a WebView overlay and an XML resource download. The JNI-named methods take requests
 * and mostly post a Message to a Handler built for that feature. Those Handlers are created with
 * the activity on the main thread, so their work runs there. Results go back through the native
 * methods at the end of the class. Shared state links the steps: gConType holds the save or load
 * to run once sign-in finishes, CommonConsts.CHARGE_KEY and CHARGE_QTY hold the purchase in
 * progress, and the static me lets static helpers reach the activity.
 */
package com.kt.WarOfReproduction;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.util.CommonConsts;
import com.android.vending.util.IabHelper;
import com.android.vending.util.IabResult;
import com.android.vending.util.Inventory;
import com.android.vending.util.Purchase;
import com.appplus.junlib.HttpDownloader;
import com.appplus.junlib.HttpDownloaderImpl;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.kr.appplus.module.gcm.AppplusGcmConfig;
import com.mobirix.warofreproduction.R;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;

/**
 * Registers itself as both connection callback and failure listener of m_GoogleApiClient, so
 * onConnected, onConnectionSuspended and onConnectionFailed below drive the Google sign-in state.
 */
public class SpermWarWorldWide extends Cocos2dxActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	
	/**
	 * Sent to the billing helper and as the gameid form field in JniCustomer.
	 */
	public static final String GAMEID = "1220";
	/**
	 * Passed as the third argument when IabHelper is constructed in initIap.
	 */
	public final String FREE_GAME = "0";
	
	public final String CHARGE_GAME = "1";

	IabHelper mIabHelper;
	/**
	 * True while a sign-in resolution activity is open; onConnectionFailed ignores new failures
	 * until onActivityResult clears it for REQUEST_RESOLVE_ERROR.
	 */
	private boolean mResolvingError;

	static final String TAG = "MainActivity";
	/**
	 * Base URL for XML downloads; XmlDataDownload appends the file name directly, so the value
	 * must end with a slash.
	 */
	static final String RESOURCE_SERVER_URL = System.getProperty("resource.server.url", "http://storage.example/v1/AUTH_YOUR_ACCOUNT_ID/SpermWarCDN/");
	/**
	 * Request code passed to startResolutionForResult and matched again in onActivityResult.
	 */
	private static final int REQUEST_RESOLVE_ERROR = 1001;
	private Handler m_close_handler = null;
	private boolean m_close_flag = false;
	private GoogleApiClient m_GoogleApiClient = null;

	public String googleID;
	private static final String DIALOG_ERROR = "dialog_error";
	/**
	 * Key turned into the snapshot name, giving "Snapshot-0" for both save and load.
	 */
	private static final int APP_STATE_KEY = 0;

	/**
	 * Set in onCreate; the static web view helpers, the alarm handler and billing launch all go
	 * through it, so they need onCreate to have run first.
	 */
	public static Activity me = null;
	private static Object activity = null;

	public static LinearLayout m_webLayout;
	/**
	 * Null until displayWebView creates it and again after removeWebView, so updateURL must come
	 * between those two.
	 */
	public static WebView m_webView = null;
	public static String m_NASUserId = "";
	/**
	 * What onConnected does after a successful sign-in: 0 only reports the user id, 1 also uploads
	 * gSaveData, 2 also loads the snapshot; it is reset to 0 afterwards.
	 */
	public int gConType = 0;
	
	/**
	 * Created lazily by the interstitial handler and replaced whenever a request finds it not yet
	 * loaded.
	 */
	private InterstitialAd interstitial = null;
    public AdView adView = null;
    int width = 0;

	static {
		// Loads the native game library when the class loads, before any native method below can
		// be called.
		System.loadLibrary("cocos2dcpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both static references are set before anything else, because later steps and the static
		// helpers read them.
		me = this;
		activity = this;

		m_webLayout = new LinearLayout(this);
		// A full-screen layout added over the content view; displayWebView later places WebViews
		// inside it.
		me.addContentView(m_webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));		
		// Billing setup starts here, before any activity result can arrive, because
		// onActivityResult hands every result to mIabHelper first.
		initIap();
		
		m_close_handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 0) {
					m_close_flag = false;
				}
			}
		};

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		// The client is built but not connected here; connection happens on demand from the JNI
		// calls, after a suspension, or after an error resolution.
		m_GoogleApiClient= new GoogleApiClient.Builder(this)
			.addConnectionCallbacks(this)
			.addOnConnectionFailedListener(this)
			.addApi(Plus.API)
			.addScope(Plus.SCOPE_PLUS_LOGIN)
			.addApi(Games.API)
			.addScope(Games.SCOPE_GAMES)
			.addApi(Drive.API)
			.addScope(Drive.SCOPE_APPFOLDER)
			.build();
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Display width in pixels, used as the banner's layout width.
		int width = getDisplaySize(getWindowManager().getDefaultDisplay()).x;
		
		// The banner starts loading at once but stays GONE until JniStartAdView makes it visible.
		adView = new AdView(me);
    	adView.setAdSize(AdSize.BANNER);
    	adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
    	AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setBackgroundColor(Color.BLACK);	
        adView.setBackgroundColor(Color.TRANSPARENT);
        adView.setVisibility(View.GONE);
        RelativeLayout relativeLayout = new RelativeLayout(this); 
        // The banner sits in its own RelativeLayout added over the game surface, aligned to the
        // bottom edge.
        Cocos2dxActivity.mFrameLayout.addView(relativeLayout);
        
        RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        adViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(adView, adViewParams);
        
        adView.setAdListener(new AdListener() {
        	  @Override
        	  public void onAdLoaded() {
        	      super.onAdLoaded();
        	  }
    	});
        
        //googleAnalytics	
    	AnalyticsApplication application = (AnalyticsApplication) getApplication();
        // Tracker used by JNIGoogleTracker to send stage events.
        mTracker = application.getDefaultTracker();
        
        // Korean-language devices go through a two-step consent flow tracked by two marker files:
        // with no first file the first dialog is shown, with only the first file the second
        // dialog, with both files Agreed is called at once. Other languages skip consent and call
        // Agreed directly. Only whether the files exist is checked, never what they contain.
        if( Cocos2dxHelper.getCurrentLanguage().equals("ko") ) {
        	String FilePath1 = Cocos2dxHelper.getCocos2dxWritablePath() + File.separator + "agreeTxt1.txt";	
            String FilePath2 = Cocos2dxHelper.getCocos2dxWritablePath() + File.separator + "agreeTxt2.txt";
    	    
    	    File agreeFile1 = new File(FilePath1);
    	    File agreeFile2 = new File(FilePath2);
 
    	    if(agreeFile1.exists())
    	    {
    	    	if(agreeFile2.exists())
        	    	Agreed();	
    	    	else
    	    		showB_Agree();
    	    }
    	    else
    	    	showA_Agree();
        }
        else
        	Agreed();
    }
	
	/**
	 * First consent dialog; it cannot be cancelled, and confirming writes marker file one and then
	 * opens the second dialog.
	 */
	public void showA_Agree() {
		AlertDialog.Builder certBuilder = new AlertDialog.Builder(this);
		View agreeLayout = getLayoutInflater().inflate(R.layout.custum, null);
		TextView tvContent = (TextView)agreeLayout.findViewById(R.id.invalid_recipients);
		tvContent.setText(R.string.agree_cotent);
		certBuilder.setView(agreeLayout);
		certBuilder.setCancelable(false);
		certBuilder.setTitle(R.string.agree_title);
		certBuilder.setPositiveButton(R.string.confirm, 
				
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String FilePath1 = Cocos2dxHelper.getCocos2dxWritablePath() + File.separator + "agreeTxt1.txt";	
				File agreeFile1 = new File(FilePath1);
			   
			    try {
			    	// A write failure is only logged and the flow still moves on, so the dialog
			    	// shows again on the next launch because the file is missing.
			    	Writer output = new BufferedWriter(new FileWriter(agreeFile1));
			        output.write("aa");
			        output.flush();
			        output.close();
			    } catch (IOException e) {
			    	e.printStackTrace();
			    }
				showB_Agree();
			}
		});
		// Returns true for every key, which swallows them all; Back finishes the activity and
		// kills the process, so declining consent ends the app.
		certBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {	 
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
					moveTaskToBack(true);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
				return true;
			}
		});
		certBuilder.show();
	}
	
	/**
	 * Second consent dialog; confirming writes marker file two and calls the native Agreed, after
	 * which both files exist and later launches skip consent.
	 */
	public void showB_Agree() {
		AlertDialog.Builder certBuilder = new AlertDialog.Builder(this);
		View agreeLayout = getLayoutInflater().inflate(R.layout.custum, null);
		TextView tvContent = (TextView)agreeLayout.findViewById(R.id.invalid_recipients);
		tvContent.setText(R.string.agreeperon_cotent);
		certBuilder.setView(agreeLayout);
		certBuilder.setCancelable(false);
		certBuilder.setTitle(R.string.agreeperon_title);
		certBuilder.setPositiveButton(R.string.confirm_per, 
				
		new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String FilePath2 = Cocos2dxHelper.getCocos2dxWritablePath() + File.separator + "agreeTxt2.txt";
				File agreeFile2 = new File(FilePath2);
			   
			    try {
			    	Writer output = new BufferedWriter(new FileWriter(agreeFile2));
			        output.write("bb");
			        output.flush();
			        output.close();
			    } catch (IOException e) {
			    	e.printStackTrace();
			    }
				Agreed();	
			}
		});
		certBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {	 
			public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					finish();
					moveTaskToBack(true);
					android.os.Process.killProcess(android.os.Process.myPid());
				}
				return true;
			}
		});
		certBuilder.show();
	}
	
	/**
	 * Picks getSize on Honeycomb and newer, otherwise the reflective fallback.
	 */
	@SuppressLint("NewApi")
	private Point getDisplaySize(final Display display) {
	    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
	        return getDisplaySizeGE11(display);
	    }
	    return getDisplaySizeLT11(display);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private Point getDisplaySizeGE11(final Display display) {
	    Point point = new Point(0,0);
	    display.getSize(point);
	    return point;
	}
	    
	/**
	 * Calls getWidth and getHeight by reflection; each failure type returns its own negative
	 * point, from (-1,-1) for a missing method to (-4,-4) for an exception thrown inside the call,
	 * so callers can tell them apart.
	 */
	private Point getDisplaySizeLT11(final Display display) {
	    try {
	        Method mGetWidth = Display.class.getMethod("getWidth");
	        Method mGetHeight = Display.class.getMethod("getHeight");
	        return new Point(((Integer) mGetWidth.invoke(display)).intValue(),
	                 ((Integer) mGetHeight.invoke(display)).intValue());
	    } catch (NoSuchMethodException e2) {
	        return new Point(-1, -1);
	    } catch (IllegalArgumentException e) {
	        return new Point(-2, -2);
	    } catch (IllegalAccessException e) {
	        return new Point(-3, -3);
	    } catch (InvocationTargetException e) {
	        return new Point(-4, -4);
	    } 
	}
 
	 @Override
	 public Cocos2dxGLSurfaceView onCreateView() {
		 // Asks for a 5-6-5 colour buffer with a 16-bit depth buffer and 8 alpha bits.
		 Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		 // setEGLConfigChooser(int redSize, int greenSize, int blueSize, int
		 // depthSize, int stencilSize, int alphaSize)
		 // Cocos2dxEditBox may need alphaSize = 8
		 glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		 return glSurfaceView;
	 }

	@Override
	public void onConnected(Bundle bundle) {
		Log.d(TAG, "onConnected() called. Sign in successful!");

		try {
			if(Plus.PeopleApi.getCurrentPerson(m_GoogleApiClient) != null) {
	
				Person currentPerson = Plus.PeopleApi.getCurrentPerson(m_GoogleApiClient);	
				googleID = currentPerson.getId();
				Log.i(TAG, "onConnected() googleID=" + googleID);
				SetUserID(googleID,gConType);
				if(gConType == 1) {
					savedGamesUpdate();
				}
				else if(gConType == 2) {
					savedGamesLoad(makeSnapshotName(APP_STATE_KEY));
				}
				gConType = 0;
			} else { //To get the name, person info should be available. If it's null then let's display a message
				Toast.makeText(getApplicationContext(), "Person information is null", Toast.LENGTH_LONG).show();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConnectionSuspended(int cause) {
		Log.d(TAG, "onConnectionSuspended() called. Trying to reconnect.");
		m_GoogleApiClient.connect();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		Log.d(TAG, "onConnectionFailed() called, result: " + result);

		if (mResolvingError) {
			//Failed because we are already resolving it
		} else if (result.hasResolution()) {
			try {
				mResolvingError = true;
				result.startResolutionForResult(this, REQUEST_RESOLVE_ERROR);
			} catch (IntentSender.SendIntentException e) {
				m_GoogleApiClient.connect();
			}
		} else {
			mResolvingError = false;
			
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	 	if (adView != null) {
	     	adView.pause();
	    }
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		Log.d(TAG, "onStart(): connecting");
	}
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		Log.d(TAG, "onStop(): disconnecting");

		if (m_GoogleApiClient.isConnected()) {
			m_GoogleApiClient.disconnect();		
		}
		
	}
	

	@Override
	protected void onResume() {
		super.onResume();
	 	if (adView != null) {
	     	adView.resume();
	    }
	}


	@Override
	protected void onDestroy() {
		if (adView != null) {
	     	adView.destroy();
	    }
		super.onDestroy();
		if (mIabHelper != null) {
			Log.d(TAG, " ===== onDestroy ===== Destroying helper.");
			mIabHelper.dispose();
			mIabHelper = null;
		}
	}

	@Override 
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {		
		if (!mIabHelper.handleActivityResult(requestCode, resultCode, data)) {
			//not handled, so handle it ourselves
			super.onActivityResult(requestCode, resultCode, data);			
			Log.i("googleapiclient", "requestCode=" + requestCode);
			Log.i("googleapiclient", "resultCode=" + resultCode);		
			if( requestCode == REQUEST_RESOLVE_ERROR ) {
				mResolvingError = false;
				if (resultCode == RESULT_OK) {
					// Make sure the app is not already connected or attempting to connect
					if (!m_GoogleApiClient.isConnecting() && !m_GoogleApiClient.isConnected()) {
						m_GoogleApiClient.connect();
					}
				}
			}
			else if(requestCode == 5001) {			
				// Result code 10001 from the Games screens causes a disconnect, so the next
				// request signs in again.
				if(resultCode == 10001) {							
					m_GoogleApiClient.disconnect();					
				}
			}
			
		}
		else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}
	}

	 @Override
	 public boolean onKeyUp(final int keyCode, final KeyEvent event) {

		 if(event.getKeyCode()== KeyEvent.KEYCODE_BACK){
			  BackBtn();
		 }
		 return super.onKeyUp(keyCode, event);
	 }


	private static Object getActivity() {
		return activity;
	}

	/**
	 * Runs the GCM device and manifest checks, registers the message receiver and then registers
	 * with the sender id; failures of the checks are only printed.
	 */
	private void initGCMProvider() {
		checkNotNull("http://203.0.113.10:8120", "SERVER_URL");
		checkNotNull("YOUR_GCM_SENDER_ID", "SENDER_ID");

		try {
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		registerReceiver(mHandleMessageReceiver, new IntentFilter("com.kr.appplus.module.gcm.DISPLAY_MESSAGE"));
		GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
	}

	private void checkNotNull(Object reference, String name) {
	}
	
	/**
	 * Logs the "message" extra of each display-message broadcast; a broadcast without extras would
	 * throw here.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString("message");
			Log.d("BroadcastReceiver", newMessage);
		}
	};

	private Tracker mTracker;
	
	/**
	 * Sends one Analytics event, category Stage and action Clear, labelled with the stage number;
	 * stage 12 gives label "12".
	 */
	private void JNIGoogleTracker(int stageNo) {		
		mTracker.send(new HitBuilders.EventBuilder()
			.setCategory("Stage")
			.setAction("Clear")
			.setLabel(String.valueOf(stageNo))
			.build());	
		
	}
	
	@SuppressLint("HandlerLeak")
	
	private Handler m_PushServiceHandler = new Handler() {	
	    // Schedules or cancels local notification alarms by msg.what. 0 to 2 set the tribute alarm
	    // at 18:00, 22:00 or 12:00. 1000 to 1003 set stamina alarms at 10:10, 14:10, 17:10 or
	    // 00:10, each with a title and message extra. 3011 cancels all four stamina alarms. Any
	    // other value returns without doing anything. Each slot has its own request code, so slots
	    // do not overwrite each other.
	    @Override
	    public void handleMessage(Message msg) {
	    	boolean bAlarmOFF = false;
	    	Intent intent = null;
	    	int nRequest = 0;
	    	// Starts from today at the current hour with minute and second zeroed; each case then
	    	// sets the hour, and stamina cases also set the minute.
	    	Calendar calendar = Calendar.getInstance();
	    	calendar.set(Calendar.MINUTE, 00);
	    	calendar.set(Calendar.SECOND, 00);
	    	
	    	switch(msg.what) {
	    	case 0 :
	    		Log.d("MainActivity", "===== Local Push 01 ===== : ");

	    		intent = new Intent("com.kt.WarOfReproduction.PushService_Tribute");
	    		calendar.set(Calendar.HOUR_OF_DAY, 18);
	    		nRequest = 10001;
	    		break;
	    	case 1 :
	    		intent = new Intent("com.kt.WarOfReproduction.PushService_Tribute");
	    		calendar.set(Calendar.HOUR_OF_DAY, 22);
	    		nRequest = 10002;
	    		break;
	    	case 2 :
	    		intent = new Intent("com.kt.WarOfReproduction.PushService_Tribute");
	    		calendar.set(Calendar.HOUR_OF_DAY, 12);
	    		nRequest = 10003;
	    		break;
	    	//  stamina	
	    	case 1000 :
	    		intent = new Intent("com.kt.WarOfReproduction.PushService_Stamina");
	    		intent.putExtra("TITLE", "스테미너 충전 완료");
	    		intent.putExtra("MSG", "번식왕님 스테미너가 가득 찼으니 동굴을 탐험해볼까요.");
	    		calendar.set(Calendar.HOUR_OF_DAY, 10);
	    		calendar.set(Calendar.MINUTE, 10);
	    		nRequest = 20001;
	    		break;
	    	case 1001 :
	    		intent = new Intent("com.kt.WarOfReproduction.PushService_Stamina");
	    		intent.putExtra("TITLE", "스테미너 충전 완료");
	    		intent.putExtra("MSG", "주인님의 스테미너가 완전 회복됐어요~");
	    		calendar.set(Calendar.HOUR_OF_DAY, 14);
	    		calendar.set(Calendar.MINUTE, 10);
	    		nRequest = 20002;
	    		break;	
	    	case 1002 :
	    		intent = new Intent("com.kt.WarOfReproduction.PushService_Stamina");
	    		intent.putExtra("TITLE", "스테미너 충전 완료");
	    		intent.putExtra("MSG", "주인님의 스테미너 완전 회복!! 동굴을 탐색하러 고고");
	    		calendar.set(Calendar.HOUR_OF_DAY, 17);
	    		calendar.set(Calendar.MINUTE, 10);
	    		nRequest = 20003;
	    		break;	    		
	    	case 1003 :
	    		intent = new Intent("com.kt.WarOfReproduction.PushService_Stamina");
	    		intent.putExtra("TITLE", "스테미너 충전 완료");
	    		intent.putExtra("MSG", "스테미너가 가득 찼습니다. 자기전에 동굴을 탐험해볼까요");
	    		calendar.set(Calendar.HOUR_OF_DAY, 00);
	    		calendar.set(Calendar.MINUTE, 10);
	    		nRequest = 20004;
	    		break;	
	    		
	    	case 3011 :
	    		// STAMINA
	    		Intent stopStaminaIntent = new Intent("com.kt.WarOfReproduction.PushService_Stamina");
	    		AlarmManager staminaManager = (AlarmManager)me.getSystemService(Context.ALARM_SERVICE);
	    		// Cancelling needs a PendingIntent with the same action and request code as the
	    		// one scheduled, so the four stamina intents are rebuilt with codes 20001 to
	    		// 20004.
	    		PendingIntent stopStaminaSender = PendingIntent.getService(me, 20001, stopStaminaIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	    		staminaManager.cancel(stopStaminaSender);
	    		stopStaminaSender = PendingIntent.getService(me, 20002, stopStaminaIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	    		staminaManager.cancel(stopStaminaSender);
	    		stopStaminaSender = PendingIntent.getService(me, 20003, stopStaminaIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	    		staminaManager.cancel(stopStaminaSender);
	    		stopStaminaSender = PendingIntent.getService(me, 20004, stopStaminaIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	    		staminaManager.cancel(stopStaminaSender);	    		
				bAlarmOFF = true;
				break;	
	    	default :
	    		return;
	    	}
	    	
	    	if(!bAlarmOFF) {
	    		AlarmManager Manager = (AlarmManager)me.getSystemService(Context.ALARM_SERVICE);
		    	// FLAG_UPDATE_CURRENT plus the cancel below replaces an earlier alarm for the same
		    	// slot instead of adding a second one.
		    	PendingIntent CallSender = PendingIntent.getService(me, nRequest, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	    		
		    	// what / 3000 is 1 for values 3000 to 5999, which choose a one-shot alarm, and 0
		    	// for all lower values, which choose a daily repeat.
		    	int nAlarmType = msg.what / 3000;
	    		if(1 == nAlarmType) {		    
	    					    		
		    		// A one-shot time already past is cancelled, not moved to the next day.
		    		if( calendar.getTimeInMillis() < System.currentTimeMillis() ) {
		    			Manager.cancel(CallSender);	
		    		}
		    		else {
		    			Manager.cancel(CallSender);
			    		Manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), CallSender);		    		 
			    	}
		    	}
		    	else {
		    		// A daily time already past is pushed one day ahead. For example case 1 at
		    		// 23:30 targets 22:00 today, which has passed, so the first alarm fires at
		    		// 22:00 tomorrow and then once every INTERVAL_DAY.
		    		if(calendar.getTimeInMillis() < System.currentTimeMillis()) {
		        		calendar.setTimeInMillis(calendar.getTimeInMillis() + AlarmManager.INTERVAL_DAY);
		        	} 
		        	
		        	Manager.cancel(CallSender);
		        	Manager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, CallSender);
		    	}
	    	}
	    	
	        super.handleMessage(msg);
	    }
	};
	
	@SuppressLint({ "HandlerLeak", "NewApi" })
	private Handler m_clipBoardHandler = new Handler() {
		// Copies msg.obj as text, using the old text-only clipboard below Honeycomb and a labelled
		// plain-text ClipData from Honeycomb on.
		public void handleMessage(Message msg) {
			String strText = msg.obj.toString();
			Log.d("MainActivity", "===== ClipBoard Msg ===== : " + strText);
			int sdk = Build.VERSION.SDK_INT; 
			
			if(sdk < Build.VERSION_CODES.HONEYCOMB) { 
				ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
				clipboard.setText(strText); 
			} else { 
				android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
				android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", strText); 
				clipboard.setPrimaryClip(clip);
			}
			super.handleMessage(msg);
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler m_MoneyBuyHandler = new Handler() {
	    // Maps a purchase index to a product id and a quantity in CommonConsts, then starts the
	    // billing flow with request code 10001; index 22, for example, gives "exglobalgold999"
	    // with 1155. An index with no case keeps the previous CHARGE_KEY. If launching throws, the
	    // pending purchase is cleared and nothing is reported to native code.
	    @Override
	    public void handleMessage(Message msg) {
	    	
	    	switch(msg.what) {
	    	case 1 : 
	    		CommonConsts.CHARGE_KEY = "broccoli499";
	    		CommonConsts.CHARGE_QTY = 30;
	    		break;
	    	case 2 : 
	    		CommonConsts.CHARGE_KEY = "broccoli999";
	    		CommonConsts.CHARGE_QTY = 70;
	    		break;
	    	case 3 : 	    		
	    		CommonConsts.CHARGE_KEY = "broccoli4999";
	    		CommonConsts.CHARGE_QTY = 170;
	    		break;
	    	case 4 : 
	    		CommonConsts.CHARGE_KEY = "broccoli9999";
	    		CommonConsts.CHARGE_QTY = 300;
	    		break;	
	    	case 5 : 
	    		CommonConsts.CHARGE_KEY = "broccoli99";
	    		CommonConsts.CHARGE_QTY = 300;
	    		break;	    	
	    	case 11 : 
	    		CommonConsts.CHARGE_KEY = "dna499";
	    		CommonConsts.CHARGE_QTY = 30;
	    		break;
	    	case 12 : 
	    		CommonConsts.CHARGE_KEY = "dna999";
	    		CommonConsts.CHARGE_QTY = 70;
	    		break;
	    	case 13 : 
	    		CommonConsts.CHARGE_KEY = "dna4999";
	    		CommonConsts.CHARGE_QTY = 170;
	    		break;
	    	case 14 : 
	    		CommonConsts.CHARGE_KEY = "dna9999";
	    		CommonConsts.CHARGE_QTY = 300;
	    		break;	
	    	case 15 : 
	    		CommonConsts.CHARGE_KEY = "dna099";
	    		CommonConsts.CHARGE_QTY = 300;
	    		break;	
	    	case 21 : 
	    		CommonConsts.CHARGE_KEY = "exglobalgold499";
	    		CommonConsts.CHARGE_QTY = 550;
	    		break;
	    	case 22 : 
	    		CommonConsts.CHARGE_KEY = "exglobalgold999";
	    		CommonConsts.CHARGE_QTY = 1155;
	    		break;
	    	case 23 : 
	    		CommonConsts.CHARGE_KEY = "exglobalgold4999";
	    		CommonConsts.CHARGE_QTY = 6006;
	    		break;
	    	case 24 : 
	    		CommonConsts.CHARGE_KEY = "exglobalgold9999";
	    		CommonConsts.CHARGE_QTY = 13814;
	    		break;	
	    	case 31 : 
	    		CommonConsts.CHARGE_KEY = "exglobalitempack9999";
	    		CommonConsts.CHARGE_QTY = 13814;
	    		break;
	    	}
	    	
	    	try{
	    		mIabHelper.launchPurchaseFlow(me, CommonConsts.CHARGE_KEY, 10001, mPurchaseFinishedListener);	
	    	}catch(Exception e){
	    		CommonConsts.CHARGE_KEY = "";
	    		CommonConsts.CHARGE_QTY = 0;
	    		return;
        	}   
	        super.handleMessage(msg);
        }
	};

	/**
	 * Clears any pending purchase and sets up billing asynchronously. On success it calls
	 * AlreadyPurchaseItems and then queries inventory. Setup failure goes through complain to
	 * native ReturnInapFail; a JSON failure just stops before the query.
	 */
	private void initIap() {
		CommonConsts.CHARGE_KEY = "";
		CommonConsts.CHARGE_QTY = 0;
		Log.d(TAG, "Creating IAB helper.");
		mIabHelper = new IabHelper(this, GAMEID, FREE_GAME);

		Log.d(TAG, "Start setup.");
		mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				Log.d(TAG, "Setup finished.");

				if (!result.isSuccess()) {
					complain("Problem setting up in-app billing: " + result);
					return;
				}

				try {
					mIabHelper.AlreadyPurchaseItems(getPackageName());
					Log.d(TAG, "========== AlreadyPurchaseItems() ===========");
				} catch (JSONException e) {
					e.printStackTrace();

					return;
				}

				Log.d(TAG, "Setup successful. Querying inventory.");
				mIabHelper.queryInventoryAsync(mGotInventoryListener);
			}
		});
	}

	/**
	 * After the inventory query, a purchase still owned for the current CHARGE_KEY is consumed, so
	 * an unconsumed purchase is finished through the same consume listener.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,Inventory inv) {
			Log.d(TAG, "Query inventory finished.");
			if (result.isFailure()) {
				complain("Failed to query inventory: " + result);
				return;
			}
			else {
				if(inv.hasPurchase(CommonConsts.CHARGE_KEY)){
					Log.d(TAG, "ProductKey Check.");
					mIabHelper.consumeAsync(inv.getPurchase(CommonConsts.CHARGE_KEY),mConsumeFinishedListener);
				}

				Log.d(TAG, "Query inventory was successful.");        
			}
		}
	};


	/**
	 * Failures and null purchases go to complain. A successful purchase is consumed only when its
	 * SKU matches CHARGE_KEY; the pending key and quantity are cleared first, so it cannot be
	 * handled twice.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(IabResult result, Purchase info) {
			Log.d(TAG, "Purchase finished: " + result + ", purchase: " + info);
			if (result.isFailure()) {
				complain("Error purchasing: " + result);				
				return;	
			}else if (info == null) { 
				Log.d(TAG,"Purchase is null.");
				complain("Purchase is null : " + result );
				return;
			}
			else {
				Log.d(TAG, "Purchase successful.");
				if (info.getSku().equals(CommonConsts.CHARGE_KEY)) {
					CommonConsts.CHARGE_KEY = ""; 
					CommonConsts.CHARGE_QTY = 0;
					mIabHelper.consumeAsync(info,mConsumeFinishedListener);
				}
			}
		}
	};

	/**
	 * Calls AlreadyPurchaseItems before reporting; if that throws a JSON error the method returns
	 * and native code hears neither success nor failure. On success native code gets the
	 * purchase's string form, its signature and its SKU.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
		public void onConsumeFinished(Purchase purchase, IabResult result) {
			try {
				mIabHelper.AlreadyPurchaseItems(getPackageName());
				Log.d(TAG, "========== AlreadyPurchaseItems() ===========");
			} catch (JSONException e) {
				e.printStackTrace();			
				return;
			}

			if (result.isSuccess()) {
				Log.i(TAG, "Consumption successful. Provisioning.");
				CashResultCallFuntion(purchase.toString(), purchase.getSignature(), purchase.getSku());
			} else {
				complain("Error while consuming: " + result);	
			}
			Log.d(TAG, "End consumption flow.");
		}
	};

	/**
	 * Every billing failure path funnels here: it logs and tells native code the purchase failed.
	 */
	void complain(String message) {
		Log.e(TAG, "**** Billing Fail : " + message);
		ReturnInapFail();
	}

	/**
	 * Shows a message with a single OK button whose listener does nothing besides the dialog's own
	 * dismissal.
	 */
	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		bld.setNeutralButton("OK", new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		Log.d(TAG, "Showing alert dialog: " + message);
		bld.create().show();
	}

	// conType 0: connect only, 1: save after connecting, 2: load after connecting
	public void JNIGoogleConnect(int conType) {
		// When already connected, only the stored id is reported and gConType is reset, so a
		// conType of 1 or 2 does not start a save or load here. Otherwise the request waits in
		// gConType for onConnected.
		gConType = conType;
		if(m_GoogleApiClient.isConnected()) {
			SetUserID(googleID,gConType);	
			gConType = 0;
		}
		else 
			m_GoogleApiClient.connect();			
	} 

	/**
	 * Bytes waiting to be written by savedGamesUpdate; they stay held after the upload.
	 */
	public byte[] gSaveData;
	public void JNIGoogleSave(byte[] bArray) {	
		// gConType is set before connecting so that onConnected knows to upload once sign-in
		// completes.
		gConType = 1;		
		gSaveData = bArray;
		if(m_GoogleApiClient.isConnected()) {
			savedGamesUpdate();	
		}
		else 
			m_GoogleApiClient.connect();			
	}

	public void JNIGoogleLoad() {	
		// As with saving, the load request is recorded so that onConnected can start it once
		// sign-in completes.
		gConType = 2;		
		if(m_GoogleApiClient.isConnected()) {
			savedGamesLoad(makeSnapshotName(APP_STATE_KEY));
		}
		else 
			m_GoogleApiClient.connect();			
	}


	public void JNISendCashBuy(int nIdx) {
		Log.d("MainActivity", "===== SendCashBuy =====");
		Message msg = new Message();
		msg.what = nIdx;
		// The index becomes msg.what, which the purchase handler maps to a product.
		m_MoneyBuyHandler.sendMessage(msg);
	}

	public void JNIPushService(int nIdx) {
		Message msg = new Message();
		msg.what = nIdx;
		// The index becomes msg.what and selects the alarm slot or the cancel-all action.
		m_PushServiceHandler.sendMessage(msg);
	}

	public void JniClipBoard(String strText) {
		Message msg = new Message();
		// The text travels as msg.obj and is read back with toString.
		msg.obj = strText;
		m_clipBoardHandler.sendMessage(msg);
	}

	@SuppressLint("HandlerLeak")
	private Handler m_AchievementHandler = new Handler() {

	    @Override
	    public void handleMessage(Message msg) {
	    	String strId = "";
	    	int startAchieveIndex = 0;
	    	int endAchieveIndex = msg.what;
	    	// 100 + n unlocks only achievement n, otherwise achievements 0..n-1 are unlocked
	    	if(endAchieveIndex >= 100) {
	    		endAchieveIndex -= 100;
	    		startAchieveIndex = endAchieveIndex - 1;
	    	}
	    	
	    	for(int i = startAchieveIndex; i < endAchieveIndex; ++i) {
	    		switch(i) {
		    		case 0 : strId = "CgkIuLOu0-8QEAIQAQ"; break;
		    		case 1 : strId = "CgkIuLOu0-8QEAIQAg"; break;
		    		case 2 : strId = "CgkIuLOu0-8QEAIQAw"; break;
		    		case 3 : strId = "CgkIuLOu0-8QEAIQBA"; break;
		    		case 4 : strId = "CgkIuLOu0-8QEAIQBQ"; break;
		    		case 5 : strId = "CgkIuLOu0-8QEAIQBg"; break;
		    		case 6 : strId = "CgkIuLOu0-8QEAIQBw"; break;
		    		case 7 : strId = "CgkIuLOu0-8QEAIQCA"; break;
		    		case 8 : strId = "CgkIuLOu0-8QEAIQCQ"; break;
		    		case 9 : strId = "CgkIuLOu0-8QEAIQCg"; break;
		    		case 10 : strId = "CgkIuLOu0-8QEAIQCw"; break;
		    		case 11 : strId = "CgkIuLOu0-8QEAIQDA"; break;
		    		case 12 : strId = "CgkIuLOu0-8QEAIQDQ"; break;
		    		case 13 : strId = "CgkIuLOu0-8QEAIQDg"; break;
		    		case 14 : strId = "CgkIuLOu0-8QEAIQDw"; break;
		    		case 15 : strId = "CgkIuLOu0-8QEAIQEA"; break;
		    		case 16 : strId = "CgkIuLOu0-8QEAIQEQ"; break;
		    		case 17 : strId = "CgkIuLOu0-8QEAIQEg"; break;
		    		case 18 : strId = "CgkIuLOu0-8QEAIQEw"; break;
		    		case 19 : strId = "CgkIuLOu0-8QEAIQFA"; break;
	    		}
	    		
	    		Games.Achievements.unlock(m_GoogleApiClient, strId);
	    	}
	    	
	        super.handleMessage(msg);
	    }
	};
	
	/**
	 * Unlocks are posted only while connected. When disconnected, values under 100 start a
	 * connection and values of 100 or more are dropped; in both cases the unlock itself is not
	 * retried later.
	 */
	public void JNIAchievement(int nIdx) {
		if(m_GoogleApiClient.isConnected()) {
			Message msg = new Message();
			msg.what = nIdx;
			m_AchievementHandler.sendMessage(msg);
		}
		else if(nIdx < 100) {
			m_GoogleApiClient.connect();
			Log.d("MainActivity", "-=-=- Google Api Client Not Connected -=-=- ");
		}
	}
	
	
	@SuppressLint("HandlerLeak")
	private Handler m_ViewAchievementHandler = new Handler() {

	    @Override
	    public void handleMessage(Message msg) {
	    	// Opens the achievements screen with request code 5001; a SecurityException is treated
	    	// as a stale session and answered with a disconnect and reconnect.
	    	try {				
				Log.d("MainActivity", "-=-=- startActivityForResult : Achievement -=-=- ");
				startActivityForResult(Games.Achievements.getAchievementsIntent(m_GoogleApiClient), 5001);	
			}
			catch(SecurityException e) {
				Log.d("MainActivity", "-=-=- startActivityForResult : ReConnect -=-=- ");		
				m_GoogleApiClient.disconnect();	
				m_GoogleApiClient.connect();
			}
	    	
	        super.handleMessage(msg);
	    }
	};
	

	public void JNIViewAchievement() {
		if(m_GoogleApiClient.isConnected()) {
			Message msg = new Message();
			msg.what = 0;
			m_ViewAchievementHandler.sendMessage(msg);
		}	
		else {
			m_GoogleApiClient.connect();
			Log.d("MainActivity", "-=-=- Google Api Client Not Connected -=-=- ");
		}
	}
	
	
	@SuppressLint("HandlerLeak")
	private Handler m_RankingHandler = new Handler() {

	    @Override
	    public void handleMessage(Message msg) {		
	    		// Submits msg.what as the score to one fixed leaderboard, so scores are limited to
	    		// the int range.
	    		Games.Leaderboards.submitScore(m_GoogleApiClient, "CgkIuLOu0-8QEAIQFQ", msg.what);
	    		
	        super.handleMessage(msg);
	    }
	};
	
	/**
	 * Scores are sent only while connected; otherwise a connection is started and the score is not
	 * kept.
	 */
	public void JNIRanking(int nIdx) {
		if(m_GoogleApiClient.isConnected()) {
			Message msg = new Message();
			msg.what = nIdx;
			m_RankingHandler.sendMessage(msg);
		}
		else {
			m_GoogleApiClient.connect();
			Log.d("MainActivity", "-=-=- Google Api Client Not Connected -=-=- ");
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler m_ViewRankingHandler = new Handler() {

	    @Override
	    public void handleMessage(Message msg) {
	    	
			// Opens the leaderboard screen with code 5001, reconnecting on a SecurityException
			// just like the achievements screen.
			try {				
				Log.d("MainActivity", "-=-=- startActivityForResult : Ranking -=-=- ");
				startActivityForResult(Games.Leaderboards.getLeaderboardIntent(m_GoogleApiClient, "CgkIuLOu0-8QEAIQFQ"), 5001);					
			}
			catch(SecurityException e) {			
				Log.d("MainActivity", "-=-=- startActivityForResult : Reconnect -=-=- ");
				m_GoogleApiClient.disconnect();	
				m_GoogleApiClient.connect();			
			}
	    	
	    }	    
	};
	
	public void JNIViewRanking() {
		if(m_GoogleApiClient.isConnected()) {
			Message msg = new Message();
			msg.what = 0;
			m_ViewRankingHandler.sendMessage(msg);
		}
		else {
			m_GoogleApiClient.connect();
			Log.d("MainActivity", "-=-=- Google Api Client Not Connected -=-=- ");
		}
		
	}
	
	private Handler _XmlDownloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			XmlDataDownload();
		}
	};

	/**
	 * Adds one node for the SWK_Data XML under the external storage directory, resets the step to
	 * 0 and starts the chain. Each call appends another node, so a second call downloads the whole
	 * list again from the first entry.
	 */
	public void JNIRequestXmlDownload() {
		String strDirectory = Environment.getExternalStorageDirectory().getPath();
		resource_list.add(new ResourceNode(RESOURCE_SERVER_URL, strDirectory + "/Appplus/Resources/SpermWarWorldWide/Data/","SWK_Data",""));
		m_nResourceLoadStep = 0;
		_XmlDownloadHandler.sendEmptyMessage(0);
	}
	
	/**
	 * One download: server base URL, local directory, and base file name, to which ".xml" is
	 * appended on both sides.
	 */
	class ResourceNode {		
		String strServerPath;
		String strClientPath;
		String strData;
		String strExText;	
		ResourceNode(String _strServerPath, String _strClientPath, String _strData, String _strExText ) {
			strServerPath = _strServerPath;
			strClientPath = _strClientPath;
			strData = _strData;
			strExText = _strExText;
		}
	}
	
	ArrayList<ResourceNode> resource_list = new ArrayList<ResourceNode>();
	int m_nResourceLoadStep = 0;
	/**
	 * Downloads the node at m_nResourceLoadStep. Each completion advances the step and starts the
	 * next node, and after the last one native code is told to move to the next scene. A failed
	 * download prints its exception and stops the chain without advancing and without notifying
	 * native code.
	 */
	public void XmlDataDownload() {

		ResourceNode node =  resource_list.get(m_nResourceLoadStep);
		HttpDownloader downloader = new HttpDownloader();
		downloader.setOnDownloadFileCompletedListener(new HttpDownloaderImpl.OnDownloadFileCompletedListener() {  
			@Override
			public void onDownloadFileCompleted(HttpDownloaderImpl.DownloadFileCompleted event) {
				if (event.exception != null) {
					event.exception.printStackTrace();
					return;
				}
				Log.d("cocos2d-x debug info", "XmlDataDownload 1101 "+ event.file.getName());

				m_nResourceLoadStep++;
				if( m_nResourceLoadStep < resource_list.size() ) {
					XmlDataDownload();
				}				
				else {
					// next step
					nativeSetGoNextScene();
				}				
			}
		});
		
		downloader.setOnDownloadProgressChangedListener(new HttpDownloaderImpl.OnDownloadProgressChangedListener() {
		@Override
		public void onDownloadProgressChanged(long bytesReceived, long totalBytesReceived) {

				if( m_nResourceLoadStep < resource_list.size() ) {
					// The first argument is divided by the second, so 512 of 2048 reports 0.25.
					// This is float division, so a zero total gives NaN or infinity rather than an
					// exception.
					float fRatio = (float) bytesReceived / totalBytesReceived;
					nativeUpdateDownloadState(fRatio);
				}
			}
		});

		File file = new File(node.strClientPath);			
		// The local directory is created before the download so that the target file can be
		// written.
		if (!file.exists()) {
			 file.mkdirs();
		}				
		downloader.downloadFileAsync(node.strServerPath + node.strData + ".xml", node.strClientPath + node.strData + ".xml", null);				
	}

	/**
	 * Returns the registration id stored by the GCM module, logging it first.
	 */
	private String JniGetRegId() {
		String RegId  = AppplusGcmConfig.getRegistrationId();
		Log.d("MainActivity", "===== REG_ID : " + RegId);
		return RegId;
	}

	private void JniCallHome() {
		m_CallHomeHandler.sendEmptyMessage(0);
	}
	
	private void JniCallShop(int _nMarket) {
		m_CallShopHandler.sendEmptyMessage(_nMarket);
	}	
	
	/**
	 * Posts the idx and gameid form fields and parses the whole response body as an int, blocking
	 * the calling thread until the request finishes. Any encoding, protocol, I/O or number-format
	 * failure returns 0; a body of "3" returns 3. The connection manager is shut down in every
	 * case.
	 */
	private int JniCustomer(String strUUID) {
		 int nRet = 0;
		 ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
		 
		 nameValuePairs.add(new BasicNameValuePair("idx", strUUID));
		 nameValuePairs.add(new BasicNameValuePair("gameid", GAMEID));
		 HttpClient httpClient = new DefaultHttpClient();
		 httpClient.getParams();		 	
		 HttpPost httpPost = new HttpPost(System.getProperty("reward.server.url", "http://203.0.113.20:33364/GameData/GameReward.aspx"));
		 
		 try {			 	
			 	httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			 	HttpResponse hresponse = httpClient.execute(httpPost);
			 	
			 	HttpEntity entity =  hresponse.getEntity();
			 	String strResponse = EntityUtils.toString(entity);
		        nRet = Integer.parseInt(strResponse);	
			    
	        } catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	        } catch (ClientProtocolException e) {
	            e.printStackTrace();
	        } catch (IOException e) {
	            e.printStackTrace();
	        } catch (NumberFormatException e) {
	            e.printStackTrace();
	        } finally {
	            httpClient.getConnectionManager().shutdown();
	        }
		 
		 return nRet;
	}
	
	/**
	 * Builds a VIEW intent for the developer's store page; the activity argument is not read.
	 */
	public final static Intent shopDeveloperSiteGoogle(Activity activity) {
		Uri uri = Uri.parse("http://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID");
		Intent it = new Intent(Intent.ACTION_VIEW, uri);

		return it;
	}
	
	@SuppressLint("HandlerLeak")
	private Handler m_CallHomeHandler = new Handler() {

	    @Override
	    public void handleMessage(Message msg) {

	    	Intent i = shopDeveloperSiteGoogle(me);
			me.startActivity(i);
	    }
	};
	
	@SuppressLint("HandlerLeak")
	private Handler m_CallShopHandler = new Handler() {

	    @Override
	    public void handleMessage(Message msg) {
			// Passes the market number from msg.what to callShop.startCallShopActivity.
			callShop.startCallShopActivity(me, msg.what);
	    }
	};
	
	private void JniStartAdView() {
		// Message 0 shows the banner and message 1 hides it; the null check covers calls made
		// before the handler field is set.
		if(_RequestStartAdViewHandler != null )_RequestStartAdViewHandler.sendEmptyMessage(0);
	}
	
	private void JniEndAdView() {
		if(_RequestStartAdViewHandler != null )_RequestStartAdViewHandler.sendEmptyMessage(1);
	}
	
	private Handler _RequestStartAdViewHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Showing enables the banner and makes it VISIBLE; hiding disables it and sets GONE,
			// so it takes no layout space.
			if( msg.what == 0 ) {
				me.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Log.i("SpermWar", "_RequestStartAdViewHandler 1492");
						if(!adView.isEnabled()) {
							adView.setEnabled(true);
						}
						adView.setVisibility(View.VISIBLE);
						Log.i("SpermWar", "_RequestStartAdViewHandler 1497 adView.getVisibility()="+adView.getVisibility()+" adView.isEnabled()="+adView.isEnabled());
					}
				});
			}
			else if( msg.what == 1 ) {
				me.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.i("SpermWar", "_RequestStartAdViewHandler 1508");
						if(adView.isEnabled()) {
							adView.setEnabled(false);
						}
						adView.setVisibility(View.GONE);
						Log.i("SpermWar", "_RequestStartAdViewHandler 1513 adView.getVisibility()="+adView.getVisibility()+" adView.isEnabled()="+adView.isEnabled());
					}
				});
			}
				
		}
	};
	
	private void JniStartAds() {
		Message msg = new Message();
	    msg.obj = "Ads";
	    _RequestStartAdsHandler.sendMessage(msg);
	}
	
	private Handler _RequestStartAdsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			// Shows the interstitial at once if one is loaded. Otherwise it creates a new ad,
			// loads it and shows it from onAdLoaded. Closing or a load failure calls native AdsEnd
			// so the game can continue.
			if( interstitial != null && interstitial.isLoaded() ) {
				Log.d("Admob", "===== Admob Loaded =====");
				interstitial.show();
			} else {
				Log.d("Admob", "===== Admob Not Loaded =====");

				Log.d("Admob", "===== create Admob =====");
				interstitial = new InterstitialAd( me );
				interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");

				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
				interstitial.setAdListener( new AdListener() {
					public void onAdClosed() {
						Log.d("Admob", "onAdClosed");
						AdsEnd();
					}

					public void onAdFailedToLoad( int error) {
						String error_reason = "";
						// The error code is turned into text only for the log; an unknown code
						// logs an empty reason.
						switch( error ) {
							case AdRequest.ERROR_CODE_INTERNAL_ERROR :
								error_reason = "Internal error";
								break;
							case AdRequest.ERROR_CODE_INVALID_REQUEST :
								error_reason = "Invalid request";
								break;
							case AdRequest.ERROR_CODE_NETWORK_ERROR :
								error_reason = "Network Error";
								break;
							case AdRequest.ERROR_CODE_NO_FILL :
								error_reason = "No fill";
								break;
						}				
						Log.d("Admob", "===== error Ad Failed To Load : "+error_reason+" =====");
						AdsEnd();
					}

					public void onAdLeftApplication() {
						Log.d("Admob", "onAdLeftApplication");
					}

					public void onAdOpened() {
						Log.d("Admob", "onAdOpened");
					}

					public void onAdLoaded() {
						Log.d("Admob", "onAdLoaded");
						interstitial.show();
					}
				});
			}
		}
	};
	
    @SuppressLint("HandlerLeak")
	private Handler m_backHandler = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	    	finish();
	    	moveTaskToBack(true);
        	android.os.Process.killProcess(android.os.Process.myPid());
	    }
	};
	
	private void JNIPushBackBtn() {
		Message msg = new Message();
		m_backHandler.sendMessage(msg);
	}
	
	/**
	 * Returns the external storage root path, logging it first.
	 */
	private String JniSDCardPath() {
		String strPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		Log.d("CXmlData test", "strPath = "+strPath);
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	/**
	 * Places a WebView using coordinates in a 1136x640 design space. Size is scaled per axis and
	 * the margins centre it, then add the scaled x and y as offsets. On a 2272x1280 screen both
	 * factors are 2.0, so a 568x320 request becomes 1136x640 pixels. Its left margin is (2272 -
	 * 1136) / 2 + 2x = 568 + 2x, so (0, 0) gives a centred view. Each call adds a new WebView and
	 * replaces the reference to the last one.
	 */
	public static void displayWebView(final int x, final int y, final int width, final int height) {
		
		me.runOnUiThread(new Runnable() {
			@SuppressLint("SetJavaScriptEnabled")
			public void run() {
			
				DisplayMetrics displaymetrics = new DisplayMetrics();
				WindowManager wm = (WindowManager) me.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
				wm.getDefaultDisplay().getMetrics(displaymetrics);
				int deviceWidth = displaymetrics.widthPixels;
				int deviceHeight = displaymetrics.heightPixels;

				// scale from the 1136x640 design resolution to the device
				float fRevisionX = deviceWidth/1136.0F;
				float fRevisionY = deviceHeight/640.0F;

				wm.getDefaultDisplay().getMetrics(displaymetrics);
				Log.d(TAG, "== WebView == " + x + ", " + y + ", " + deviceWidth + ", " + deviceHeight);

				m_webView = new WebView(me);
				 m_webLayout.addView(m_webView);
				LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams)m_webView.getLayoutParams();

				linearParams.width = (int)(width * fRevisionX);
				linearParams.height = (int)(height * fRevisionY);
				linearParams.leftMargin = (int)((Math.abs( deviceWidth - linearParams.width) / 2) + (x*fRevisionX));
				linearParams.topMargin = (int)((Math.abs( deviceHeight - linearParams.height) / 2)+ (y*fRevisionY));
				m_webView.setLayoutParams(linearParams);
				m_webView.setBackgroundColor(0xFF);
				m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); 
				m_webView.getSettings().setAppCacheEnabled(false); 
				// JavaScript 允許 
				m_webView.getSettings().setJavaScriptEnabled(true);
				// iframe or frame tag  창 열기 
				m_webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
				m_webView.getSettings().setUseWideViewPort(true);
				m_webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
				// URLs with the app-link or store schemes listed below open through the system.
				// Every other URL loads in the same WebView. Returning true means the WebView
				// never handles navigation on its own.
				m_webView.setWebViewClient(new WebViewClient(){
		            @Override
		            public boolean shouldOverrideUrlLoading(WebView view, String url) {
		            	if (url.startsWith("kakaolink:") || url.startsWith("market:") || url.startsWith("appstore:")) {

	            			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
	        				me.startActivity(intent);
	                    } else {
	                    	view.loadUrl(url);
	                    }
		                return true;
	                }});
				
			}
		});
	}
	
	/**
	 * Opens the URL with whatever app handles ACTION_VIEW for it.
	 */
	private static void JniOpenURL(final String url){
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		me.startActivity(i);
	}

	/**
	 * Needs a WebView from displayWebView. Both methods queue through runOnUiThread, so calling
	 * them in order from one thread keeps that order.
	 */
	public static void updateURL(final String url) {

		me.runOnUiThread(new Runnable() {
			public void run() {
				m_webView.loadUrl(url);
			}
		});
	}

	/**
	 * Detaches and destroys the current WebView and nulls the reference, so updateURL or a second
	 * remove needs a new displayWebView first.
	 */
	public static void removeWebView() {

		me.runOnUiThread(new Runnable() {
			public void run() {
				m_webLayout.removeView(m_webView);
				m_webView.destroy();
				m_webView = null;
			}
		});
	}

	private void JNIdisplayWebView(final int x, final int y, final int width, final int height) {
		displayWebView(x,y,width,height);

	}

	private void JNIupdateURL(final String url) {
		updateURL(url);

	}

	private void JNIremoveWebView() {
		removeWebView();
	}
    

	/**
	 * Uploads gSaveData to the snapshot in an AsyncTask. The loading screen starts on the main
	 * thread. The open, creating the snapshot if missing, and the commit are awaited in the
	 * background, where blocking is allowed. Existing metadata is kept. Native code then receives
	 * 1 for success or 2 for failure, including a failed open.
	 */
	private void savedGamesUpdate() {
		final String snapshotName = makeSnapshotName(APP_STATE_KEY); 


		AsyncTask<Void, Void, Boolean> updateTask = new AsyncTask<Void,Void,Boolean>(){		
			@Override
			protected void onPreExecute() {
				GoLoading();	
			}

			@Override
			protected Boolean doInBackground(Void... params) {
				boolean success;

				//Open the snapshot, create if necessary
				Snapshots.OpenSnapshotResult open = Games.Snapshots.open(m_GoogleApiClient, snapshotName, true).await();
				if(!open.getStatus().isSuccess()) {
					Log.w(TAG, "Could not open Snapshot for update.");
					return false;
				}
				//Change data but leave existing metadata
				Snapshot snapshot = open.getSnapshot();
				snapshot.getSnapshotContents().writeBytes(gSaveData); 

				Snapshots.CommitSnapshotResult commit = Games.Snapshots.commitAndClose(m_GoogleApiClient, snapshot, SnapshotMetadataChange.EMPTY_CHANGE).await();
				if(!commit.getStatus().isSuccess()) {
					Log.w(TAG, "Failed to commit Snapshot.");
					success = false;
				} else {
					success = true;
				}

				return success;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (result) {
					SuccessSaveGameData(1);
				} else {
					SuccessSaveGameData(2);
				}
			}
		};
		updateTask.execute();
	}


	@SuppressWarnings("deprecation")

	private void savedGamesLoad(String snapshotName) {

		PendingResult<Snapshots.OpenSnapshotResult> pendingResult = Games.Snapshots.open(m_GoogleApiClient, snapshotName, false);									
		GoLoading();		
		ResultCallback<Snapshots.OpenSnapshotResult> callback = new  ResultCallback<Snapshots.OpenSnapshotResult>() {
			public void onResult(Snapshots.OpenSnapshotResult openSnapshotResult) {
				if (openSnapshotResult.getStatus().isSuccess()) {
					byte[] data;

					try {
						data = openSnapshotResult.getSnapshot().getSnapshotContents().readFully();

					} catch (IOException e) {
						Log.i("savedGamesLoad", "savedGamesLoad 3333");
						SuccessLoadGameData(2, null);
						return;
					}									

					SuccessLoadGameData(1, data);

				} else {
					Status status = openSnapshotResult.getStatus();					
					int nStatusCode = status.getStatusCode();					
					Log.i("GoogleSave", "Fail StatusCode=" + nStatusCode);									
					SuccessLoadGameData(2, null);
				} 
			}		
		};				
		pendingResult.setResultCallback(callback);	
		Log.i("savedGamesLoad", "savedGamesLoad 2222");	
	}


	/**
	 * Turns a key into a snapshot name; 0 gives "Snapshot-0".
	 */
	private String makeSnapshotName(int appStateKey) {
		return "Snapshot-" + String.valueOf(appStateKey);
	}



	/**
	 * Native entry points resolved from the loaded native library; calling one before the library
	 * is loaded would throw UnsatisfiedLinkError.
	 */
	private native void RecvTributeData(int uid, int sex, int level, int trust, int darlingtype);
	private native void RecvUserData(int birthDay, int stamina, String petName);
	private native void RecvOptionData(int monster,int boss_monster,int alpha, int isMusic, int isEffect);
	private native void RecvStageData(int stage, int checkpoint, int difficulty, int sp, int loveStage);
	private native void RecvExploData(int level, int exp, int hp, int power, int dex);
	private native void RecvGameData(int stage, int sp, int boxCount, int nicoCount, int nicoGiftBox);
	/**
	 * Receives the download fraction computed in XmlDataDownload, normally between 0 and 1.
	 */
	private native void nativeUpdateDownloadState(float fRatio);

	private native void nativeSetGoNextScene();

	/**
	 * Receives the Google player id together with the connect type that triggered it, before any
	 * save or load runs.
	 */
	private native void SetUserID(String userid, int conType);
	/**
	 * Code 1 comes with the snapshot bytes; code 2 comes with null.
	 */
	private native void SuccessLoadGameData(int bit, byte[] bytes);
	private native void SuccessSaveGameData(int bit);
	private native void GoLoading();
	/**
	 * Parameter names aside, it receives the purchase's string form, its signature and its SKU.
	 */
	private native void CashResultCallFuntion(String orderID, String userID, String pn);
	private native void ReturnInapFail();
	private native void AdsEnd();
	private native void BackBtn();
	private native void Agreed();
}
