/*
 * Drives the contacts and transactions screens as a user would. Each test checks what the screens
 * show and what the two services read back with the app's key. Every test starts from a first run
 * with a password set and a fake phonebook of Asha and Bilal, then reaches its screen from home's
 * add button and a tab. The helpers below do the navigation, and each consumes the Intent it
 * follows through next or start, which also check the target class.
 */
package com.galvedex.dailykhata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.galvedex.dailykhata.AppSteps.next;
import static com.galvedex.dailykhata.AppSteps.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.galvedex.dailykhata.AppSteps;
import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.entities.Contact;
import com.galvedex.dailykhata.entities.Ledger;
import com.galvedex.dailykhata.model.Headings;
import com.galvedex.dailykhata.services.ContactService;
import com.galvedex.dailykhata.services.LedgerAccountDetailsService;
import com.galvedex.dailykhata.util.LocalStorage;
import com.galvedex.dailykhata.util.Preferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Contacts and transactions, from home's add button. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppSteps.ShadowTabs.class)
public class ContactsAndTransactionsTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final ContactService contacts = new ContactService(app);
	private final LedgerAccountDetailsService ledgers = new LedgerAccountDetailsService(app);
	/**
	 * Saved when the test instance is built, before j14 changes the default zone.
	 */
	private final TimeZone zone = TimeZone.getDefault();
	private String key;

	@Before
	public void firstRun() {
		// Takes the Intent that firstRun's screen started off the recorded list, so a later next()
		// does not pick it up.
		shadowOf(AppSteps.firstRun()).getNextStartedActivity(); // SettingsActivity
		key = new LocalStorage(app).getEncrptKey();
		AppSteps.phonebook("Asha", "5550101", "Bilal", "5550102");
	}

	@After
	public void zoneBack() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void j12_invalidEmailIsRefusedThenTheContactIsStoredEncrypted() {
		AddNewContactActivity form = tab(1, AddNewContactActivity.class);
		// A malformed email starts nothing, so the returned Intent is null and nothing is stored.
		assertNull(addContact(form, "Chand", "5550199", "chand@"));
		assertEquals("Email is invaild!", ((EditText) form.findViewById(R.id.email)).getError().toString());
		assertEquals(0, contacts.selectAll(key).size());

		// Valid input starts AddDetailsOfNameActivity, and start checks that target before
		// building it.
		start(AddDetailsOfNameActivity.class, addContact(form, "Chand", "5550199", "chand@example.com"));
		assertEquals("Contact added ", ShadowToast.getTextOfLatestToast());
		assertEquals("5550199", contacts.findByName(key, "Chand").getContact());
	}

	@Test
	public void j13_groupsCountFilterStarsAndATappedPhonebookNameIsStoredAndOpensItsTransactions() {
		AddNewContactActivity form = tab(1, AddNewContactActivity.class);
		type(form, R.id.lastname, "Rao");
		addContact(form, "Chand", "5550199", "chand@example.com");
		DisplayActivityForContacts list = tab(0, DisplayActivityForContacts.class);
		// Chand is not starred, so it counts under Local. Both phonebook names count under
		// Phonebook.
		assertEquals("[Fav Contacts(0), Local Contacts(1), Phonebook(2)]", headings(list));
		// The star view is kept so that the second click below reaches the same row.
		View bilal = row(list, R.id.expandableList2, 2, "Bilal").findViewById(R.id.favorite_phn);
		bilal.performClick();
		row(list, R.id.expandableList2, 1, "Chand").findViewById(R.id.favorite_phn).performClick();
		// Starring keeps the rest of the stored contact: last name, number and email come back
		// unchanged, with favorite set to "1".
		Contact chand = contacts.selectAll(key).stream().filter(c -> "Chand".equals(c.getFirstname())).findFirst().get();
		assertEquals("1 Rao 5550199 chand@example.com",
				chand.getFavorite() + " " + chand.getLastname() + " " + chand.getContact() + " " + chand.getEmail());
		// A second click on the same star clears it to "0" instead of storing Bilal again.
		bilal.performClick();
		assertEquals("0", contacts.findByName(key, "Bilal").getFavorite());
		// the row shown anew stars the name it stored, and stores it no second time
		((ExpandableListView) list.findViewById(R.id.expandableList2)).collapseGroup(2);
		row(list, R.id.expandableList2, 2, "Bilal").findViewById(R.id.favorite_phn).performClick();
		assertEquals("1 1", contacts.selectAll(key).stream().filter(c -> "Bilal".equals(c.getFirstname())).count()
				+ " " + contacts.findByName(key, "Bilal").getFavorite());

		// A fresh list regroups: both starred contacts appear under Fav, none are left under
		// Local, and Bilal is gone from Phonebook.
		list = tab(0, DisplayActivityForContacts.class);
		assertEquals("[Fav Contacts(2), Local Contacts(0), Phonebook(1)]", headings(list));
		row(list, R.id.expandableList2, 0, "Chand").findViewById(R.id.favorite_phn).performClick();
		assertEquals("0", contacts.findByName(key, "Chand").getFavorite());

		// The filter applies as soon as the text is set and ignores case, so lower-case "ash"
		// leaves only Asha, under Phonebook.
		type(list, R.id.searchbox, "ash");
		assertEquals("[Fav Contacts(0), Local Contacts(0), Phonebook(1)]", headings(list));
		// Tapping a phonebook name stores it with its number and opens its transactions, passing
		// the name as an extra.
		tap(list, R.id.expandableList2, 2, "Asha");
		assertEquals("5550101", contacts.findByName(key, "Asha").getContact());
		assertEquals("Asha", next(list, AddTransactionActivity.class).getIntent().getStringExtra(Preferences.NAME));
		// Every cursor the list took from the fake phonebook has been closed by this point.
		AppSteps.assertPhonebookClosed();
	}

	@Test
	public void j14_emptyFieldsAndABadAmountAreRefusedThenACreditAndADebitAreListedWithTheTotal() {
		// a zone where it is now 3 PM: the time picker starts at the hour of the day
		int offset = Math.floorMod(15 - Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY) + 11, 24) - 11;
		// offset is the hour shift that makes the current GMT hour read 15, kept within -11 to
		// +12. At 20:00 GMT, floorMod(15 - 20 + 11, 24) - 11 = -5, and %+03d writes "GMT-05:00".
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
		// Group 2 is Phonebook; tapping Asha there stores her and opens her form.
		AddTransactionActivity form = transactions(2, "Asha");
		type(form, R.id.date, "");
		assertEquals("Date is required!", refused(form, R.id.date));
		choose(R.id.selectDate, 1); // dd/MM/yyyy
		((DatePickerDialog) picker(form, R.id.date)).updateDate(2024, 0, 15);
		// Presses OK on the date dialog, then runs the looper so the field shows the date.
		pick();
		// Shown padded in the chosen format, although it is stored unpadded as "15/1/2024", as
		// checked below.
		assertEquals("15/01/2024", text(form, R.id.date));
		type(form, R.id.current_time, "");
		assertEquals("Time is required!", refused(form, R.id.current_time));
		TimePickerDialog timePicker = (TimePickerDialog) picker(form, R.id.current_time);
		// The picker opens at the local hour, which is 15 under this zone, so 12 or later still
		// holds if the hour turns during the test.
		assertTrue(shadowOf(timePicker).getHourOfDay() >= 12);
		// 14:05 is later read back unpadded as "14:5".
		timePicker.updateTime(14, 5);
		pick();
		assertEquals("Amount is required!", refused(form, R.id.amount));
		type(form, R.id.amount, ".");
		assertEquals("Vaild amount is required!", refused(form, R.id.amount));
		assertEquals(0, ledgers.findByName("Asha", key).size());

		// Each add returns the form started afresh after it, and that form lists the entries
		// again.
		form = addTransaction(form, "100", false);
		form = addTransaction(form, "30", true);
		// The group row shows the net amount, 100 - 30 = 70, as "INR 70.0", while each entry shows
		// two decimals.
		row(form, R.id.last5, 0, "INR 70.0");
		row(form, R.id.last5, 0, "INR 100.00");
		row(form, R.id.last5, 0, "INR 30.00");
		// The first stored row is the 100 credit, with its date and time in their stored forms.
		List<Ledger> stored = ledgers.findByName("Asha", key);
		assertEquals(2, stored.size());
		assertEquals("15/1/2024 14:5 +", stored.get(0).getDate() + " " + stored.get(0).getTime() + " "
				+ stored.get(0).getTransactionType());

		// a long-pressed row's menu acts on that entry
		row(form, R.id.last5, 0, "INR 30.00").performLongClick();
		// Edit carries the entry's amount text. SMS targets the number Asha was stored with from
		// the phonebook.
		assertEquals("30.00", rowMenu(form, R.id.menu_edit).getStringExtra(Preferences.AMOUNT));
		assertEquals("smsto:5550101", rowMenu(form, R.id.menu_sms).getDataString());
	}

	@Test
	public void j15_detailsAreShownAndTheMenuDeletesEditsMailsTextsAndCopies() {
		// details adds a 100 credit for Asha and opens its detail screen from the list.
		DisplayAllDetailsActivity details = details(transactions(2, "Asha"));
		assertEquals("Asha", text(details, R.id.transactionName));
		assertEquals("100.00 INR Indian Rupee", text(details, R.id.transactionAmount));
		assertEquals("Credit", text(details, R.id.transactionType));

		// The mail Intent sits inside the started Intent as EXTRA_INTENT, the way a chooser wraps
		// it.
		Intent mail = menu(details, "Email").getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Amount: 100.00"));
		// The copied text uses the stored date and time, so they are read back from storage to
		// build the expected string.
		Ledger stored = ledger("Asha");
		assertEquals("Asha Amount: 100.00 TYPE: Credit Date :" + stored.getDate() + " Time: " + stored.getTime()
				+ " Tag: --", clip(details));
		assertEquals("100.00", menu(details, "Edit").getStringExtra(Preferences.AMOUNT));
		assertEquals(NewHomeActivity.class.getName(), menu(details, "Home").getComponent().getClassName());
		Intent sms = menu(details, "Send Sms");
		assertEquals("smsto:5550101 5550101", sms.getDataString() + " " + sms.getStringExtra("address"));

		// Delete asks first. pick confirms, after which the entry is gone and home is started.
		menu(details, "Delete");
		pick();
		assertEquals(0, ledgers.findByName("Asha", key).size());
		next(details, NewHomeActivity.class);

		addContact(tab(1, AddNewContactActivity.class), "Chand", "", "chand@example.com");
		DisplayAllDetailsActivity noNumber = details(transactions(1, "Chand"));
		// With no number, Send Sms starts nothing and shows a toast instead.
		assertNull(menu(noNumber, "Send Sms"));
		assertEquals("Please enter both phone number and message.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void j16_updateChangesTheStoredRecordThenHome() {
		DisplayAllDetailsActivity details = details(transactions(2, "Asha"));
		choose(R.id.selectCurrency, 1); // USD: the entry keeps its INR
		// The Edit item's Intent carries the entry, so start builds the edit form from it.
		EditDetailsActivity edit = start(EditDetailsActivity.class, menu(details, "Edit"));
		type(edit, R.id.amount, "120.50");
		// One click on the type control turns the credit into a debit.
		edit.findViewById(R.id.typeOfTransaction).performClick();
		edit.findViewById(R.id.submit).performClick();
		assertEquals("Transaction is Updated", ShadowToast.getTextOfLatestToast());
		next(edit, NewHomeActivity.class);
		// There is still exactly one row for Asha, so the update changed it in place.
		Ledger stored = ledger("Asha");
		assertEquals("120.50", stored.getAmount());
		assertEquals("-", stored.getTransactionType());
		assertEquals("INR Indian Rupee", stored.getCurrency());
	}

	/** Home's add button, then a tab of AddDetailsOfNameActivity: the screen the tab shows. */
	private <T extends Activity> T tab(int index, Class<T> screen) {
		NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
		home.findViewById(R.id.home_add).performClick();
		AddDetailsOfNameActivity tabs = next(home, AddDetailsOfNameActivity.class);
		TabHost host = tabs.findViewById(android.R.id.tabhost);
		// Clicking the tab's view (one per spec, from ShadowTabs) makes it the current tab.
		host.getTabWidget().getChildTabViewAt(index).performClick();
		// The current spec's content Intent is built as its own activity, after start checks that
		// it names the expected screen.
		return start(screen, shadowOf(shadowOf(host).getSpecByTag(host.getCurrentTabTag())).getContentAsIntent());
	}

	/** Fills in and saves the form: the Intent it starts, if any. */
	private Intent addContact(AddNewContactActivity form, String name, String phone, String email) {
		type(form, R.id.firstname, name);
		type(form, R.id.contact, phone);
		type(form, R.id.email, email);
		form.findViewById(R.id.newContact).performClick();
		return shadowOf(form).getNextStartedActivity();
	}

	/** The contacts tab, a tap on the name in the given group: its AddTransactionActivity. */
	private AddTransactionActivity transactions(int group, String name) {
		DisplayActivityForContacts list = tab(0, DisplayActivityForContacts.class);
		tap(list, R.id.expandableList2, group, name);
		return next(list, AddTransactionActivity.class);
	}

	/**
	 * Changes only the amount and, for a debit, the type toggle; the rest of the form keeps its
	 * values. A successful add starts a new form, and that form is returned.
	 */
	private AddTransactionActivity addTransaction(AddTransactionActivity form, String amount, boolean debit) {
		type(form, R.id.amount, amount);
		if (debit)
			form.findViewById(R.id.typeOfTransaction).performClick();
		form.findViewById(R.id.submit).performClick();
		assertEquals("Transaction is added", ShadowToast.getTextOfLatestToast());
		return next(form, AddTransactionActivity.class);
	}

	/** A credit of 100.00, tapped in the list: its DisplayAllDetailsActivity. */
	private DisplayAllDetailsActivity details(AddTransactionActivity form) {
		form = addTransaction(form, "100", false);
		tap(form, R.id.last5, 0, "INR 100.00");
		return next(form, DisplayAllDetailsActivity.class);
	}

	/** The settings screen with the spinner's item chosen and saved. */
	private static void choose(int spinner, int position) {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		((Spinner) settings.findViewById(spinner)).setSelection(position);
		// Done saves the choice. The Intent it starts is taken off the list so that later next()
		// calls skip it.
		settings.findViewById(R.id.done).performClick();
		shadowOf(settings).getNextStartedActivity(); // NewHomeActivity
	}

	/**
	 * Calls the context-menu handler with the item id directly, so a long press must pick the row
	 * first. Returns the started Intent, or null.
	 */
	private static Intent rowMenu(Activity screen, int item) {
		screen.onContextItemSelected(new RoboMenuItem(item));
		return shadowOf(screen).getNextStartedActivity();
	}

	/**
	 * Submits, requires that no screen started, and returns the field's error. A field with no
	 * error makes getError() return null, and the test fails.
	 */
	private String refused(Activity form, int field) {
		form.findViewById(R.id.submit).performClick();
		assertNull(shadowOf(form).getNextStartedActivity());
		return ((EditText) form.findViewById(field)).getError().toString();
	}

	/** A touch on the field: the picker it opens. */
	private static Dialog picker(Activity form, int field) {
		// The fields open their pickers on touch, so an ACTION_DOWN at 0, 0 is dispatched instead
		// of a click.
		form.findViewById(field).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Presses the positive button of the latest dialog, then idles the main looper so the work it
	 * posted runs before the test reads the results.
	 */
	private static void pick() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The menu button, then the item with the title: the Intent it starts, if any. */
	private Intent menu(Activity screen, String title) {
		screen.findViewById(R.id.menu_btn).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		// Every item with the title is clicked, and each must be enabled. With no match nothing is
		// clicked, and the result is the next started Intent, if any.
		for (int i = 0; i < popup.getMenu().size(); i++)
			if (popup.getMenu().getItem(i).getTitle().toString().equals(title)) {
				assertTrue(popup.getMenu().getItem(i).isEnabled());
				shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(i));
			}
		return shadowOf(screen).getNextStartedActivity();
	}

	private String clip(Activity screen) {
		menu(screen, "Copy");
		return ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0)
				.getText().toString();
	}

	private Ledger ledger(String name) {
		List<Ledger> stored = ledgers.findByName(name, key);
		assertEquals(1, stored.size());
		return stored.get(0);
	}

	/**
	 * Returns the group names in order as a list string, e.g. "[Fav Contacts(0), Local
	 * Contacts(1), Phonebook(2)]". Each group is a Headings.
	 */
	private String headings(Activity screen) {
		ExpandableListAdapter adapter = ((ExpandableListView) screen.findViewById(R.id.expandableList2))
				.getExpandableListAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getGroupCount(); i++)
			names.add(((Headings) adapter.getGroup(i)).getName());
		return names.toString();
	}

	/** The shown row of the list, in the opened group, that holds the text. */
	private View row(Activity screen, int listId, int group, String text) {
		ExpandableListView list = screen.findViewById(listId);
		list.expandGroup(group);
		shadowOf(Looper.getMainLooper()).idle();
		ArrayList<View> found = new ArrayList<View>();
		// Only rows attached as list children are searched, and the first match wins. A row
		// outside them ends in the AssertionError.
		for (int i = 0; i < list.getChildCount(); i++) {
			// Matches any view whose text contains the string, ignoring case.
			list.getChildAt(i).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty())
				return list.getChildAt(i);
		}
		throw new AssertionError("no row " + text);
	}

	/**
	 * Clicks through the list itself at the row's flat position, so the list's own click handling
	 * runs.
	 */
	private void tap(Activity screen, int listId, int group, String text) {
		ExpandableListView list = screen.findViewById(listId);
		View row = row(screen, listId, group, text);
		list.performItemClick(row, list.getPositionForView(row), 0);
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}
}
