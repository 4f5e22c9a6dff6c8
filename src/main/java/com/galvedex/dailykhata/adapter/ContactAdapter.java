package com.galvedex.dailykhata.adapter;

/**
 * Named only as a field type by ContactsDisplayActivity.
 */
public class ContactAdapter {
}
