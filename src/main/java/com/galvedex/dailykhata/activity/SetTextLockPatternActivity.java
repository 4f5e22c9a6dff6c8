/*
 * Sets a text lock: a password and its repeat are compared on OK, and a match is encrypted with
 * the key from LocalStorage and stored along with an encrypted lock type "2". The settings are
 * then read back; if no first security question is stored the user goes to QueAnsActivity with the
 * type and the plain password, otherwise to NewHomeActivity. Back writes lock type "0" and returns
 * to SettingsActivity, and a banner ad follows the activity lifecycle.
 */
package com.galvedex.dailykhata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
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

public class SetTextLockPatternActivity extends ApplicationActivity{

	EditText password;
	EditText repass;
	IPasswordSettingService passwordSettingService = new PasswordSettingService(SetTextLockPatternActivity.this);
	PasswordSettings settings = new PasswordSettings();
	private InterstitialAd interstitial;
	public static final String EXTRA_MESSAGE = "TYPE";
	public static final String EXTRA_MESSAGE1 = "PASS";
	private AES256Encription aes256Algorithm = new AES256Encription();
	private static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
	private static final String Interstitial_AD_UNIT_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private LocalStorage localStorage= new LocalStorage(SetTextLockPatternActivity.this);
	private String key;
/**
 * Passes the layout to ApplicationActivity; onCreate also sets the same layout itself.
 */
public SetTextLockPatternActivity(){
	super(R.layout.set_password);
}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before any handler can run; both encrypt calls and select_all use it.
		key = localStorage.getEncrptKey();
		setContentView(R.layout.set_password);
		Button home = (Button)findViewById(R.id.menu_btn);
		home.setVisibility(View.GONE);
		Button back = (Button)findViewById(R.id.back_btn);
		back.setVisibility(View.GONE);
		password = (EditText)findViewById(R.id.password1);
		repass = (EditText)findViewById(R.id.r_password1);
		TextView txt = (TextView)findViewById(R.id.editText1);
		TextView txt1 = (TextView)findViewById(R.id.editText2);
		// The two labels are hidden and the first field gets a plain hint, so only the two input
		// fields show.
		txt1.setVisibility(View.GONE);
		txt.setVisibility(View.GONE);
		password.setHint("Password");
		
		Button reset = (Button)findViewById(R.id.reset);
		reset.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				password.setText(""); repass.setText("");
			}
			});
		
		Button ok = (Button)findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				String pass = password.getText().toString();
				String re_pass = repass.getText().toString();
				
				// The final else covers the whole try block, so nothing is stored unless both
				// fields are non-empty; "abc" with an empty repeat only marks repass with the
				// error.
				if(password.getText().toString().length()==0){
					password.setError("All fields are required!");
				}else if(repass.getText().toString().length()==0){
					repass.setError("All fields are required!");
				}else
				
				
				try{
				
				if(password.getText().toString()!=null)
				{
					if(repass.getText().toString()!=null)
					{
						
							// Exact, case-sensitive match: "Abc" against "abc" gives the mismatch
							// toast and nothing is written.
							if(pass.equals(re_pass)){
								try{
										
										
										settings.setP_lock_password(null);
										settings.setP_lock_password(aes256Algorithm.encrypt(key, pass));
										// Lock type "2" marks a text lock, and SetLockPattern
										// writes "1".
										// Only the password and the type are written, so stored
										// security questions stay.
										passwordSettingService.updateLockPassword(settings);
										// The type goes through its own update call, encrypted
										// with the same key as the password.
										passwordSettingService.updateSettingstype(aes256Algorithm.encrypt(key, "2"));
										passwordSettingService.select_all(key).getP_lock_password();
											} catch (Exception e) {
											}
								// Settings are read again after the writes; a null first question
								// means none are set yet, so the user is sent to set them. This
								// call sits outside the inner try, so if it throws, the outer
								// catch ends the click with no navigation.
								if(passwordSettingService.select_all(key).getP_ques1()==null){
								Intent intent = new Intent(SetTextLockPatternActivity.this, QueAnsActivity.class);
												intent.putExtra(EXTRA_MESSAGE, "2");
												intent.putExtra(EXTRA_MESSAGE1, pass);
												
												// finish() only marks this activity to close, so the
												// startActivity call after it still runs.
												finish();
												startActivity(intent);
							}else{
								Intent pass_intent = new Intent(SetTextLockPatternActivity.this, NewHomeActivity.class);
								finish();
												startActivity(pass_intent);
							}
							}
							else{
								Toast.makeText(getApplicationContext(), "Password Mismatch Try Again ", Toast.LENGTH_SHORT).show();
							}
						
					}
				}
				
				
			}catch(Exception e){}
			}
		});
		initializeAds();
	}
	private AdView adView;
	/**
	 * Same banner and interstitial setup as in SetLockPattern, attached to footer_new.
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
		// Guarded because adView is set only in initializeAds.
		if (adView != null) 
		{
			adView.resume();
		}
	}
	@Override
	public void onPause() {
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
		// Lock type "0" is written before leaving for SettingsActivity.
		passwordSettingService.updateSettingstype("0");
		Intent passwordIntent = new Intent(getApplicationContext(),SettingsActivity.class);
		
		finish();
		startActivity(passwordIntent);
	}
}
