/*
 * Hosts an embedded Unity player in an Android activity and wraps it with a slide-away toolbar,
 * event and race pickers, an audio stream player and a socket listener for live data. On creation
 * a background thread downloads a JSON startup configuration into startupConfig, then starts the
 * socket listener and a retry loop that opens the event list once unityReady is true. Choosing an
 * event and then a race downloads that race's data file and sends it, Base64-encoded with the
 * event folder and cartridge, to Unity through UnitySendMessage. Live packets decide the live
 * indicator colour and are forwarded to Unity only while unityLive is set. Boolean flags and
 * counters are shared between background callbacks and UI-thread code, so menu and indicator
 * changes are posted with runOnUiThread or a main-looper Handler.
 */
package com.zaldalor.VirtualEye;

import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldelix.acplus.ACApplication;
import com.seldelix.acplus.R;
import com.seldelix.acplus.json_models.Settings;
import com.seldelix.acplus.singletons.SettingsSingleton;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.reflect.TypeToken;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Besides acting as the Unity host, it can be set as a view's touch listener; onTouch then drags
 * and pinch-scales whichever view was touched.
 */
public class UnityPlayerActivity extends AppCompatActivity implements View.OnTouchListener
{	
	static final int PERMISSION_REQUEST_CODE			= 1002;
	protected UnityPlayer mUnityPlayer;
	Toolbar toolbar;
	RelativeLayout toolbarContainer;
	RelativeLayout unityContainer;
	FrameLayout videoContainer;
	FrameLayout wrapper;
	/**
	 * Starts false, so the first toggleToolbar call slides the toolbar up and off the screen.
	 */
	Boolean toolbarHidden 								= false;
	MediaPlayer audioPlayer;
	UnityManagerSingleton unityManagerSingleton;
	Button downbutton;		
	Button closeButton;	
	DisplayMetrics displaymetrics;
	View scaleView;
	/**
	 * The leaderboard and settings menu items only act while this is true; getRaceData clears it
	 * each time new race data is sent to Unity.
	 */
	boolean unityGUIready								= false;
	/**
	 * Gates eventSelect and the startup retry loop, and onResume restarts the live listener only
	 * when it is true.
	 */
	boolean unityReady									= false;
	/**
	 * While true, long live packets are forwarded to Unity; picking a race or the live race sets
	 * it back to false.
	 */
	boolean unityLive									= false;
	/**
	 * The leaderboard starts shown and the settings panel hidden; onOptionsItemSelected keeps the
	 * two from being on together.
	 */
	boolean showLeaderboard								= true;
	boolean showSettingsMenu							= false;
	/**
	 * Ensures the event list opens automatically only once, whether the startup retry loop or the
	 * live listener gets there first.
	 */
	boolean shownMenu									= false;
	private ScaleGestureDetector gestureScale			;
	/**
	 * Accumulated across every gesture and shared by all touched views, so a second view starts
	 * from the first one's scale.
	 */
	private float scaleFactor							= 1.f;
	StartupConfig startupConfig;
	boolean isVEACPlus									= false;
	/**
	 * True while the live indicator is yellow; showLiveReady sets it and every toggleLiveButton
	 * call clears it.
	 */
	boolean liveReady									= false;
	/**
	 * Offset from the raw touch point to the view's position at ACTION_DOWN, so a drag keeps the
	 * point where the view was grabbed.
	 */
	float dX, dY;	
	int lastAction;
	MenuItem leaderboard								= null;
	MenuItem settings									= null;
	TextView raceTitle									= null;
	String currentEvent									= null;
	/**
	 * Checkbox in the event dialog; its state is copied to checkedLiveAlert so it survives the
	 * dialog being rebuilt.
	 */
	CheckBox checkShowLiveAlert							= null;
	boolean hasLive										= false;
	Runnable showMenu									= null;
	/**
	 * When true, detecting live racing does not open the event list on its own.
	 */
	boolean checkedLiveAlert							= false;
	/**
	 * Counts short packets; while live, ten of them turn live off, and while not live, four of
	 * them can open the event list.
	 */
	int nonLive											= 0;	
	/**
	 * Counts consecutive long packets while not live; a third one switches the activity into the
	 * live state.
	 */
	int goodPackets										= 0;
	boolean wasScaling									= false;	
	/**
	 * Counts short packets without the heartbeat marker; at four or more the live indicator is
	 * reset.
	 */
	int serverHeartbeat									= 0;
	
	String prefixAudioStrem;
	/**
	 * Current socket listener; listenForLiveData replaces it and onPause closes its socket.
	 */
	TCPClientTask ourTask;
	Menu ourMenu;
	/**
	 * The event dialog, kept so an item click can dismiss it.
	 */
	AlertDialog theDialog								= null;
	
	/**
	 * Requests the settings JSON on every start, bypassing any cached copy.
	 */
	protected void onStart()
	{
		super.onStart();

		AndroidNetworking.get("https://config.example/settings.json")
				.setTag(this).setPriority(Priority.IMMEDIATE).getResponseOnlyFromNetwork().build()
				.getAsParsed(new TypeToken<Settings>() {
						}, new ParsedRequestListener<Settings>() {
							@Override
							public void onResponse(Settings response) {
								Log.e("SPLASH", "GOT SETTINGS JSON");
								// Only the first successful response fills the shared settings and
								// runs initializeParse; later starts leave the stored settings as
								// they are.
								if(SettingsSingleton.getInstance().appSettings == null)
								{
									// Takes the first entry of the response's item list as the app
									// settings.
									SettingsSingleton.getInstance().appSettings = response.getItems().get(0);
									ACApplication.initializeParse(UnityPlayerActivity.this);
								}
							}

							@Override
							public void onError(ANError anError) {
								Timber.e(anError);
							}

								}
				);
	}

