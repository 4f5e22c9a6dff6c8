/*
 * Shows one saved transaction for editing and writes the changes back. onCreate reads the record's
 * fields and id from the launching intent, fills the form, and wires touch listeners that open
 * managed date and time pickers through onCreateDialog; the picker callbacks write their formatted
 * text back into the fields. buildNamesList loads the latest entries for the same name into a
 * single expandable group with running credit and debit totals. On Update, each form value is
 * encrypted with the stored key into the shared ledger field, which is then passed to the
 * service's update before the home screen opens.
 */
package com.galvedex.dailykhata.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.adapter.AllTxnAdapter;
import com.galvedex.dailykhata.adapter.ListviewAdapter;
import com.galvedex.dailykhata.entities.Ledger;
import com.galvedex.dailykhata.entities.Settings;
import com.galvedex.dailykhata.entities.UserRegister;
import com.galvedex.dailykhata.model.Child;
import com.galvedex.dailykhata.model.Parent;
import com.galvedex.dailykhata.services.ISettingService;
import com.galvedex.dailykhata.services.IUserRegisterService;
import com.galvedex.dailykhata.services.LedgerAccountDetailsService;
import com.galvedex.dailykhata.services.SettingService;
import com.galvedex.dailykhata.services.UserRegisterService;
import com.galvedex.dailykhata.util.AES256Encription;
import com.galvedex.dailykhata.util.LocalStorage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditDetailsActivity extends ApplicationActivity implements View.OnClickListener{
	/**
	 * Values of the record being edited, taken from the intent extras; txnName also keys the
	 * recent-entries lookup and is encrypted again on save.
	 */
	private String txnName;
	private String txnAmount;
	private String txnDate;
	private String txnTag;
	private String txnType;
	private String txnTime;
	/**
	 * Ids handed to showDialog; onCreateDialog switches on them to build the date or the time
	 * picker.
	 */
	static final int DATE_DIALOG_ID = 0;
    static final int TIME_DIALOG_ID = 1;
	private RadioButton credit,debit;
	private RadioGroup Type;
	private RadioButton Typebutton;
	private EditText Amount;
	private EditText Date;
	private EditText Tag;
	private EditText Time;
	private Button back;
	private Button save;
	private Button home;
	/**
	 * Encryption key read from LocalStorage in onCreate; it encrypts every field on save and is
	 * passed to the lookup and sum calls in buildNamesList.
	 */
	private String key;
	/**
	 * Second reference to the same R.id.date view as Date; the date picker callback writes through
	 * this one.
	 */
	private EditText date;
	private ExpandableListView explist;
	 ArrayList<Parent> namesList;
	 private ListView listViewOfCurrency;
	 private List listOfCurrency;
	 /**
	  * Row id of the record being updated; Bundle.getLong yields 0 when the extra is absent.
	  */
	 private long id;
	private  Map<String,String> CurrencyWithAmount=new HashMap<String,String>();
	
	private String[] spinnerCurrency;
	
	private int position;
	private TextView name;
	private TextView TotalAmount;
	private TextView currency;
	Double amount;
	Double total_amount;
	 private ToggleButton transactionTypetoggleButton;
	
		
	ListviewAdapter listviewAdapter;
	 String time_selected;

	private DatePickerDialog.OnDateSetListener mDateSetListener =
	        new DatePickerDialog.OnDateSetListener() {

	            public void onDateSet(DatePicker view, int year, 
	                                  int monthOfYear, int dayOfMonth) {
	            	   
	            	// Builds day/month/year without zero padding; monthOfYear is zero-based, so it
	            	// is incremented, e.g. dayOfMonth 5 and monthOfYear 2 give "5/3/" followed by
	            	// the year.
	            	String date_selected = String.valueOf(dayOfMonth)+"/"+String.valueOf(monthOfYear+1)+"/"+
	                    String.valueOf(year);
	            	
	            	date.setText(date_selected);
	               
	            }
	        };
	private TimePicker timePicker1;
	
	private TimePickerDialog.OnTimeSetListener timePickerListener =
	        new TimePickerDialog.OnTimeSetListener() {
	            public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
		                // Joins hour and minute with no padding, so 9 and 5 become "9:5";
		                // selectedHour is 0 to 23 even though the dialog is built in 12-hour mode.
		                time_selected = (String.valueOf(selectedHour)+":"+String.valueOf(selectedMinute));
	            
	            	
	            	Time.setText(time_selected);
	            }
	      };
	private String defCurrency;
	/**
	 * Extra key under which a clicked recent entry is passed to DisplayAllDetailsActivity.
	 */
	public static final String EXTRA_MESSAGE1= "USER DETAILS";
	private LedgerAccountDetailsService ledgerAccountDetailsService=new LedgerAccountDetailsService(this);
	private ISettingService settingService=new SettingService(this);
	private IUserRegisterService userRegisterService= new UserRegisterService(this);
	/**
	 * Shared between the child-click handler, which may replace it with a clicked entry, and the
	 * save handler, which fills it and sends it to update.
	 */
	private Ledger ledger=new Ledger();
	List<String> setting;
	private Settings settings=new Settings();
	private UserRegister login_details = new UserRegister();
	private AES256Encription  aes256Algorithm=new AES256Encription();
	private LocalStorage localStorage=new LocalStorage(this);
	    /**
	     * Called by showDialog on the first use of an id; managed dialogs are then reused, so each
	     * picker opens at the date or time read when it was first created. An unknown id returns
	     * null.
	     */
	    protected Dialog onCreateDialog(int id) {
	        Dialog dialog = null;
	        Calendar c = Calendar.getInstance();
	        int cyear = c.get(Calendar.YEAR);
	        int cmonth = c.get(Calendar.MONTH);
	        int cday = c.get(Calendar.DAY_OF_MONTH);
	        int cHour = c.get(Calendar.HOUR_OF_DAY);
	        int cMin = c.get(Calendar.MINUTE);
	        
	        switch(id) {
	           
	        case DATE_DIALOG_ID:
	        	
	           dialog = new DatePickerDialog(this, mDateSetListener, cyear, cmonth, cday);
	           break;
	        case TIME_DIALOG_ID:
	            dialog = new TimePickerDialog(this,timePickerListener,cHour,cMin,false);
	             break;
	        	
	        }
	        return dialog;
	    }
	public EditDetailsActivity() {
		// Hands the transaction form layout to the base activity.
		super(R.layout.addtransasction);
		
	}
	
	@SuppressLint("ClickableViewAccessibility")
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		login_details= userRegisterService.selectAll();
		// for encryption
        key=localStorage.getEncrptKey();
			
		//fetching data from previous Activity
		Bundle extras = getIntent().getExtras();
		 // Each value is read as a String extra; getString returns null for a key the caller did
		 // not set.
		 txnName  = extras.getString("Name");
		 txnAmount  = extras.getString("Amount");
		 txnDate  = extras.getString("Date");
		 txnTag  = extras.getString("tag");
		 txnType  = extras.getString("Type");
		 txnTime  = extras.getString("time");
		 
		 //stores id of record for updation purpose
		 id=extras.getLong("id");
		 
		 
		Amount=(EditText) findViewById(R.id.amount);
		Date=(EditText) findViewById(R.id.date);
		Time=(EditText) findViewById(R.id.current_time);
		Tag=(EditText) findViewById(R.id.tag);
		Time.setText(txnTime);
		
		transactionTypetoggleButton=(ToggleButton)findViewById(R.id.typeOfTransaction);
		
		//checking for transaction type cr= credit =+ dr=debit=-
		if(txnType.equalsIgnoreCase("+")){
		    // A "+" type leaves the toggle unchecked; any other value checks it.
		    transactionTypetoggleButton.setChecked(false);
		    	
		    }
		    	
		else{
		    	transactionTypetoggleButton.setChecked(true);
		    } 
		
		//setting data fetched from previous activity to corresponding fields
		Amount.setText(txnAmount);
		Date.setText(txnDate);
		Tag.setText(txnTag);
		
		//to get default currency
		settings= settingService.selectAll();
		
		// defCurrency feeds the group total computed in buildNamesList, so it has to be set before
		// that call.
		defCurrency=settings.getDefault_Currency();
		
		//setting name of ledger account to ledger object
		ledger.setName(txnName);
		
		    	
		    	
		 date = (EditText) findViewById(R.id.date);
			    
		 // Returning false lets the EditText keep handling the touch; the listener fires for each
		 // touch event, and showDialog shows the same managed dialog each time.
		 date.setOnTouchListener(new View.OnTouchListener() {

			     public boolean onTouch(View v, MotionEvent event) {
			       
			      if((v== date)){
			    	 
			          showDialog(DATE_DIALOG_ID);
			          
			       }
			      return false;
			     }
			   
			    });
		 
		 // Same pattern as the date field, opening the time picker instead.
		 Time.setOnTouchListener(new View.OnTouchListener()  {

		        public boolean onTouch(View v, MotionEvent event) {
		          
		         if((v== Time)){
		         
		             showDialog(TIME_DIALOG_ID);
		              
		          }
		         return false;
		        }
		       
		       });
				
			    
		
	
	
	// set home button to take user to home activity
	home = (Button) findViewById(R.id.menu_btn);
	home.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			Intent ledgerIntent = new Intent(EditDetailsActivity.this,
					NewHomeActivity.class);
			// Starts the home screen on top without finishing this one.
			startActivity(ledgerIntent);
		}
	});

	//method to go back to previous activity
	back = (Button) findViewById(R.id.back_btn);
	back.setOnClickListener(new View.OnClickListener() {
		public void onClick(View v) {
			// Returns to the launching screen and discards any edits.
			finish();
		}
	});
	
	// last 5 transaction code
	Drawable devider= this.getResources().getDrawable(R.drawable.dottedline);
	// A dotted divider of height 1 goes between groups and between children, and the group
	// indicator arrow is hidden.
	explist=(ExpandableListView)findViewById(R.id.last5);
					
	explist.setGroupIndicator(null);
	explist.setDivider(devider);
	explist.setChildDivider(devider);
	explist.setDividerHeight(1);
	
	registerForContextMenu(explist);
	// key and defCurrency are already set at this point, which buildNamesList relies on.
	namesList = buildNamesList();
	 AllTxnAdapter txnAdapter=new AllTxnAdapter(namesList);
	 txnAdapter.setInflater((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),this);
	//Set up our adapter
	 explist.setAdapter(txnAdapter);
	 explist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
		 
		 public boolean onChildClick(ExpandableListView parent, View view,
					int groupPosition, int childPosition, long id) {
				// Children are stored as Ledger objects, so the cast recovers the full entry;
				// assigning the field also changes the object the save handler later fills.
				ledger=(Ledger) namesList.get(groupPosition).getChildren().get(childPosition);
				
				
				
				Intent ledgerIntent = new Intent(EditDetailsActivity.this,
						DisplayAllDetailsActivity.class);

				ledgerIntent.putExtra(EXTRA_MESSAGE1, ledger);
				startActivity(ledgerIntent);
				return true;
				
			}
			
		});
	
	
	//last 5 transaction closed here
	    	
	//save button code to update the transaction in database
    save = (Button) findViewById(R.id.submit);
    // The add-transaction layout is reused here, so its submit button is relabelled.
    save.setText("Update");
    	
  
    	save.setOnClickListener(new View.OnClickListener() {

    		@Override
    		public void onClick(View v) {
    			 
    			
    				
    				
    					
    			// All fields are encrypted before anything is written; if any encryption throws,
    			// the failure toast is shown and the handler returns without calling update.
    			try {
    			
					
    				ledger.setId(id);
    				// Stores the toggle's current label text as the type, not a "+" or "-" symbol.
    				ledger.setTransactionType(AES256Encription.encrypt(key, String.valueOf(transactionTypetoggleButton.getText())));
    				ledger.setTime(AES256Encription.encrypt(key, Time.getText().toString()));
    			    ledger.setAmount(AES256Encription.encrypt(key, Amount.getText().toString()));
    				ledger.setName(AES256Encription.encrypt(key, txnName));
    				ledger.setDate(AES256Encription.encrypt(key, Date.getText().toString()));
    				ledger.setTag(AES256Encription.encrypt(key, Tag.getText().toString()));
    				// Every stored field is encrypted with the key from LocalStorage. The currency
    				// is kept from the edited record.
    				ledger.setCurrency(AES256Encription.encrypt(key, getIntent().getStringExtra("currency")));
      
									
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "Transaction is not Updated", Toast.LENGTH_SHORT).show();
					return;
				}
    		
				   // Reached only after every field was encrypted; the ledger carries the id from
				   // the extras so the existing row is targeted.
				   ledgerAccountDetailsService.update(ledger);
				   
				   Toast.makeText(getApplicationContext(), "Transaction is Updated",Toast.LENGTH_LONG).show();
   					
				      // finish closes this screen before home is started, so going back from home
				      // does not reopen the edit form.
				      finish();
           			
           			
				      Intent show = new Intent(EditDetailsActivity.this,
       					NewHomeActivity.class);
       			
				      startActivity(show);
    				} 
        
    	});
    	
    	
    	    
	
    }
	/**
	 * Builds one group named after the account, whose children are the entries from findLastByName
	 * and whose total comes from sum in the default currency. Each child carries running credit
	 * and debit totals over the entries up to and including itself: for "+"100, "-"40, "+"10 the
	 * children get credit/debit 100/0, 100/40, 110/40. Amounts are parsed with Double.valueOf,
	 * which throws NumberFormatException on non-numeric text.
	 */
	private ArrayList<Parent> buildNamesList()
	{  

	    ArrayList<Parent>names = new ArrayList<Parent>();
	    Parent parent = new Parent();
	    Double totalDebit=new Double("0.00");
	    Double totalCredit=new Double("0.00");
	 
	    Double finalTotal= new Double("0.00");
	    parent.setName(txnName);


	    parent.setChildren(new ArrayList<Child>());
	    // Holds only the name, used as the query object for sum.
	    Ledger ledger=new Ledger();
	    ledger.setName(txnName);
        List<Ledger> details=new ArrayList<Ledger>();

	    details=ledgerAccountDetailsService.findLastByName(txnName,key);

	     parent.setTotalAmount(ledgerAccountDetailsService.sum(ledger, defCurrency,key));

	    for(Ledger entry : details)
	    {       
	        // Copies the entry field by field into a fresh Ledger whose name is txnName.
	        Ledger child = new Ledger();
	        Child childModel=new Child();
	       
	            
	        child.setName(txnName);
	        child.setId(entry.getId());
	        child.setAmount(entry.getAmount());
	        child.setDate(entry.getDate());
	        child.setTag(entry.getTag());
	        child.setTransactionType(entry.getTransactionType());
	            

	    //conditions to check transaction type and adding the corresponding amount to the total
	       
	        if(entry.getTransactionType().equalsIgnoreCase("+")){
	            totalCredit=totalCredit+Double.valueOf(entry.getAmount());
	          
	           }
	        else{
	            totalDebit=totalDebit+Double.valueOf(entry.getAmount());
	         
	           }
	       
	          
	        child.setTotalCreditAmount(totalCredit);
	        child.setTotalDebitAmount(totalDebit);
	        child.setCurrency(entry.getCurrency()); 
	        child.setTime(entry.getTime());
	          
	   
	      //adding data in pairs to be displayed by expandable list view
	        parent.getChildren().add(child);
	    }
	    names.add(parent);
	   

	     
	       
	      //adding data to arraylist
	    return names;
	    }
	

	/**
	 * Back simply closes the screen, like the back button.
	 */
	public void onBackPressed() {
		
		finish();
		
	}
	@Override
	public void onClick(View v) {
		
	}
	
	
}
