/*
 * Forwards contact operations to a ContactDao created from the Android Context passed to the
 * constructor, so callers depend only on IContactService. Each method passes its arguments through
 * unchanged and returns the DAO's result.
 */
package com.galvedex.dailykhata.services;

import android.content.Context;

import com.galvedex.dailykhata.dao.ContactDao;
import com.galvedex.dailykhata.dao.IContactDao;
import com.galvedex.dailykhata.entities.Contact;

import java.util.List;

public class ContactService implements IContactService {

	/**
	 * Package-private and assigned only in the constructor within this class.
	 */
	IContactDao contactDao;

	public ContactService(Context context) {
		contactDao = new ContactDao(context);
	}

	@Override
	public Contact insert(Contact details) {
		return contactDao.insert(details);
	}

	@Override
	public List<Contact> selectAll(String key) {
		return contactDao.selectAll(key);
	}

	@Override
	public void update(Contact details) {
		contactDao.update(details);
	}

	@Override
	public Contact findByName(String key, String name) {
		return contactDao.findByName(key, name);
	}

	@Override
	public Contact findFav() {
		return contactDao.findFav();
	}

	@Override
	public List<Contact> findFavlist() {
		return contactDao.findFavlist();
	}

}
