package com.galvedex.dailykhata.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.adapter.ContactAdapter;
import com.galvedex.dailykhata.adapter.ExpandableListAdapter;
import com.galvedex.dailykhata.entities.Contact;
import com.galvedex.dailykhata.model.ContactsName;
import com.galvedex.dailykhata.services.ContactService;
import com.galvedex.dailykhata.services.IContactService;
import com.galvedex.dailykhata.util.AES256Encription;
import com.galvedex.dailykhata.util.LocalStorage;
import com.galvedex.dailykhata.util.Preferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows the contacts stored in the app and the phonebook names not yet stored, in one expandable
 * list. Tapping a name opens AddTransactionActivity with the name under Preferences.NAME.
 */
public class ContactsDisplayActivity extends Activity implements ExpandableListView.OnChildClickListener {
	private Button addnew;
	private String name;
	private String phone;
	private String fav;
	public static String key;
	private ExpandableListAdapter expListAdapter;
	private ExpandableListView expList;
	private ContactAdapter contactAdapter;
	private List<String> localContactsList = new ArrayList<String>();
	private List<String> contactsList = new ArrayList<String>();
	private Resources res;
	private Contact contactDetails;
	public static final String EXTRA_MESSAGE = "CONTACT DETAILS";
	private EditText filterLocalText;
	private EditText filterPhoneText;
	private ArrayList<ContactsName> localFilterContactsList = new ArrayList<ContactsName>();
	private ArrayList<ContactsName> phonebookFilterContactsList = new ArrayList<ContactsName>();
	private List<Contact> contactDetailsList;
	private IContactService contactService = new ContactService(this);
	public LocalStorage localStorage = new LocalStorage(this);
	private AES256Encription aes256Encription = new AES256Encription();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expandable_list_layout);

		expList = (ExpandableListView) findViewById(R.id.expandableList8);
		expListAdapter = new ExpandableListAdapter(getApplicationContext());

		filterLocalText = (EditText) findViewById(R.id.searchbox);
		filterLocalText.addTextChangedListener(filterTextWatcher);

		expList.setGroupIndicator(null);
		// Get the list of contacts stored in the App
		key = localStorage.getEncrptKey();
		contactDetailsList = contactService.selectAll(key);
		// This list is filled before displayContacts runs, because that method skips any phonebook
		// name already found here. Filling it later would list stored contacts twice.
		localContactsList = new ArrayList<String>();
		for (Iterator<Contact> iterator = contactDetailsList.iterator(); iterator
				.hasNext();) {
			contactDetails = iterator.next();

			localContactsList.add(contactDetails.getFirstname());
		}
		// Get the contacts available in the phonebook of the Phone
		displayContacts();
		
		ArrayList<ContactsName> phoneBookContacts = new ArrayList<ContactsName>();
		ArrayList<ContactsName> localContacts = new ArrayList<ContactsName>();
		int n = 0;
		while (n < localContactsList.size()) {
			ContactsName contactsName = new ContactsName();
			contactsName.setTitle(localContactsList.get(n));
			localContacts.add(contactsName);
			n++;

		}
		n = 0;
		while (n < contactsList.size()) {
			ContactsName contactsName = new ContactsName();
			contactsName.setTitle(contactsList.get(n));
			phoneBookContacts.add(contactsName);
			n++;
		}
		// The phonebook list is passed first and the local list second. The click handler treats
		// group 0 as the local group.
		expListAdapter.setupTrips(phoneBookContacts, localContacts);

		expList.setAdapter(expListAdapter);
		// Only the first group is expanded, and only when it has at least one child.
		if (expListAdapter.getChildrenCount(0) >= 1) {
			expList.expandGroup(0);
		}
		expList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				//Local contacts under 1st group / top group
				if (groupPosition == 0) {
					String clickedName = (String) ((TextView) v
							.findViewById(R.id.localContactsTitle)).getText();

					// phone is a field that getPhoneNumber sets only on a match. With no match it
					// keeps the value from an earlier lookup, or null.
					getPhoneNumber(clickedName);
					contactDetails = new Contact();
					contactDetails.setFirstname(clickedName);
					contactDetails.setContact(phone);
					Intent contactsIntent = new Intent(
							ContactsDisplayActivity.this,
							AddTransactionActivity.class);
					
					contactsIntent.putExtra(Preferences.NAME, contactDetails.getFirstname());
					startActivity(contactsIntent);
				} else {
					//Contacts from phonebook of the mobile Device
					String clickedName = (String) ((TextView) v
							.findViewById(R.id.phonebookContactsTitle))
							.getText();
					ImageView favImageView = (ImageView) v
							.findViewById(R.id.favorite_phn);
					long favImageViewId = favImageView.getId();

					//Find the  phone number for the selected contact
					getPhoneNumber(clickedName);
					contactDetails = new Contact();
					
					try{
					// Every stored field is encrypted with key. Email and last name are stored as
					// encrypted empty strings.
					contactDetails.setFirstname(AES256Encription
							.encrypt(key, clickedName));
					contactDetails.setContact(AES256Encription.encrypt(key,
							phone));
					contactDetails.setEmail(AES256Encription.encrypt(key, ""));
					contactDetails.setLastname(AES256Encription.encrypt(key, ""));
					}catch(Exception e){
					}
					// An id of 0 from findByName is taken to mean there is no stored row with this
					// name.
					Contact slectedValues = contactService.findByName(key,
							clickedName);
					//If select contact from phonebook is available in Local database , then update the records
					// In this case the favorite filed is not updated. Only the new contact details such as phone number/ name might have
					// changed for a contact. so is updated to local database
					if (slectedValues.getId() != 0) {
						contactDetails.setId(slectedValues.getId());
						contactService.update(contactDetails);
					} else {
						//If the selected contact from phonebook does not exist in local database, it is added to the local database.
						//Since this contact is selected from phonebook, it is added as a non-favorite contact
						try {
							contactDetails.setFavorite(AES256Encription
									.encrypt(key, "0"));
						} catch (Exception e) {
							e.printStackTrace();
						}

						contactService.insert(contactDetails);

					}
					//Navigate to Add transaction page, for the selected contact in phonebook of the Mobile Device
					contactDetails.setFirstname(clickedName);
					Intent contactsIntent = new Intent(
							ContactsDisplayActivity.this,
							AddTransactionActivity.class);
					
					contactsIntent.putExtra(Preferences.NAME, contactDetails.getFirstname());
					startActivity(contactsIntent);
				}

				// Returning true marks the click as handled.
				return true;
			}
		});

		expList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning false keeps the default expand and collapse on group taps.
				return false;
			}
		});
	}

	/**
	 * The query returns one row per phone number; a contact with two numbers is added once. Names
	 * exactly equal to a stored name are skipped, and case matters.
	 */
	public void displayContacts() {
		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, null,
				null, null, null);
		while (cursor.moveToNext()) {

			if (!localContactsList.contains(cursor.getString(cursor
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
	 * The adapter is set again so the list redraws with the filtered names.
	 */
	public void filterContacts() {
		expListAdapter.setupTrips(phonebookFilterContactsList,
				localFilterContactsList);
		expList.setAdapter(expListAdapter);
		if (expListAdapter.getChildrenCount(0) >= 1) {
			expList.expandGroup(0);
		}
	}

	private TextWatcher filterTextWatcher = new TextWatcher() {

		public void afterTextChanged(Editable s) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Names are lowercased, so the search text is lowercased as well
			String search = s.toString().toLowerCase();
			for (int l = 0; l < localContactsList.size(); l++) {
				String filterContact = localContactsList.get(l).toLowerCase();
				ContactsName contactsName = new ContactsName();
				if (filterContact.contains(search)) {

					contactsName.setTitle(localContactsList.get(l));
					localFilterContactsList.add(contactsName);

				}

			}
			for (int l = 0; l < contactsList.size(); l++) {
				String filterContact = contactsList.get(l).toLowerCase();
				ContactsName contactsName = new ContactsName();
				if (filterContact.contains(search)) {

					contactsName.setTitle(contactsList.get(l));
					phonebookFilterContactsList.add(contactsName);

				}

			}
			// When nothing matches, the list keeps showing the previous result. An empty search
			// matches every name.
			if (localFilterContactsList.size() != 0
					|| phonebookFilterContactsList.size() != 0)
				filterContacts();

			// The filter lists are cleared so the next keystroke starts from empty lists.
			localFilterContactsList.clear();
			phonebookFilterContactsList.clear();

		}

	};

	/**
	 * The list uses the listener set in onCreate; this method is not registered on it.
	 */
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		return false;
	}

	/**
	 * Scans every phone row and matches display names without regard to case. The last matching
	 * row wins.
	 */
	public void getPhoneNumber(String contactName) {

		Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, null,
				null, null, null);
		while (cursor.moveToNext()) {
			name = cursor.getString(cursor
					.getColumnIndex(Phone.DISPLAY_NAME));
			if (name.equalsIgnoreCase(contactName)) {

				phone = cursor.getString(cursor
						.getColumnIndex(Phone.NUMBER));
			}
		}
		cursor.close();
	}
}
