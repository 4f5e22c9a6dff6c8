/*
 * Sets a numeric lock from eight entry boxes: the first four form the code and the last four its
 * confirmation. Each of the first seven boxes, once it holds text, moves focus to the next, so
 * typing runs straight through. On OK every box must be non-empty and both halves must match; the
 * code is then encrypted with the key from LocalStorage, stored with lock type "1", and
 * QueAnsActivity is opened with the type and the plain code. Pressing back writes lock type "0"
 * and returns to SettingsActivity, and a banner ad follows the activity's resume, pause and
 * destroy.
 */
package com.galvedex.dailykhata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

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

public class SetLockPattern extends ApplicationActivity{

	/**
	 * pass1 to pass4 take the code, pass5 to pass8 the repeat of it.
	 */
	EditText pass1, pass2, pass3, pass4, pass5,pass6,pass7,pass8;
	/**
	 * Both strings are rebuilt on each OK press from the current box contents.
	 */
	String password="";
	String re_pass="";
	IPasswordSettingService passwordSettingService = new PasswordSettingService(SetLockPattern.this);
	/**
	 * Reused across OK presses; only the lock password and lock type are set on it before it is
	 * passed to updateSettings.
	 */
	PasswordSettings settings = new PasswordSettings();
	private InterstitialAd interstitial;
	/**
	 * Extra keys read by QueAnsActivity; SetTextLockPatternActivity uses the same two key strings.
	 */
	public static final String EXTRA_MESSAGE = "TYPE";
	public static final String EXTRA_MESSAGE1 = "PASS";
	private AES256Encription aes256Algorithm = new AES256Encription();
	private static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	private static final String Interstitial_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	public LocalStorage localStorage = new LocalStorage(SetLockPattern.this);
	private String key;
	
