/*
 * Shows heading groups with contact names as children, and lets each child's star mark that
 * contact as a favorite in storage. The constructor copies the groups. setInflater must then run
 * before any view is drawn, since it supplies the inflater, the contact service and the local
 * storage that holds the encryption key. Every child view looks up the stored contact by name to
 * get its id and favorite state, and its star's click listener writes encrypted values back
 * through the contact service. Group and child ids are all 0 and not stable.
 */
package com.galvedex.dailykhata.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.entities.Contact;
import com.galvedex.dailykhata.entities.Ledger;
import com.galvedex.dailykhata.model.ContactsName;
import com.galvedex.dailykhata.model.Headings;
import com.galvedex.dailykhata.services.ContactService;
import com.galvedex.dailykhata.services.IContactService;
import com.galvedex.dailykhata.util.AES256Encription;
import com.galvedex.dailykhata.util.ChangeDateFormatSetting;
import com.galvedex.dailykhata.util.LocalStorage;

import java.util.ArrayList;

public class TestAdapterForContacts extends BaseExpandableListAdapter {
	public static final String	EXTRA_MESSAGE	= "USER DETAILS";
	public Activity			activity;
	public LayoutInflater	minflater;
	int id;
	public ArrayList<Headings>		parent			= new ArrayList<Headings>();
	/**
	 * All lookups read this copy, taken in the constructor, so later changes to the list passed in
	 * are not shown.
	 */
	public ArrayList<Headings>		test			= new ArrayList<Headings>();
	public ArrayList<Ledger>		child			= new ArrayList<Ledger>();
	public int				i				= 0;
	public ChangeDateFormatSetting	format;
	private Ledger			selectedValue;
	IContactService contactService;
	public LocalStorage localStorage;
	String key;
	public TestAdapterForContacts(ArrayList<Headings> parent) {
		this.parent = parent;
		test.addAll(this.parent);
		// activity is still null here; setInflater builds the formatter again once the activity is
		// known.
		format = new ChangeDateFormatSetting(activity);
		aes256Encription =new AES256Encription();
	}
	private AES256Encription aes256Encription;
	public void setInflater(LayoutInflater mInflater, Activity act) {
		this.minflater = mInflater;
		activity = act;
		format = new ChangeDateFormatSetting(activity);
		contactService=new ContactService(activity);
		localStorage =new LocalStorage(activity);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return test.get(groupPosition).getContactsNames().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		final Headings header = test.get(groupPosition);
		final ContactsName dtl = header.getContactsNames().get(childPosition);
		// A new row is inflated on each call and convertView is ignored, so the star and its click
		// counter start fresh from storage every time the row is drawn.
		View v = minflater.inflate(R.layout.child_row, parent, false);
		TextView nameText = (TextView) v.findViewById(R.id.grp_child);
		nameText.setText(dtl.getTitle());
		final ImageView favorite = (ImageView) v.findViewById(R.id.favorite_phn);
		// Each row's star writes a contact of its own: a stored row's only its id and favorite.
		final Contact contact = new Contact();
		Contact selectedValues = new Contact();
		// The stored contact is found by its plain title with the key from local storage; its id
		// is carried into every write below.
		selectedValues= contactService.findByName(localStorage.getEncrptKey(),dtl.getTitle());
		final int id=(int) selectedValues.getId();
		// Only the first two groups show the stored favorite state; rows in any other group always
		// start with an empty star.
		if (groupPosition ==1 || groupPosition ==0) {
			if (selectedValues.getFavorite().equalsIgnoreCase("1")) {
				favorite.setImageResource(R.drawable.star_fav);
				favorite.setOnClickListener(new View.OnClickListener() {
					// The counter starts odd, so the first click unmarks the favorite, the second
					// marks it again, and so on.
					int i = 1;

					@Override
					public void onClick(View v) {
						
							if(i%2!=0){
								favorite.setImageResource(R.drawable.star);
								try {
									contact.setFavorite(aes256Encription.encrypt(localStorage.getEncrptKey(), "0"));
								} catch (Exception e) {
									e.printStackTrace();
								}
								contact.setId(id);
								contactService.update(contact);
							}
							else{
								favorite.setImageResource(R.drawable.star_fav);
								try {
									contact.setFavorite(aes256Encription.encrypt(localStorage.getEncrptKey(), "1"));
								} catch (Exception e) {
									e.printStackTrace();
								}
								contact.setId(id);
								contactService.update(contact);
								
							}
							i++;

					}
				});
			}else{
				favorite.setImageResource(R.drawable.star);
				favorite.setOnClickListener(new View.OnClickListener() {
					// Here the first click (i = 1, odd) marks the favorite and the second (i = 2)
					// unmarks it.
					int i = 1;

					@Override
					public void onClick(View v) {
						
							if(i%2==0){
								favorite.setImageResource(R.drawable.star);
								try {
									contact.setFavorite(aes256Encription.encrypt(localStorage.getEncrptKey(), "0"));
								} catch (Exception e) {
									e.printStackTrace();
								}
								contact.setId(id);
								contactService.update(contact);
							}
							else{
								favorite.setImageResource(R.drawable.star_fav);
								try {
									contact.setFavorite(aes256Encription.encrypt(localStorage.getEncrptKey(), "1"));
								} catch (Exception e) {
									e.printStackTrace();
								}
								contact.setId(id);
								contactService.update(contact);
								
							}
							i++;

					}
				});
			}
		} else {
			favorite.setImageResource(R.drawable.star);
			contact.setId(id);
			favorite.setOnClickListener(new View.OnClickListener() {
				int i = 1;

				@Override
				public void onClick(View v) {
					// The first click (i = 1) takes the else branch and marks the favorite; on
					// even counts the record is written back with "0".
					if(i%2==0){
						favorite.setImageResource(R.drawable.star);
						// The title becomes the first name, and email, last name and contact are
						// encrypted empty strings, so the whole record is written, not just the
						// flag.
						try {
							contact.setFavorite(aes256Encription.encrypt(localStorage.getEncrptKey(), "0"));
							contact.setFirstname(aes256Encription.encrypt(localStorage.getEncrptKey(), dtl.getTitle()));
							contact.setEmail(aes256Encription.encrypt(localStorage.getEncrptKey(), ""));
							contact.setLastname(aes256Encription.encrypt(localStorage.getEncrptKey(), ""));
							contact.setContact(aes256Encription.encrypt(localStorage.getEncrptKey(), ""));
						} catch (Exception e) {
							e.printStackTrace();
						}
						contactService.update(contact);
					}
					else{
						favorite.setImageResource(R.drawable.star_fav);
						try {
							contact.setFavorite(aes256Encription.encrypt(localStorage.getEncrptKey(), "1"));
							contact.setFirstname(aes256Encription.encrypt(localStorage.getEncrptKey(), dtl.getTitle()));
							contact.setEmail(aes256Encription.encrypt(localStorage.getEncrptKey(), ""));
							contact.setLastname(aes256Encription.encrypt(localStorage.getEncrptKey(), ""));
							contact.setContact(aes256Encription.encrypt(localStorage.getEncrptKey(), ""));
						} catch (Exception e) {
						}
						// a name not yet stored is inserted, a stored one (from an earlier click,
						// also before the row was shown again) is updated
						if (contact.getId() == 0) {
							contactService.insert(contact);
						} else {
							contactService.update(contact);
						}
					}
					i++;
					
					
				}
			});
		}
		
		
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group with a null name list counts as having no children.
		int size = 0;
		if (test.get(groupPosition).getContactsNames() != null)
			size = test.get(groupPosition).getContactsNames().size();
		return size;

	}

	@Override
	public Object getGroup(int groupPosition) {
		return test.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return test.size();
	}

	@Override
	public long getGroupId(int arg0) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean arg1, View convertView, ViewGroup parent) {
		Headings header = test.get(groupPosition);

		// Headers are inflated fresh each time and show only the heading name.
		View vi = minflater.inflate(R.layout.phonebook_contacts_item, parent, false);
		TextView name = (TextView) vi.findViewById(R.id.phonebookContactsTitle);
		name.setText(header.getName());
		return vi;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}
}
