/*
 * Runs a date search screen. Touching the date field opens a picker seeded with today's date, and
 * the picked date is written back as day/month/year. searchByDate sends that text to
 * ListByDateActivity, and back returns to NewHomeActivity.
 */
package com.galvedex.dailykhata.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.entities.Ledger;
import com.galvedex.dailykhata.services.LedgerAccountDetailsService;

import java.util.Calendar;
import java.util.List;

public class SearchByDateActivity extends ApplicationActivity implements View.OnClickListener {
	private EditText searchdate;
	private Button submitDate;
	private List<Ledger> transactionDetails;
	private LedgerAccountDetailsService ledgerAccountDetailsService = new LedgerAccountDetailsService(
			this);
	public static final String EXTRA_MESSAGE = "SELECTED DATE";
	private ImageView image;
	private Button back;
	private Button home;
	/**
	 * The same id is passed to showDialog and matched in onCreateDialog.
	 */
	static final int DATE_DIALOG_ID = 0;

	public SearchByDateActivity()
    {
		super(R.layout.findbydate);
    }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findbydate);
		
		searchdate = (EditText) findViewById(R.id.editSearchdate);
		
		// The listener fires on every touch event, and returning false lets the field also handle
		// the touch itself.
		searchdate.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (v == searchdate) {
					showDialog(DATE_DIALOG_ID);
				}
				return false;
			}
		});

	}

	
	@Override
	public void onClick(View v) {

	}
	
	/**
	 * Back always goes to NewHomeActivity without calling super.
	 */
	public void onBackPressed() {

		Intent ledgerIntent = new Intent(this, NewHomeActivity.class);
		startActivity(ledgerIntent);

		return;
	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Months from the picker are zero-based, hence the +1: dayOfMonth 5 and monthOfYear 2
			// give "5/3/" followed by the year, with no zero padding.
			String date_selected = String.valueOf(dayOfMonth) + "/"
					+ String.valueOf(monthOfYear + 1) + "/"
					+ String.valueOf(year);
			searchdate.setText(date_selected);
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		// Any id other than DATE_DIALOG_ID returns null.
		Dialog dialog = null;
		Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);

		switch (id) {

		case DATE_DIALOG_ID:
			// The picker starts at the current year, month and day taken from Calendar.
			dialog = new DatePickerDialog(this, mDateSetListener, cyear,
					cmonth, cday);
			break;
		}
		return dialog;
	}

	/**
	 * Attaches the listener that searches, and runs it for this click. The date is an empty string
	 * if nothing was picked.
	 */
	public void searchByDate(View v) {
		submitDate = (Button) findViewById(R.id.searchdate);

		submitDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent searchIntent = new Intent(SearchByDateActivity.this,
						ListByDateActivity.class);
				// The text is passed as typed or picked, so its format is the day/month/year form
				// that onDateSet writes.
				String date = searchdate.getText().toString();
				searchIntent.putExtra(EXTRA_MESSAGE, date);
				startActivity(searchIntent);
			}
		});
		submitDate.performClick();
	}

}
