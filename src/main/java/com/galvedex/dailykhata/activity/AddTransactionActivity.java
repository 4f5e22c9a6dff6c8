/*
 * Builds a screen for recording one transaction against the contact name passed in the launching
 * intent, and lists that contact's recent transactions under the form. onCreate reads the default
 * currency and the encryption key, pre-fills date and time from the Calendar fields captured when
 * the activity object was built, wires the date and time pickers, and fills the expandable list
 * from buildNamesList. Saving validates the inputs, encrypts each field with the stored key,
 * inserts a Ledger and, when the returned id is above the previous last id, restarts this
 * activity. A long press on a listed transaction stores it in selectedValue, which the
 * context-menu actions then read. Banner and interstitial ads are created at the end of onCreate,
 * and the banner follows the activity's pause, resume and destroy.
 */
package com.galvedex.dailykhata.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.Html;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.adapter.AllTxnAdapter;
import com.galvedex.dailykhata.adapter.ListviewAdapter;
import com.galvedex.dailykhata.entities.Contact;
import com.galvedex.dailykhata.entities.Ledger;
import com.galvedex.dailykhata.entities.Settings;
import com.galvedex.dailykhata.entities.UserRegister;
import com.galvedex.dailykhata.model.Child;
import com.galvedex.dailykhata.model.Parent;
import com.galvedex.dailykhata.services.ContactService;
import com.galvedex.dailykhata.services.IContactService;
import com.galvedex.dailykhata.services.ISettingService;
import com.galvedex.dailykhata.services.IUserRegisterService;
import com.galvedex.dailykhata.services.LedgerAccountDetailsService;
import com.galvedex.dailykhata.services.SettingService;
import com.galvedex.dailykhata.services.UserRegisterService;
import com.galvedex.dailykhata.util.AES256Encription;
import com.galvedex.dailykhata.util.ChangeDateFormatSetting;
import com.galvedex.dailykhata.util.LocalStorage;
import com.galvedex.dailykhata.util.Preferences;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AddTransactionActivity extends ApplicationActivity {
	private static final String BANNER_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	private static final String Interstitial_AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";
	public static final String EXTRA_MESSAGE = "CONTACT DETAILS";
	/**
	 * Key under which a tapped list entry's whole Ledger object is put into the intent for
	 * DisplayAllDetailsActivity.
	 */
	public static final String EXTRA_MESSAGE1 = "USER DETAILS";
	public static final String AMOUNT = "amount";
	private String textToEncrypt="Good MNG this is for testing";
    private List<String> acvTxnNames = new ArrayList<String>(); 
	/**
	 * Dialog ids passed to showDialog and switched on in onCreateDialog; this one and
	 * TIME_DIALOG_ID must stay distinct or one picker would open in place of the other.
	 */
	static final int DATE_DIALOG_ID = 0;
	private ToggleButton transactionTypetoggleButton;
	ArrayList<Parent> namesList;
	/**
	 * Entry picked by the last long press on a child row. It is set in onCreateContextMenu and
	 * read by every menu action except menuHome, so it is null until a child row has been
	 * long-pressed.
	 */
	Ledger selectedValue;
	final Context context=this;
	List<String> setting;
	ListviewAdapter listviewAdapter;
	private Button home,back,search,save;
	/**
	 * Form record that the save handler fills and inserts and then replaces with the insert's
	 * return value; a child click also assigns the tapped entry to this same field.
	 */
	Ledger ledger=new Ledger();
	private RadioGroup type;
	private RadioButton typeButton;
	private double credit, debit;
	private InterstitialAd interstitial;
	/**
	 * date_selected holds the d/M/yyyy text that is encrypted as the stored date, while the date
	 * field may show changeDate's rendering of it instead.
	 */
	String date_selected, time_selected; 
	/**
	 * contactno is filled in onCreateContextMenu for the chosen row and is the empty string when
	 * the contact has no number on file.
	 */
	String contactno,username;
	/**
	 * Key read from LocalStorage in onCreate; it encrypts every saved field and is passed to the
	 * contact and ledger lookups.
	 */
	private String key;
	private Long id; 
	private String defCurrency;
	private Button view;
	protected static final int TIME_DIALOG_ID = 1;
	private Contact localContactDetails;
	private double Amount,total_amount;
	private int hour,minute,position;
	String tagtxt="--";
	ImageView image;
	TextView name,totalAmount;
	TextView currency;
	EditText date,tag,time;
	TextView text;
	private TimePicker timePicker1;
	private AutoCompleteTextView mTxtPhoneNo;
    private List listOfCurrency;
    private String[] spinnerCurrency;
    private ListView listViewOfCurrency;
    private Map<String, String> CurrencyWithAmount = new HashMap<String, String>();
    private SimpleAdapter mAdapter;
    private ArrayList<Map<String, String>> mPeopleList;
    private ArrayList<String> contactsFromPhoneBook;
	private LedgerAccountDetailsService ledgerAccountDetailsService = new LedgerAccountDetailsService(this);
	private IUserRegisterService userRegisterService = new UserRegisterService(this);
	private ISettingService settingService = new SettingService(this);
	UserRegister login_details;
	ExpandableListView explist;
	Settings settings=new Settings();
	EditText phone;
	/**
	 * Snapshot of the current date and time taken when the activity object is created. onCreate
	 * pre-fills the form from it and the pickers open on these values, not on whatever the fields
	 * later show.
	 */
	Calendar c = Calendar.getInstance();
	int cyear = c.get(Calendar.YEAR);
	int cmonth = c.get(Calendar.MONTH);
	int cday = c.get(Calendar.DAY_OF_MONTH);
	int cHour = c.get(Calendar.HOUR);
	int cMin = c.get(Calendar.MINUTE);
	int am_pm = c.get(Calendar.AM_PM);
	String c_time;
	private AES256Encription aes256Algorithm = new AES256Encription();
	ChangeDateFormatSetting format=new ChangeDateFormatSetting(this);
	public LocalStorage localStorage =new LocalStorage(this);
	private IContactService contactService=new ContactService(this);
	private Contact contact=new Contact();
	private AdView adView;
	String phonetxt,contactName,usercontact;

	/**
	 * Hands the layout id to ApplicationActivity; onCreate also sets the same layout itself.
	 */
	public AddTransactionActivity() {
		super(R.layout.addtransasction);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addtransasction);
		// The settings row supplies the default currency stamped on every new entry and used by
		// buildNamesList to total this contact's balance.
		Settings setting=settingService.selectAll();
		defCurrency=setting.getDefault_Currency();
		localContactDetails=new Contact();
		
		// The launching intent must carry extras with a "Name" entry; with no extras getExtras()
		// returns null and this line throws. The name picks which entries are listed and which
		// name new entries are saved under.
		username = getIntent().getExtras().getString("Name");
	    key=localStorage.getEncrptKey();
		// Calendar.HOUR runs 0 to 11, so 12 is added for PM to get a 24-hour value: 12:30 PM has
		// HOUR 0 and becomes "12:30", while 3:45 PM becomes "15:45".
		if(am_pm == Calendar.PM){
			c_time = String.valueOf(cHour+12) + ":" + String.valueOf(cMin);
		}else{
		c_time = String.valueOf(cHour) + ":" + String.valueOf(cMin);
		}
		//Date formate
		String c_date = String.valueOf(cday) +"/"
				+ String.valueOf(cmonth + 1) +"/"
				+ String.valueOf(cyear);
		defCurrency.split(" ");  
		date = (EditText) findViewById(R.id.date); 
		tag=(EditText) findViewById(R.id.tag); 
		// The display text and date_selected start out identical; only the date picker can later
		// make them differ, because it reformats the display but stores the raw d/M/yyyy text.
		date.setText(c_date);
		date_selected = c_date;
		mPeopleList = new ArrayList<Map<String, String>>();
		contactsFromPhoneBook=new ArrayList<String>();
		// The picker opens on touch rather than click, and returning false lets the EditText still
		// handle the touch itself. A gesture delivers several touch events, but a managed dialog
		// for one id is created once and reused, so repeated showDialog calls do not stack
		// pickers.
		date.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event) {
				if ( v == date) {
					showDialog(DATE_DIALOG_ID); 
				}
				return false;

			}
		});
		time = (EditText) findViewById(R.id.current_time); 
		time.setText(c_time);
		time.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event) {
				if ( v == time) {
					showDialog(TIME_DIALOG_ID); 
				}
				return false;

			}
		});

		/* START of buttons codes */ 
		home = (Button) findViewById(R.id.menu_btn);		
		// The menu button opens the home screen without finishing this activity.
		home.setOnClickListener(new View.OnClickListener() {
			public void onClick(View clickedView) {
				Intent ledgerIntent = new Intent(AddTransactionActivity.this, NewHomeActivity.class);
				startActivity(ledgerIntent);
			}

		});		
		// Goes back to AddDetailsOfNameActivity with no extras, leaving this activity on the
		// stack.
		back = (Button) findViewById(R.id.back_btn);		
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View clickedView) {
				Intent ledgerIntent = new Intent(AddTransactionActivity.this, AddDetailsOfNameActivity.class);
				startActivity(ledgerIntent);
			}

		});		
		explist = (ExpandableListView) findViewById(R.id.last5);
		Drawable devider = this.getResources().getDrawable(R.drawable.dottedline);
		explist.setGroupIndicator(null);
		explist.setDivider(devider);
		explist.setChildDivider(devider);
		explist.setDividerHeight(1);
		// Registration lets long presses on list rows reach onCreateContextMenu.
		registerForContextMenu(explist);
				// Must run after username and key are set above, since both the entry lookup and
				// the balance sum use them.
				namesList = buildNamesList();		
		// Returning true marks the group tap as handled, so the list's default expand and collapse
		// on a group tap does not happen.
		explist.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
					long id) {
				return true;
			}
		}); 	
		AllTxnAdapter adptr = new AllTxnAdapter(namesList);
		adptr.setInflater((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE),this);
		explist.setAdapter(adptr);
		explist.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
				// Group and child positions index straight into namesList, the same list the
				// adapter was built from, so the tapped row maps to its Ledger; the object itself
				// goes into the extra, which putExtra accepts only for Serializable or Parcelable
				// types.
				ledger = (Ledger) namesList.get(groupPosition).getChildren().get(childPosition);
				Intent ledgerIntent = new Intent(AddTransactionActivity.this, DisplayAllDetailsActivity.class);
				ledgerIntent.putExtra(EXTRA_MESSAGE1, ledger);
				startActivity(ledgerIntent);
				return true;
			
			}	
		});
		
		/* END of buttons codes */
		save = (Button) findViewById(R.id.submit);

		save.setOnClickListener(new View.OnClickListener() {


			// Checks run in the order date, time, amount and stop at the first empty field,
			// marking only that field with an error.
			public void onClick(View v){
	                EditText amount=(EditText) findViewById(R.id.amount);
	     	        date = (EditText) findViewById(R.id.date);
	     	        if(date.getText().toString().length() == 0 ){
	     	        	date.setError("Date is required!");
	     	        }else if(time.getText().toString().length() == 0 ){
		     	        	time.setError("Time is required!");
	     	        }else if(amount.getText().toString().length() == 0){
	     	        	amount.setError("Amount is required!");	     	        	
	     	        }else {
	     	        	try {
		     	        	// Any text Double cannot parse, such as "12a" or a lone ".", stops the
		     	        	// save here with an error on the amount field.
		     	        	Amount =  Double.parseDouble(amount.getText().toString());
					} catch (Exception e) {
						amount.setError("Vaild amount is required!");
						return;
					}
	     	        	 DecimalFormat fmtval=new DecimalFormat("0.00");
	     	        	try {
	     	        	
	     	        	 	// Rounds to two decimals by formatting and reparsing: 12.3456 becomes
	     	        	 	// "12.35" and then 12.35. DecimalFormat uses the default locale's
	     	        	 	// symbols, so a comma decimal separator would make parseDouble throw
	     	        	 	// and end the save here.
	     	        	 	Amount = Double.parseDouble((fmtval.format(Amount)));
				     		 
					} catch (Exception e) {
						amount.setError(" Vaild amount is required!");
						return ;
					}
	     	      
	     	         // The toggle's current text is what gets encrypted as the entry's transaction
	     	         // type.
	     	         transactionTypetoggleButton = (ToggleButton) findViewById(R.id.typeOfTransaction);

	     	         
	     	       
	     	         {
	     	        	// An empty tag is stored as "--" so every saved entry has a tag; the else
	     	        	// branch matters because tagtxt is a field and would otherwise keep the
	     	        	// previous save's value.
	     	        	if(tag.getText().toString() != null && !"".equals(tag.getText().toString()))
	     	        			{
	     	        				tagtxt = tag.getText().toString();  
	     	        			
	     	        			}else{
	     	        				tagtxt="--";
	     	        			}  
	     	        	
	     	        }
	     	         try {
			             //encrypting plain text
			             String encRypt =AES256Encription.encrypt(key, textToEncrypt);

			             encRypt = AES256Encription.decrypt(key, encRypt);

			         } catch (Exception e) {
			             e.printStackTrace();
			         }  
	                // Every field is encrypted with the same key before storage. If an encryption
	                // throws partway, the exception is only printed and the insert below still
	                // runs with the fields set so far.
	                try{
					ledger.setTransactionType(AES256Encription.encrypt(key,
							String.valueOf(transactionTypetoggleButton
									.getText())));
			    	ledger.setTime(AES256Encription.encrypt(key,time.getText()
							.toString()));
			    	ledger.setTag(AES256Encription
							.encrypt(key, tagtxt));
	
			    	// Amount is stored as the two-decimal text, for example "7.00" rather than the
			    	// double's own string "7.0".
			    	ledger.setAmount(AES256Encription.encrypt(key,fmtval.format(Amount)
							.toString()));
			    	ledger.setName(AES256Encription.encrypt(key,username));
			    	format.setDataDate(date.getText().toString());
			    	// The stored date comes from date_selected, not the field text, so it keeps
			    	// the d/M/yyyy form even when the field shows a changed format.
			    	ledger.setDate(AES256Encription.encrypt(key,date_selected));
			    	ledger.setCurrency(AES256Encription.encrypt(key,defCurrency));
					
	
					}catch(Exception e){
					e.printStackTrace();	
					}
	     	         // The highest id is read before inserting; a returned id above it is the only
	     	         // signal that the insert succeeded.
	     	         id= ledgerAccountDetailsService.lastId();
	     	         

                     ledger = ledgerAccountDetailsService.insert(ledger);
	                  ledgerAccountDetailsService.selectAll(key);	
	     	         
	     	         // Example: with last id 41 an insert returning id 42 counts as done and
	     	         // restarts the screen; an id of 41 or lower shows the failure toast and keeps
	     	         // the form as typed.
	     	         if(ledger.getId() > id ){
	     	        	 Toast.makeText(getApplicationContext(), "Transaction is added", Toast.LENGTH_LONG).show();
	     	        	 localContactDetails.setFirstname(username); 
	  
	     	        	// A fresh instance of this activity replaces this one with the same name, so
	     	        	// its onCreate rebuilds the recent-transaction list, including the new entry.
	     	        	Intent ledgerIntent = new Intent(AddTransactionActivity.this,AddTransactionActivity.class);
	     	        	// The restarted onCreate reads the extra named "Name", so this hand-off
	     	        	// works only while Preferences.NAME holds that same string.
	     	        	ledgerIntent.putExtra(Preferences.NAME, username);
	     	            startActivity(ledgerIntent);
	     	            // finish removes this instance so only the restarted one remains on the
	     	            // back stack.
	     	            finish();
	     	         }else{
	     	        	 Toast.makeText(getApplicationContext(), "Transaction is not  added", Toast.LENGTH_SHORT).show();
	     	         }	

	     	        }
			}
		});
		
		initializeAds();
	}
	
	/**
	 * Adds a smart banner to the footer and preloads an interstitial for onKeyDown to request
	 * later; the empty onAdLoaded listener does nothing when loading completes.
	 */
	private void initializeAds() {
		
	    // Create a banner ad. The ad size and ad unit ID must be set before calling loadAd.
	    adView = new AdView(this);
	    adView.setAdSize(AdSize.SMART_BANNER);
	    adView.setAdUnitId(BANNER_AD_UNIT_ID);
	    // footer_new must be a LinearLayout in this layout or the cast throws.
	    LinearLayout layout = (LinearLayout) findViewById(R.id.footer_new);
	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().build();
	    // Start loading the ad.
	    adView.loadAd(adRequest);
	    System.out.println("======>>>>>>>>>>> Banner Loaded ==>>>>>>>>>>");
	    // Add the AdView to the view hierarchy. The view will have no size
	    // until the ad is loaded.
	    layout.addView(adView);
        // Create the interstitial.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(Interstitial_AD_UNIT_ID);
        // Create ad request.
        AdRequest inAdReq = new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitial.loadAd(inAdReq);
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
			}
		});
		
}
	/**
	 * Every key press, not only Back, asks for the interstitial before the normal key handling
	 * runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		displayInterstitial();
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onResume() {
	    super.onResume();
	    if (adView != null) {
	      adView.resume();
	    }
	  }

	  @Override
	  public void onPause() {
	    if (adView != null) {
	      adView.pause();
	    }
	    super.onPause();

	  }

	  /** Called before the activity is destroyed. */
	  @Override
	  public void onDestroy() {
	    // Destroy the AdView.
	    if (adView != null) {
	      adView.destroy();
	    }
	    super.onDestroy();
	  }
	/** A long-pressed entry of the list gets the row menu, which acts on that entry. */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// packedPosition encodes both group and child indexes; a long press on the group row
		// itself builds no menu, so the actions only ever see a child entry.
		long packed = ((ExpandableListView.ExpandableListContextMenuInfo) menuInfo).packedPosition;
		if (ExpandableListView.getPackedPositionType(packed) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
			selectedValue = (Ledger) namesList.get(ExpandableListView.getPackedPositionGroup(packed)).getChildren()
					.get(ExpandableListView.getPackedPositionChild(packed));
			// The contact's phone number is looked up when the menu opens; replacing null with an
			// empty string lets menuSMS test length() safely.
			contactno = contactService.findByName(key, username).getContact();
			if (contactno == null)
				contactno = "";
			getMenuInflater().inflate(R.menu.context_menu_home, menu);
		}
	}
	/**
	 * Each known item runs its handler and reports the event consumed; any other id is passed to
	 * the superclass.
	 */
	public boolean onContextItemSelected(MenuItem item) {
		System.out.println("==============onContextItemSelected===================================");
		boolean result = true;
		switch (item.getItemId()) {
		case R.id.menu_edit:
			menuEdit();
			break;
		case R.id.menu_delete:
			menuDelete();
			break;
		case R.id.menu_share:
			menuShare();
			break;
		case R.id.menu_sms:
			menuSMS();
			break;
		case R.id.menu_copy:
			menuCopy();
			break;
		case R.id.menu_home:
			menuHome();
			break;
		default:
			result = super.onContextItemSelected(item);
		}
		return result;
	}
	/**
	 * Below Honeycomb only android.text.ClipboardManager exists, so the service is cast to it;
	 * from Honeycomb on the content ClipboardManager with ClipData is used. Both copy the same
	 * one-line summary, where a "+" type reads as Credit and any other as Debit.
	 */
	@SuppressLint("ServiceCast")
	private void menuCopy() {
		String type="Debit";
		if(selectedValue.getTransactionType().equalsIgnoreCase("+")){
			type="Credit";
		}

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
			clipboard.setText(selectedValue.getName()+" Amount: "+selectedValue.getAmount()+" TYPE: "+ type +" Date :"+ selectedValue.getDate()+" Time: "+ selectedValue.getTime()+" Tag: "+selectedValue.getTag());
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE); 
			ClipData clip = ClipData.newPlainText("Account", selectedValue.getName()+" Amount: "+selectedValue.getAmount()+" TYPE: "+ type.toString() +" Date :"+ selectedValue.getDate()+" Time: "+ selectedValue.getTime()+" Tag: "+selectedValue.getTag());
			clipboard.setPrimaryClip(clip);

		}
		Toast.makeText(getApplicationContext(), "Copied", Toast.LENGTH_SHORT).show();
	}
	/**
	 * Sends every field of the chosen entry as its own extra under the Preferences keys, in the
	 * form held by the list entry.
	 */
	private void menuEdit() {
		Intent ledgerIntent = new Intent(AddTransactionActivity.this, EditDetailsActivity.class);
		// Editing the Intent
		ledgerIntent.putExtra(Preferences.ID,selectedValue.getId());
		ledgerIntent.putExtra(Preferences.AMOUNT,selectedValue.getAmount());
		ledgerIntent.putExtra(Preferences.CURRENCY, selectedValue.getCurrency()); 
		ledgerIntent.putExtra(Preferences.DATE,selectedValue.getDate());
		ledgerIntent.putExtra(Preferences.TYPE, selectedValue.getTransactionType());
		ledgerIntent.putExtra(Preferences.NAME, selectedValue.getName());
		ledgerIntent.putExtra(Preferences.TAG, selectedValue.getTag());
		ledgerIntent.putExtra(Preferences.TIME,selectedValue.getTime() ); 
		// Starting EditDetailsActivity  with editing intent
		startActivity(ledgerIntent);
	}
	/**
	 * The message reuses the copy summary with a greeting and thanks around it; with no number on
	 * file contactno is empty, so only a toast appears and no SMS app opens.
	 */
	private void menuSMS() {
		String type="Debit";
		if(selectedValue.getTransactionType().equalsIgnoreCase("+")){
			type="Credit";
		}

		String message=("Your transaction amount    "+selectedValue.getName()+" Amount: "+selectedValue.getAmount()+" TYPE: "+ type +" Date :"+ selectedValue.getDate()+" Time: "+ selectedValue.getTime()+" Tag: "+selectedValue.getTag()+
				"  Thank You!!!! ");
		if (contactno.length() > 0 && message.length() > 0)                
			sendSMS(message);    
		else                      
			Toast.makeText(getBaseContext(), "Please enter both phone number and message.",Toast.LENGTH_SHORT).show();
	}
	/**
	 * The HTML body goes through Html.fromHtml, so EXTRA_TEXT carries styled text; the chooser
	 * lets the user pick any app that accepts text/html.
	 */
	private void menuShare() {

		StringBuffer body = new StringBuffer();
		body.append("<HTML><body><centre><p><h5>Details of Your Transaction </h5></p><p><i> Name:   "+selectedValue.getName()+"</i></p><p><i>"+" Tag:   "+selectedValue.getTag()+"</i></p>");
		if(selectedValue.getTransactionType().equalsIgnoreCase("+")){
			body.append("<p><i> Type:   Credit</i></p>");	
		}else{
			body.append("<p><i> Type:   Debit</i></p>");
		}
		body.append("<p><i> Amount:   "+selectedValue.getAmount()+"</i></p>");
		body.append("<p><i> Date:   "+selectedValue.getDate()+"</i></p>");
		body.append("<p><i> Time:   "+selectedValue.getTime()+"</i></p>");		
		body.append("</centre></body></HTML>");
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/html");
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Daily Khata");
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(body.toString()));
		startActivity(Intent.createChooser(emailIntent, "Email:"));
	}
	/**
	 * setCancelable(false) means the dialog closes only through Yes or No. Yes deletes by the
	 * entry's id, then opens the home screen without finishing this activity.
	 */
	private void menuDelete() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);
		alertDialogBuilder.setTitle("Delete");
		alertDialogBuilder
				.setMessage("Click yes to delete!")
				.setCancelable(false)
				.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						
						ledgerAccountDetailsService.delete(selectedValue.getId());	
						Toast.makeText(getApplicationContext(), "Transaction is Deleted", Toast.LENGTH_LONG).show();
						Intent ledgerIntent = new Intent(AddTransactionActivity.this, NewHomeActivity.class);
						startActivity(ledgerIntent);
						
					}
				})
				.setNegativeButton("No",new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();

		
	}
	private void menuHome() {
		startActivity(new Intent(this, NewHomeActivity.class));
	}
	//------------------------- Send message Sms menu------------------------------
	private void sendSMS(String message) {
		Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		smsIntent.setData(Uri.parse("smsto:" + contactno));
		smsIntent.putExtra("sms_body", message);
		/** Logging progress indication */
		try {
			startActivity(smsIntent);
			finish();
			Log.i("Finished sending SMS...", "");
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(this,
					"SMS faild, please try again later.", Toast.LENGTH_SHORT).show();
		} 

	}
	/**
	 * The default back handling finishes this activity, then the home screen is started anyway, so
	 * Back always lands on home.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent ledgerIntent = new Intent(AddTransactionActivity.this, NewHomeActivity.class);
		startActivity(ledgerIntent);
	}


	/**
	 * Produces a single group for the current name: its total comes from the service's sum in the
	 * default currency, and its children copy each entry returned by findLastByName. Each child
	 * also carries running credit and debit totals up to and including itself, so amounts 10 (+),
	 * 4 (other), 6 (+) give credit 10, 10, 16 and debit 0, 4, 4. Every amount must parse as a
	 * double or Double.valueOf throws.
	 */
	private ArrayList<Parent> buildNamesList() {

		ArrayList<Parent> names = new ArrayList<Parent>();


		Parent parent = new Parent();
		
		Double totalDebit= new Double("0.00");
		Double totalCredit=new Double("0.00");
		Double totalAmount= new Double("0.00");

		parent.setName(username);

		parent.setChildren(new ArrayList<Child>());

		// Probe Ledger with only the name set, used as the filter for the balance sum.
		Ledger txnName= new Ledger();	
		txnName.setName(username);
		List<Ledger> details=new ArrayList<Ledger>();

		details=this.ledgerAccountDetailsService.findLastByName(username,key);
		parent.setTotalAmount(ledgerAccountDetailsService.sum(txnName,defCurrency,key));
				
		Iterator<Ledger> iterator=details.iterator();
		while (iterator.hasNext()) {
			Ledger childLedger=new Ledger();
			childLedger.setName(username);
			Ledger entry =iterator.next();

			childLedger.setId(entry.getId());
			childLedger.setAmount(entry.getAmount());
			childLedger.setDate(entry.getDate());
			childLedger.setTag(entry.getTag());
			childLedger.setTransactionType(entry.getTransactionType());
			
			// Only a "+" type, compared ignoring case, counts as credit; every other type value is
			// added to debit.
			if(entry.getTransactionType().equalsIgnoreCase("+")){
				
				totalCredit=totalCredit+Double.valueOf(entry.getAmount());
			}else{
				totalDebit=totalDebit+Double.valueOf(entry.getAmount());
				
			}
			childLedger.setTotalCreditAmount(totalCredit);
			childLedger.setTotalDebitAmount(totalDebit);
			
			childLedger.setCurrency(entry.getCurrency());
			childLedger.setTime(entry.getTime());
			parent.getChildren().add(childLedger);

		}
		names.add(parent);
		return names;
	}
	// the callback received when the user "sets" the Date in the DatePickerDialog
	private DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {
		// Stores the picked date as d/M/yyyy in date_selected, adding 1 because monthOfYear is
		// zero-based, and shows changeDate's rendering of it in the field.
		public void onDateSet(DatePicker view, int yearSelected,
				int monthOfYear, int dayOfMonth) {

			date_selected = new StringBuilder().append(String.valueOf(dayOfMonth)).append("/").append(String.valueOf(monthOfYear+1)).append("/").append(String.valueOf(yearSelected)).toString();
			// set selected date into textview

			date.setText(format.changeDate(date_selected));

		}
	};
	/**
	 * Called by showDialog the first time each id is used and then reused, so each picker starts
	 * from the construction-time snapshot; an unknown id returns null.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
			case DATE_DIALOG_ID:
				dialog = new DatePickerDialog(this, mDateSetListener, cyear, cmonth, cday);
				break;
			case TIME_DIALOG_ID:
				// The picker takes the hour of the day (0 to 23) and is not in 24-hour mode, so
				// the dialog itself shows an AM/PM choice.
				dialog = new TimePickerDialog(this,timePickerListener , c.get(Calendar.HOUR_OF_DAY), cMin,false);
		}
		return dialog;
	}
	private TimePickerDialog.OnTimeSetListener timePickerListener = 
			new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {


			// selectedHour arrives as 0 to 23 and parts are not zero-padded, so 21:05 is written
			// as "21:5".
			time_selected =new StringBuilder().append(String.valueOf(selectedHour)).append(":").append(String.valueOf(selectedMinute)).toString();
					
			time.setText(time_selected);

		}
	};
	
	public void aesEncryptions(){
		
		
	}
	/**
	 * Accepts an optional leading minus, digits, and an optional fractional part with at least one
	 * digit: "-12.5" and "7" match, while "7.", ".5" and "+3" do not.
	 */
	public static boolean isNumeric(String s) {  
		return s.matches("-?\\d+(\\.\\d+)?");   
		}
	/**
	 * Valid only if formatting the parsed date gives back the exact input, so single-digit parts
	 * fail ("5/3/" plus a year) and a rolled-over day such as 31/02 fails too. Unparseable text
	 * makes parse throw java.text.ParseException, which this method declares and passes to its
	 * caller.
	 */
	public boolean isValidDate(String inDate) throws ParseException{
		boolean isvaild=false;
		SimpleDateFormat dt=new SimpleDateFormat("dd/MM/yyyy");
		Date date; 
		try {
			date=dt.parse (inDate);
			isvaild=dt.format(date).equals(inDate);
			
		} catch (android.net.ParseException e1) {
			return isvaild;
		}
	
	
		return isvaild;
	}

	  /**
	   * Zero-pads to two digits: 7 gives "07" and 12 gives "12"; a negative value also gets the
	   * "0" prefix, so -3 gives "0-3".
	   */
	  private static String pad(int c) {
	        if (c >= 10)
	               return String.valueOf(c);
	        else
	               return "0" + String.valueOf(c);
	  }
}
