/*
 * Shared test steps. They include a TabHost shadow that gives each tab a clickable view, a fake
 * phonebook provider registered under the contacts authority, and a first-run step on the register
 * screen. There are also helpers that encrypt and store Ledger entries with the app's key, plus
 * start and next, which check an Intent's target before building that activity. The phonebook rows
 * and its cursor list are static, so phonebook must run before a screen queries contacts, and each
 * call resets both.
 */
package com.galvedex.dailykhata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.EditText;
import android.widget.TabHost;

import com.galvedex.dailykhata.activity.UserRegisterActivity;
import com.galvedex.dailykhata.entities.Ledger;
import com.galvedex.dailykhata.services.LedgerAccountDetailsService;
import com.galvedex.dailykhata.util.AES256Encription;
import com.galvedex.dailykhata.util.LocalStorage;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTabHost;

/** Set-up steps the tests share. */
public class AppSteps {

	/** The host's TabHost only records specs; this also gives the TabWidget a tab view per spec. */
	@Implements(TabHost.class)
	public static class ShadowTabs extends ShadowTabHost {
		@Implementation
		@Override
		protected void addTab(TabHost.TabSpec spec) {
			super.addTab(spec);
			// Adds one plain view per spec, in the order added, so getChildTabViewAt(index) has a
			// view to click.
			getTabWidget().addView(new View(getTabWidget().getContext()));
		}
	}

	/** The device's phonebook: names and numbers, set by {@link #phonebook}; the cursors it gave. */
	public static class Phonebook extends ContentProvider {
		/**
		 * Static, so the provider instance Robolectric creates sees what phonebook set. Names and
		 * numbers alternate, so the length must be even.
		 */
		static String[] rows;
		static final List<Cursor> given = new ArrayList<Cursor>();
		@Override public boolean onCreate() { return true; }
		@Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// Only these two columns are returned, whatever projection, selection or sort order
			// the caller passes.
			MatrixCursor cursor = new MatrixCursor(new String[] {Phone.DISPLAY_NAME, Phone.NUMBER});
			for (int i = 0; i < rows.length; i += 2)
				cursor.addRow(new Object[] {rows[i], rows[i + 1]});
			given.add(cursor);
			return cursor;
		}
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues v) { return null; }
		@Override public int delete(Uri uri, String s, String[] a) { return 0; }
		@Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/** A phonebook of the given names, each followed by its number. */
	public static void phonebook(String... rows) {
		Phonebook.rows = rows;
		// Cleared before the provider is registered, so cursors from an earlier test are not
		// checked.
		Phonebook.given.clear();
		Robolectric.setupContentProvider(Phonebook.class, ContactsContract.AUTHORITY);
	}

	/** Every phonebook query's cursor has been closed. */
	public static void assertPhonebookClosed() {
		// Passes trivially when nothing queried the phonebook.
		for (Cursor cursor : Phonebook.given)
			assertTrue(cursor.isClosed());
	}

	/** The launcher with a password typed and OK clicked (it has started SettingsActivity). */
	public static UserRegisterActivity firstRun() {
		// setup() takes the activity through create, start and resume before its views are used.
		UserRegisterActivity register = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
		((EditText) register.findViewById(R.id.password1)).setText("secret");
		register.findViewById(R.id.ok).performClick();
		return register;
	}

	/**
	 * Every text field is encrypted with the key, including time "10:30" and tag "--". The id and
	 * both totals stay unset.
	 */
	public static Ledger ledger(String key, String name, String date, String type, String amount, String currency)
			throws Exception {
		Ledger ledger = new Ledger();
		ledger.setName(AES256Encription.encrypt(key, name));
		ledger.setDate(AES256Encription.encrypt(key, date));
		ledger.setTransactionType(AES256Encription.encrypt(key, type));
		ledger.setAmount(AES256Encription.encrypt(key, amount));
		ledger.setCurrency(AES256Encription.encrypt(key, currency));
		ledger.setTime(AES256Encription.encrypt(key, "10:30"));
		ledger.setTag(AES256Encription.encrypt(key, "--"));
		return ledger;
	}

	/** Stores an encrypted entry through the app's service. */
	public static void add(Context context, String name, String date, String type, String amount, String currency)
			throws Exception {
		// Uses the app's own key, so what is inserted can be read back by its screens and
		// services.
		String key = new LocalStorage(context).getEncrptKey();
		new LedgerAccountDetailsService(context).insert(ledger(key, name, date, type, amount, currency));
	}

	/** Entries of the name in INR with cents: their total is 1947.51. */
	public static void cents(Context context, String name, String date) throws Exception {
		// Negative amounts become debits "-" stored without the sign. Credits of 2173.15 less
		// debits of 225.64 give 1947.51.
		for (String amount : "1250.75 -80.40 310.10 -45.25 600.00 -99.99 12.30".split(" "))
			add(context, name, date, amount.startsWith("-") ? "-" : "+", amount.replace("-", ""), "INR Indian Rupee");
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		// Fails before building if the Intent names another class. An Intent with no explicit
		// component throws here.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		// Takes the next started Intent off the recorded list, so each Intent is used once.
		return start(screen, shadowOf(from).getNextStartedActivity());
	}
}
