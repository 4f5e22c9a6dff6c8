/*
 * Settings screen for the lock. It shows the stored number of allowed attempts as a radio choice,
 * saves a new choice, and opens the password change and security question screens. Stored values
 * are encrypted with the key from LocalStorage, and every read goes through
 * settingService.select_all(key). The class keeps its own banner and interstitial fields beside
 * the base class's private ones, so two sets of ads are created. Its lifecycle overrides handle
 * this class's banner next to the super calls that handle the base class's banner.
 */
package com.galvedex.dailykhata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.entities.PasswordSettings;
import com.galvedex.dailykhata.services.IPasswordSettingService;
import com.galvedex.dailykhata.services.PasswordSettingService;
import com.galvedex.dailykhata.util.AES256Encription;
import com.galvedex.dailykhata.util.LocalStorage;

public class ChangePasswordSetting extends ApplicationActivity {
	
	private String key;
	private String noOfAttempts;
	private RadioButton attempts_0;
	private RadioButton attempts_3;
	private RadioButton attempts_5;
	
	/**
	 * These are the intent extra keys under which the lock type and lock password are passed to
	 * QueAnsActivity.
	 */
	public static final String EXTRA_MESSAGE = "TYPE";
	public static final String EXTRA_MESSAGE1 = "PASS";
	
	
	IPasswordSettingService settingService = new PasswordSettingService(this);
	/**
	 * Reused by the Set button, which fills in only its attempts value before calling
	 * updateAttempts.
	 */
	PasswordSettings settings = new PasswordSettings();
	
	private AES256Encription aes256Algorithm = new AES256Encription();
	public LocalStorage localStorage = new LocalStorage(this);
	
	/*-----------------------------for Google Add----------------*/

		private static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
		private static final String Interstitial_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
		private InterstitialAd interstitial;
		private AdView adView;

	/*-----------------------------------------------------------*/

	public ChangePasswordSetting() {

		super(R.layout.password_setting);

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_setting);

		key = localStorage.getEncrptKey();

		attempts_3 = (RadioButton) findViewById(R.id.attempts3);
		attempts_5 = (RadioButton) findViewById(R.id.attempts5);
		attempts_0 = (RadioButton) findViewById(R.id.attempts0);
		
		// Maps the stored count to a radio button. null checks the 0 button, and 5 and 3 check
		// their own buttons. Any other value, 0 included, leaves the buttons as the layout sets
		// them.
		noOfAttempts = settingService.select_all(key).getP_attempts();
		if(noOfAttempts == null)
		{
		   attempts_0.setChecked(true);
		}else if(noOfAttempts.equalsIgnoreCase("5"))
		{
			attempts_5.setChecked(true);
		}else if(noOfAttempts.equalsIgnoreCase("3"))
		{
			attempts_3.setChecked(true);
		}
		
		//Sub Menu
		Button home = (Button) findViewById(R.id.menu_btn);
		// The shared header's home and back buttons are hidden on this screen.
		home.setVisibility(View.GONE);
		Button back = (Button) findViewById(R.id.back_btn);
		back.setVisibility(View.GONE);
		
		
		Button change = (Button) findViewById(R.id.changepassword);
		
		change.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v)
			{
				Intent intent = new Intent(ChangePasswordSetting.this,NewPasswordActivity.class);
				startActivity(intent);
			}
		});
		
		
		Button change_QA = (Button)findViewById(R.id.change_qa);
		
		
		change_QA.setOnClickListener(new View.OnClickListener() {
			
			

			@Override
			public void onClick(View v) {
			
				Intent pass_intent = new Intent(ChangePasswordSetting.this,QueAnsActivity.class);
				
				// Two separate select_all reads supply the lock type and the password, and both
				// are passed on exactly as the service returns them.
				String type = settingService.select_all(key).getP_lock_type();
				pass_intent.putExtra(EXTRA_MESSAGE, type );
				String password = settingService.select_all(key).getP_lock_password();
				pass_intent.putExtra(EXTRA_MESSAGE1, password);
				
				startActivity(pass_intent);
				
				
			}
			});
		
		Button set = (Button) findViewById(R.id.Set1);
	set.setOnClickListener(new View.OnClickListener() {
					
				
				@SuppressWarnings("unused")
				public void onClick(View v) {
					
					final RadioGroup radioGroup = (RadioGroup) ChangePasswordSetting.this.findViewById(R.id.attempts);
					// getCheckedRadioButtonId returns -1 when no button is checked, in which case
					// no case below matches.
					int checkedRadioButton = radioGroup.getCheckedRadioButtonId();
					
					switch(checkedRadioButton)
					{
					case R.id.attempts3:
						try {
							// If encryption throws, p_attempts keeps its previous value and the
							// update below still runs.
							settings.setP_attempts(AES256Encription.encrypt(key,"3"));
						} catch (Exception e) {
														
						}
						break;
					case R.id.attempts5:
						try {
							settings.setP_attempts(AES256Encription.encrypt(key,"5"));
						} catch (Exception e) {
														
						}
						break;
					case R.id.attempts0:
						try {
							settings.setP_attempts(AES256Encription.encrypt(key,"0"));
						} catch (Exception e) {
														
						}
						break;
					}
				
						 // This runs whatever the switch did, and then the screen always moves to
						 // NewHomeActivity.
						 settingService.updateAttempts(settings);
					
						Intent passwordIntent = new Intent(getApplicationContext(), NewHomeActivity.class);
						startActivity(passwordIntent);
					
					
				}
				
				

			});

	initializeAds();	
}
	
	
	/******************************************/

	private void initializeAds() {
		
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(BANNER_AD_UNIT_ID);
		
		// There is no null check, so the password_setting layout must contain footer_new. By this
		// point the base class has already added its own banner to addBannerLayout if the layout
		// has one.
		LinearLayout footerLayout = (LinearLayout) findViewById(R.id.footer_new);
		
		AdRequest adRequest = new AdRequest.Builder().build();
	
		adView.loadAd(adRequest);
		
		System.out.println("======>>>>>>>>>>> Banner Loaded ==>>>>>>>>>>");
		
		footerLayout.addView(adView);
		
		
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
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	
		// Calls the base class's displayInterstitial, which shows the interstitial created by the
		// base class's initializeAds rather than the one created here. Every key press tries this
		// before the key is handled as usual.
		displayInterstitial();
		return super.onKeyDown(keyCode, event);

	}
	
	 @Override
	    public void onResume() {
	        // super.onResume resumes the base class's banner first, and then this class's banner
	        // is resumed.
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
	    
	    
	    @Override
	    public void onBackPressed() {		
	    	
	    	 // The device back key starts SettingsActivity without calling finish, so this screen
	    	 // stays on the back stack beneath it.
	    	 Intent passwordIntent = new Intent(getApplicationContext(), SettingsActivity.class);
				startActivity(passwordIntent);
	        
		}
}
