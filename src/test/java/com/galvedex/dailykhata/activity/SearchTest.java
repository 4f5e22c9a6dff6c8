/*
 * Before each test, saves a contact Ravi with a phone number through the add-contact form and
 * stores four INR transactions on two days. The tests then open the search tabs from home, read
 * the resulting expandable lists as text, and check the SMS and email report Intents, the row
 * context menu actions, deleting a row, and an unknown name or date. The helper rows flattens the
 * laid-out rows into one line each, report drives the menu button's popup and unwraps a chooser,
 * and rowMenu fires a context menu item.
 */
package com.galvedex.dailykhata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.galvedex.dailykhata.AppSteps.next;
import static com.galvedex.dailykhata.AppSteps.start;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.galvedex.dailykhata.AppSteps;
import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.entities.Ledger;
import com.galvedex.dailykhata.services.LedgerAccountDetailsService;
import com.galvedex.dailykhata.util.LocalStorage;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

/** Search by name and search by date, from home. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void firstRunAndEntries() throws Exception {
		AppSteps.firstRun();
		AddNewContactActivity form = Robolectric.buildActivity(AddNewContactActivity.class).setup().get();
		((EditText) form.findViewById(R.id.firstname)).setText("Ravi");
		((EditText) form.findViewById(R.id.contact)).setText("5550101");
		((EditText) form.findViewById(R.id.email)).setText("ravi@example.com");
		// Saving the contact starts a screen, so the started activities are cleared to leave later
		// next calls with only the tests' own Intents.
		form.findViewById(R.id.newContact).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		// Dates are day/month/year. On 7 January 2024 Ravi has +100 and −40 and Sita has +25;
		// Sita's −5 falls on 9 January.
		add("Ravi", "7/1/2024", "+", "100.00");
		add("Ravi", "7/1/2024", "-", "40.00");
		add("Sita", "7/1/2024", "+", "25.00");
		add("Sita", "9/1/2024", "-", "5.00");
	}

	private static void add(String name, String date, String type, String amount) throws Exception {
		AppSteps.add(RuntimeEnvironment.getApplication(), name, date, type, amount, "INR Indian Rupee");
	}

	/** Home, search button, then the search screen's tab with the given tag. */
	private <T extends Activity> T tab(String tag, Class<T> screen) {
		NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
		home.findViewById(R.id.home_search).performClick();
		SearchDetailsActivity search = next(home, SearchDetailsActivity.class);
		ShadowTabHost host = Shadow.extract(search.getTabHost());
		// The tab's content Intent, found by tag, is started directly as the given screen.
		return start(screen, ((ShadowTabHost.ShadowTabSpec) Shadow.extract(host.getSpecByTag(tag))).getContentAsIntent());
	}

	private static String rows(ExpandableListView list) {
		// Idling the main looper runs posted work so the list's rows are laid out before they are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			// For each row, the text of whichever of these five views it contains is added, each
			// followed by '|'. For example, the group row gives "Ravi|INR 60.0||", because 100 −
			// 40 = 60.
			for (int id : new int[] { R.id.text1, R.id.totalamount, R.id.childdate1, R.id.childcredit1, R.id.child_debit1 }) {
				TextView view = list.getChildAt(i).findViewById(id);
				if (view != null) text.append(view.getText()).append('|');
			}
			text.append('\n');
		}
		return text.toString();
	}

	/** Chooses a report of the menu button's popup; returns the Intent handed to the system. */
	private static Intent report(Activity screen, int item) {
		screen.findViewById(R.id.menu_btn).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
		Intent sent = shadowOf(screen).getNextStartedActivity();
		// A chooser's Intent carries the target under EXTRA_INTENT, as Intent.createChooser wraps
		// it, so the inner Intent is returned in that case.
		return sent.hasExtra(Intent.EXTRA_INTENT) ? (Intent) sent.getParcelableExtra(Intent.EXTRA_INTENT) : sent;
	}

	/** Chooses an item of the long-pressed row's menu; returns the Intent it starts. */
	private static Intent rowMenu(Activity screen, int item) {
		// The item is passed straight to onContextItemSelected as a fake menu item, so a row must
		// have been long-pressed first for the screen to know which row it acts on.
		screen.onContextItemSelected(new RoboMenuItem(item));
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void searchByNameListsTheEntriesWithTotalsReportsThemAndDeletesARow() throws Exception {
		SearchByNameActivity byName = tab("Name", SearchByNameActivity.class);
		AutoCompleteTextView name = byName.findViewById(R.id.autoCompleteTextView1);
		// The suggestions are the two transaction names, with Ravi first.
		assertEquals(2, name.getAdapter().getCount());
		assertEquals("Ravi", name.getAdapter().getItem(0));

		// Two characters are below the three-character minimum, so the search only toasts and
		// starts nothing.
		name.setText("Ra");
		byName.findViewById(R.id.search).performClick();
		assertEquals("Please enter atleast 3 characters !!!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(byName).getNextStartedActivity());

		name.setText("Ravi");
		byName.findViewById(R.id.search).performClick();
		Activity all = next(byName, ShowAllTransactionsActivity.class);
		ExpandableListView list = all.findViewById(R.id.expandableList8);
		// The group row shows Ravi's total of 60.0. Each child row shows its date, then the credit
		// or "-", then the debit or "-".
		assertEquals("Ravi|INR 60.0||\n7/1/2024|INR 100.00|-|\n7/1/2024|-|INR 40.00|\n", rows(list));

		// The SMS body repeats the figures: total 60.0, credit 100.0, debit 40.0.
		assertEquals("Your total  transaction amount is 60.0 Total Credit100.0Total Debit40.0 Thank You!!!! ",
				report(all, R.id.reportmenu_sms).getStringExtra("sms_body"));
		String mail = report(all, R.id.reportmenu_email).getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		// The email text separates its fields with non-breaking spaces.
		assertTrue(mail, mail.contains("Ravi\u00a0\u00a0 Total Amount: 60.0 INR"));
		assertTrue(mail, mail.contains("7/1/2024\u00a0\u00a0|100.00 INR\u00a0\u00a0|"));

		// the SMS report closed the screen: open it again
		all = Robolectric.buildActivity(ShowAllTransactionsActivity.class, all.getIntent()).setup().get();
		list = all.findViewById(R.id.expandableList8);
		// Child 2 is the third laid-out row, the 40.00 debit, so after the delete only the "+"
		// entry of 100 is left.
		list.getChildAt(2).performLongClick();
		assertEquals(NewHomeActivity.class.getName(), rowMenu(all, R.id.menu_home).getComponent().getClassName());
		all.onContextItemSelected(new RoboMenuItem(R.id.menu_delete));
		// The delete goes through a confirmation dialog; its positive button is clicked and the
		// looper idled before the toast is read.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Transaction is Deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(NewHomeActivity.class.getName(),
				shadowOf(all).getNextStartedActivity().getComponent().getClassName());
		List<Ledger> left = new LedgerAccountDetailsService(all).findByName("Ravi", new LocalStorage(all).getEncrptKey());
		assertEquals(1, left.size());
		assertEquals("+", left.get(0).getTransactionType());
		Intent sms = rowMenu(all, R.id.menu_sms);
		// The SMS row action uses Ravi's stored number both as the smsto: URI and as the "address"
		// extra.
		assertEquals("smsto:5550101 5550101", sms.getDataString() + " " + sms.getStringExtra("address"));

		AppSteps.cents(all, "Mala", "8/1/2024");
		name.setText("Mala");
		byName.findViewById(R.id.search).performClick();
		// Mala's list starts with her own group row and total.
		assertTrue(rows(next(byName, ShowAllTransactionsActivity.class).findViewById(R.id.expandableList8))
				.startsWith("Mala|INR 1947.51|"));
	}

	private static Activity searchDate(SearchByDateActivity byDate, Class<? extends Activity> screen) {
		byDate.findViewById(R.id.searchdate).performClick();
		return next(byDate, screen);
	}

	@Test
	public void searchByDateListsTheDaysEntriesWithTotalsAndMailsThem() {
		SearchByDateActivity byDate = tab("Date", SearchByDateActivity.class);
		long now = SystemClock.uptimeMillis();
		// A finger-down on the date field opens the date picker dialog.
		byDate.findViewById(R.id.editSearchdate).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker's month is zero-based, so 0 is January, and the field then reads 7/1/2024.
		picker.updateDate(2024, 0, 7);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("7/1/2024", ((EditText) byDate.findViewById(R.id.editSearchdate)).getText().toString());

		Activity day = searchDate(byDate, ListByDateActivity.class);
		ExpandableListView list = day.findViewById(R.id.expandableList8);
		// The day's total is 100 − 40 + 25 = 85.0, and Sita's 9 January entry is left out. The
		// third field of the group row reads "Name".
		assertEquals("7/1/2024|INR 85.0|Name|\nRavi|INR 100.00|-|\nRavi|-|INR 40.00|\nSita|INR 25.00|-|\n", rows(list));
		String mail = report(day, R.id.reportmenu_email).getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
		assertTrue(mail, mail.contains("7/1/2024\u00a0\u00a0 Total Amount: 85.0 INR"));
		assertTrue(mail, mail.contains("Ravi\u00a0\u00a0|100.00 INR\u00a0\u00a0|\u00a0--\u00a0"));
		assertTrue(mail, mail.contains("Ravi\u00a0\u00a0|\u00a0--\u00a0\u00a0\u00a0\u00a0\u00a0 |40.00 INR"));
		assertTrue(mail, mail.contains("Sita\u00a0\u00a0|25.00 INR"));
		// Child 1 is the first entry row, Ravi's 100.00 credit, so the SMS action below uses his
		// number.
		list.getChildAt(1).performLongClick();
		assertEquals(NewHomeActivity.class.getName(), rowMenu(day, R.id.menu_home).getComponent().getClassName());
		Intent sms = rowMenu(day, R.id.menu_sms);
		assertEquals("smsto:5550101 5550101", sms.getDataString() + " " + sms.getStringExtra("address"));
	}

	@Test
	public void anUnknownNameOrDateIsAnInvalidSearchAndReturnsToTheSearchScreen() {
		SearchByNameActivity byName = tab("Name", SearchByNameActivity.class);
		((EditText) byName.findViewById(R.id.autoCompleteTextView1)).setText("Nobody");
		byName.findViewById(R.id.search).performClick();
		// An unknown name still opens the list screen, which toasts "Invalid Search" and starts
		// the search screen again.
		Activity none = next(byName, ShowAllTransactionsActivity.class);
		assertEquals("Invalid Search", ShadowToast.getTextOfLatestToast());
		next(none, SearchDetailsActivity.class);

		SearchByDateActivity byDate = tab("Date", SearchByDateActivity.class);
		((EditText) byDate.findViewById(R.id.editSearchdate)).setText("8/1/2024");
		none = searchDate(byDate, ListByDateActivity.class);
		assertEquals("Invalid Search", ShadowToast.getTextOfLatestToast());
		next(none, SearchDetailsActivity.class);
		// the screen without entries has no ads; a key press back on it goes on as usual
		assertTrue(none.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}
}
