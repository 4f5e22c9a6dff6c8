/*
 * Shows the app's settings: the screen-lock choice as two switches, plus the default currency and
 * date format as spinners. onCreate reads the encryption key first, then uses it in every
 * password-settings lookup to set the switches from the stored lock type. Turning a switch on
 * turns the other off, then sends the user to a lock setup or change screen and finishes this
 * activity. The spinners are preselected from stored settings, and Done writes them back before
 * returning to NewHomeActivity. Banner and interstitial ads are requested at the end of onCreate,
 * and the banner follows the activity lifecycle.
 */
package com.galvedex.dailykhata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.entities.PasswordSettings;
import com.galvedex.dailykhata.entities.Settings;
import com.galvedex.dailykhata.services.IPasswordSettingService;
import com.galvedex.dailykhata.services.ISettingService;
import com.galvedex.dailykhata.services.PasswordSettingService;
import com.galvedex.dailykhata.services.SettingService;
import com.galvedex.dailykhata.util.AES256Encription;
import com.galvedex.dailykhata.util.LocalStorage;

import java.util.Arrays;
import java.util.List;

public class SettingsActivity extends ApplicationActivity implements View.OnClickListener {
	private static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private static final String Interstitial_AD_UNIT_ID ="ca-app-pub-0000000000000000/1111111111";
	/**
	 * Replaced in onCreate by settingService.selectAll(); Done changes only currency and date
	 * format on this same object before saving it, so other loaded values are kept.
	 */
	private Settings settings = new Settings();
	private PasswordSettings passwordSettings = new PasswordSettings();
	private Spinner currency_list;
	private Spinner datelist;
	/**
	 * Both services get this activity as their context when the field is set, before onCreate
	 * runs.
	 */
	private ISettingService settingService = new SettingService(this);
	private IPasswordSettingService passwordSettingService = new PasswordSettingService(this);
	private String selectedCurrency;
	private String selectedDate;
	private Button Done;
	private Button back;
	private Button home;
	private Switch switch1;
	private Switch switch2;
	/**
	 * Filled only by getPasswordType, which onSwitchClicked calls just before reading this field.
	 */
	private String passwordType;
	private String [] spinnerCurrency;
	private String [] spinnerDate;
	private List listOfCurrency;
	private List listOfDate;
	private List defaultCurency;
	private String currency;
	private String date;
	/**
	 * Reused for the currency lookup, then for the date-format lookup.
	 */
	private int position;
	/**
	 * Encryption key passed to every passwordSettingService.select_all call, so it must be read
	 * before any of them.
	 */
	private String key;
	private AdView adView;
	public LocalStorage localStorage = new LocalStorage(this);
	private AES256Encription aes256Algorithm = new AES256Encription();
	private InterstitialAd interstitial;

