/*
 * Lets the user set a security password in a single field, hands a non-empty value to
 * LocalStorage.storePassword and then opens SettingsActivity. When started with the extra
 * "CHECKING" equal to "back" (in any case), it instead sends the user to the home screen and
 * closes itself. Otherwise it loads PasswordSettings using the key from LocalStorage. Depending on
 * LocalStorage.isFirstTime() and the "userPassword" value in the "preferences" file, it then
 * either starts PasswordActivity or hides the home and back buttons. Both paths go on to set up a
 * banner and an interstitial ad, and the banner follows the activity's resume, pause and destroy.
 */
package com.galvedex.dailykhata.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.galvedex.dailykhata.util.LocalStorage;

/**
 * Clicks are handled by anonymous listeners set in onCreate, and the activity's own onClick does
 * nothing.
 */
public class UserRegisterActivity extends ApplicationActivity implements
		View.OnClickListener {

	EditText password, repass;
	Button ok, reset, home, back;
	private AdView adView;
	private InterstitialAd interstitial;
	private static final String Interstitial_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
	private static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	/**
	 * The encryption key is read from LocalStorage in onCreate and passed to select_all; it is
	 * null until then.
	 */
	private String key;

	/**
	 * These helpers are built when the activity object is constructed, before onCreate runs, with
	 * the activity as their context.
	 */
	private IPasswordSettingService settingService = new PasswordSettingService(
			this);
	public PasswordSettings setting = new PasswordSettings();
	private LocalStorage localStorage = new LocalStorage(this);
	/**
	 * Holds the last password accepted by the OK button; storePassword() writes this field, so it
	 * has to be set first.
	 */
	String pass;
	public static final String NAME = "username";
	/**
	 * ApplicationActivity receives the layout id here, and onCreate sets the same layout again.
	 */
	public UserRegisterActivity() {
		super(R.layout.set_password);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.set_password);
		System.out.println("IN Userregisetr");

		password = (EditText) findViewById(R.id.password1);
		// Read before the branch below, because the non-back path needs it for select_all.
		key = localStorage.getEncrptKey();
		password.setHint("Enter Security Password");
		
		// Must run before the listeners are attached, since ok, reset, repass, home and back stay
		// null until it looks them up.
		initialise();
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// equalsIgnoreCase("") matches only an empty field, so input made of spaces alone
				// is accepted and stored.
				if (password.getText().toString().equalsIgnoreCase("")) {
					Toast.makeText(getApplicationContext(),
							"Please Enter The Password", 15).show();
				} else {

					pass=password.getText().toString();
					localStorage.storePassword(pass);
					getApplicationContext().getSharedPreferences("preferences", MODE_PRIVATE).getString("userPassword", "");
					// finish() only marks this screen to close, so the startActivity call below
					// still runs, and the register screen is not left underneath SettingsActivity.
					finish();
					
					Intent intent = new Intent(UserRegisterActivity.this, SettingsActivity.class);
					startActivity(intent);
				}

			}
		});

		reset.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a fresh copy of this screen without the "CHECKING" extra, so the copy
				// takes the non-back path; this instance stays open beneath it.
				Intent intent = new Intent(UserRegisterActivity.this,
						UserRegisterActivity.class);
				startActivity(intent);
			}
		});

		// getStringExtra returns null when the extra is absent, so the null test has to come first
		// or equalsIgnoreCase would throw.
		if (getIntent().getStringExtra("CHECKING") != null
				&& getIntent().getStringExtra("CHECKING").equalsIgnoreCase(
						"back")) {
			System.out.println("in back ");
			// Starts the launcher home screen in a new, cleared task; after finish(), onCreate
			// still goes on to initializeAds.
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.addCategory(Intent.CATEGORY_HOME);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();

		} else {
			repass.setVisibility(View.GONE);
			// The settings record loaded with the key is kept in the public field setting.
			setting = settingService.select_all(key);
			String pswrd1=getApplicationContext().getSharedPreferences("preferences", MODE_PRIVATE).getString("userPassword", "");
			System.out.println("in not back ");
			if (localStorage.isFirstTime() && pswrd1 != null && pswrd1 != "") {
				String pswrd = getApplicationContext().getSharedPreferences("preferences", MODE_PRIVATE).getString("userPassword", "");
				System.out.println("=================================>>> pswrd stored second tym before ok button");

				if (pswrd != null || pswrd != "") {
					System.out.println("From userRegister to  niot 1st ctym  password Activty");
					Intent intent = new Intent(UserRegisterActivity.this,
							PasswordActivity.class);
					// PasswordActivity is started without finishing this screen, so this screen
					// stays on the back stack below it.
					startActivity(intent);
				}

			} else {
				System.out.println("From userRegister 1st tym");
				// On this path the home and back buttons are hidden; the confirm field was already
				// hidden above.
				home.setVisibility(View.GONE);
				back.setVisibility(View.GONE);
			}
		}

		initializeAds();

	}

	/**
	 * Builds a SMART_BANNER view in code and appends it to the footer_new layout, which has to
	 * exist in set_password or addView throws. Also starts loading an interstitial, whose listener
	 * does nothing when the ad loads.
	 */
	private void initializeAds() {
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(BANNER_AD_UNIT_ID);

		LinearLayout layout = (LinearLayout) findViewById(R.id.footer_new);

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);

		System.out.println("======>>>>>>>>>>> Banner Loaded ==>>>>>>>>>>");
		// Add the AdView to the view hierarchy. The view will have no size
		// until the ad is loaded.

		layout.addView(adView);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(Interstitial_AD_UNIT_ID);

		// // Create ad request.
		AdRequest inAdReq = new AdRequest.Builder().build();

		// // Begin loading your interstitial.
		interstitial.loadAd(inAdReq);

		// // Set the AdListener.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// adView is null until initializeAds has run, which is why onResume, onPause and onDestroy
		// check it.
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		// The banner is paused before the superclass call and destroyed before super.onDestroy,
		// the reverse of the order in onResume.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	private void initialise() {
		repass = (EditText) findViewById(R.id.r_password1);
		home = (Button) findViewById(R.id.menu_btn);
		back = (Button) findViewById(R.id.back_btn);
		ok = (Button) findViewById(R.id.ok);
		reset = (Button) findViewById(R.id.reset);
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Returns whether the "allReadyRun" flag was already set in this activity's own preferences,
	 * and sets it if not. The first call returns false and stores true; later calls return true.
	 * With "CHECKING" equal to "delete", it returns false and leaves the flag alone.
	 */
	@SuppressWarnings("unused")
	private boolean isFirstTime() {
		boolean ranBefore = false;

		if (getIntent().getStringExtra("CHECKING") != null
				&& getIntent().getStringExtra("CHECKING").equalsIgnoreCase(
						"delete")) {

		} else {
			SharedPreferences preferences = getPreferences(MODE_PRIVATE);
			ranBefore = preferences.getBoolean("allReadyRun", false);
			if (!ranBefore) {

				// first time
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("allReadyRun", true);
				editor.commit();
			}

		}

		return ranBefore;
	}
	/**
	 * Writes the pass field under "userPassword" in the "preferences" file, the same file and key
	 * that onCreate reads; commit() writes synchronously.
	 */
	public void storePassword() {
		SharedPreferences settings = getSharedPreferences("preferences", MODE_PRIVATE);
		  SharedPreferences.Editor editor = settings.edit();
		  editor.putString("userPassword", pass);
		  editor.commit();
		}

	}
