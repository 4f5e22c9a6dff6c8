/*
 * Offers a name search over ledger transactions: stored transaction names are loaded with the key
 * from LocalStorage and become suggestions in the autocomplete box, and the search button forwards
 * the typed text to ShowAllTransactionsActivity under Preferences.NAME. Input shorter than three
 * characters is refused with a toast.
 */
package com.galvedex.dailykhata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.adapter.SpinnerAdapter;
import com.galvedex.dailykhata.model.SpinnerModel;
import com.galvedex.dailykhata.services.ILedgerAccountDetailsService;
import com.galvedex.dailykhata.services.LedgerAccountDetailsService;
import com.galvedex.dailykhata.util.LocalStorage;
import com.galvedex.dailykhata.util.Preferences;

import java.util.ArrayList;
import java.util.List;

public class SearchByNameActivity extends ApplicationActivity{

	private Button save, home;
	private Button back;
	private Spinner spinner;
	private AutoCompleteTextView actv;

	public ArrayList<SpinnerModel> CustomListViewValuesArr = new ArrayList<SpinnerModel>();
	SpinnerAdapter adapter;
	private List<String> allTxnNames = new ArrayList<String>();
	/**
	 * Built with the activity as its context and queried once in onCreate for the suggestion list.
	 */
	private ILedgerAccountDetailsService ledgerAccountDetailsService = new LedgerAccountDetailsService(
			SearchByNameActivity.this);
	private String key;
	private LocalStorage localStorage = new LocalStorage(SearchByNameActivity.this);

	public SearchByNameActivity() {
		super(R.layout.searchdetails);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.searchdetails);
		
			// The key must be read before the query below, which takes it as an argument.
			key = localStorage.getEncrptKey();
			allTxnNames = ledgerAccountDetailsService.selectAllTxnNames(key);

			// The adapter is built on the list just loaded, so suggestions hold the names stored
			// when onCreate ran.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.layout_arrayadapter,allTxnNames);
			actv = (AutoCompleteTextView) findViewById(R.id.autoCompleteTextView1);
			actv.setAdapter(adapter);
					
			save = (Button)findViewById(R.id.search);
			save.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v1) {
					// Looks up the same autocomplete view again; the cast works because
					// AutoCompleteTextView is an EditText.
					EditText name = (EditText)findViewById(R.id.autoCompleteTextView1);                
					String Message = name.getText().toString();
					// Length counts raw characters with no trimming, spaces included: "ab" shows
					// the toast, while "ab " or "abc" opens the results screen.
					if(Message.length() < 3)
					{
						Toast.makeText(getApplicationContext(), "Please enter atleast 3 characters !!!", Toast.LENGTH_LONG).show();
					}
					else
					{
						Intent searchIntent = new Intent(SearchByNameActivity.this, ShowAllTransactionsActivity.class);
						searchIntent.putExtra(Preferences.NAME, Message);
						startActivity(searchIntent);
					}
				}
			});
	}
}
