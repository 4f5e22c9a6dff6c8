/*
 * Builds a two-tab TabHost in which each tab hosts a search activity named by an explicit Intent.
 * The menu and back buttons both go to home through one shared listener.
 */
package com.galvedex.dailykhata.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.galvedex.dailykhata.R;

/**
 * Search screen with two tabs, "Search by Name" and "Search by Date".
 */
@SuppressWarnings("deprecation")
public class SearchDetailsActivity extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must provide the tab host that getTabHost looks up.
		setContentView(R.layout.tab_host);
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("Name").setIndicator("Search by Name")
				.setContent(new Intent(this, SearchByNameActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("Date").setIndicator("Search by Date")
				.setContent(new Intent(this, SearchByDateActivity.class)));
		// Starts home without finishing this screen, so the tab screen stays on the back stack
		// beneath it.
		View.OnClickListener home = new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(SearchDetailsActivity.this, NewHomeActivity.class));
			}
		};
		findViewById(R.id.menu_btn).setOnClickListener(home);
		findViewById(R.id.back_btn).setOnClickListener(home);
	}
}