	public SettingsActivity() {
		super(R.layout.settings);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		key = localStorage.getEncrptKey();
		switch1 = (Switch) findViewById(R.id.switch1);
		switch2 = (Switch) findViewById(R.id.switch2);

		// Lock type null, or anything other than "1" or "2", leaves both switches off; "1" turns
		// switch1 on and "2" turns switch2 on.
		if (passwordSettingService.select_all(key).getP_lock_type() == null) {

			switch1.setChecked(false);
			switch2.setChecked(false);

		} else if (passwordSettingService.select_all(key).getP_lock_type().equalsIgnoreCase("1")) {

			switch1.setChecked(true);
			// Only the switch already on gets this listener. A tap opens the password screens
			// once, on the finger-up, while the switch is still checked. Returning false
			// lets the switch handle the touch as usual.
			switch1.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP)
						onSwitchClicked(v);
					return false;
				}
			});

		} else if (passwordSettingService.select_all(key).getP_lock_type().equalsIgnoreCase("2")) {
			// Same as the type "1" branch, for switch2.
			switch2.setChecked(true);
			switch2.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP)
						onSwitchClicked(v);
					return false;
				}
			});
		} else {
			switch1.setChecked(false);
			switch2.setChecked(false);
		}

		// At most one switch stays on: checking one clears the other. Unchecking a switch does
		// nothing here and stores nothing.
		switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


				if (buttonView.isChecked()) {
					try {
						// Clearing switch2 fires its own listener with an unchecked state, so that
						// listener returns without navigating.
						switch2.setChecked(false);
						onSwitchClicked(buttonView);
					} catch (Exception e) {
					}
				}
			}
		});

		switch2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


				if (buttonView.isChecked()) {
					switch1.setChecked(false);
					try {
						onSwitchClicked(buttonView);
					} catch (Exception e) {
					}
				}
			}
		});

		//start default Currency Dropdown 
		settings = settingService.selectAll();
		spinnerCurrency = getResources().getStringArray(R.array.currency_spinner_search);
		listOfCurrency = Arrays.asList(spinnerCurrency);
		currency_list = (Spinner) findViewById(R.id.selectCurrency);

		currency = settings.getDefault_Currency();
		// The stored string must exactly match an entry of the resource array. If the array held
		// "INR" then "USD" and "USD" were stored, position would be 1; a value not in the array
		// gives -1.
		position = listOfCurrency.indexOf(currency);        // get current selected index value
		currency_list.setSelection(position);
		//end default Currency Dropdown

		//start date  Dropdown 
		spinnerDate = getResources().getStringArray(R.array.dateformat);
		listOfDate = Arrays.asList(spinnerDate);
		datelist = (Spinner) findViewById(R.id.selectDate);

		date = settings.getDate_formate();
		position = listOfDate.indexOf(date);        // get current selected index value
		datelist.setSelection(position);
		//end date  Dropdown

		Done = (Button) findViewById(R.id.done); 
		Done.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {//Start done btn

				// The selected array strings are saved exactly as shown, so the indexOf lookups in
				// onCreate find them on the next visit.
				selectedCurrency = (String) currency_list.getSelectedItem();
				settings.setDefault_Currency(selectedCurrency);

				selectedDate = (String) datelist.getSelectedItem();
				settings.setDate_formate(selectedDate);

				settingService.update(settings);
				Toast.makeText(getApplicationContext(), "Settings Changed", Toast.LENGTH_LONG).show();
				Intent LedgerIntent = new Intent(SettingsActivity.this, NewHomeActivity.class);
				startActivity(LedgerIntent);
				finish();
			}
		});//end done button

		home = (Button) findViewById(R.id.menu_btn);
		home.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				// Menu and back buttons both close this screen and open NewHomeActivity without
				// saving spinner changes.
				Intent LedgerIntent = new Intent(SettingsActivity.this, NewHomeActivity.class);
				finish();
				startActivity(LedgerIntent);

			}
		});

		back = (Button) findViewById(R.id.back_btn);
		back.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View view) {
				Intent LedgerIntent = new Intent(SettingsActivity.this, NewHomeActivity.class);
				finish();
				startActivity(LedgerIntent);
			}
		});

		initializeAds();
	}//end onCreate

	/**
	 * Returns true when either lock switch is on, false when both are off.
	 */
	public Boolean checkPasswordIsSet() {

		Boolean res = true;
		if (switch1.isChecked() || switch2.isChecked()) {

		} else {
			res = false;

		}
		return res;
	}

	/**
	 * Back always opens NewHomeActivity instead of returning to whatever screen came before.
	 */
	public void onBackPressed(){

		Intent LedgerIntent = new Intent(SettingsActivity.this, NewHomeActivity.class);
		startActivity(LedgerIntent);
		finish();
	}

	/**
	 * Creates a smart banner, requests an ad, and adds the banner to the footer_new layout. It
	 * then creates an interstitial and starts loading it, which displayInterstitial can later
	 * show.
	 */
	private void initializeAds() {

		adView = new AdView(this);
		     adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(BANNER_AD_UNIT_ID);

		LinearLayout layout = (LinearLayout) findViewById(R.id.footer_new);
		AdRequest adRequest = new AdRequest.Builder()
				.build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		System.out.println("======>>>>>>>>>>> Banner Loaded ==>>>>>>>>>>");
		//add banner view
		layout.addView(adView);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(Interstitial_AD_UNIT_ID);
		AdRequest inAdReq = new AdRequest.Builder()
				.build();

				interstitial.loadAd(inAdReq);
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {

					}
				});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key-down shows the interstitial through displayInterstitial, then lets the default
		// key handling run, including back.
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
		// The banner is paused before the superclass call and destroyed in onDestroy, so ad work
		// stops with the activity.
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
	public void onClick(View v) {

	}

	/**
	 * Acts only if the tapped switch is on. switch1 with no stored password opens SetLockPattern.
	 * With a stored password it opens SetLockPattern if the stored type is "2", otherwise
	 * ChangePasswordSetting. switch2 is the mirror: no password opens SetTextLockPatternActivity,
	 * stored type "1" opens SetTextLockPatternActivity, otherwise ChangePasswordSetting. Every
	 * path finishes this activity.
	 */
	public void onSwitchClicked(View view) {
		switch(view.getId()) {

		case R.id.switch1:

			if (switch1.isChecked()) {

				// A null or empty stored password counts as no lock set, so the user goes straight
				// to setup.
				if (passwordSettingService.select_all(key).getP_lock_password() != null && !passwordSettingService.select_all(key).getP_lock_password().equalsIgnoreCase("")) {
					getPasswordType();
					if (passwordType.equalsIgnoreCase("2")) {
						Intent intent = new Intent(this, SetLockPattern.class);
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent(this, ChangePasswordSetting.class);
						startActivity(intent);
						finish();
					}

				} else {
					Intent intent = new Intent(this, SetLockPattern.class);
					startActivity(intent);
					finish();
				}

			}

			break;
		case R.id.switch2:

			if (switch2.isChecked()) {

				if (passwordSettingService.select_all(key).getP_lock_password() != null && !passwordSettingService.select_all(key).getP_lock_password().equalsIgnoreCase("")) {
					getPasswordType();
					if (passwordType.equalsIgnoreCase("1")) {
						Intent intent = new Intent(this, SetTextLockPatternActivity.class);
						startActivity(intent);
						finish();
					} else {
						Intent intent = new Intent(this, ChangePasswordSetting.class);
						startActivity(intent);
						finish();
					}

				} else {
					Intent intent = new Intent(this, SetTextLockPatternActivity.class);
					startActivity(intent);
					finish();
				}

			}

			break;
		}
	}

	/**
	 * Reloads the password settings with the current key and caches both the entity and its lock
	 * type in fields. Callers ignore the return value and read passwordType instead.
	 */
	private String getPasswordType() {
		passwordSettings = passwordSettingService.select_all(this.key);
		passwordType = passwordSettings.getP_lock_type();

		return passwordType;

	}
}
