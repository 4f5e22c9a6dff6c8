/*
 * Operations on stored contacts; each String key is the key the implementation uses to decrypt
 * stored columns.
 */
package com.galvedex.dailykhata.dao;

import com.galvedex.dailykhata.entities.Contact;

import java.util.List;

public interface IContactDao
{
    Contact insert(Contact user);
    List<Contact> selectAll(String key);
    List<Contact> findFavlist();
    void update(Contact user);
    Contact findFav();
    Contact findByName(String key,String name);
}