	/**
	 * The layout id goes to ApplicationActivity; unlike SetTextLockPatternActivity, onCreate here
	 * makes no setContentView call of its own.
	 */
	public SetLockPattern() {
		super(R.layout.locknumeric);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once here and used by the OK handler for both encrypt calls.
		key = localStorage.getEncrptKey();

		// Menu and back buttons are hidden, so the screen is left through OK or the system back
		// key handled in onBackPressed.
		Button home = (Button)findViewById(R.id.menu_btn);
		home.setVisibility(View.GONE);
		Button back = (Button)findViewById(R.id.back_btn);
		back.setVisibility(View.GONE);
		
		pass1 = (EditText)findViewById(R.id.password_numeric_1);
		pass2 = (EditText)findViewById(R.id.password_numeric_2);
		pass3 = (EditText)findViewById(R.id.password_numeric_3);
		pass4 = (EditText)findViewById(R.id.password_numeric_4);
		
		pass5 = (EditText)findViewById(R.id.password_numeric_5);
		pass6 = (EditText)findViewById(R.id.password_numeric_6);
		pass7 = (EditText)findViewById(R.id.password_numeric_7);
		pass8 = (EditText)findViewById(R.id.password_numeric_8);
		pass1.requestFocus();
				
		// After any edit that leaves pass1 with at least one character, focus jumps to pass2, and
		// the watchers below do the same from pass2 through pass7. pass8 has no watcher, so focus
		// stays there after the last entry.
		pass1.addTextChangedListener(new TextWatcher(){
			
			    public void onTextChanged(CharSequence s, int start, int before, int count) { }

			    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			    public void afterTextChanged( Editable s ){
			    	// Reads the box itself rather than s; both hold the same text here.
			    	Integer textlength1 = pass1.getText().length();
			        
			        if (textlength1>=1)
			        {
			        	pass2.requestFocus();
			        }
			   
			    }
			});
		
		pass2.addTextChangedListener(new TextWatcher(){
			
			    public void onTextChanged(CharSequence s, int start, int before, int count) { }

			    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			    public void afterTextChanged( Editable s ){
			    	Integer textlength1 = pass2.getText().length();
			        
			        if (textlength1>=1)
			        {
			        	pass3.requestFocus();
			        }
			   
			    }
			});
		
		pass3.addTextChangedListener(new TextWatcher(){
			
			    public void onTextChanged(CharSequence s, int start, int before, int count) { }

			    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			    public void afterTextChanged( Editable s ){
			    	Integer textlength1 = pass3.getText().length();
			        
			        if (textlength1>=1)
			        {
			        	pass4.requestFocus();
			        }
			   
			    }
			});
		
		pass4.addTextChangedListener(new TextWatcher(){
			
			    public void onTextChanged(CharSequence s, int start, int before, int count) { }

			    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			    public void afterTextChanged( Editable s ){
			    	Integer textlength1 = pass4.getText().length();
			        
			        if (textlength1>=1)
			        {
			        	pass5.requestFocus();
			        }
			   
			    }
			});
		
		pass5.addTextChangedListener(new TextWatcher(){
			
			    public void onTextChanged(CharSequence s, int start, int before, int count) { }

			    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			    public void afterTextChanged( Editable s ){
			    	Integer textlength1 = pass5.getText().length();
			        
			        if (textlength1>=1)
			        {
			        	pass6.requestFocus();
			        }
			   
			    }
			});
		
		pass6.addTextChangedListener(new TextWatcher(){
			
			    public void onTextChanged(CharSequence s, int start, int before, int count) { }

			    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			    public void afterTextChanged( Editable s ){
			    	Integer textlength1 = pass6.getText().length();
			        
			        if (textlength1>=1)
			        {
			        	pass7.requestFocus();
			        }
			   
			    }
			});
		
		pass7.addTextChangedListener(new TextWatcher(){
			
			    public void onTextChanged(CharSequence s, int start, int before, int count) { }

			    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			    public void afterTextChanged( Editable s ){
			    	Integer textlength1 = pass7.getText().length();
			        
			        if (textlength1>=1)
			        {
			        	pass8.requestFocus();
			        }
			   
			    }
			});

		Button ok = (Button)findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				
				// Checks run in box order and stop at the first empty one, so with boxes 3 and 6
				// empty only pass3 gets the error; filling it and pressing OK again then flags
				// pass6.
				if(pass1.getText().toString().length()==0){
					pass1.setError("All fields are required!");
				}else if(pass2.getText().toString().length()==0) {
					pass2.setError("All fields are required!");
				}else if(pass3.getText().toString().length()==0) {
					pass3.setError("All fields are required!");
				}else if(pass4.getText().toString().length()==0) {
					pass4.setError("All fields are required!");
				}else if(pass5.getText().toString().length()==0) {
					pass5.setError("All fields are required!");
				}else if(pass6.getText().toString().length()==0) {
					pass6.setError("All fields are required!");
				}else if(pass7.getText().toString().length()==0) {
					pass7.setError("All fields are required!");
				}else if(pass8.getText().toString().length()==0) {
					pass8.setError("All fields are required!");
				}else {
				
				try{
				
				// Concatenates the four boxes in order: boxes holding 1, 2, 3 and 4 give "1234".
				password = pass1.getText().toString() + pass2.getText().toString()+ pass3.getText().toString() + pass4.getText().toString();
				
				if(pass1.getText().toString()!=null)
				{
					if(pass2.getText().toString()!=null)
					{
						if(pass3.getText().toString()!=null)
						{
							if(pass3.getText().toString()!=null)
							{
								
								// The confirmation is built the same way from boxes 5 to 8, so
								// entering 1, 2, 3, 4 again gives "1234" and matches.
								re_pass = pass5.getText().toString() + pass6.getText().toString()+pass7.getText().toString() + pass8.getText().toString();
								if(pass5.getText().toString()!=null)
								{
									if(pass6.getText().toString()!=null)
									{
										if(pass7.getText().toString()!=null)
										{
											if(pass8.getText().toString()!=null)
											{	if(password.equals(re_pass)){
												try{
													settings.setP_lock_password(null);
													// The code and the type are encrypted with the same
													// key; any exception from encryption or the update
													// is caught and ignored, and the flow still goes on
													// to QueAnsActivity.
													settings.setP_lock_password((aes256Algorithm.encrypt(key, password)));
													// Type "1" marks this numeric lock;
													// SetTextLockPatternActivity writes "2" and
													// onBackPressed writes "0".
													settings.setP_lock_type(aes256Algorithm.encrypt(key, "1"));
													passwordSettingService.updateSettings(settings);
												}catch(Exception e){}
												Intent pass_intent = new Intent(SetLockPattern.this, QueAnsActivity.class);
												pass_intent.putExtra(EXTRA_MESSAGE, "1");
												// The plain, unencrypted code is handed on as the
												// PASS extra.
												pass_intent.putExtra(EXTRA_MESSAGE1, password);
												startActivity(pass_intent);
												// Finishing removes this screen, so back from
												// QueAnsActivity does not return here.
												finish();
												}
												else{
													Toast.makeText(getApplicationContext(), "Password Mismatch Try Again ", Toast.LENGTH_SHORT).show();
												}
											}
										}
									}
								}
							}
						}
					}
				}
				
				
			}catch(Exception e){}
		}
			}
		});
		
		// Clearing fires each watcher, but with length 0 none of them moves focus.
		Button reset = (Button)findViewById(R.id.reset);
		reset.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				pass1.setText(""); pass2.setText(""); pass3.setText(""); pass4.setText(""); pass5.setText(""); pass6.setText(""); pass7.setText(""); pass8.setText("");
			}
			});
		// Runs last, after the views exist, because it looks up footer_new.
		initializeAds();
	}
	private AdView adView;
	/**
	 * Builds a smart banner, loads it and adds it to the footer_new LinearLayout, then creates and
	 * loads an interstitial with a listener whose onAdLoaded does nothing. The lifecycle methods
	 * below act on the adView set here.
	 */
	private void initializeAds() 
	{
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(BANNER_AD_UNIT_ID);
		LinearLayout layout = (LinearLayout) findViewById(R.id.footer_new);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		System.out.println("======>>>>>>>>>>> Banner Loaded ==>>>>>>>>>>");
		layout.addView(adView);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(Interstitial_AD_UNIT_ID);
		AdRequest inAdReq = new AdRequest.Builder().build();
		interstitial.loadAd(inAdReq);
	    // Set the AdListener.
		interstitial.setAdListener(new AdListener() {
	        @Override
	        public void onAdLoaded() 
	        {
	        }
	    });
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// adView is null until initializeAds runs, so the lifecycle calls are guarded.
		if (adView != null) 
		{
			adView.resume();
		}
	}
	@Override
	public void onPause() {
		// The banner is paused before the superclass pause, and in onDestroy it is destroyed
		// before the superclass destroy.
		if (adView != null) 
		{
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (adView != null) 
		{
			adView.destroy();
		}
		super.onDestroy();
	}
	@Override
	public void onBackPressed()
	{
		// Resets the lock type to "0" before opening SettingsActivity, and this screen finishes so
		// it is not kept behind it.
		passwordSettingService.updateSettingstype("0");
		Intent passwordIntent = new Intent(getApplicationContext(),SettingsActivity.class);
		startActivity(passwordIntent);
		finish();
	}
}
