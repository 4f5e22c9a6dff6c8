/*
 * Stores two encrypted local contacts and a faked phonebook, then opens the contacts screen from
 * home and drives its expandable list. The first test checks the group headers, the star buttons'
 * stored favourite flags, taps that start AddTransactionActivity, and the search box filter. The
 * helper row lays the list out and finds a row by its title text, and tap clicks that row and
 * returns the Intent it started. The steps must run in order, because each star click changes
 * stored contacts that later assertions read back through ContactService.
 */
package com.galvedex.dailykhata.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.galvedex.dailykhata.AppSteps;
import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.entities.Contact;
import com.galvedex.dailykhata.model.Parent;
import com.galvedex.dailykhata.services.ContactService;
import com.galvedex.dailykhata.util.AES256Encription;
import com.galvedex.dailykhata.util.LocalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The contacts screen from home, and the plain screens open. */
@RunWith(RobolectricTestRunner.class)
public class ContactsDisplayTest {

	/**
	 * Finds a laid-out child of the list whose TextView with the given id shows exactly the given
	 * text, and throws an AssertionError carrying that text when no row matches.
	 */
	private static View row(ExpandableListView list, int id, String name) {
		// The test host does not lay out views by itself, so a measure and layout at a fixed 480
		// by 2000 size makes the list create child views for getChildCount to walk.
		list.measure(480, 2000);
		list.layout(0, 0, 480, 2000);
		// Only rows that are currently laid out are searched, so a row of a collapsed group cannot
		// be found.
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(id);
			if (title != null && name.equals(title.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError(name);
	}

	/**
	 * Clicks the row through the list's item-click path at its flat position, then returns the
	 * next Intent the screen started, or null if it started none.
	 */
	private static Intent tap(ContactsDisplayActivity screen, ExpandableListView list, View row) {
		list.performItemClick(row, list.getPositionForView(row), 0);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void storedAndPhonebookContactsAreListedFilteredStarredAndOpenAddTransaction() throws Exception {
		// The returned launcher screen serves only as a Context for the key and the contact
		// service.
		UserRegisterActivity launcher = AppSteps.firstRun();
		// Stored contact fields are kept encrypted with this key, so each value below goes through
		// AES256Encription.encrypt before insert.
		String key = new LocalStorage(launcher).getEncrptKey();
		ContactService contacts = new ContactService(launcher);
		Contact asha = new Contact();
		asha.setFirstname(AES256Encription.encrypt(key, "Asha"));
		asha.setLastname(AES256Encription.encrypt(key, ""));
		asha.setEmail(AES256Encription.encrypt(key, ""));
		asha.setContact(AES256Encription.encrypt(key, "555"));
		asha.setFavorite(AES256Encription.encrypt(key, "N/A"));
		// The same Contact object is inserted twice, the second time with the first name Dev,
		// which gives two stored contacts with number 555, matching the "Local Contacts (2)"
		// header.
		contacts.insert(asha);
		asha.setFirstname(AES256Encription.encrypt(key, "Dev"));
		contacts.insert(asha);
		// Three phonebook entries, one of them sharing Asha's name and number; the phonebook
		// header below counts 2.
		AppSteps.phonebook("Asha", "555", "Bina", "777", "Chandra", "888");

		NewHomeActivity home = Robolectric.buildActivity(NewHomeActivity.class).setup().get();
		home.findViewById(R.id.home_contacts).performClick();
		ContactsDisplayActivity screen = AppSteps.next(home, ContactsDisplayActivity.class);
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.expandableList8);
		// Expanding group 1 lets its phonebook rows be laid out and found.
		list.expandGroup(1);
		row(list, R.id.groupHeader, "Local Contacts (2)");
		row(list, R.id.groupHeader, "Phonebook Contacts (2)");

		// Chandra exists only in the phonebook; its star view is kept so the same view can be
		// clicked again later.
		View chandra = row(list, R.id.phonebookContactsTitle, "Chandra").findViewById(R.id.favorite_phn);
		chandra.performClick();
		View ashaRow = row(list, R.id.localContactsTitle, "Asha");
		ashaRow.findViewById(R.id.favorite).performClick();
		// Starring a local contact stores its favourite as "1" and leaves the number 555
		// unchanged.
		assertEquals("1 555", contacts.findByName(key, "Asha").getFavorite() + " " + contacts.findByName(key, "Asha").getContact());
		// Asha's row recycled for Dev stars Dev
		list.getExpandableListAdapter().getChildView(0, 1, false, ashaRow, list).findViewById(R.id.favorite).performClick();
		// Passing Asha's row as the convertView for child 1 rebinds it to Dev, so this star click
		// updates Dev, and both contacts now read "1".
		assertEquals("1 1", contacts.findByName(key, "Asha").getFavorite() + " " + contacts.findByName(key, "Dev").getFavorite());
		// A second click on the same Chandra star view toggles it off.
		chandra.performClick();
		// The first click stored the phonebook-only Chandra as a contact, and this click set its
		// favourite to "0".
		assertEquals("0", contacts.findByName(key, "Chandra").getFavorite());
		// the row shown anew stars the name it stored, and stores it no second time
		list.collapseGroup(1);
		list.expandGroup(1);
		row(list, R.id.phonebookContactsTitle, "Chandra").findViewById(R.id.favorite_phn).performClick();
		// Exactly one stored Chandra, with favourite "1" again, so the fresh row updated the
		// existing record and did not insert a second one.
		assertEquals("1 1", contacts.selectAll(key).stream().filter(c -> "Chandra".equals(c.getFirstname())).count()
				+ " " + contacts.findByName(key, "Chandra").getFavorite());

		// Tapping a local row starts AddTransactionActivity with the contact's name in the "Name"
		// extra.
		Intent local = tap(screen, list, row(list, R.id.localContactsTitle, "Asha"));
		assertEquals(AddTransactionActivity.class.getName(), local.getComponent().getClassName());
		assertEquals("Asha", local.getStringExtra("Name"));

		Intent phonebook = tap(screen, list, row(list, R.id.phonebookContactsTitle, "Bina"));
		// After the tap, the phonebook-only Bina can be found among the stored contacts with her
		// number 777.
		assertEquals("777", contacts.findByName(key, "Bina").getContact());
		// The started Intent is fed into a new AddTransactionActivity, whose last5 list shows Bina
		// as its first group.
		AddTransactionActivity add = Robolectric.buildActivity(AddTransactionActivity.class, phonebook).setup().get();
		ExpandableListAdapter last5 = ((ExpandableListView) add.findViewById(R.id.last5)).getExpandableListAdapter();
		assertEquals("Bina", ((Parent) last5.getGroup(0)).getName());

		((EditText) screen.findViewById(R.id.searchbox)).setText("CHA");
		// The adapter is read again after the text change. With "CHA", no local contacts remain
		// and one phonebook row remains; the only match is Chandra, so matching ignores letter
		// case.
		ExpandableListAdapter filtered = list.getExpandableListAdapter();
		assertEquals(0, filtered.getChildrenCount(0));
		assertEquals(1, filtered.getChildrenCount(1));
		AppSteps.assertPhonebookClosed();
	}

	@Test
	public void plainScreensOpen() {
		// Both screens are built with no Intent extras and must not finish during setup.
		assertFalse(Robolectric.buildActivity(TestingPurpose.class).setup().get().isFinishing());
		assertFalse(Robolectric.buildActivity(ShowAllTransactionActivity.class).setup().get().isFinishing());
	}
}
