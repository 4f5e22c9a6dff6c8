/*
 * Empty list screen that adds nothing to ListActivity.
 */
package com.galvedex.dailykhata.activity;

import android.app.ListActivity;

public class ShowAllTransactionActivity extends ListActivity {

}
