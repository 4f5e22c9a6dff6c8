/*
 * Lets the user clear the app lock by answering two security questions. onCreate loads the
 * password settings with the stored key and shows both questions; when both typed answers equal
 * the stored ones, the lock type is set to an encrypted "0", the lock password is cleared, the
 * settings are saved and SettingsActivity opens. A wrong pair only shows a toast.
 */
package com.galvedex.dailykhata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.entities.PasswordSettings;
import com.galvedex.dailykhata.services.IPasswordSettingService;
import com.galvedex.dailykhata.services.PasswordSettingService;
import com.galvedex.dailykhata.util.AES256Encription;
import com.galvedex.dailykhata.util.LocalStorage;

public class ForgotPasswordActivity extends ApplicationActivity {

	EditText ans1;
	EditText ans2;
	TextView que1;
	TextView que2;

	private String key;
	private IPasswordSettingService settingService = new PasswordSettingService(
			this);
	private PasswordSettings passwordSettings = new PasswordSettings();
	private AES256Encription aes256Algorithm = new AES256Encription();
	public LocalStorage localStorage = new LocalStorage(this);

	public ForgotPasswordActivity() {
		super(R.layout.forgot_pass);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgot_pass);
		que1 = (TextView) findViewById(R.id.q1);
		que2 = (TextView) findViewById(R.id.q2);
		ans1 = (EditText) findViewById(R.id.a1);
		ans2 = (EditText) findViewById(R.id.a2);
		key = localStorage.getEncrptKey();
		passwordSettings = settingService.select_all(key);
		que1.setText("Q1.  " + passwordSettings.getP_ques1());
		que2.setText("Q2.  " + passwordSettings.getP_ques2());
		
		Button done = (Button) findViewById(R.id.done_ans);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// equals is exact and case-sensitive, and both answers must match.
				if (ans1.getText().toString()
						.equals(passwordSettings.getP_ans1())
						&& ans2.getText().toString()
								.equals(passwordSettings.getP_ans2())) {
					try {
					    // Encrypted with the same key used to load the settings, so the stored
					    // value stays readable by select_all.
					    passwordSettings.setP_lock_type(AES256Encription.encrypt(key, "0"));
					    passwordSettings.setP_lock_password(null);
						settingService.updateSettings(passwordSettings);
						Intent intent = new Intent(ForgotPasswordActivity.this,
								SettingsActivity.class);
						startActivity(intent);
					} catch (Exception e) {

					}

				} else {
					Toast.makeText(getApplicationContext(),
							"wrong answers", Toast.LENGTH_SHORT).show();

				}

			}
		});

	}
	public void onBackPressed() {
		Intent i = new Intent(ForgotPasswordActivity.this, PasswordActivity.class);
		// CLEAR_TOP finishes any activities above an existing PasswordActivity in the task, so
		// back leads to PasswordActivity rather than the previous screen.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		
	}

}
