package com.galvedex.dailykhata.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * LocalStorage class holding shared preference values like the user password
 * used by the application.
 */
public class LocalStorage extends Activity {

	public Context context;

	/**
	 * All preference access goes through this passed context, not through this object's own
	 * Activity methods.
	 */
	public LocalStorage(Context context) {
		this.context = context;
	}

	public String getEncrptKey() {
		// Retrieve the password from the internal storage
		SharedPreferences settings = context
				.getSharedPreferences("preferences",
						Context.MODE_PRIVATE);
		String restoredPasswrd = settings.getString("userPassword", "");
		// The key is Preferences.KEY followed by the password saved by storePassword, so changing
		// the password changes the key.
		String key = Preferences.KEY.concat(restoredPasswrd);
		return key;
	}

	/**
	 * Method isFirstTimeForHome to check whether RanBefore is true or false and it
	 * returns boolean value.
	 */
	public boolean isFirstTimeForHome() {
		SharedPreferences preferences = context.getSharedPreferences(
				"preferences", Context.MODE_PRIVATE);
		// Returns the old value: false on the first call, then true on every later call.
		boolean ranBefore = preferences.getBoolean("RanBefore", false);
		if (!ranBefore) {
			// first time
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("RanBefore", true);
			// commit writes synchronously, so the flag is saved before this method returns.
			editor.commit();
		}
		return ranBefore;
	}

	// method for checking the app is fisrt time run or old
	public boolean isFirstTime() {
		SharedPreferences preferences = context.getSharedPreferences(
				"preferences", Context.MODE_PRIVATE);
		// Same pattern as isFirstTimeForHome but with its own flag, so each check reports its
		// first run once, independently.
		boolean ranBefore = preferences.getBoolean("allReadyRun", false);
		if (!ranBefore) {
			// first time
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("allReadyRun", true);
			editor.commit();
		}
		return ranBefore;
	}

	/**
	 * Method storePassword to add password in the shared preference.
	 */
	public void storePassword(String pass) {

		SharedPreferences settings = context.getSharedPreferences(
				"preferences", Context.MODE_PRIVATE);
		// obtain editable shared preferences, stored in the Editor element.
		SharedPreferences.Editor editor = settings.edit();

		// Sets new key - user password.
		editor.putString("userPassword", pass);

		// When you've finished, call this method to save changes
		editor.commit();
	}

	// function for getting lock password of the user
	// return type String password
	public String getPassword() {
		SharedPreferences settings = context.getSharedPreferences(
				"preferences", Context.MODE_PRIVATE);
		String restoredText = settings.getString("userPassword", null);
		return restoredText;

	}

	// function for clearing all stored preferences
	public void delete() {
		SharedPreferences settings = context.getSharedPreferences(
				"preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// Removes every value in this file, including the password and both run flags, so both
		// first-run checks return false again.
		editor.clear();
		editor.commit();
	}

}