	@Override protected void onCreate (Bundle savedInstanceState)
	{			
		super.onCreate(savedInstanceState);
		
		try {
			// Registers this activity in the singleton first, because dialogs and Unity messages
			// elsewhere reach the activity through unityManagerSingleton.getUnityPlayer().
			unityManagerSingleton = UnityManagerSingleton.getInstance();
			unityManagerSingleton.setUnityPlayer(this);

		    getWindow().setFormat(PixelFormat.RGBX_8888);
		    mUnityPlayer = new UnityPlayer(this);
			audioPlayer = new MediaPlayer();
		    setContentView(R.layout.activity_unityplayer);

		    toolbar 								= findViewById(R.id.unityToolbar);
		    toolbarContainer 						= findViewById(R.id.toolbar_container);
		    setSupportActionBar(toolbar);
		    getSupportActionBar().setDisplayShowTitleEnabled(false);
		    		    
		    unityContainer 							= findViewById(R.id.baseUnityContainer);		    
		    // The Unity view goes in at child index 1; the wrapper, toolbar container and toolbar
		    // are then brought to the front so they draw over it.
		    unityContainer.addView(mUnityPlayer.getView(), 1);
		    wrapper									= findViewById(R.id.wrapper);
		    wrapper.bringToFront();
		    toolbarContainer.bringToFront();
		    toolbar.bringToFront();
		    downbutton								= findViewById(R.id.downButton);	
		    // Besides toggling the toolbar, each click re-reads the display metrics that onTouch
		    // uses as drag bounds.
		    downbutton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{		
					toggleToolbar();
					displaymetrics 					= new DisplayMetrics();
	        	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	        	    
				}     
			}); 
		    
