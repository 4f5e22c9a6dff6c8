/*
 * Base activity that, when created, makes sure account.db exists in the app's database directory,
 * copying it from the assets if it is absent. It then inflates the layout id given to its
 * constructor and loads ads. It also sets the shared static Preferences.DB_PATH, which the
 * database file paths here are built from. The banner is placed in addBannerLayout when the layout
 * has one, and displayInterstitial lets subclasses show the interstitial once it is loaded.
 */
package com.galvedex.dailykhata.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.util.Preferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ApplicationActivity extends Activity {

	/**
	 * This is the layout resource that initializeView inflates. It stays 0 unless the constructor
	 * or setParentViewId sets it before onCreate.
	 */
	private int parentViewId = 0;
	private View parentViewObj;

	/*-----------------------------for Google Add----------------*/

	private static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	private static final String Interstitial_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";


	private InterstitialAd interstitial;
	private AdView adView;

	/*-----------------------------------------------------------*/

	public ApplicationActivity() {

	}

	public ApplicationActivity(int parentView) {

		super();
		this.parentViewId = parentView;
	}


	
	private void initializeAds() {
		
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(BANNER_AD_UNIT_ID);
		
		LinearLayout footerLayout = (LinearLayout) findViewById(R.id.addBannerLayout);
		
		// Layouts without addBannerLayout still work: the banner is then created and loaded but
		// never shown.
		if (footerLayout != null) {
			footerLayout.addView(adView);

		}
		AdRequest adRequest;
		 // Add the test device.
		adRequest = new AdRequest.Builder()
        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        .addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
        .build();
		adView.loadAd(adRequest);
		System.out.println("======>>>>>>>>>>> Banner Loaded ==>>>>>>>>>>");
		
		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(Interstitial_AD_UNIT_ID);
		// Create ad request.
		AdRequest inAdReq = new AdRequest.Builder().build();
		// Begin loading your interstitial.
		interstitial.loadAd(inAdReq);

		// Set the adListener.
		interstitial.setAdListener(new AdListener() {

			public void onAdLoaded() {

			}

		});
			
	}
	
	/**
	 * Public so subclasses can call it. interstitial is null until onCreate has run initializeAds,
	 * so calling this earlier fails, and it shows nothing unless loading has completed.
	 */
	public void displayInterstitial() {

		Log.d("Is Loaded==>", String.valueOf(interstitial.isLoaded()));
		
		if (interstitial.isLoaded()) {
		    interstitial.show();
		}
	
		
		
	}
	
	/***************************************************************************/

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// DB_PATH is static and shared, and it is set again each time any subclass is created. It
		// names the directory holding the database called Preferences.DATABASE_NAME, with a
		// trailing slash so a file name can be appended.
		Preferences.DB_PATH = getDatabasePath(Preferences.DATABASE_NAME).getParent() + "/";
		File file = new File(Preferences.DB_PATH);

		// account.db is copied only when it is absent, so an existing database holding the user's
		// data is kept across starts.
		if (file.exists() && file.isDirectory()) {

			file = new File(Preferences.DB_PATH + "account.db");
				
			if ( null == file || !file.exists()) {
					
				deleteDataBase();
				copyDataBase();

			}

		} else {
			
			// On a first start with no database directory, the directory is created before
			// anything is copied into it.
			file.mkdirs();
			copyDataBase();

		}

		// This runs only after the database step. If the copy throws, the exception leaves
		// onCreate and neither the view nor the ads are set up.
		initializeView();

		initializeAds();
	}

	public void initializeView() {

		// Inflation fails if parentViewId is still 0, because 0 is not a layout resource.
		parentViewObj = getLayoutInflater()
				.inflate(parentViewId, null);

		setContentView(parentViewObj);
		
		String c = parentViewObj.toString();
		
	}

	private void copyDataBase() {

		OutputStream oStream;
		InputStream iStream;
		int size = 0;
		String outFilePath = Preferences.DB_PATH + "account.db";

		try {

			iStream = getAssets().open("account.db");
			oStream = new FileOutputStream(outFilePath);

			byte buffer[] = new byte[2048];

			// read returns -1 at the end of the stream, which ends the loop. For example, a
			// 5000-byte asset is written as 2048, 2048 and 904 bytes.
			while ((size = iStream.read(buffer)) > 0) {

				oStream.write(buffer, 0, size);

			}

			oStream.flush();
			oStream.close();
			iStream.close();

		} catch (IOException e) {

			e.printStackTrace();
			// A partial copy is removed so that the next start copies the asset again, and the
			// screen does not go on without its database.
			new File(outFilePath).delete();
			throw new IllegalStateException("account.db could not be copied", e);

		}
	}

	public void deleteDataBase() {

		File file = new File(Preferences.DB_PATH + "account.db");

		if (file.exists()) {

			// Context.deleteDatabase removes the database by name from the app's database
			// directory.
			deleteDatabase("account.db");

		}

	}

	public int getParentViewId() {
		return parentViewId;
	}

	public void setParentViewId(int parentViewId) {
		this.parentViewId = parentViewId;
	}

	/**
	 * @return the parentViewObj
	 */
	public View getParentViewObj() {
		return parentViewObj;
	}

	/**
	 * @param parentViewObj
	 *            the parentViewObj to set
	 */
	public void setParentViewObj(View parentViewObj) {
		this.parentViewObj = parentViewObj;
	}
	
	
	
	 @Override
	    public void onResume() {
	        super.onResume();
	        if (adView != null) {
	            adView.resume();
	        }
	    }

	    @Override
	    public void onPause() {
	        if (adView != null) {
	            adView.pause();
	        }
	        super.onPause();
	    }

	    /** Called before the activity is destroyed. */
	    @Override
	    public void onDestroy() {
	        if (adView != null) {
	            adView.destroy();
	        }
	        super.onDestroy();
	    }
}
