/*
 * Sets a new lock password. The OK handler validates both fields and reads the stored lock type to
 * decide whether only four digits are allowed. It then encrypts the password with the LocalStorage
 * key, updates it through the password service and replaces this screen with home. Reset clears
 * both fields.
 */
package com.galvedex.dailykhata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.entities.PasswordSettings;
import com.galvedex.dailykhata.services.IPasswordSettingService;
import com.galvedex.dailykhata.services.PasswordSettingService;
import com.galvedex.dailykhata.util.AES256Encription;
import com.galvedex.dailykhata.util.LocalStorage;

/**
 * Changes the lock password: the new one is typed twice, saved encrypted, and home opens.
 */
public class NewPasswordActivity extends ApplicationActivity {

	/**
	 * Built with the activity as context at construction time. Its first use is inside a click
	 * handler, after onCreate has run.
	 */
	private IPasswordSettingService passwordSettingService = new PasswordSettingService(this);
	private LocalStorage localStorage = new LocalStorage(this);
	private EditText password, repass;

	public NewPasswordActivity() {
		super(R.layout.set_password);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides menu and back, so the only actions left are reset and OK.
		findViewById(R.id.menu_btn).setVisibility(View.GONE);
		findViewById(R.id.back_btn).setVisibility(View.GONE);
		password = (EditText) findViewById(R.id.password1);
		repass = (EditText) findViewById(R.id.r_password1);
		password.setHint("New Password");
		((Button) findViewById(R.id.reset)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				password.setText("");
				repass.setText("");
			}
		});
		((Button) findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The checks stop at the first failure: empty password, empty repeat, then a
				// password that is not four digits under lock type "1" (e.g. "123" or "12a4" fail,
				// "0042" passes), then a mismatch shown as a toast.
				String pass = password.getText().toString();
				if (pass.length() == 0) {
					password.setError("All fields are required!");
				} else if (repass.getText().toString().length() == 0) {
					repass.setError("All fields are required!");
				} else if ("1".equals(passwordSettingService.select_all(localStorage.getEncrptKey()).getP_lock_type())
						&& !pass.matches("[0-9]{4}")) {
					password.setError("All fields are required!"); // a numeric lock takes four digits, as SetLockPattern
				} else if (!pass.equals(repass.getText().toString())) {
					Toast.makeText(getApplicationContext(), "Password Mismatch Try Again ", Toast.LENGTH_SHORT).show();
				} else {
					PasswordSettings settings = new PasswordSettings();
					try {
						// The same key that read the lock type encrypts the new password. Only
						// that field is set on the settings object.
						settings.setP_lock_password(AES256Encription.encrypt(localStorage.getEncrptKey(), pass));
					} catch (Exception e) {
						e.printStackTrace();
					}
					passwordSettingService.updateLockPassword(settings);
					// Finishing before starting home keeps this screen off the back stack.
					finish();
					startActivity(new Intent(NewPasswordActivity.this, NewHomeActivity.class));
				}
			}
		});
	}
}
