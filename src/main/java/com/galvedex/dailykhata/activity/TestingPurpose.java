/*
 * Displays the test_new layout and nothing else; it keeps no state and sets no handlers.
 */
package com.galvedex.dailykhata.activity;

import android.app.Activity;
import android.os.Bundle;

import com.galvedex.dailykhata.R;

public class TestingPurpose extends Activity{

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_new); 
		
	}
}
