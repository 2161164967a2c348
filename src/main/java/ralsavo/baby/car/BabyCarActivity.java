/*
 * Shows one vehicle picture that a child can tap to hear its sound and see it drive across the
 * screen, with two arrow images that step through fifteen vehicles and speak each name. onCreate
 * fills per-vehicle tables of two animation frames, a sound and a spoken name, all indexed by
 * m_nCarMode, then starts a background thread. While m_bPause is false, that thread posts a tick
 * to a main-thread handler every 20 ms, and each tick runs SetAni. SetAni moves the picture by
 * changing its left margin and sets m_bPause again when the trip ends. One MediaPlayer is shared
 * by taps, spoken names and resets, and each new clip releases the previous player first. Korean
 * locales get a Cauly banner; if it fails to load, an AdMob banner replaces it.
 */
package ralsavo.baby.car;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cauly.android.ad.AdInfo;
import com.cauly.android.ad.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

/**
 * Acts as the Cauly ad listener so that a failed Cauly load can switch the banner to AdMob.
 */
public class BabyCarActivity extends Activity implements AdListener {
	

	CAniHandler m_hAniHandler;
	CAniThread m_hAniThread;
	/**
	 * Only one player exists at a time; every new clip releases it and recreates it, and
	 * MediaPlayer.create may return null, so every use checks for null first.
	 */
	MediaPlayer m_hSound;
	Handler mHandler;
	/**
	 * True while the car stands still; the thread only posts ticks while it is false, and taps and
	 * spoken names only play sound while it is true.
	 */
	Boolean m_bPause = true;
	/**
	 * Runs from 0 to 10, one step per tick, and picks the moment to swap animation frames.
	 */
	int m_nAniCnt = 0;
	int m_nWidth = 0;
	int m_nHeight = 0;
	/**
	 * Pixels the car moves per tick: -2 moves it left, 2 moves it right.
	 */
	int m_nAddValue = -2;
	/**
	 * Counts edge bounces in the current trip; SetAni ends the trip once this passes 1.
	 */
	int m_nTurnCnt = 0;
	
	/**
	 * Each mode value is an index into the four resource tables below.
	 */
	int CARMODE_AMBULANCE = 0;
	int CARMODE_BIKE = 1;
	int CARMODE_BUS = 2;
	int CARMODE_CAR = 3;
	int CARMODE_CYCLE = 4;
	int CARMODE_POLICE = 5;
	int CARMODE_EXCAVATOR = 6;
	int CARMODE_FIRECAR = 7;
	int CARMODE_AIRPLANE = 8;
	int CARMODE_POSTCAR = 9;
	int CARMODE_TAXI = 10;
	int CARMODE_FORKLIFT = 11;
	int CARMODE_HELICOPTER = 12;
	int CARMODE_TRACTOR = 13;
	int CARMODE_BABYCAR = 14;
	/**
	 * Highest mode index, so each table holds CARMODE_MAX+1 = 15 entries, and the arrow handlers
	 * wrap at 0 and at this value.
	 */
	int CARMODE_MAX = CARMODE_BABYCAR;
	
	
	
	
	int m_nCarMode = CARMODE_AMBULANCE;
	int[] m_arrCarAni1 = new int[CARMODE_MAX+1]; 
	int[] m_arrCarAni2 = new int[CARMODE_MAX+1];
	int[] m_arrCarSound = new int[CARMODE_MAX+1];
	int[] m_arrCarSpeak = new int[CARMODE_MAX+1];
	private AdView adView = null;
    private static final String MY_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";
	private com.cauly.android.ad.AdView caulyView = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
         
