/*
 * Declares contact operations: insert, update, keyed listing and name lookup, plus favourite
 * retrieval.
 */
package com.galvedex.dailykhata.services;

import com.galvedex.dailykhata.entities.Contact;

import java.util.List;

public interface IContactService {

	Contact insert(Contact val);

	void update(Contact contact);

	List<Contact> selectAll(String key);

	Contact findByName(String key, String contact_name);

	Contact findFav();

	List<Contact> findFavlist();

}
