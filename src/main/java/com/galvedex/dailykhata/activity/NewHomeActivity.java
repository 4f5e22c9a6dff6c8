/*
 * Inflates the home layout, gives its ViewPager a TabsPagerAdapter built from this activity and
 * the support fragment manager, and binds four buttons through one helper so that each button
 * opens one screen.
 */
package com.galvedex.dailykhata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.adapter.TabsPagerAdapter;

/**
 * Home screen: the totals page and the monthly graph page, and the ways to the other screens.
 */
public class NewHomeActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, because findViewById finds nothing until it is.
		setContentView(R.layout.home);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new TabsPagerAdapter(this, getSupportFragmentManager()));
		open(R.id.home_add, AddDetailsOfNameActivity.class);
		open(R.id.home_search, SearchDetailsActivity.class);
		open(R.id.home_settings, SettingsActivity.class);
		open(R.id.home_contacts, ContactsDisplayActivity.class);
	}

	/**
	 * Each click starts a new Intent for the captured class. Home is not finished, so pressing
	 * back returns to it.
	 */
	private void open(int buttonId, final Class<?> screen) {
		findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(NewHomeActivity.this, screen));
			}
		});
	}
}
