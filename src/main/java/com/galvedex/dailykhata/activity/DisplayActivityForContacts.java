/*
 * Lists names in three expandable groups (favourite stored contacts, other stored contacts, and
 * phonebook names not yet stored) and opens AddTransactionActivity with the tapped name under
 * Preferences.NAME. onCreate loads the stored contacts with the key from LocalStorage and splits
 * them by their favorite value. It then calls displayContacts, which must run after that split
 * because it skips names already in either stored list. buildNamesList turns the three name lists
 * into Headings for TestAdapterForContacts, and the search box's watcher builds the same shape
 * from the filter lists through buildNamesFilterList. Tapping a phonebook name also saves it,
 * encrypted with the key, to the stored contacts before navigating.
 */
package com.galvedex.dailykhata.activity;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.adapter.TestAdapterForContacts;
import com.galvedex.dailykhata.entities.Contact;
import com.galvedex.dailykhata.model.ContactsName;
import com.galvedex.dailykhata.model.Headings;
import com.galvedex.dailykhata.services.ContactService;
import com.galvedex.dailykhata.services.IContactService;
import com.galvedex.dailykhata.util.AES256Encription;
import com.galvedex.dailykhata.util.LocalStorage;
import com.galvedex.dailykhata.util.Preferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DisplayActivityForContacts extends ExpandableListActivity {

	/**
	 * Scratch values written by getPhoneNumber: name holds the last row's display name, and phone
	 * holds the number of the last row whose name matched. phone keeps its previous value when no
	 * row matches.
	 */
	private String name;
	private String phone;
	/**
	 * Read from LocalStorage in onCreate and passed to selectAll, findByName and each encrypt
	 * call, so it must be set before any child click.
	 */
	private String key;
	private ExpandableListView expList;
	private Contact contactDetails;
	public static final String EXTRA_MESSAGE = "CONTACT DETAILS";
	private EditText filterLocalText;
	private List<Contact> contactDetailsList;
	private IContactService contactService = new ContactService(this);
	public LocalStorage localStorage = new LocalStorage(this);
	private AES256Encription aes256Encription = new AES256Encription();
	/**
	 * Group data for the unfiltered adapter; filterNamesList holds the groups rebuilt after a
	 * search.
	 */
	ArrayList<Headings> namesList = new ArrayList<Headings>();
	ArrayList<Headings> filterNamesList = new ArrayList<Headings>();
	/**
	 * The index order here fixes the group positions: 0 favourites, 1 local, 2 phonebook, which
	 * the child-click branches rely on.
	 */
	String[] HeadingNames = { "Fav Contacts",
			"Local Contacts", "Phonebook" };

	/**
	 * Matches for each group from the current search; the watcher clears them before and after
	 * every text change, so they never carry results from an earlier keystroke.
	 */
	private List<String> phonebookFilterContactsList = new ArrayList<String>();
	private List<String> localFilterContactsList = new ArrayList<String>();
	private List<String> FilterFavContactsList = new ArrayList<String>();

	/**
	 * Unfiltered names: contactsList holds phonebook names, localContactsList holds non-favourite
	 * stored names and favContactsList holds favourite stored names.
	 */
	private List<String> contactsList = new ArrayList<String>();
	private List<String> localContactsList = new ArrayList<String>();
	private List<String> favContactsList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showalllist);
		Bundle extras = getIntent().getExtras();

		Drawable devider = getResources().getDrawable(R.drawable.dottedline);
		expList = (ExpandableListView) findViewById(R.id.expandableList2);
		expList.setGroupIndicator(null);
		expList.setDivider(devider);
		expList.setChildDivider(devider);
		expList.setDividerHeight(1);
		registerForContextMenu(getExpandableListView());

		// The key must be read before selectAll, since the stored contacts are fetched with it.
		key = localStorage.getEncrptKey();

		filterLocalText = (EditText) findViewById(R.id.searchbox);
		filterLocalText.addTextChangedListener(filterTextWatcher);
		contactDetailsList = contactService.selectAll(key);
		localContactsList = new ArrayList<String>();
		for (Iterator<Contact> iterator = contactDetailsList.iterator(); iterator
				.hasNext();) {
			contactDetails = iterator.next();

			// A favorite value of "1", compared ignoring case, puts the name in the first group;
			// any other value sends it to the local group.
			if (contactDetails.getFavorite().equalsIgnoreCase("1")) {
				favContactsList.add(contactDetails.getFirstname());
			} else {
				localContactsList.add(contactDetails.getFirstname());
			}
		}
		// Runs after the split so that phonebook names already stored, favourite or not, are left
		// out of the third group.
		displayContacts();
		namesList = buildNamesList();
		TestAdapterForContacts adapter = new TestAdapterForContacts(namesList);
		adapter.setInflater((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
				this);
		expList.setAdapter(adapter);
		expList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// Every group's child layout carries the name in grp_child, so the name is read
				// once before branching on the group.
				String clickedName = (String) ((TextView) v
						.findViewById(R.id.grp_child)).getText();

				// Group 1 holds stored non-favourite names; the number is looked up, but only the
				// name is passed on to the next screen.
				if (groupPosition == 1) {
					getPhoneNumber(clickedName);
					contactDetails = new Contact();
					contactDetails.setFirstname(clickedName);
					contactDetails.setContact(phone);
					Intent contactsIntent = new Intent(
							DisplayActivityForContacts.this,
							AddTransactionActivity.class);
					contactsIntent.putExtra(Preferences.NAME,
							contactDetails.getFirstname());
					startActivity(contactsIntent);
				} else if (groupPosition == 2) {
					// Group 2 is the phonebook. The name and number are encrypted with key, with
					// an empty email and last name, before being saved.
					ImageView favImageView = (ImageView) v
							.findViewById(R.id.favorite_phn);
					long favImageViewId = favImageView.getId();
					getPhoneNumber(clickedName);
					contactDetails = new Contact();

					try {
						contactDetails.setFirstname(AES256Encription.encrypt(
								key, clickedName));
						contactDetails.setContact(AES256Encription.encrypt(key,
								phone));
						contactDetails
								.setEmail(AES256Encription.encrypt(key, ""));
						contactDetails.setLastname(AES256Encription.encrypt(key,
								""));
					} catch (Exception e) {
					}

					// findByName searches with the plain name. An id of 0 means there is no stored
					// match, so the record is inserted; otherwise the stored row is updated under
					// its id and its favorite value is left unset.
					Contact slectedValues = contactService.findByName(key,
							clickedName);
					if (slectedValues.getId() != 0) {
						contactDetails.setId(slectedValues.getId());
						contactService.update(contactDetails);
					} else {
						try {
							// New phonebook entries start as non-favourites, stored as the
							// encrypted "0".
							contactDetails.setFavorite(AES256Encription.encrypt(
									key, "0"));
						} catch (Exception e) {
							e.printStackTrace();
						}

						contactService.insert(contactDetails);

					}

					// The firstname was replaced by its encrypted form for storage, so the plain
					// name is restored before it goes into the extra.
					contactDetails.setFirstname(clickedName);
					Intent contactsIntent = new Intent(
							DisplayActivityForContacts.this,
							AddTransactionActivity.class);
					contactsIntent.putExtra(Preferences.NAME,
							contactDetails.getFirstname());
					startActivity(contactsIntent);
				} else {
					// The remaining group is 0, the favourites, handled the same way as the local
					// group.
					getPhoneNumber(clickedName);
					contactDetails = new Contact();
					contactDetails.setFirstname(clickedName);
					contactDetails.setContact(phone);
					Intent contactsIntent = new Intent(
							DisplayActivityForContacts.this,
							AddTransactionActivity.class);
					contactsIntent.putExtra(Preferences.NAME,
							contactDetails.getFirstname());
					startActivity(contactsIntent);
				}

				return true;
			}
		});

		final Button addnew = (Button) findViewById(R.id.menu_btn);

	}

	/**
	 * Builds one Headings per group in HeadingNames order, each titled with its count; for
	 * example, two favourites give "Fav Contacts(2)" with two ContactsName children.
	 */
	private ArrayList<Headings> buildNamesList() {
		ArrayList<Headings> names = new ArrayList<Headings>();
		Headings headings;
		List<String> namesList;
		String name;
		ContactsName contactsName;

		for (int i = 0; i < 3; i++) {
			headings = new Headings();
			headings.setContactsNames(new ArrayList<ContactsName>());
			namesList = new ArrayList<String>();

			if (i == 1) {
				headings.setName(HeadingNames[i].concat("(")
						.concat(String.valueOf(localContactsList.size()))
						.concat(")"));
				namesList.addAll(localContactsList);
			} else if (i == 2) {
				headings.setName(HeadingNames[i].concat("(")
						.concat(String.valueOf(contactsList.size()))
						.concat(")"));
				namesList.addAll(contactsList);
			} else {
				headings.setName(HeadingNames[i].concat("(")
						.concat(String.valueOf(favContactsList.size()))
						.concat(")"));
				namesList.addAll(favContactsList);
			}

			for (Iterator<String> iterator = namesList.iterator(); iterator
					.hasNext();) {
				contactsName = new ContactsName();
				name = iterator.next();
				contactsName.setTitle(name);

				headings.getContactsNames().add(contactsName);
			}
			names.add(headings);
		}

		return names;
	}

	/**
	 * A phone row is skipped when its display name exactly matches a favourite or local name, and
	 * case matters. A contact with several numbers is added once.
	 */
	public void displayContacts() {
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, null,
				null, null, null);
		// Each cursor row is one phone number, and the query has no selection, so the loop visits
		// every phone row the provider returns.
		while (cursor.moveToNext()) {

			if (!localContactsList.contains(cursor.getString(cursor
					.getColumnIndex(Phone.DISPLAY_NAME)))
					&& !favContactsList.contains(cursor.getString(cursor
							.getColumnIndex(Phone.DISPLAY_NAME)))
					&& !contactsList.contains(cursor.getString(cursor
							.getColumnIndex(Phone.DISPLAY_NAME)))) {
				contactsList.add(cursor.getString(cursor
						.getColumnIndex(Phone.DISPLAY_NAME)));
			}

		}
		cursor.close();

	}

	/**
	 * beforeTextChanged and afterTextChanged both empty the filter lists, so onTextChanged fills
	 * them from scratch for the current text.
	 */
	private TextWatcher filterTextWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
			FilterFavContactsList.clear();
			localFilterContactsList.clear();
			phonebookFilterContactsList.clear();

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			FilterFavContactsList.clear();
			localFilterContactsList.clear();
			phonebookFilterContactsList.clear();

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Names are lowercased, so the search text is lowercased as well
			String search = s.toString().toLowerCase();
			for (int l = 0; l < favContactsList.size(); l++) {
				String filterContact = favContactsList.get(l).toLowerCase();
				ContactsName contactsName = new ContactsName();
				// Matching is a substring test on the lowercased name, so searching "ra" matches
				// both "Ravi" and "Sara". An empty search matches every name and restores the full
				// groups.
				if (filterContact.contains(search)) {

					contactsName.setTitle(favContactsList.get(l));
					FilterFavContactsList.add(contactsName.getTitle());

				}

			}
			for (int l = 0; l < localContactsList.size(); l++) {
				String filterContact = localContactsList.get(l).toLowerCase();
				ContactsName contactsName = new ContactsName();
				if (filterContact.contains(search)) {

					contactsName.setTitle(localContactsList.get(l));
					localFilterContactsList.add(contactsName.getTitle());

				}

			}
			for (int l = 0; l < contactsList.size(); l++) {
				String filterContact = contactsList.get(l).toLowerCase();
				ContactsName contactsName = new ContactsName();
				if (filterContact.contains(search)) {

					contactsName.setTitle(contactsList.get(l));
					phonebookFilterContactsList.add(contactsName.getTitle());
				}

			}
			// When no group has a match the previous adapter stays in place, so a search with no
			// hits keeps the last results on screen.
			if (localFilterContactsList.size() != 0
					|| phonebookFilterContactsList.size() != 0
					|| FilterFavContactsList.size() != 0) {
				filterNamesList = buildNamesFilterList();
				TestAdapterForContacts adapter = new TestAdapterForContacts(
						filterNamesList);
				adapter.setInflater((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
						DisplayActivityForContacts.this);
				expList.setAdapter(adapter);
			}
			expList.clearTextFilter();

		}

	};

	/**
	 * Scans every phone row and keeps the number of the last row whose display name equals
	 * contactName, ignoring case; with two rows for "Ravi", the second row's number wins.
	 */
	public void getPhoneNumber(String contactName) {

		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, null,
				null, null, null);
		while (cursor.moveToNext()) {
			name = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));

			if (name.equalsIgnoreCase(contactName)) {

				phone = cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
			}
		}
		cursor.close();
	}

	/**
	 * Same layout as buildNamesList but fed from the three filter lists, so the counts in the
	 * titles reflect the current matches.
	 */
	private ArrayList<Headings> buildNamesFilterList() {
		ArrayList<Headings> names = new ArrayList<Headings>();
		Headings headings;
		List<String> namesList;
		String name;
		ContactsName contactsName;

		for (int i = 0; i < 3; i++) {
			headings = new Headings();
			headings.setContactsNames(new ArrayList<ContactsName>());
			namesList = new ArrayList<String>();

			if (i == 1) {
				headings.setName(HeadingNames[i].concat("(")
						.concat(String.valueOf(localFilterContactsList.size()))
						.concat(")"));
				namesList.addAll(localFilterContactsList);
			} else if (i == 2) {
				headings.setName(HeadingNames[i].concat("(")
						.concat(String.valueOf(phonebookFilterContactsList.size()))
						.concat(")"));
				namesList.addAll(phonebookFilterContactsList);
			} else {
				headings.setName(HeadingNames[i].concat("(")
						.concat(String.valueOf(FilterFavContactsList.size()))
						.concat(")"));
				namesList.addAll(FilterFavContactsList);
			}

			for (Iterator<String> iterator = namesList.iterator(); iterator
					.hasNext();) {
				contactsName = new ContactsName();
				name = iterator.next();
				contactsName.setTitle(name);

				headings.getContactsNames().add(contactsName);
			}
			names.add(headings);
		}

		return names;
	}

}