		    displaymetrics 							= new DisplayMetrics();
    	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    	    
    	    // Two-pointer touches in onTouch scale the touched view; while it scales, single-pointer
    	    // drags are skipped until the last pointer goes up.
    	    gestureScale							= new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener()
			{
				@Override
				public boolean onScale(ScaleGestureDetector detector)
				{
					// Multiplies in the per-event ratio, so two steps of 1.2 and 0.9 take the
					// scale from 1.0 to 1.2 to 1.08; setting wasScaling blocks dragging until
					// ACTION_UP.
					scaleFactor						*= detector.getScaleFactor();
					scaleView.setScaleX(scaleFactor);
					scaleView.setScaleY(scaleFactor);
					wasScaling						= true;
					return true;
				}
			});
    	    
    	    downbutton.bringToFront();
    	    
    	    raceTitle								= findViewById(R.id.raceTitle);
    	    raceTitle.setTextColor(Color.WHITE);
    	    
    	    closeButton								= findViewById(R.id.closeButton);
    	    closeButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{	
				    // Asks for confirmation first; only OK calls closeUnityActivity, and Cancel
				    // just dismisses the dialog.
				    AlertDialog.Builder builder = new AlertDialog.Builder(unityManagerSingleton.getUnityPlayer());
				    builder.setTitle("Close Virtual Player");
				    builder.setMessage("Are you sure you wish to exit?");
				    
				    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
				    {
	                    public void onClick(DialogInterface dialog, int which) {
	                    	closeUnityActivity();	                        
	                    }
	                });

				    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                    }
	                });							
								
					builder.create();
					builder.show();					    
					
				}     
			});
    	    // Entry 0 of EVENTS is compared against the later entries in purchasedLive, and
    	    // entries 1 and up are the purchased event names checked by both purchase methods.
    	    intentData = getIntent().getExtras().getStringArray("EVENTS");
    	    // When ACPLUS is false, both purchase checks always pass.
    	    isVEACPlus = getIntent().getExtras().getBoolean("ACPLUS");
			prefixAudioStrem = getIntent().getExtras().getString("AUDIOURLPREFIX");
    	    
    	    // Runs asynchronously, so startupConfig stays null for a while, and eventSelect and
    	    // listenForLiveData do nothing until it is set.
    	    retrieveStartupConfig();    	    
    	    
    	    mUnityPlayer.requestFocus();  	    
		} catch (Fragment.InstantiationException e) {
			Log.e("UnityPlayerActivity", "Instantiation Exception", e);
		}
	}
		

	protected void onDestroy ()
	{ 
		// Unity is shut down and the audio player released before the activity's own teardown.
		mUnityPlayer.quit();		 
		audioPlayer.release();
		super.onDestroy();
		
	}

	protected void onPause()
	 {
		// Closing the socket stops live data while paused; onResume builds a new listener only if
		// unityReady is set.
		if(ourTask != null && ourTask.socket != null)
		{
			ourTask.closeSocket();
		}
		super.onPause(); 
		Log.e("ONPAUSE","Called onPause");
		mUnityPlayer.pause(); 		
	 }

	protected void onResume() 
	 {		
		super.onResume(); 
		if(unityReady)
		{
			listenForLiveData();
		}
		mUnityPlayer.resume();		
	 }

	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	public void onWindowFocusChanged(boolean hasFocus) 
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Key events with ACTION_MULTIPLE are passed straight to Unity; everything else goes
		// through normal dispatch, which includes onKeyDown.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Multi-pointer events go only to the scale detector. Single-pointer down and move events drag
	 * the view unless a scale gesture just ran. The method returns false for other actions and for
	 * an ACTION_UP that ends a drag, and true otherwise.
	 */
	public boolean onTouch(View view, MotionEvent motionEvent) {
		scaleView = view;
		Log.e("Unityplayer", "touchpoints: " + motionEvent.getPointerCount());
		if(motionEvent.getPointerCount() > 1) {
			gestureScale.onTouchEvent(motionEvent);
		}
		else {
			switch (motionEvent.getActionMasked()) {
				case MotionEvent.ACTION_DOWN: {
					if (!wasScaling) {
						// The detector never sees the first ACTION_DOWN, because it only gets
						// events with more than one pointer.
						dX = view.getX() - motionEvent.getRawX();
						dY = view.getY() - motionEvent.getRawY();
						lastAction = MotionEvent.ACTION_DOWN;
					}
					break;
				}

				case MotionEvent.ACTION_MOVE: {
					if (!wasScaling) {
						view.setY(motionEvent.getRawY() + dY);
						view.setX(motionEvent.getRawX() + dX);
						int[] viewpos = new int[2];
						view.getLocationInWindow(viewpos);
						// This is the on-screen size after scaling: width 200 at scaleX 1.5 gives
						// 200 + 200 × 0.5 = 300.
						int viewWidth = (int)(view.getWidth() + (view.getWidth() * (view.getScaleX() - 1)));
						int viewHeight = (int)(view.getHeight() + (view.getHeight() * (view.getScaleY() - 1)));
						// getLocationInWindow reports the scaled edges, while getX stays the
						// unscaled left edge. For width 200 scaled 1.5 about its centre, the
						// visual left is 50 pixels before getX, so scaleDiffX is 50.
						float scaleDiffX = view.getX() - viewpos[0];
						float scaleDiffY = view.getY() - viewpos[1];

						// keep the dragged view inside the screen bounds
						if (viewpos[0] + viewWidth > displaymetrics.widthPixels) {
							// Worked example on a 1080-pixel-wide screen with the view above: X
							// becomes 1080 − 300 + 50 = 830, putting the visual left at 780 and
							// the right edge at exactly 1080.
							view.setX(displaymetrics.widthPixels - viewWidth + scaleDiffX);
						}

						if (viewpos[0] < 0) {
							view.setX(0 + scaleDiffX);
						}

						if (viewpos[1] + viewHeight > displaymetrics.heightPixels) {
							view.setY(displaymetrics.heightPixels - viewHeight + scaleDiffY);
						}

						if (viewpos[1] < 0) {
							view.setY(0 + scaleDiffY);
						}

						lastAction = MotionEvent.ACTION_MOVE;
					}
					break;
				}

				case MotionEvent.ACTION_UP: {
					// The gesture ends here, so dragging is allowed again from the next
					// ACTION_DOWN.
					if (wasScaling) {
						wasScaling = false;
					}
					// A tap (DOWN then UP) returns true; ending a drag returns false.
					if (lastAction != MotionEvent.ACTION_DOWN) {
						return false;
					}
					break;
				}

				default:
					return false;
			}
		}
		return true;
	}
	
	public void StartAudio (String zoneString, boolean UseAudio)
	{
		// Resetting first stops any current stream and puts the player back in its idle state,
		// ready for setDataSource. When UseAudio is false, this reset is all the method does.
		audioPlayer.reset();
		
		if(UseAudio)
		{
			// zoneString is appended directly to the base stream URL.
			String audioUrl = "http://audio.example:8000/stream" + zoneString;

			HashMap<String, Object> params = new HashMap<>();

			try {
				// The stream URL's path is sent as the mount parameter; if the URL cannot be
				// parsed, no token is requested.
				params.put("mount", new URL(audioUrl).getPath());
			} catch (MalformedURLException e) {
				Log.e("UnityplayerActivity", "Failed to parse URL - " + audioUrl, e);
				return;
			}

			// The override flag is sent as true exactly when the activity was not started with
			// ACPLUS.
			params.put("override", isVEACPlus ? false : true);

			Toast.makeText(getApplicationContext(), "Audio connecting...", Toast.LENGTH_LONG).show();


			try {
				// The token request runs in the background; the player is configured only in the
				// callback, once the id, expiry and hash have arrived.
				ParseCloud.callFunctionInBackground("getIcecastToken", params, new FunctionCallback<HashMap<String, Object>>() {
					public void done(HashMap<String, Object> result, ParseException e) {
						if (e == null) {
							try {
								// successfully authenticated - build a full URL and use that for the media player
								String id = URLEncoder.encode((String) result.get("id"), "UTF-8");
								String expiry = URLEncoder.encode((String) result.get("expiry"), "UTF-8");
								String hash = URLEncoder.encode((String) result.get("hash"), "UTF-8");

								String authenticatedUrl = String.format(
										"%s?id=%s&expiry=%s&hash=%s",
										audioUrl,
										id,
										expiry,
										hash);

								audioPlayer.setDataSource(authenticatedUrl);
								audioPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

									@Override
									public void onPrepared(MediaPlayer mp) {
										// prepareAsync returns at once, so playback starts here
										// when preparation completes.
										mp.start();
									}
								});
								audioPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
	
									@Override
									public void onBufferingUpdate(MediaPlayer mp, int percent) {
										// Playback is stopped when the buffering report reaches
										// 100 percent.
										if (percent == 100) {
											mp.stop();
										}
									}
								});
								audioPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
									@Override
									public boolean onError(MediaPlayer mp, int what, int extra) {
										Log.e("AUDIPLAYER", "Unable to play audio");
										audioPlayer.reset();

										// Returning true marks the error as handled, so
										// MediaPlayer does not go on to call its completion
										// listener.
										return true;
									}
								});

								audioPlayer.prepareAsync();

							} catch (UnsupportedEncodingException ex) {
								Log.e("UnityplayerActivity", "Unsupported encoding trying to build audio authentication URL", ex);
							} catch (IOException ex) {
								Log.e("UnityplayerActivity", "IO error while tring to connect to audio stream", ex);
							} catch (IllegalStateException ex) {
								Log.e("UnityplayerActivity", "Illegal State exception trying to connect audio ", ex);
							}
						} else {
							Log.e("UnityplayerActivity", "Failed to authenticate audio stream", e);
							audioPlayer.reset();
						}
					}
				});
			}
			catch(NullPointerException npe)
			{
				Timber.e(npe);
			}
		}
	}
	
	public void closeUnityActivity()
	{
		// Unity is told to clear everything and quit before both the activity Unity tracks as
		// current and the registered activity are finished.
		unityManagerSingleton.getUnityPlayer().sendToUnity("Utilities", "clearAll", "");
		unityManagerSingleton.getUnityPlayer().mUnityPlayer.quit();
		UnityPlayer.currentActivity.finish();
		unityManagerSingleton.getUnityPlayer().finish();
	}

    String[] intentData									= null;
	/**
	 * Without ACPLUS this always returns true. With ACPLUS it returns true when any entry from
	 * index 1 matches entry 0 ignoring case, or its lowercase form equals the configured
	 * live_event as stored. For example, ["Derby","Oaks","derby"] matches at index 2.
	 */
	public boolean purchasedLive()
	{
		if(isVEACPlus)
		{
			if(intentData != null)
			{
				if(intentData.length > 0)
				{
					for(int i = 1; i < intentData.length; i++)
					{
						if((intentData[i] != null && intentData[0] != null && intentData[i].toLowerCase().equals(intentData[0].toLowerCase())) || (startupConfig != null && startupConfig.getLive_event() != null && intentData[i].toLowerCase().equals(startupConfig.getLive_event())))
						{				
							return true;
						}
					}			
				}				
			}
		}
		else
		{
			return true;
		}
		return false;
	}
	
	public boolean purchasedEvent(String event)
	{
		// The event name is lowercased once, and each purchased entry from index 1 is lowercased
		// before comparing, so the match ignores case; entry 0 is never checked.
		event								= event.toLowerCase();
		if(isVEACPlus)
		{
			if(intentData != null)
			{
				if(intentData.length > 0)
				{
					for(int i = 1; i < intentData.length; i++)
					{
						if(intentData[i] != null && intentData[i].toLowerCase().equals(event))
						{				
							return true;
						}
					}			
				}				
			}
		}
		else
		{
			return true;
		}
		
		return false;
	}
	
	//TopMenu Section
	//----------------------------------------------------------------------------

	   @Override
	   public boolean onCreateOptionsMenu(Menu menu) {
	      // Inflate the menu; this adds items to the action bar if it is present.
	      getMenuInflater().inflate(R.menu.menu_main, menu);
	      // The menu is kept so toggleLiveButton and showLiveReady can find the live indicator
	      // item later.
	      ourMenu										= menu;
	      for(int i = 0; i < menu.size(); i++)
	      {
	    	  MenuItem item = menu.getItem(i);
	    	  int id = item.getItemId();
	    	  
	    	  if(item != null)
	    	  {
	    		  if(id == R.id.miSettings)
	    		  {
			    	  // The settings icon starts grey to match showSettingsMenu being false.
			    	  toggleColour(item, false);
	    		  }
	    	  }
	      }
	      return true;
	   }

	   public void sendToUnity(String object, String method, String data)
	   {
		   // Every call in this activity targets the "Utilities" Unity object, with a method name
		   // and a string argument.
		   UnityPlayer.UnitySendMessage(object, method, data);
	   }
	   
	   
	
	   @Override
	   public boolean onOptionsItemSelected(MenuItem item) {
		   int id						= item.getItemId();
		  
		   if (id == R.id.miRaces) 
		   {
			   eventSelect();
			   return true;
		   }
		   else if (id == R.id.miLeaderboard)
		   {
			   if(unityGUIready)
			   {
				   // Items are stored on first use, so until the other item has been clicked once,
				   // toggleColour gets null and leaves its icon unchanged.
				   leaderboard				= item;
				   showLeaderboard 			= !showLeaderboard;
				   // Leaderboard and settings are exclusive: if the leaderboard is on and settings
				   // is tapped, showSettingsMenu becomes true, showLeaderboard becomes false and
				   // the leaderboard icon is greyed.
				   if(showSettingsMenu && showLeaderboard)
				   {
					   showSettingsMenu		= false;
					   toggleColour(settings, false);
				   }
				   toggleColour(item, showLeaderboard);
				   sendToUnity("Utilities", "ToggleLeaderboard",String.valueOf(showLeaderboard));
			   }
	        return true;
		   }
		   else if (id == R.id.miSettings)
		   {
			   if(unityGUIready)
			   {
				   settings 				= item;
				   showSettingsMenu 		= !showSettingsMenu;
				   if(showLeaderboard && showSettingsMenu)
				   {
					   showLeaderboard		= false;
					   toggleColour(leaderboard, false);
				   }
				   toggleColour(item, showSettingsMenu);
				   sendToUnity("Utilities", "ToggleSettingsMenu", String.valueOf(showSettingsMenu));
			   }
			   return true;
		   }
		   else if (id == R.id.miLiveIndicator)		   
		   {
			   // Switches Unity to the live race: Unity is cleared, currentEvent becomes "Live
			   // Race" for the title, and the configured folder and cartridge are sent as
			   // "folder;cart;;".
			   if(hasLive && purchasedLive())
			   {	
				   unityLive			= false;
				   unityManagerSingleton.getUnityPlayer().sendToUnity("Utilities", "clearAll", "");
				   currentEvent			= "Live Race";
				   UnityManagerSingleton.getInstance().getUnityPlayer().sendToUnity("Utilities", "setLiveRace", startupConfig.getLiveFolder() + ";" + startupConfig.getLiveCart() + ";;");				   
			   }
			   else if(!purchasedLive())
			   {
				   Toast.makeText(UnityManagerSingleton.getInstance().getUnityPlayer(), "You have not purchased the current live event",Toast.LENGTH_SHORT).show();
			   }
			   else if(liveReady)
			   {
				   Toast.makeText(UnityManagerSingleton.getInstance().getUnityPlayer(), "Live Racing is getting ready to start",Toast.LENGTH_SHORT).show();
			   }
			   else
			   {
				   Toast.makeText(UnityManagerSingleton.getInstance().getUnityPlayer(), "There is no Live Racing at this time",Toast.LENGTH_SHORT).show();
			   }			   
			   return true;
		   }
		   return super.onOptionsItemSelected(item);
	   }
	   
	   public void toggleColour(MenuItem item, boolean on)
	   {
		   if(item != null)
		   {
			   // On restores the icon's own colours; off darkens it with a 155-grey MULTIPLY tint.
			   if(on)
			   {				   
				   Drawable drawable = item.getIcon();
				   if(drawable != null)
				   {
				       drawable.clearColorFilter();				       
				   }
			   }
			   else
			   {
				   Drawable drawable = item.getIcon();
				   if(drawable != null)
				   {
				       // mutate gives this icon its own drawable state, so the tint does not
				       // spread to other users of the same drawable.
				       drawable.mutate();
				       drawable.setColorFilter(Color.argb(255,155,155,155),PorterDuff.Mode.MULTIPLY);
				   }
			   }
		   }
	   }
	   
	   public void toggleLiveButton(boolean on)
	   {
		   // Posted to the UI thread because the live listener calls this from a background
		   // callback.
		   runOnUiThread(new Runnable() 
		   {			   
	           @Override
	           public void run() {
			   MenuItem item										= null;
			   for(int i = 0; i < ourMenu.size(); i++)
			   {	    	  
		    	  MenuItem tmpItem = ourMenu.getItem(i);
		    	  int id = tmpItem.getItemId();
		    	  
		    	  if(id == R.id.miLiveIndicator)
		    	  {
		    		  item = tmpItem;
		    	  }		    	  	    	  
			   }
			  if(item != null)
			  {
				  // Any live/not-live change leaves the yellow "ready" state, so liveReady is
				  // cleared whichever way the button goes.
				  liveReady			= false;
				   if(!on)
				   {				   
						   Drawable drawable = item.getIcon();
						   if(drawable != null)
						   {
						       drawable.clearColorFilter();						       
						   }
					}		   
				   else
				   {		   				   
					   Drawable drawable = item.getIcon();
					   if(drawable != null)
					   {
					       drawable.clearColorFilter();
					       drawable.mutate();
					       // Green SRC_ATOP marks live racing; showLiveReady uses yellow for the
					       // ready state, and a cleared filter means neither.
					       drawable.setColorFilter(Color.argb(255,0,255,0), PorterDuff.Mode.SRC_ATOP);				       
					   }
				   }	
			  }
			  }
	         });		   	  	
	   }
	   
	   
	public void toggleToolbar()
	{
		// Posted to the UI thread because getRaceData calls this from a network callback.
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if(toolbarHidden)
				{
					toolbarContainer.animate().translationY(0).setInterpolator(new DecelerateInterpolator()).start();
					downbutton.animate().rotation(180).setInterpolator(new DecelerateInterpolator()).start();
				}
				else
				{
					// Moving up by the container's bottom coordinate takes it fully off the top of
					// the screen.
					toolbarContainer.animate().translationY(-toolbarContainer.getBottom()).setInterpolator(new AccelerateInterpolator()).start();
					downbutton.animate().rotation(0).setInterpolator(new AccelerateInterpolator()).start();																		
				}
				toolbarHidden = !toolbarHidden;
			}
		});
	}

	//--------------------------------------------------------------------------------------------------------------------
   
	//Live Timing And Race Notes
	//--------------------------------------------------------------------------------------------------------------------
	
	public void showLiveReady()
	{
		runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				MenuItem item										= null;
				for(int i = 0; i < ourMenu.size(); i++)
				{	    	  
					MenuItem tmpItem = ourMenu.getItem(i);
					int id = tmpItem.getItemId();
			    	  
					if(id == R.id.miLiveIndicator)
					{
						item = tmpItem;
					}		    	  	    	  
				}
				if(item != null)
				{
					Drawable drawable = item.getIcon();
					if(drawable != null)
					{
						drawable.clearColorFilter();
						drawable.mutate();
						// Yellow tells the user that live racing is getting ready, the message
						// shown by the live menu item while liveReady is true.
						drawable.setColorFilter(Color.argb(255,255,255,0), PorterDuff.Mode.SRC_ATOP);
						Log.e("LIVEINDICATOR", "Set to Yellow");
						liveReady = true;
					}
				}
			}
		});
	}
	
	
	public void retrieveStartupConfig()
	{
		
		// The request is started from a new thread, and the parsed result goes to the onFinished
		// listener.
		new Thread()
		{
			public void run()
			{
				 AsyncHttp ourRequest = new AsyncHttp(new AsyncHttp.AsyncHttpListener()
				 {

					@Override
					public void onFinished(Response result)
					{
						startupConfig 						= new StartupConfig();
						ArrayList<ConfigEvent> configEvents = new ArrayList<ConfigEvent>();
						try 
						{						
							JSONObject reader = new JSONObject(result.body().string());
							Iterator<?> keys = reader.keys();
							 
							while( keys.hasNext() )
							{
								String key = (String)keys.next();
								// Only object-valued top-level keys are read. The "config" key
								// supplies server settings, and every other key becomes one
								// selectable event.
								if ( reader.get(key) instanceof JSONObject )
								{		
									JSONObject event			= new JSONObject(reader.get(key).toString());
									if(key.equals("config"))
									{
										// Mobile-specific values win, with a fallback to the
										// general ones: a mobile_serverip of "" falls back to
										// serverip, and a mobile_port of 0 falls back to port. For
										// example, {"mobile_port":0,"port":5000} stores "5000".
										String serverIp 			= event.optString("mobile_serverip");
										if(serverIp.isEmpty())
										{
											serverIp 				= event.optString("serverip");
										}
										startupConfig.setServerIp(serverIp);											
										
										startupConfig.setLive_event(event.optString("live_event"));
										int port 					= event.optInt("mobile_port");
										if(port 					== 0)
										{
											port 					= event.optInt("port");
										}
										
										// The port is kept as a string and parsed back to an int
										// in listenForLiveData.
										startupConfig.setPort(Integer.toString(port));						
										startupConfig.setLiveCart(event.optString("live_event_cartridge"));										
										startupConfig.setLiveFolder(event.optString("live_event_folder"));
										
										startupConfig.setMobile_serverIp(event.optString("mobile_serverip"));
										startupConfig.setMobile_port(Integer.toString(event.optInt("mobile_port")));
										
										
									}
									else
									{
										ConfigEvent thisEvent		= new ConfigEvent();
										thisEvent.setCart(event.optString("cartridge"));
										thisEvent.setFolder(event.optString("folder"));
										thisEvent.setVenue(event.optString("name"));
										thisEvent.setEvent(event.optString("event"));									
									
										ArrayList<RacesListEntry> races = new ArrayList<RacesListEntry>();
										JSONArray event_items		= event.optJSONArray("items");
								
										// Each item's title becomes the race name shown in
										// raceSelect, and its post_url becomes the file fetched by
										// getRaceData.
										for(int i = 0; i < event_items.length(); i++)
										{
											JSONObject event_item 	= event_items.optJSONObject(i);
											RacesListEntry entry 	= new RacesListEntry();
											
											entry.setRaceNameA(event_item.optString("title"));
											entry.setDataFile(event_item.optString("post_url"));
											races.add(entry);
										}
										thisEvent.setRacesEntries(races);
										configEvents.add(thisEvent);	
									}
								}
							 }
						} 	
						catch (JSONException ex) 
						{
							Log.e("STARTUPCONFIG","JSONException: " + ex.toString());
						}	
						catch (IOException ex) 
						{
							Log.e("STARTUPCONFIG","IOException: " + ex.toString());
						}
						
						// Runs even after a parse or read error, so any events parsed before the
						// error are still kept.
						startupConfig.setEvents(configEvents);
						listenForLiveData();
						// The retry loop runs on the main looper, so eventSelect always builds its
						// dialog on the UI thread.
						Handler mHandler = new Handler(Looper.getMainLooper());
						// keep retrying until Unity is ready, then show the event list once
						showMenu = new Runnable()
						{								
       				    	@Override
       				        public void run()
							{
       				    		if(!shownMenu && unityReady)
       							{
       				    			shownMenu = true;eventSelect();
       							}
       				    		else if(!unityReady)
   								{
       				    			// Retries every 1.5 seconds while Unity is not ready. Once it
       				    			// is ready, the list opens only if the live listener has not
       				    			// already opened it.
       				    			mHandler.postDelayed(showMenu, 1500);
   								}
       				    	}
						};
						mHandler.postDelayed(showMenu, 1000);
																	
					}
					
				});			
				ourRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "https://cdn.example/en/ve-historical.json"); 
			}
        }.start();
	}
	
	/**
	 * Lists only purchased events and appends a synthetic "Live Race" entry last when live racing
	 * is detected and purchased. Nothing is shown when the list is empty, unityReady is false or
	 * startupConfig is null.
	 */
	public void eventSelect()
	{
		if (unityReady)
		{
			if(startupConfig != null)
			{				
				ArrayList<ConfigEvent> items = new ArrayList<ConfigEvent>();
				for(ConfigEvent thisEvent:startupConfig.getEvents())
				{
					if(purchasedEvent(thisEvent.getEvent()))
					{
						items.add(thisEvent);
					}
				}
				//If we have live and not on virtual then we want to give the user an option to go live based on clicking a button.
				if(hasLive && purchasedLive())
				{										
					ConfigEvent thisEvent		= new ConfigEvent();
					thisEvent.setEvent("Live Race");
					thisEvent.setVenue("Live Race");					
					items.add(thisEvent);
				}			
								
				if(items.size() > 0)
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(unityManagerSingleton.getUnityPlayer());
					builder.setTitle("Select Event");
					
					ArrayList<String> theItems				= new ArrayList<String>();
					for(int i = 0; i < items.size(); i++)
					{
						theItems.add(items.get(i).getVenue());
					}
					String[] itemsArray						= new String[theItems.size()];
					itemsArray								= theItems.toArray(itemsArray); 					
													
					View dialogView 						= unityManagerSingleton.getUnityPlayer().getLayoutInflater().inflate(R.layout.race_select_layout, null);
					builder.setView(dialogView);
					checkShowLiveAlert						= dialogView.findViewById(R.id.check_live_data);
					checkShowLiveAlert.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							checkedLiveAlert				= checkShowLiveAlert.isChecked();
						}
					});
					// The checkbox is shown whenever live is available, or whenever it is already
					// checked so the user can uncheck it.
					checkShowLiveAlert.setChecked(checkedLiveAlert);
					
					if((hasLive && purchasedLive()) || checkedLiveAlert)
					{
						checkShowLiveAlert.setVisibility(View.VISIBLE);
					}
					else
					{
						checkShowLiveAlert.setVisibility(View.GONE);
					}
					
					ourAdapter itemsAdapter 				= new ourAdapter(unityManagerSingleton.getUnityPlayer().getApplicationContext(), 
							R.layout.basic_textview_layout, itemsArray);
					
					ListView listview 						= dialogView.findViewById(R.id.race_list_view);
					
					listview.setAdapter(itemsAdapter);
					
					
					// Final copies are made for the click listener, which maps a clicked position
					// back to its event.
					final ArrayList<ConfigEvent> tmpItems	= new ArrayList<ConfigEvent>(items);
					final ArrayList<String> stringItems		= new ArrayList<String>(theItems);
					listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
					{
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id)
						{
							theDialog.dismiss();
							// The synthetic entry is always last, so a click on the final position
							// with "Live Race" present switches to live. Any other position opens
							// that event's race list.
							if(stringItems.contains("Live Race") && position >= stringItems.size()-1 && hasLive && purchasedLive())
							{
								unityLive	= false;
								unityManagerSingleton.getUnityPlayer().sendToUnity("Utilities", "clearAll", "");
								currentEvent			= "Live Race";
								UnityManagerSingleton.getInstance().getUnityPlayer().sendToUnity("Utilities", "setLiveRace", startupConfig.getLiveFolder() + ";" + startupConfig.getLiveCart() + ";;");				   
							}
							else
							{
								raceSelect(tmpItems.get(position));	
							}
						}					
					});	
					
					builder.create();
					// Kept so the item click listener can dismiss the dialog.
					theDialog								= builder.show();					
				}								
			}			
		}        
    }
	
	public void raceSelect(final ConfigEvent theEvent)
	{
		if(theEvent != null)
		{
			ArrayList<String> entries			= new ArrayList<String>();
			try
			{
				// Set before the race list opens; loadRaceTitle later joins it with the race name
				// in the title.
				currentEvent							= theEvent.getVenue();
				if(theEvent.getRacesEntries() != null)
				{
					for(RacesListEntry entry:theEvent.getRacesEntries())
					{
						entries.add(entry.getRaceNameA());
					}
					
					//We do this because the array must be of type String and not derive from String..
					String[] theEntries					= new String[entries.size()];
					theEntries							= entries.toArray(theEntries);
					if(entries.size() > 0)
					{
						AlertDialog.Builder subBuilder  = new AlertDialog.Builder(unityManagerSingleton.getUnityPlayer());
						subBuilder.setTitle("Select Race");				
				
						subBuilder.setItems(theEntries, new DialogInterface.OnClickListener() 
					    { 
		                    public void onClick(DialogInterface dialog, final int which)
		                    {
								unityLive		= false;
								// Unity is cleared only if a live listener has been created, then
								// the chosen entry and its event go to getRaceData.
								if(ourTask != null)
								{
									unityManagerSingleton.getUnityPlayer().sendToUnity("Utilities", "clearAll", "");
								}	
		                    	getRaceData(theEvent.getRacesEntries().get(which),theEvent);														  
		                    }
		                });		
						
						subBuilder.create();
		    			subBuilder.show();	 
					}
					else
					{
						Log.e("UNITYPLAYERACTIVITY", "RaceList was empty");
					}
				}
			}
			catch(IndexOutOfBoundsException ex)
			{
				// A stale race index shows a message and reopens the event list instead of the
				// race list.
				Toast.makeText(UnityManagerSingleton.getInstance().getUnityPlayer(),"Race Entry no longer valid, please try again",Toast.LENGTH_SHORT).show();
				eventSelect();				
			}
		}
	}

	public void listenForLiveData()
	{
		Log.e("LIVEDATA","Starting Listener");
			// Runs on a new thread. It closes and cancels any earlier listener so only one socket
			// stays open, and it does nothing while startupConfig is null.
			new Thread()
			{
				public void run()
				{
					if(ourTask != null)
					{
						ourTask.closeSocket();
						ourTask.cancel(true);
					}

					if(startupConfig != null) {
						ourTask = new TCPClientTask(startupConfig.getServerIp(), Integer.parseInt(startupConfig.getPort()), new TCPClientTask.TCPListener() {
							@Override
							public void onFinished(String result) {
								// Results containing this marker are ignored entirely and change
								// no counters.
								if (!result.contains("EGAQAxBgEAM")) {


									// Going live needs three long results (12+ characters) in a
									// row, since a short one resets goodPackets to 0. Packets of
									// lengths 20, 20, 20 take goodPackets to 1, 2, 3, and the
									// third sets hasLive.
									if (!hasLive && result.length() >= 12) {
										goodPackets++;

										if (goodPackets > 2) {

											hasLive = true;
											goodPackets = 0;
											nonLive = 0;
											toggleLiveButton(true);
											if (!unityLive && unityReady) {
												runOnUiThread(new Runnable() {
													@Override
													public void run() {
														Log.e("MENU", "going to show menu");
														shownMenu = true;
														// The user's checkbox choice stops the event list
														// from opening itself when live starts.
														if (!checkedLiveAlert) {
															eventSelect();
														}
													}
												});
											}
										}
									} else if (hasLive && result.length() < 12) {
										// While live, ten short results turn live off; long
										// results in between reset this count.
										nonLive++;
										if (nonLive >= 10) {
											Log.e("LiveData", "Reset");
											hasLive = false;
											toggleLiveButton(false);

										}
									} else if (hasLive) {
										goodPackets = 0;
										nonLive = 0;
										Log.e("LIVEDATA", "unityready: " + unityReady + " unityLive: " + unityLive);
										// Long packets reach Unity only while a live race is
										// playing; otherwise they just keep the live state going.
										if (unityReady && unityLive) {
											Log.e("LIVEDATA", "sending liveData:" + result);
											UnityManagerSingleton.getInstance().getUnityPlayer().sendToUnity("Utilities", "sendLiveData", result);
										}
									} else {
										nonLive++;
										goodPackets = 0;

										// With no live racing, four short results open the event
										// list once, if Unity is ready and no menu has been shown
										// yet.
										if (!shownMenu && nonLive >= 4 && !unityLive) {
											runOnUiThread(new Runnable() {
												public void run() {
													if (unityReady) {
														Log.e("MENU", "going to show menu");

														shownMenu = true;
														eventSelect();
													}
													nonLive = 0;
												}
											});
										}

										// A short result with this marker, checked ignoring case,
										// counts as a server heartbeat: the first turns the
										// indicator yellow, and each one resets the miss counter.
										// Four or more misses reset the indicator.
										if (result.toLowerCase().contains("ELABEAM=".toLowerCase())) {
											if (!liveReady) {
												showLiveReady();

												serverHeartbeat = 0;
											}
											serverHeartbeat = 0;
										} else {
											serverHeartbeat++;

											if (serverHeartbeat >= 4) {
												toggleLiveButton(false);
											}
										}

										Log.e("LiveData", "heartbeat " + result);
									}
								}
							}
						});

						ourTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				}
			}.start();
	}
	
	public void getRaceData(final RacesListEntry racesListEntry, final ConfigEvent configEvent)
	{
		new Thread()
		{
			public void run()
			{
				// Captured as finals so the download callback can build Unity's
				// "folder;cart;data;" message.
				final String Folder				= configEvent.getFolder(); 
				final String path				= racesListEntry.getDataFile();
				Log.e("RACEDATA","path: " + path);
				AsyncHttp raceDataRequest 		= new AsyncHttp(new AsyncHttp.AsyncHttpListener()
				{
					@Override
					public void onFinished(Response result)
					{
						InputStream in;
						try
						{
							byte[] buffer 							= new byte[1024];
							ByteArrayOutputStream bo 				= new ByteArrayOutputStream();
							in 										= result.body().byteStream();
							// The whole response body is read into memory in 1 KB chunks before
							// encoding.
							for (int n; (n = in.read(buffer)) != -1;)
							{
								bo.write(buffer, 0, n);
							}
							// NO_WRAP keeps the Base64 text on one line. The Base64 alphabet has
							// no ';', so the fields of the semicolon-separated message stay
							// unambiguous.
							String theData = Base64.encodeToString(bo.toByteArray(),
									Base64.NO_WRAP);
							unityGUIready = false;
							UnityManagerSingleton.getInstance().getUnityPlayer().sendToUnity("Utilities", "ReceiveNativeData", Folder + ";" + configEvent.getCart() + ";" + theData + ";");									
							// After the race data is handed to Unity, the toolbar is toggled so it
							// slides out of the way.
							toggleToolbar();
							bo.close();								
						}
						catch (IOException ex) 
						{
							Log.e("GETRACEDATA","IOException" + ex.toString());
						}
					}
				});
				raceDataRequest.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
			}
		}.start();
	}
	
	
	public void switchContent(android.support.v4.app.Fragment fragment, int frame)
	{		
		FragmentManager fragmentManager = getSupportFragmentManager();

		// A null fragment is ignored; otherwise it is added to the given container.
		if(fragment != null)
		{
			FragmentTransaction transaction = fragmentManager.beginTransaction();	
			transaction.add(frame, fragment);				
			// commitAllowingStateLoss lets the commit go through even after the activity state has
			// been saved, where commit would throw.
			transaction.commitAllowingStateLoss();
		}		
	}
	
	public void loadRaceTitle(String data)
	{
		// The second ';' field is the race name: with currentEvent "Derby" and data "x;Race 3",
		// the title becomes "Derby - Race 3". With fewer than two fields, the title is left
		// unchanged.
		String []ourArgument	= data.split(";");
		if(ourArgument.length > 1)
		{
			raceTitle.setText(currentEvent + " - " + ourArgument[1]);
		}
	}

	public interface OnTaskCompleted{
    
	    void onTaskCompleted();
	}

	/**
	 * Used by the event dialog's list; it colours the synthetic "Live Race" entry green.
	 */
	public class ourAdapter extends ArrayAdapter<String>{
	    public ourAdapter(Context context, int textViewResourceId, String[] objects) {
	        super(context, textViewResourceId, objects);
	    }
	
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // Get the data item for this position
	        String details 							= getItem(position);
	        // Check if an existing view is being reused, otherwise inflate the view
	        if (convertView == null) {
	            // Rows are reused when possible and inflated only when no recycled view is passed
	            // in.
	            convertView 						= LayoutInflater.from(getContext()).inflate(R.layout.basic_textview_layout, parent, false);
	        }
	        
	        
	        // Lookup view for data population
	        TextView theTextView 					= convertView.findViewById(R.id.basic_textview);
	        theTextView.setText(details);
	        if(theTextView.getText().equals("Live Race"))
	        {
	        	Log.e("ADAPTER","position: " + details);
	        	theTextView.setTextColor(Color.GREEN);
	        }	        
	        else
	        {
	        	// Black is set explicitly because a recycled row may still be green from a "Live
	        	// Race" entry.
	        	theTextView.setTextColor(Color.BLACK);
	        }	
	        // Return the completed view to render on screen
	        
	        return convertView;
	    }
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean handled;
		// Back is always consumed, so it never closes the activity; leaving goes through the close
		// button's confirmation dialog.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			Log.e("UNITYPLAYER","Back pressed");
			handled										= true;					
		}		
		else
		{
			handled										= super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
