/*
 * Runs a lock screen that reads the stored lock settings with the key from local storage. If a
 * lock type and password are set, it shows either four one-character boxes (type "1") or a text
 * field with OK and Reset; otherwise it opens NewHomeActivity directly. Numeric entry moves focus
 * from box to box and is checked as soon as the fourth box gets text, while text entry is checked
 * on OK. Each path counts wrong entries against the stored attempt limit. When the limit is
 * reached, it deletes the database and local storage and opens UserRegisterActivity.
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
import com.galvedex.dailykhata.util.LocalStorage;

public class PasswordActivity extends ApplicationActivity {
	private EditText pass1;
	private EditText pass2;
	private EditText pass3;
	private EditText pass4;
	private EditText numericPassword;
	private EditText textPassword;
	private Button ok;
	private Button reset;
	/**
	 * password, passwordType and noOfAttempts are filled by getPasswordType and read by both the
	 * fourth-box watcher and the OK listener; enterPassword is also written by both.
	 */
	private String password;
	private String noOfAttempts;
	private PasswordSettings passwordSettings;
	private String passwordType;
	private String enterPassword;
	public static final String EXTRA_MESSAGE = "CHECKING";
	/**
	 * Holds the last result of passwordProtection.
	 */
	private boolean protetction = false;
	private IPasswordSettingService settingService = new PasswordSettingService(
			this);
	public LocalStorage localStorage = new LocalStorage(this);
    private String key;
    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String Interstitial_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
	private AdView adView;
	private InterstitialAd interstitial;

    public PasswordActivity() {
        super(R.layout.test);
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.key = localStorage.getEncrptKey();
		pass1 = (EditText) findViewById(R.id.password_numeric1);
		pass2 = (EditText) findViewById(R.id.password_numeric2);
		pass3 = (EditText) findViewById(R.id.password_numeric3);
		pass4 = (EditText) findViewById(R.id.password_numeric4);
		// Focus starts on the first box, and the first three watchers each move focus to the next
		// box once theirs holds text, so typed digits fill the boxes in order.
		pass1.requestFocus();
		pass1.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void afterTextChanged(Editable s) {
				Integer textlength1 = pass1.getText().length();
				if (textlength1 >= 1) {
					pass2.requestFocus();
				}
			}

		});
		pass2.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void afterTextChanged(Editable s) {
				int textlength2 = pass2.getText().length();
				if (textlength2 >= 1) {
					pass3.requestFocus();
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

		});
		pass3.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void afterTextChanged(Editable s) {
				Integer textlength2 = pass3.getText().length();
				if (textlength2 >= 1) {
					pass4.requestFocus();
				}

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

		});

        pass4.addTextChangedListener(new TextWatcher() {
			// Counts wrong numeric entries and lives in the watcher, so it persists between
			// entries and is separate from the OK button's counter.
			int i = 0;

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				int attempts = Integer.parseInt(noOfAttempts);
				Integer textlength2 = pass4.getText().length();
				if (textlength2 >= 1) {
					enterPassword = pass1.getText().toString()
							+ pass2.getText().toString()
							+ pass3.getText().toString()
							+ pass4.getText().toString();

					if (enterPassword.equals(password)) {
						Intent intent = new Intent(PasswordActivity.this,
								NewHomeActivity.class);
						startActivity(intent);
					} else {
						// Example with attempts 3: the first wrong entry sets i to 1, the second
						// sets i to 2 and shows the last-chance warning, and the third sets i to 3
						// and deletes everything.
						i = i + 1;
						// With attempts 0, every wrong entry wraps i back to 1 and the block below
						// is skipped, so only the invalid toast appears.
						if (i > attempts) {
							i = 0;
							i = i + 1;
						}
						if (attempts != 0) {

							if (attempts - 1 == i) {
								Toast.makeText(
										getApplicationContext(),
										"self destructive mode is activated,this is the last chance for you after that data will be deleted",
										Toast.LENGTH_LONG).show();
							}
							if (attempts == i) {

								// Wipes the database and local storage, then opens registration
								// and finishes this screen so it is not left behind.
								deleteDataBase();
								localStorage.delete();
								Toast.makeText(getApplicationContext(),
										"Complete Data is Deleted ",
										Toast.LENGTH_LONG).show();
								Intent passwordIntent = new Intent(
										getApplicationContext(),
										UserRegisterActivity.class);
								startActivity(passwordIntent);
								finish();
							}
						}
						Toast.makeText(getApplicationContext(),
								"Invalid Credentials ", Toast.LENGTH_LONG)
								.show();
						// All four boxes are cleared and focus returns to the first box for a
						// fresh attempt.
						pass1.setText("");
						pass2.setText("");
						pass3.setText("");
						pass4.setText("");
						pass1.requestFocus();

					}
				}

			}

		});

		textPassword = (EditText) findViewById(R.id.text_password);
		ok = (Button) findViewById(R.id.Ok_ver);
		reset = (Button) findViewById(R.id.Reset_ver);

		// With no usable type and password, the lock is skipped and home opens at once.
		if (passwordProtection()) {
			showPasswordScreen();
		} else {
			Intent passwordIntent = new Intent(getApplicationContext(),
					NewHomeActivity.class);
			startActivity(passwordIntent);
		}

		Button forgot = (Button) findViewById(R.id.forgot);

		forgot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent passwordIntent = new Intent(getApplicationContext(),
						ForgotPasswordActivity.class);
				startActivity(passwordIntent);

			}
		});
	}

	/**
	 * Adds a smart banner to the footer_new layout and starts loading an interstitial whose
	 * listener does nothing on load.
	 */
	private void initializeAds() {

		// Create an ad.
		adView = new AdView(this);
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
		    return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
	    super.onResume();
	    // adView is only non-null after initializeAds has built it.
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
	/**
	 * Reloads the settings on every call and refreshes passwordType, password and noOfAttempts as
	 * side effects; a null or empty attempt count becomes "0" so later parsing gets a number.
	 */
	public String getPasswordType() {
		passwordSettings = new PasswordSettings();
		passwordSettings = settingService.select_all(key);
		passwordType = passwordSettings.getP_lock_type();
		password = passwordSettings.getP_lock_password();
		noOfAttempts = passwordSettings.getP_attempts();
		if (noOfAttempts == null || noOfAttempts.equalsIgnoreCase("")) {
			noOfAttempts = "0";
		}
		return passwordType;
	}

	public boolean passwordProtection() {
		getPasswordType();

		// Protection needs both values non-null and non-empty; for example, type "1" with password
		// "" gives false.
		if (passwordType != null && password != null
				&& !passwordType.equalsIgnoreCase("")
				&& !password.equalsIgnoreCase("")) {
			protetction = true;
		} else {
			protetction = false;
		}

		return protetction;

	}

	public void showPasswordScreen() {

		// Type "1" keeps only the four numeric boxes, and any other type hides those boxes and
		// shows the text field with OK and Reset.
		if (passwordType.equalsIgnoreCase("1")) {
			textPassword.setVisibility(View.GONE);
			ok.setVisibility(View.GONE);
			reset.setVisibility(View.GONE);
			view();
		} else {
			LinearLayout numeric = (LinearLayout) findViewById(R.id.numericscreen);
			numeric.setVisibility(View.GONE);
			ok.setVisibility(View.VISIBLE);
			reset.setVisibility(View.VISIBLE);
			view();

		}

	}

	/**
	 * Attaches the Reset listener, which clears the text field, and the OK listener, which checks
	 * the entry.
	 */
	public void view() {
		reset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				textPassword.setText("");

			}
		});

		ok.setOnClickListener(new View.OnClickListener() {
			// This counter is separate from the fourth-box watcher's counter and persists across
			// OK presses.
			int i = 0;
			// The limit is parsed once when view() runs, from the value getPasswordType loaded
			// just before.
			int attempts = Integer.parseInt(noOfAttempts);

			public void onClick(View v) {

				if (passwordType.equalsIgnoreCase("1")) {
					enterPassword = enterPassword.concat(pass1.getText().toString()
							+ pass2.getText().toString()
							+ pass3.getText().toString()
							+ pass4.getText().toString());
				} else {
					// In text mode the whole entry comes from the single text field.
					enterPassword = textPassword.getText().toString();
				}

				if (enterPassword.equals(password)){
					Intent intent = new Intent(PasswordActivity.this,
							NewHomeActivity.class);
					startActivity(intent);
				} else {
					i = i + 1;
					if (i > attempts) {
						i = 0;
						i = i + 1;
					}
					// Only type "2" applies the attempt limit; for other types a wrong entry just
					// shows the error and clears the field.
					if (passwordType.equalsIgnoreCase("2")) {
						if (attempts != 0) {

							if (attempts - 1 == i) {
								Toast.makeText(
										getApplicationContext(),
										"self destructive mode is activated,this is the last chance for you after that data will be deleted",
										Toast.LENGTH_LONG).show();
							}
							if (attempts == i) {

								deleteDataBase();

								localStorage.delete();

								Toast.makeText(getApplicationContext(),
										"Complete Data is Deleted ",
										Toast.LENGTH_LONG).show();
								Intent passwordIntent = new Intent(
										getApplicationContext(),
										UserRegisterActivity.class);
								// NO_HISTORY keeps registration out of the back stack, CLEAR_TOP
								// drops activities above it if present, and NEW_TASK starts it
								// from the application context.
								passwordIntent
										.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
								passwordIntent
										.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								passwordIntent
										.addCategory(Intent.CATEGORY_HOME);
								passwordIntent
										.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(passwordIntent);
								finish();

							}
						}

						textPassword
								.setError("Please enter valid text password");
						textPassword.setText("");
					} else {

						textPassword
								.setError("Please enter valid text password");
						textPassword.setText("");

					}

				}
			}
		});
	}

	/**
	 * Back opens registration with "back" under the EXTRA_MESSAGE key; super is not called, so the
	 * default back behaviour does not run.
	 */
	public void onBackPressed() {

		Intent passwordIntent = new Intent(this, UserRegisterActivity.class);
		passwordIntent
				.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
						| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		passwordIntent.putExtra(EXTRA_MESSAGE, "back");
		startActivity(passwordIntent);

		return;
	}

}