        FrameLayout layout = (FrameLayout)findViewById(R.id.AdFrame);
        // Korea gets the Cauly banner and every other country gets AdMob.
        String country = getResources().getConfiguration().locale.getCountry(); 
        if( country.equals("KR") )
   	    {		
   			AdInfo ads_info = new AdInfo();

        	
   			ads_info.initData("YOUR_CAULY_APP_CODE", "cpc", "all", "all","off","bottom_slide","no",30,false);
			
   		
   			caulyView =new com.cauly.android.ad.AdView(this);
   			caulyView.setAdListener(this);
   			layout.addView(caulyView);
        }
   	    else
   	   	{
   	   	 	adView = new AdView(this,  AdSize.BANNER,  MY_AD_UNIT_ID);
   	        layout.addView(adView);
   	        adView.loadAd(new AdRequest());
   	        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,  FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));            
   	        adView.invalidate();   
   	   	}
	     
   	 ImageView hCar = (ImageView)findViewById(R.id.wndCar);
	 ImageView hRight = (ImageView)findViewById(R.id.btnRight);
	 ImageView hLeft = (ImageView)findViewById(R.id.btnLeft);   
	 
   	m_hAniHandler = new CAniHandler();
   	m_hAniThread = new CAniThread();
   	// The thread runs from here on but posts no ticks until a tap clears m_bPause, so the tables
   	// below are filled before any tick reads them.
   	m_hAniThread.start();
   	
   	m_arrCarAni1[CARMODE_AMBULANCE] = R.drawable.ambulance;
   	m_arrCarAni2[CARMODE_AMBULANCE] = R.drawable.ambulance_2;
   	m_arrCarAni1[CARMODE_BIKE] = R.drawable.bike;
   	m_arrCarAni2[CARMODE_BIKE] = R.drawable.bike_2;
   	m_arrCarAni1[CARMODE_BUS] = R.drawable.bus;
   	m_arrCarAni2[CARMODE_BUS] = R.drawable.bus_2;
   	m_arrCarAni1[CARMODE_CAR] = R.drawable.car;
   	m_arrCarAni2[CARMODE_CAR] = R.drawable.car_2;
   	m_arrCarAni1[CARMODE_CYCLE] = R.drawable.cycle;
   	m_arrCarAni2[CARMODE_CYCLE] = R.drawable.cycle_2;
   	m_arrCarAni1[CARMODE_EXCAVATOR] = R.drawable.excavator;
   	m_arrCarAni2[CARMODE_EXCAVATOR] = R.drawable.excavator_2;
   	m_arrCarAni1[CARMODE_FIRECAR] = R.drawable.firecar;
   	m_arrCarAni2[CARMODE_FIRECAR] = R.drawable.firecar_2;
   	m_arrCarAni1[CARMODE_AIRPLANE] = R.drawable.airplane;
   	m_arrCarAni2[CARMODE_AIRPLANE] = R.drawable.airplane_2;
   	m_arrCarAni1[CARMODE_TAXI] = R.drawable.taxi;
   	m_arrCarAni2[CARMODE_TAXI] = R.drawable.taxi_2;
   	m_arrCarAni1[CARMODE_POSTCAR] = R.drawable.post;
   	m_arrCarAni2[CARMODE_POSTCAR] = R.drawable.post_2;
   	m_arrCarAni1[CARMODE_POLICE] = R.drawable.police;
   	m_arrCarAni2[CARMODE_POLICE] = R.drawable.police_2;
   	m_arrCarAni1[CARMODE_FORKLIFT] = R.drawable.forklift;
   	m_arrCarAni2[CARMODE_FORKLIFT] = R.drawable.forklift_2;
   	m_arrCarAni1[CARMODE_POLICE] = R.drawable.police;
   	m_arrCarAni2[CARMODE_POLICE] = R.drawable.police_2;
   	m_arrCarAni1[CARMODE_HELICOPTER] = R.drawable.helicopter;
   	m_arrCarAni2[CARMODE_HELICOPTER] = R.drawable.helicopter_2;
   	m_arrCarAni1[CARMODE_TRACTOR] = R.drawable.tractor;
   	m_arrCarAni2[CARMODE_TRACTOR] = R.drawable.tractor_2;
   	m_arrCarAni1[CARMODE_BABYCAR] = R.drawable.baby;
   	m_arrCarAni2[CARMODE_BABYCAR] = R.drawable.baby_2;
   	
   	
   	m_arrCarSound[CARMODE_AMBULANCE] = R.raw.ambulance;
   	m_arrCarSound[CARMODE_BIKE] = R.raw.bike;
   	m_arrCarSound[CARMODE_BUS] = R.raw.bus;
   	m_arrCarSound[CARMODE_CAR] = R.raw.car;
   	m_arrCarSound[CARMODE_CYCLE] = R.raw.cycle;
   	m_arrCarSound[CARMODE_EXCAVATOR] = R.raw.excavator;
   	m_arrCarSound[CARMODE_FIRECAR] = R.raw.firecar;
   	m_arrCarSound[CARMODE_AIRPLANE] = R.raw.airplane;
   	m_arrCarSound[CARMODE_POSTCAR] = R.raw.post;
   	m_arrCarSound[CARMODE_POLICE] = R.raw.policecar;
   	m_arrCarSound[CARMODE_FORKLIFT] = R.raw.forklift;
   	m_arrCarSound[CARMODE_HELICOPTER] = R.raw.helicopter;
   	m_arrCarSound[CARMODE_TRACTOR] = R.raw.tractor;
   	m_arrCarSound[CARMODE_BABYCAR] = R.raw.baby;
   	m_arrCarSound[CARMODE_TAXI] = R.raw.taxi;

   	
   	m_arrCarSpeak[CARMODE_AMBULANCE] = R.raw.spk_ambulance;
   	m_arrCarSpeak[CARMODE_BIKE] = R.raw.spk_bike;
   	m_arrCarSpeak[CARMODE_BUS] = R.raw.spk_bus;
   	m_arrCarSpeak[CARMODE_CAR] = R.raw.spk_car;
   	m_arrCarSpeak[CARMODE_CYCLE] = R.raw.spk_cycle;
   	m_arrCarSpeak[CARMODE_EXCAVATOR] = R.raw.spk_excavator;
   	m_arrCarSpeak[CARMODE_FIRECAR] = R.raw.spk_firecar;
   	m_arrCarSpeak[CARMODE_AIRPLANE] = R.raw.spk_airplane;
   	m_arrCarSpeak[CARMODE_POSTCAR] = R.raw.spk_post;
   	m_arrCarSpeak[CARMODE_POLICE] = R.raw.spk_policecar;
   	m_arrCarSpeak[CARMODE_FORKLIFT] = R.raw.spk_forklift;
   	m_arrCarSpeak[CARMODE_HELICOPTER] = R.raw.spk_helicopter;
   	m_arrCarSpeak[CARMODE_TRACTOR] = R.raw.spk_tractor;
   	m_arrCarSpeak[CARMODE_BABYCAR] = R.raw.spk_baby;
   	m_arrCarSpeak[CARMODE_TAXI] = R.raw.spk_taxi;
   	
	 // May be null if the clip cannot be created; every later use checks for that.
	 m_hSound = MediaPlayer.create(getBaseContext(), m_arrCarSound[m_nCarMode]);
   	
	 WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
	 Display display = wm.getDefaultDisplay();
   		
	 // The screen width in pixels is the bound for the bounce checks and the centring sums.
	 m_nWidth = display.getWidth();  // deprecated
	 m_nHeight = display.getHeight();  // deprecated
	 
	 // The view has not been measured yet, so the car's width is taken as 300 px here; on a 480 px
	 // screen the margin is 90.
	 SetCarMargin(m_nWidth/2-150);
	 
	  
	 // Plays the spoken name of the selected vehicle
	 mHandler = new Handler()
	 {
	         // Created on the main thread, so its messages run there and may touch the player.
	         @Override  
	         public void handleMessage(Message msg)  
	         {
	        	 // A car that is already moving is not interrupted by its name.
	        	 if ( m_bPause ) 
	        	 {
	        		
	        		if (m_hSound != null) {
	         		   m_hSound.release();
	         		}
	        		m_hSound = MediaPlayer.create(getBaseContext(), m_arrCarSpeak[m_nCarMode]);
	        		if (m_hSound != null) {
	         		   m_hSound.start();
	         		}
            	 }
	         }
	         
	 };	 
	
	 hCar.setOnTouchListener(new View.OnTouchListener()  {
		 public boolean onTouch(View v, MotionEvent event) {
			 // A tap restarts the car sound only when the car is idle; tapping a moving car
			 // changes nothing.
			 if ( m_bPause ) 
			 {
        	   if (m_hSound != null) {
        		   m_hSound.release();
        		}
        		m_hSound = MediaPlayer.create(getBaseContext(), m_arrCarSound[m_nCarMode]);
        		if (m_hSound == null) {
        		   // If no player could be made, the car stays paused because m_bPause is never
        		   // cleared.
        		   return false;
        		}
        		m_hSound.start();
        		m_hSound.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        				public void onCompletion(MediaPlayer mp) {
       				 }
        		});
			 }
			 // Flying vehicles start from the right side of the screen
			 if ( m_nCarMode == CARMODE_AIRPLANE  || m_nCarMode == CARMODE_HELICOPTER) 
			 {
				 // The flying vehicle starts 340 px from the right edge (140 on a 480 px screen)
				 // and flies left until SetAni resets it at the left edge.
				 SetCarMargin(m_nWidth-340);
				 m_nTurnCnt = 1;
			 }			 
             // Clearing the flag lets the thread start posting animation ticks.
             m_bPause = false;
             return false;
         }
	 });
	 
	 hRight.setOnTouchListener(new View.OnTouchListener()  {
		 public boolean onTouch(View v, MotionEvent event) {
           	 ImageView hCar = (ImageView)findViewById(R.id.wndCar);
        	 m_nCarMode++;
        	 // Wraps forward, so the step after mode 14 is mode 0.
        	 if ( m_nCarMode > CARMODE_MAX ) m_nCarMode = 0;
        	 hCar.setImageDrawable(getResources().getDrawable(m_arrCarAni1[m_nCarMode]));  
        	 // ResetCar sets m_bPause, which the spoken-name handler needs before it will play
        	 // anything.
        	 ResetCar();
        	 SpeakCar();
        	 return false;
         }
	 });
	 hLeft.setOnTouchListener(new View.OnTouchListener()  {
		 public boolean onTouch(View v, MotionEvent event) {
           	 ImageView hCar = (ImageView)findViewById(R.id.wndCar);
        	 m_nCarMode--;
        	 // Wraps backward, so the step before mode 0 is mode 14.
        	 if ( m_nCarMode < 0 ) m_nCarMode = CARMODE_MAX;
        	 hCar.setImageDrawable(getResources().getDrawable(m_arrCarAni1[m_nCarMode]));  
        	 ResetCar();
        	SpeakCar();
        	return false;
         }
	 });
    }
    @Override
    protected void onDestroy() {  
        // The animation thread, pending speech and the player would otherwise outlive the screen.
        m_hAniThread.onTerminate();
        mHandler.removeMessages(0);
        if (m_hSound != null) {
            m_hSound.release();
            m_hSound = null;
        }
        if (adView != null)
        {
	        adView.destroy();
	    }
        super.onDestroy();
    }
    /**
     * Removes the Cauly banner if there is one, destroys any earlier AdMob banner and adds a new
     * centred AdMob banner.
     */
    public void ShowAdmob()
    {
    	 FrameLayout layout = (FrameLayout)findViewById(R.id.AdFrame);
         
         if ( caulyView != null ) 
         {
        	 layout.removeView(caulyView);
         }
         if (adView != null)
         {
        	 adView.destroy();
        	 
         }
         adView = new AdView(this,  AdSize.BANNER,  MY_AD_UNIT_ID);
         layout.addView(adView);
         adView.loadAd(new AdRequest());
         adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,  FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));            
         adView.invalidate();   	
    }
	@Override
	public void onFailedToReceiveAd(boolean arg0) {
		// A failed Cauly load falls back to AdMob.
		ShowAdmob();
	}
	@Override
	public void onReceiveAd() {
		
	}
	 public void ShowMessage(String strMessage)
	 {
		Context context = getApplicationContext();
		int duration = Toast.LENGTH_LONG;

		Toast toast = Toast.makeText(context, strMessage, duration);
		toast.show();	 
	 }
	/**
	 * Returns the car to a still, centred, left-facing start: on a 480 px screen with a 200 px car
	 * the margin becomes 140.
	 */
	public void ResetCar() {
		m_nAddValue = -2;
		m_nTurnCnt = 0;
		// Only stops the clip; the next sound releases this player.
		if ( m_hSound != null) { m_hSound.stop(); }
		ImageView hCar = (ImageView)findViewById(R.id.wndCar);
		int nCarWidth = hCar.getWidth();
		SetCarMargin(m_nWidth/2-nCarWidth/2);
		m_bPause = true;
	}
	@Override
	protected void onResume() {
		super.onResume();
	}  
	@Override
    protected void onPause() {
		super.onPause();
		
		
		// Leaving the screen stops the animation and the sound.
		ResetCar();
    }

	/**
	 * Removing the pending message before sending a new one means quick arrow taps speak only the
	 * last vehicle, 300 ms after the final tap.
	 */
	public void SpeakCar() {
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, 300);
	}
	 public void SetCarMargin(int nMargin) {
		ImageView hCar = (ImageView)findViewById(R.id.wndCar);
		// The cast requires the car view's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams hLParam = (RelativeLayout.LayoutParams)hCar.getLayoutParams();
		hLParam.leftMargin = nMargin;
		hCar.setLayoutParams(hLParam);
	}
	
	 public void SetCarBottomMargin(int nMargin) {
		ImageView hCar = (ImageView)findViewById(R.id.wndCar);
		RelativeLayout.LayoutParams hLParam = (RelativeLayout.LayoutParams)hCar.getLayoutParams();
		hLParam.bottomMargin = nMargin;
		hCar.setLayoutParams(hLParam);
	}
	 public int GetCarWidth() {
			ImageView hCar = (ImageView)findViewById(R.id.wndCar);
			RelativeLayout.LayoutParams hLParam = (RelativeLayout.LayoutParams)hCar.getLayoutParams();
			// Returns the layout width as declared, which can be a negative constant such as
			// WRAP_CONTENT rather than a pixel size.
			return hLParam.width;
		}
	/**
	 * One 20 ms animation step, run on the main thread.
	 */
	public void SetAni() {
         m_nAniCnt++;
         // Frame one is set at count 0 and frame two at count 5, so frame one shows for 5 ticks
         // (100 ms) and frame two for 6 ticks (120 ms).
         if ( m_nAniCnt > 10 ) m_nAniCnt = 0;
         ImageView hCar = (ImageView)findViewById(R.id.wndCar);
         
         if ( m_nAniCnt == 0) {   	  
        	 hCar.setImageDrawable(getResources().getDrawable(m_arrCarAni1[m_nCarMode]));  
         } else if ( m_nAniCnt == 5) {
        	 hCar.setImageDrawable(getResources().getDrawable(m_arrCarAni2[m_nCarMode]));  
         }	
         int nCarWidth = hCar.getWidth();
         RelativeLayout.LayoutParams hLParam = (RelativeLayout.LayoutParams)hCar.getLayoutParams();
         hLParam.leftMargin = hLParam.leftMargin + m_nAddValue;
         // Bounces at either edge: with a 480 px screen and a 200 px car, the right bound is a
         // margin of 280.
         if ( hLParam.leftMargin < 0 ) { m_nAddValue= 2; m_nTurnCnt++; }
         if ( hLParam.leftMargin > m_nWidth-nCarWidth  ) { m_nAddValue= -2; m_nTurnCnt++;  }
         
         // From the centre the car goes left, bounces (count 1), goes right, bounces (count 2),
         // and stops once it passes back left of centre.
         if ( m_nTurnCnt > 1 ) {
             if ( hLParam.leftMargin < m_nWidth/2-nCarWidth/2  ) {
            	 m_nTurnCnt = 0;
            	 m_bPause = true;
             }
         }
         // Flying vehicles end their trip at the left edge and jump back to the centre.
         if ((m_nCarMode == CARMODE_AIRPLANE || m_nCarMode == CARMODE_HELICOPTER) && hLParam.leftMargin < 1)
         {
            	 m_nTurnCnt = 0;
            	 m_bPause = true;
            	 ResetCar();
         }         
         // The new margin only takes effect once the params are set again.
         hCar.setLayoutParams(hLParam);
         
	}
	
	// Ticks the animation every 20 ms while not paused
	class CAniThread extends Thread {	
		/**
		 * Volatile so that the thread sees onTerminate's write, which is made on the main thread.
		 */
		volatile Boolean m_bRun = true;
		public void onTerminate() {
			m_bRun = false;
		}
		
		public CAniThread() {			
		}
		@Override
		public void run() {
			while ( m_bRun ) {
				try {
					// Views may only be changed on the main thread, so the tick is posted to the
					// handler rather than calling SetAni here.
					if ( !m_bPause ) m_hAniHandler.sendEmptyMessage(0);
					Thread.sleep(20);
				} catch ( Exception e ) {
				}
			}
		}
	}
	    
	/**
	 * Created in onCreate, so it is bound to the main thread's looper.
	 */
	class CAniHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			SetAni();
		}
	}    
}
