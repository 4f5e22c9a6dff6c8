/*
 * Walks the app password and the lock flows from the launcher onward. These cover the password
 * refused when empty, saved currency and date format, numeric and text locks, security questions,
 * later starts through PasswordActivity, the attempts limit that deletes all data, the
 * forgot-password answers, the lock settings screen, and backing out of a lock setup. The helpers
 * chain screens by popping the next Intent the application started and starting it, so each step
 * relies on the step before it having started the screen expected. Stored lock state is read fresh
 * through PasswordSettingService with the LocalStorage key.
 */
package com.galvedex.dailykhata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvedex.dailykhata.AppSteps;
import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.entities.PasswordSettings;
import com.galvedex.dailykhata.entities.Settings;
import com.galvedex.dailykhata.services.PasswordSettingService;
import com.galvedex.dailykhata.services.SettingService;
import com.galvedex.dailykhata.util.LocalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app password, settings and the locks, from the launcher onward. */
@RunWith(RobolectricTestRunner.class)
public class LockJobsTest {

	/**
	 * The application serves as the Context for services, preferences and the database path.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Pops the next Intent started through the application, or null when nothing was started; the
	 * tests use null to show that a refused step stayed on its screen.
	 */
	private static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/**
	 * Pops the next started Intent, fails unless it targets the given class, and returns it.
	 */
	private static Intent assertNext(Class<?> screen) {
		Intent intent = next();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Starts the given screen with the popped Intent, so extras such as TYPE and PASS reach it.
	 */
	private static <T extends Activity> T follow(Class<T> screen) {
		return AppSteps.start(screen, next());
	}

	private static SettingsActivity settingsScreen() {
		return Robolectric.buildActivity(SettingsActivity.class).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Reads the stored PasswordSettings again on each call, so assertions see the database as it
	 * is at that moment.
	 */
	private PasswordSettings stored() {
		return new PasswordSettingService(app).select_all(new LocalStorage(app).getEncrptKey());
	}

	/** The setup screen hands the type and the plain password on to the questions and has stored both. */
	private void assertLockSaved(QueAnsActivity qa, String type, String password) {
		assertEquals(type, qa.getIntent().getStringExtra("TYPE"));
		assertEquals(password, qa.getIntent().getStringExtra("PASS"));
		assertEquals(type, stored().getP_lock_type());
		assertEquals(password, stored().getP_lock_password());
	}

	/**
	 * Runs the first start and returns the settings screen that registration starts.
	 */
	private SettingsActivity firstRun() {
		AppSteps.firstRun();
		return follow(SettingsActivity.class);
	}

	private static void fillNumeric(SetLockPattern lock, String digits) {
		// There are eight boxes: the first four hold the code and the last four its repeat.
		// setNumeric therefore passes code + code, and "12341239" is a mismatch in its last digit.
		int[] boxes = {R.id.password_numeric_1, R.id.password_numeric_2, R.id.password_numeric_3, R.id.password_numeric_4,
				R.id.password_numeric_5, R.id.password_numeric_6, R.id.password_numeric_7, R.id.password_numeric_8};
		for (int i = 0; i < 8; i++) {
			// Each box receives one digit, substring(i, i + 1), so digits must be at least eight
			// characters long.
			type(lock, boxes[i], digits.substring(i, i + 1));
		}
		click(lock, R.id.ok);
	}

	private QueAnsActivity setNumeric(SettingsActivity settings, String code) {
		// switch1 starts the numeric lock setup and switch2 the text lock setup.
		click(settings, R.id.switch1);
		fillNumeric(follow(SetLockPattern.class), code + code);
		return follow(QueAnsActivity.class);
	}

	private static void textLock(SettingsActivity settings, String password) {
		click(settings, R.id.switch2);
		SetTextLockPatternActivity lock = follow(SetTextLockPatternActivity.class);
		type(lock, R.id.password1, password);
		type(lock, R.id.r_password1, password);
		click(lock, R.id.ok);
	}

	private QueAnsActivity setText(SettingsActivity settings, String password) {
		textLock(settings, password);
		return follow(QueAnsActivity.class);
	}

	/**
	 * The second question is fixed as "City?" with the answer "Pune". A successful submit must
	 * start home.
	 */
	private static void answer(QueAnsActivity qa, String q1, String a1) {
		type(qa, R.id.ques_1, q1);
		type(qa, R.id.ques2, "City?");
		type(qa, R.id.ans1, a1);
		type(qa, R.id.ans2, "Pune");
		click(qa, R.id.submit_qa);
		assertNext(NewHomeActivity.class);
	}

	/**
	 * Leaves the app with numeric code 1234 and questions Pet?/Rex and City?/Pune stored.
	 */
	private void numericLock() {
		answer(setNumeric(firstRun(), "1234"), "Pet?", "Rex");
	}

	/**
	 * Builds the launcher again, as on a later app start, and starts the PasswordActivity it hands
	 * on to. With no lock stored, that screen goes on to home by itself, as j6 and j8 assert.
	 */
	private static PasswordActivity laterStart() {
		Robolectric.buildActivity(UserRegisterActivity.class).setup();
		return follow(PasswordActivity.class);
	}

	/**
	 * No button is pressed: the tests read a toast or the next screen right after the fourth
	 * digit, so typing the digits alone triggers the check.
	 */
	private static void enterCode(PasswordActivity lock, String code) {
		type(lock, R.id.password_numeric1, code.substring(0, 1));
		type(lock, R.id.password_numeric2, code.substring(1, 2));
		type(lock, R.id.password_numeric3, code.substring(2, 3));
		type(lock, R.id.password_numeric4, code.substring(3));
	}

	/** A tap (finger down, then up) on the switch already on: its touch listener opens the lock settings. */
	private static ChangePasswordSetting lockSettings() {
		// Uses the same down time and event time at point 0,0; the switch needs the down and up
		// pair to count as a tap.
		SettingsActivity settings = settingsScreen();
		long now = SystemClock.uptimeMillis();
		settings.findViewById(R.id.switch1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		settings.findViewById(R.id.switch1).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		return follow(ChangePasswordSetting.class);
	}

	@Test
	public void j1EmptyPasswordIsRefusedThenAPasswordIsStoredAndSettingsOpen() {
		// A fresh launcher is built without firstRun, so no password exists yet.
		UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
		click(register, R.id.ok);
		assertEquals("Please Enter The Password", ShadowToast.getTextOfLatestToast());
		assertFalse(register.isFinishing());

		type(register, R.id.password1, "secret");
		click(register, R.id.ok);
		assertNext(SettingsActivity.class);
		// The password is kept in the "preferences" shared preferences under "userPassword", and
		// LocalStorage reads the same value.
		assertEquals("secret", app.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("userPassword", null));
		assertEquals("secret", new LocalStorage(app).getPassword());
	}

	@Test
	public void j2ChosenCurrencyAndDateFormatAreSaved() {
		SettingsActivity settings = firstRun();
		// Both the menu and back buttons lead home, and the settings screen stays usable for the
		// spinner steps after them.
		click(settings, R.id.menu_btn);
		assertNext(NewHomeActivity.class);
		click(settings, R.id.back_btn);
		assertNext(NewHomeActivity.class);

		((Spinner) settings.findViewById(R.id.selectCurrency)).setSelection(2);
		((Spinner) settings.findViewById(R.id.selectDate)).setSelection(3);
		click(settings, R.id.done);
		assertEquals("Settings Changed", ShadowToast.getTextOfLatestToast());
		assertNext(NewHomeActivity.class);
		Settings saved = new SettingService(app).selectAll();
		assertEquals("EUR Euro", saved.getDefault_Currency());
		assertEquals("yyyy/MM/dd", saved.getDate_formate());
	}

	@Test
	public void j3MismatchIsRefusedThenANumericLockIsSaved() {
		click(firstRun(), R.id.switch1);
		SetLockPattern lock = follow(SetLockPattern.class);
		fillNumeric(lock, "12341239");
		// A mismatch only toasts and starts nothing, so the same lock screen is filled again.
		assertEquals("Password Mismatch Try Again ", ShadowToast.getTextOfLatestToast());
		assertNull(next());

		fillNumeric(lock, "12341234");
		// The numeric lock is stored as type "1", with the four-digit code and not the eight typed
		// digits.
		assertLockSaved(follow(QueAnsActivity.class), "1", "1234");
	}

	@Test
	public void j4AnEmptyAnswerIsRefusedThenQuestionsAreSaved() {
		QueAnsActivity qa = setNumeric(firstRun(), "1234");
		type(qa, R.id.ques_1, "Pet?");
		type(qa, R.id.ques2, "City?");
		type(qa, R.id.ans1, "Rex");
		click(qa, R.id.submit_qa);
		// The missing second answer is reported as an error on ans2, and nothing is started.
		assertEquals("Answer is required!", ((EditText) qa.findViewById(R.id.ans2)).getError());
		assertNull(next());

		answer(qa, "Pet?", "Rex");
		PasswordSettings saved = stored();
		assertEquals("Pet?", saved.getP_ques1());
		assertEquals("City?", saved.getP_ques2());
		assertEquals("Rex", saved.getP_ans1());
		assertEquals("Pune", saved.getP_ans2());
		// The attempts counter is stored as "0" when the questions are first saved.
		assertEquals("0", saved.getP_attempts());
		assertEquals("1234", saved.getP_lock_password());
	}

	@Test
	public void j5ATextLockIsSaved() {
		// A text lock is stored as type "2", with the whole text as its password.
		assertLockSaved(setText(firstRun(), "open sesame"), "2", "open sesame");
	}

	@Test
	public void j5WithQuestionsStoredATextLockGoesHomeAndKeepsThem() {
		// With questions already stored, a new text lock goes straight home instead of to the
		// questions, and it keeps the old question.
		numericLock();
		textLock(settingsScreen(), "open sesame");
		assertNext(NewHomeActivity.class);
		assertEquals("2 open sesame Pet?", stored().getP_lock_type() + " " + stored().getP_lock_password() + " " + stored().getP_ques1());
	}

	@Test
	public void j6LaterStartOpensHomeWithoutLockAndAfterTheRightNumericCode() {
		SettingsActivity settings = firstRun();
		// Before any lock is set, a later start goes straight home. The settings screen from
		// firstRun is kept and reused to set the lock afterwards.
		laterStart();
		assertNext(NewHomeActivity.class);

		answer(setNumeric(settings, "1234"), "Pet?", "Rex");
		PasswordActivity lock = laterStart();
		enterCode(lock, "4321");
		// A wrong code toasts and starts nothing, and the same screen then accepts the right code.
		assertEquals("Invalid Credentials ", ShadowToast.getTextOfLatestToast());
		assertNull(next());
		enterCode(lock, "1234");
		assertNext(NewHomeActivity.class);
	}

	@Test
	public void j6LaterStartAsksForTheTextPassword() {
		answer(setText(firstRun(), "open sesame"), "Pet?", "Rex");
		PasswordActivity lock = laterStart();
		type(lock, R.id.text_password, "open");
		click(lock, R.id.Ok_ver);
		// A wrong text password is reported as an error on the text field.
		assertEquals("Please enter valid text password", ((EditText) lock.findViewById(R.id.text_password)).getError());
		assertNull(next());
		type(lock, R.id.text_password, "open sesame");
		click(lock, R.id.Ok_ver);
		assertNext(NewHomeActivity.class);
	}

	@Test
	public void j7ThreeWrongCodesWithAttemptsThreeDeleteAllData() {
		numericLock();
		ChangePasswordSetting lockSettings = lockSettings();
		// Chooses the three-attempt limit, and Set1 saves it and goes home.
		click(lockSettings, R.id.attempts3);
		click(lockSettings, R.id.Set1);
		assertNext(NewHomeActivity.class);

		PasswordActivity lock = laterStart();
		enterCode(lock, "0000");
		enterCode(lock, "0000");
		// After two wrong codes, the warning is shown and the database file still exists.
		assertTrue(ShadowToast.showedToast("self destructive mode is activated,this is the last chance for you after that data will be deleted"));
		assertTrue(app.getDatabasePath("account.db").exists());
		// The third wrong code deletes account.db and the stored app password, then starts the
		// launcher. With no password, the launcher starts nothing further.
		enterCode(lock, "0000");
		assertTrue(ShadowToast.showedToast("Complete Data is Deleted "));
		assertFalse(app.getDatabasePath("account.db").exists());
		assertNull(app.getSharedPreferences("preferences", Context.MODE_PRIVATE).getString("userPassword", null));
		follow(UserRegisterActivity.class);
		assertNull(next());
	}

	@Test
	public void j8RightAnswersRemoveTheLock() {
		numericLock();
		click(laterStart(), R.id.forgot);
		ForgotPasswordActivity forgot = follow(ForgotPasswordActivity.class);
		// The stored first question is shown with a "Q1.  " prefix.
		assertEquals("Q1.  Pet?", ((TextView) forgot.findViewById(R.id.q1)).getText().toString());
		type(forgot, R.id.a1, "Rex");
		// One wrong answer is enough to refuse with "wrong answers".
		type(forgot, R.id.a2, "Delhi");
		click(forgot, R.id.done_ans);
		assertEquals("wrong answers", ShadowToast.getTextOfLatestToast());
		assertNull(next());

		type(forgot, R.id.a2, "Pune");
		click(forgot, R.id.done_ans);
		assertNext(SettingsActivity.class);
		// Right answers open settings and clear the stored lock password, so a later start goes
		// straight home.
		assertNull(stored().getP_lock_password());
		laterStart();
		assertNext(NewHomeActivity.class);
	}

	@Test
	public void j9LockSettingsSaveAttemptsQuestionsAndANewPassword() {
		numericLock();
		ChangePasswordSetting lockSettings = lockSettings();
		// Opening the lock settings starts nothing else.
		assertNull(next());
		click(lockSettings, R.id.change_qa);
		// Changing the questions runs the same questions screen, which ends at home as well.
		answer(follow(QueAnsActivity.class), "School?", "Oak");
		click(lockSettings, R.id.attempts5);
		click(lockSettings, R.id.Set1);
		assertNext(NewHomeActivity.class);
		assertEquals("School?", stored().getP_ques1());
		assertEquals("5", stored().getP_attempts());

		click(lockSettings, R.id.changepassword);
		NewPasswordActivity change = follow(NewPasswordActivity.class);
		// A five-digit code is refused with an error on the first field, and the old code keeps
		// working in the meantime.
		type(change, R.id.password1, "56789");
		type(change, R.id.r_password1, "56789");
		click(change, R.id.ok);
		assertEquals("All fields are required!", ((EditText) change.findViewById(R.id.password1)).getError());
		assertNull(next());
		enterCode(laterStart(), "1234");
		assertNext(NewHomeActivity.class);
		type(change, R.id.password1, "5678");
		type(change, R.id.r_password1, "5678");
		click(change, R.id.ok);
		assertNext(NewHomeActivity.class);
		PasswordActivity lock = laterStart();
		enterCode(lock, "1234");
		assertEquals("Invalid Credentials ", ShadowToast.getTextOfLatestToast());
		// After the change, 1234 is refused and the new code 5678 opens home.
		enterCode(lock, "5678");
		assertNext(NewHomeActivity.class);
	}

	@Test
	public void j10BackOnALockSetupSetsTheLockOff() {
		numericLock();
		// Leaving the text lock setup with back returns to settings and sets the lock off, even
		// though a numeric lock was stored, so a later start goes straight home.
		click(settingsScreen(), R.id.switch2);
		follow(SetTextLockPatternActivity.class).onBackPressed();
		SettingsActivity settings = follow(SettingsActivity.class);
		laterStart();
		assertNext(NewHomeActivity.class);

		textLock(settings, "open sesame");
		assertNext(NewHomeActivity.class);
		// Backing out of the numeric setup also returns to settings, and it turns off the text
		// lock set just before.
		click(settingsScreen(), R.id.switch1);
		follow(SetLockPattern.class).onBackPressed();
		assertNext(SettingsActivity.class);
		laterStart();
		assertNext(NewHomeActivity.class);
	}
}
