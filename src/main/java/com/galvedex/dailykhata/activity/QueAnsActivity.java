/*
 * Collects two recovery questions and answers, with the lock type and password passed in as "TYPE"
 * and "PASS" extras. On submit, it requires all four fields, encrypts every value with the key
 * from local storage and stores the settings with an attempt limit of "0". It then opens
 * NewHomeActivity. It also shows a banner and loads an interstitial, and any key press calls
 * displayInterstitial.
 */
package com.galvedex.dailykhata.activity;

import android.content.Intent;
import android.os.Bundle;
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

public class QueAnsActivity extends ApplicationActivity {

	EditText que1;
	EditText que2;
	EditText ans1;
	EditText ans2;
	String type;
	String pass;
	String q1;
	String q2;
	String a1;
	String a2;

	private String key;
	
	IPasswordSettingService passwordSettingService = new PasswordSettingService(
			this);
	PasswordSettings settings = new PasswordSettings();
	
	private AES256Encription aes256Algorithm = new AES256Encription();
	public LocalStorage localStorage = new LocalStorage(this);
	private InterstitialAd interstitial;
	private AdView adView;
	
    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String Interstitial_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
	
	public QueAnsActivity()
    {
		super(R.layout.que_ans);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The key has to be loaded here because the submit listener encrypts with it.
		key = localStorage.getEncrptKey();
		setContentView(R.layout.que_ans);
		// The launching intent must carry extras; getExtras returns null otherwise, and the next
		// line would fail.
		Bundle extras = getIntent().getExtras();
 
		pass = extras.getString("PASS");

		type = extras.getString("TYPE");
		// The menu and back buttons are hidden so the screen is left by submitting.
		Button home = (Button)findViewById(R.id.menu_btn);
		home.setVisibility(View.GONE);
		Button back = (Button)findViewById(R.id.back_btn);
		back.setVisibility(View.GONE);

		que1 = (EditText) findViewById(R.id.ques_1);
		que2 = (EditText) findViewById(R.id.ques2);
		ans1 = (EditText) findViewById(R.id.ans1);
		ans2 = (EditText) findViewById(R.id.ans2);
		Button done = (Button) findViewById(R.id.submit_qa);

		done.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Fields are checked in order, and only the first empty one gets an error per
				// press.
				if (que1.getText().toString().length() == 0) {
					que1.setError("Question is required!");
				} else if (que2.getText().toString().length() == 0) {
					que2.setError("Question is required!");
				} else if (ans1.getText().toString().length() == 0) {
					ans1.setError("Answer is required!");
				} else if (ans2.getText().toString().length() == 0) {
					ans2.setError("Answer is required!");
				} else {
					try {
						q1 = que1.getText().toString();
						q2 = que2.getText().toString();
						a1 = ans1.getText().toString();
						a2 = ans2.getText().toString();

						// Every value, including the lock type and password, is encrypted with the
						// same key before storing.
						settings.setP_lock_type(AES256Encription.encrypt(key,
								type));
						settings.setP_lock_password(AES256Encription.encrypt(
								key, pass));
						settings.setP_ques1(AES256Encription
								.encrypt(key, q1));
						settings.setP_ques2(AES256Encription
								.encrypt(key, q2));
						settings.setP_ans1(AES256Encription
								.encrypt(key, a1));
						settings.setP_ans2(AES256Encription
								.encrypt(key, a2));
						// The attempt limit is reset to an encrypted "0" each time recovery is
						// saved.
						settings.setP_attempts(AES256Encription
								.encrypt(key, "0"));
						
						passwordSettingService.updateSettings(settings);

						passwordSettingService.select_all(key).getP_ques1();
						
					} catch (Exception e) {
						// Any exception from encryption or storage shows this toast and returns,
						// so the screen stays open with its input intact.
						Toast.makeText(getApplicationContext(),
								"Recovery settings are not saved", Toast.LENGTH_SHORT).show();
						return;
					}
						// Runs once the save above completed.
						Intent intent = new Intent(QueAnsActivity.this, NewHomeActivity.class);
						// This is reached only after a successful save, and finish keeps back from
						// returning to this screen.
						startActivity(intent);
						finish();
				}
			}
		});
		initializeAds();
	}
	private void initializeAds() {

		// Create an ad.
		adView = new AdView(this);
		// Builds a smart banner into footer_new and starts loading an interstitial whose listener
		// does nothing on load.
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(BANNER_AD_UNIT_ID);
		LinearLayout layout = (LinearLayout) findViewById(R.id.footer_new);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		// Start loading the ad.
		adView.loadAd(adRequest);
		System.out.println("======>>>>>>>>>>> Banner Loaded ==>>>>>>>>>>");
		layout.addView(adView);
		
		// Setting interstitial ad
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(Interstitial_AD_UNIT_ID);
		AdRequest inAdReq = new AdRequest.Builder().build();
		interstitial.loadAd(inAdReq);
		
		interstitial.setAdListener(new AdListener() {
		    public void onAdLoaded() {
		    }
		});
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press calls displayInterstitial before the default key handling.
		displayInterstitial();
		 return super.onKeyDown(keyCode, event);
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
	    // Destroy the AdView.
	    if (adView != null) {
	      adView.destroy();
	    }
	    super.onDestroy();
	  }
	@Override
	public void onBackPressed() {

		// An empty field shows a reminder; super is never called, so the default back behaviour
		// does not run in either case.
		if (que1.getText().length() == 0 || que2.getText().length() == 0
				|| ans1.getText().length() == 0 || ans2.getText().length() == 0) {
			Toast.makeText(getApplication(),
					"All fields are manadatory for recovery ", 800).show();
			return;
		}

	}

}
