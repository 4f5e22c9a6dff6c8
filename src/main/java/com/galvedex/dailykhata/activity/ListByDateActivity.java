/*
 * Reads a date from the launching intent and loads that date's ledger entries through the ledger
 * service, using the key from local storage. It shows them as children of a single group, headed
 * by the date, in an expandable list. If no entries come back, it shows a toast and opens the
 * search screen instead. On the non-empty path, onCreate also totals credits and debits in the
 * default currency for the report popup's SMS and HTML email, and sets up the list listeners and
 * the banner and interstitial ads. A long press stores the entry in selectedValue and looks up its
 * phone number, and the context menu's copy, SMS, share, edit and delete actions then read both
 * fields.
 */
package com.galvedex.dailykhata.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.adapter.TransactionDetailsAdapter;
import com.galvedex.dailykhata.entities.Contact;
import com.galvedex.dailykhata.entities.Ledger;
import com.galvedex.dailykhata.entities.Settings;
import com.galvedex.dailykhata.model.Parent;
import com.galvedex.dailykhata.services.ContactService;
import com.galvedex.dailykhata.services.IContactService;
import com.galvedex.dailykhata.services.ILedgerAccountDetailsService;
import com.galvedex.dailykhata.services.ISettingService;
import com.galvedex.dailykhata.services.IUserRegisterService;
import com.galvedex.dailykhata.services.LedgerAccountDetailsService;
import com.galvedex.dailykhata.services.SettingService;
import com.galvedex.dailykhata.services.UserRegisterService;
import com.galvedex.dailykhata.util.LocalStorage;
import com.galvedex.dailykhata.util.Preferences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shows the transactions of one selected date in an expandable list.
 */
public class ListByDateActivity extends ListActivity{
	 private List<String> allTxnNames = new ArrayList<String>();
	 private List<String> filterTxnNames = new ArrayList<String>();
	 private List<String> acvTxnNames = new ArrayList<String>();
	 private static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	 /**
	  * Entries for the selected date, loaded once in onCreate; the report email walks this list to
	  * build its table rows.
	  */
	 private List<Ledger> details = new ArrayList<Ledger>();
	 private static final String Interstitial_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
	 /**
	  * Set by a child tap or a long press on a child row, and read by the copy, SMS, share, edit
	  * and delete context actions.
	  */
	 private Ledger selectedValue;
	 /*
	  * Amount Details Variable  
	  */
	 Double totalAmount=new Double("0.00");
	 /**
	  * These totals only count entries whose currency equals the default currency, unlike the
	  * running totals in buildNamesList, which count every entry.
	  */
	 Double totalCredit=new Double("0.00");
	 Double totalDebit=new Double("0.00");
	 //To access the string value 
 	 public static final String EXTRA_MESSAGE = "USER DETAILS";
 	 private String date;
 	 //Declare in context to refers the main activity 
	 final Context context = this;
	 /**
	  * Default currency from settings; it is passed to sumByDate both here in onCreate and in
	  * buildNamesList, so it must be set before buildNamesList runs.
	  */
	 String defcurr;
	 /*
	  * Button details
	  */
		Button home;
		 private ExpandableListView expList;
		
		 protected ArrayList<Parent> localFilterContactsList = new ArrayList<Parent>();
		 ArrayList<Parent> namesList;
		 /*
		  * Edit filter variable
		  */
		    EditText filterLocalText;
		    private String name;
		    /**
		     * Phone number of the long-pressed entry's contact, or an empty string when the
		     * contact has none; sendSMS puts it into the smsto URI and the address extra.
		     */
		    String contactno;
		    /*
		     * call interface
		     */
		    private ILedgerAccountDetailsService ledgerAccountDetailsService = new LedgerAccountDetailsService(this);
		    /*
		     * call interface
		     */
		    private IUserRegisterService userRegisterService = new  UserRegisterService(this);
		    public LocalStorage localStorage = new LocalStorage(this);
		    /**
		     * Key from local storage that every find, sum and contact lookup in this activity is
		     * given.
		     */
		    private String key;
		    private IContactService contactService = new ContactService(this);
		    private Contact contact = new Contact();
		    Settings settings=new Settings();
			ISettingService settingService=new SettingService(this);
			private AdView adView;
			private InterstitialAd interstitial;
			
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.expandable_list_layout);
    	
    	Intent intent = getIntent();
    	expList = (ExpandableListView) findViewById(R.id.expandableList8);
    	
      	// The date string is passed unchanged to findByDate and sumByDate and later becomes the
      	// group header text.
      	date = intent.getStringExtra("SELECTED DATE");
      	key = localStorage.getEncrptKey();
      	details=ledgerAccountDetailsService.findByDate(date, key);
      	// An empty result skips all view setup and ad creation, so adView and interstitial stay
      	// null; the null checks in the lifecycle methods and onKeyDown depend on that.
      	if (details.size()!= 0) {
      	settings=settingService.selectAll();
		defcurr = settings.getDefault_Currency();
		
		/*
		 * fetch the sum of amount according date wise
		 */
		totalAmount=ledgerAccountDetailsService.sumByDate(date,defcurr,key);
		// A type of "+" counts as credit and any other type as debit, and entries in another
		// currency are skipped; for example, credits of 100 and 50.5 in the default currency plus
		// a debit of 20 in another currency give totalCredit 150.5 and totalDebit 0.
		for (int i = 0; i < details.size(); i++) {
			if (details.get(i).getTransactionType().equalsIgnoreCase("+")) {
				if(details.get(i).getCurrency().equalsIgnoreCase(settings.getDefault_Currency()))
				{
					totalCredit=totalCredit+Double.valueOf(details.get(i).getAmount());
				}

				
			} else {
				if(details.get(i).getCurrency().equalsIgnoreCase(settings.getDefault_Currency()))
				{
							totalDebit=totalDebit+Double.valueOf(details.get(i).getAmount());	
				}
				
			}
		}
		/*
		 * Menu Button
		 */
		 home=(Button)findViewById(R.id.menu_btn);
		 home.setBackgroundResource(R.drawable.option_menu);
			home.setOnClickListener(new View.OnClickListener() 
			{
		    	 @Override
		            public void onClick(View v) {
		        		PopupMenu popup = new PopupMenu(ListByDateActivity.this,home);
		        		MenuInflater inflater = popup.getMenuInflater();
		        		inflater.inflate(R.menu.reportmenu, popup.getMenu());
		        		// On a device that reports no phone type, the report menu item at index 1
		        		// is disabled.
		        		TelephonyManager telephonyManager = ((TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE));
		        		if(telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE){
		        			popup.getMenu().getItem(1).setEnabled(false);
		        		}
		            	popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() 
		            	{
		                  public boolean onMenuItemClick(MenuItem item) {
		                      if(item.getItemId()==R.id.reportmenu_home){
		                    	  Intent addIntent = new Intent(getApplicationContext(), NewHomeActivity.class);
		            	          startActivity(addIntent);
		                      }
		                      else if(item.getItemId()==R.id.reportmenu_sms){
		                    	  // Math.round(x * 100) / 100.0 keeps two decimals; for example,
		                    	  // 150.456 becomes 15045.6, rounds to 15046, and ends as 150.46.
		                    	  // The message is never empty, so the toast branch below is not
		                    	  // reached.
		                    	  String message="Your total  transaction amount is " +totalAmount+" Total Credit"+Math.round(totalCredit * 100) / 100.0+"Total Debit"+Math.round(totalDebit * 100) / 100.0+" Thank You!!!! ";	
		                    	  if(message.length()>0){
		                    		  sendSMS(message);
		                    	  }
		                    	  else{
		                    		  Toast.makeText(getBaseContext(), "Please enter both phone number and message.", 
		                  		 		       Toast.LENGTH_SHORT).show(); 
		                    	  }
		                          
		                      }
		                      else if(item.getItemId()==R.id.reportmenu_email){
		                    	  // Only the first space-separated token of the currency setting
		                    	  // is printed; for example, a setting of "USD Dollar" gives
		                    	  // "USD".
		                    	  String[] defcurrency=settings.getDefault_Currency().split(" ");
		                          StringBuffer body=new StringBuffer();
		                          // The header line carries the date and the service total; the
		                          // literal pipes and non-breaking spaces separate the columns in
		                          // the text that Html.fromHtml produces.
		                          body.append("<HTML><body><centre><p><h5>Your Transaction</h5></p><p><i>"+date+"&nbsp&nbsp Total Amount: " +totalAmount+" "+defcurrency[0]+"</i></p><p><table border=1><tr><th>Name&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp|</th><th>Credit&nbsp&nbsp&nbsp&nbsp|</th><th>Debit</th></tr><br/>");
		              			for (int i = 0; i < details.size(); i++) 
		              			{
		              				   String[] currency=details.get(i).getCurrency().split(" ");
		              				if (details.get(i).getTransactionType().equalsIgnoreCase("+")) 
		              				{
		              					// A credit row puts the amount in the middle column and
		              					// "--" in the last column; a debit row does the reverse.
		              					String row = "<tr><td>" +  details.get(i).getName()+ "&nbsp&nbsp|</td><td>" +details.get(i).getAmount()+" "+currency[0]+"&nbsp&nbsp|</td><td>&nbsp--&nbsp</td><tr><br/>";
		              					body.append(row);
		              				}
		              				else 
		              				{
		              					String row = "<tr><td>" +   details.get(i).getName()+"&nbsp&nbsp|</td><td>&nbsp--&nbsp&nbsp&nbsp&nbsp&nbsp |</td><td>" + details.get(i).getAmount()+" "+currency[0]+"</td><tr><br/>";
		              				   body.append(row);
		              				}
		              			}
		              			body.append("</table></body></HTML>");
		              			// ACTION_SEND with a text/html type, wrapped in a chooser, lets
		              			// the user pick which app sends the report.
		              			Intent emailIntent = new Intent(Intent.ACTION_SEND);
		              			emailIntent.setType("text/html");
		              			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Daily Khata");
		              			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,  Html.fromHtml(body.toString() ));
		              			startActivity(Intent.createChooser(emailIntent, "Email:")); 
		                          
		                      }
		                      // Every item click is reported as handled, including ids that match
		                      // none of the branches.
		                      return true;
		                  }
		              });
		        	 
		        		 popup.show();
		        	 }
			});
		 
		/* *****************************************
		- go back to main screen onclick
		 ******************************************* */
		Button back = (Button) findViewById(R.id.back_btn);
			// The back button starts the home screen instead of finishing this activity.
			back.setOnClickListener(new View.OnClickListener() 
			{	
				@Override
				public void onClick(View v) 
				{
					Intent ledgerIntent = new Intent(ListByDateActivity.this, NewHomeActivity.class);
					startActivity(ledgerIntent);					
				}
			});			
			
	       Drawable devider=getResources().getDrawable(R.drawable.dottedline); 
	       key = localStorage.getEncrptKey();
	        
	        expList.setGroupIndicator(null);
	        // The same dotted drawable is used as the divider for both the group row and the child
	        // rows.
	        expList.setDivider(devider);
	        expList.setChildDivider(devider);
	        expList.setDividerHeight(1);
	        
	        // Registering the list makes a long press on any row call onCreateContextMenu, which
	        // then filters the menu down to child rows.
	        registerForContextMenu(expList);
	        
	      
	        // buildNamesList queries the service again instead of reusing details, and it relies
	        // on date, key and defcurr, all of which are assigned above.
	        namesList = buildNamesList();
	        // Set the group click listener and prevent the group from collapsing
	        expList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {
					// Returning true consumes the click, so tapping the date header never toggles
					// the group.
					return true;
				}
			});
	        TransactionDetailsAdapter txnAdapter=new TransactionDetailsAdapter(namesList);
	        
	        txnAdapter.setInflater(
	                (LayoutInflater) getSystemService(
	                        Context.LAYOUT_INFLATER_SERVICE), ListByDateActivity.this);
	        expList.setAdapter(txnAdapter);
	        /*
	         * Perform click Operation for get transaction details and shown
	         */
	        expList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				
				public boolean onChildClick(ExpandableListView parent, View view,
						int groupPosition, int childPosition, long id) {
					
					    	
					      // There is only one group, so groupPosition is always 0 and
					      // childPosition indexes straight into that day's entries. Sending the
					      // Ledger as an extra requires it to be Serializable or Parcelable for
					      // this putExtra overload.
					      selectedValue =namesList.get(groupPosition).getChildren().get(childPosition);
					      Intent ledgerIntent = new Intent(ListByDateActivity.this, DisplayAllDetailsActivity.class);
					      ledgerIntent.putExtra(EXTRA_MESSAGE, selectedValue);
					       startActivity(ledgerIntent);
					return true;
				}
			});
	        
		/*
         * fetch details from child list
         */
        expList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

     		@Override
     		public boolean onItemLongClick(AdapterView<?> adapterView, View view,
     				int pos, long id) {
     			 // The flat list position is converted to a packed group/child position; a long
     			 // press on the header gives child -1, which leaves selectedValue and contactno
     			 // unchanged.
     			 long packedPosition = expList.getExpandableListPosition(pos);
     			  int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
     			  int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);
     			  if(childPosition != -1)
     			  {
     				selectedValue =namesList.get(groupPosition).getChildren().get(childPosition);
     				String key = localStorage.getEncrptKey();
     				// The local key shadows the field. A contact with no number yields an empty
     				// string, so the length check in menuSMS refuses to send.
     				contact=contactService.findByName(key, selectedValue.getName());
     				if(contact.getContact() != null){
    	            	contactno = contact.getContact();
    	            }else{
    	            	contactno = "";
    	            }
     			  }
     			// Returning false leaves the long click unconsumed, so the context menu still
     			// opens afterwards with selectedValue already set for whichever action is chosen.
     			return false;
     		}
     	});
		
		/*
		 * Admob initialize
		 */
		initializeAds();

        
        
       }
      else{
			// With no entries for the date, the user is sent to the search screen and nothing else
			// in this activity is initialised.
			Toast.makeText(getBaseContext(), "Invalid Search", Toast.LENGTH_SHORT).show();
			Intent i = new Intent(getApplicationContext(), SearchDetailsActivity.class);
	          startActivity(i);
		}

    }
	/**
	 * Creates the smart-size banner in code and adds it to the footer layout, then starts loading
	 * the interstitial ahead of time so that displayInterstitial can show it later. The
	 * interstitial's listener does nothing.
	 */
	private void initializeAds() {
		  // Create a new ad view.
	      this.adView = new AdView(this);
	      this.adView.setAdSize(AdSize.SMART_BANNER);
	      this.adView.setAdUnitId(BANNER_AD_UNIT_ID);
	     	      
	      LinearLayout layout = (LinearLayout) findViewById(R.id.footer_new);

	      // Requesting for new ad
	      AdRequest adRequest = new AdRequest.Builder().build();
	      adView.loadAd(adRequest);
	      // Banner Ad Loading
	      System.out.println("======>>>>>>>>>>> Banner Loaded ==>>>>>>>>>>");
	      layout.addView(adView);
	      
	      /*
	       * Interestial Add Banner
	       */
			// Create the interstitial.
			
			interstitial = new InterstitialAd(this);
			interstitial.setAdUnitId(Interstitial_AD_UNIT_ID);      

			// Create ad request.
			AdRequest inAdReq = new AdRequest.Builder().build();

			// Begin loading your interstitial.
			interstitial.loadAd(inAdReq);

			// Set the ad listener.
			interstitial.setAdListener(new AdListener() {
			    @Override
			    public void onAdLoaded() {
			    }
			});
	}
	/**
	 * Shows the interstitial only when it has finished loading; otherwise the call does nothing
	 * and does not retry.
	 */
	private void displayInterstitial()
	{
		Log.d("Is Loaded==>",String.valueOf(interstitial.isLoaded()));
		  // If Ads are loaded, show Interstitial else show nothing.
		  if (interstitial.isLoaded()) {
		    interstitial.show();
		  }
	}
	 @Override
		public boolean onKeyDown(int keyCode, KeyEvent event)
	 {
			// Any key press first tries the interstitial and then goes on to normal key handling.
			// Nothing is shown until the ad has finished loading, and a date without entries has
			// no interstitial.
			if (interstitial != null)
				displayInterstitial();
			return super.onKeyDown(keyCode, event);
		}
	/** Called when returning to the activity */
	  @Override
	  public void onResume() {
	    super.onResume();
	    if (adView != null) {
	      // Ad view lifecycle calls are forwarded only when initializeAds has run, which happens
	      // only on the non-empty path of onCreate.
	      adView.resume();
	    }
	  }

	  /** Called when leaving the activity */
	  @Override
	  public void onPause() {
	    if (adView != null) {
	      // The banner is paused before the activity's own onPause runs.
	      adView.pause();
	    }
	    super.onPause();
	  }

	  /** Called before the activity is destroyed */
	  @Override
	  public void onDestroy() {
	    if (adView != null) {
	      // The banner is destroyed before the activity's own onDestroy runs.
	      adView.destroy();
	    }
	    super.onDestroy();
	  }
  
	/*
	 * Defining context menu on the basis of home screen 
	 */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        System.out.println("==============onCreateContextMenu==================================="); 
        // The cast holds because the only view registered for a context menu is the
        // ExpandableListView, which supplies this kind of menu info.
        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
        int type =  ExpandableListView.getPackedPositionType(info.packedPosition);

        // Only a child position gets this menu, so it appears only for transaction rows and never for
        // the date header.
        if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            inflater.inflate(R.menu.context_menu_home, menu);
            TelephonyManager telephonyManager = ((TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE));
    		if(telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE){
    			// On a device that reports no phone type, the context menu item at index 3 is
    			// disabled.
    			menu.getItem(3).setEnabled(false);
    		}
        }
        }
    
    /*
     * Context menu item selected
     */
    @Override
    public  boolean onContextItemSelected(MenuItem item) {
    	// Each known item reports true; unknown ids defer to the superclass result.
    	boolean useDefaultBehavior = true;
    	System.out.println("==============onContextItemSelected===================================");
        switch (item.getItemId()) {
            case R.id.menu_home:
                menuHome();
                
                break;
            case R.id.menu_sms:
                menuSMS();
                break;
            case R.id.menu_copy:
            	menuCopy();
            	break;
            case R.id.menu_share:
            	menuShare();
                break;
            case R.id.menu_edit:
            	menuEdit();
                break;
            case R.id.menu_delete:
            	menuDelete();
                break;

            default:
            	useDefaultBehavior = super.onContextItemSelected(item);
            	break;
        }
        return useDefaultBehavior;
    }
    
    /*
     * Copy from selected value
     */
    
	@SuppressLint("ServiceCast")
	private void menuCopy() {
		// Any type other than "+" is labelled Debit, which matches how the totals in onCreate
		// classify entries.
		String type = "Debit";
		if(selectedValue.getTransactionType().equalsIgnoreCase("+")) {
			type = "Credit";
		}
		// Before Honeycomb only the older android.text ClipboardManager with setText exists; newer
		// versions store a ClipData labelled "Account" as the primary clip.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) 
            getSystemService(Context.CLIPBOARD_SERVICE);

			clipboard.setText(selectedValue.getName()+" Amount: "+selectedValue.getAmount()+" TYPE: "+type.toString()+" Date :"+selectedValue.getDate()+" Time: "+selectedValue.getTime()+" Tag: "+selectedValue.getTag());

        } else {
            android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) 
                getSystemService(Context.CLIPBOARD_SERVICE);

            ClipData clip = ClipData.newPlainText("Account",selectedValue.getName()+" Amount: "+selectedValue.getAmount()+" TYPE: "+type.toString()+" Date :"+selectedValue.getDate()+" Time: "+selectedValue.getTime()+" Tag: "+selectedValue.getTag());

            clipboard.setPrimaryClip(clip);
        }	
		Toast.makeText(getApplicationContext(),"Copied",Toast.LENGTH_SHORT).show();


	}
	/*
	 * Edit the details
	 */
	private void menuEdit() {
		// The edit screen receives each field separately under the Preferences keys rather than
		// the whole Ledger object.
		Intent ledgerIntent = new Intent(ListByDateActivity.this, EditDetailsActivity.class);
	    ledgerIntent.putExtra(Preferences.ID,selectedValue.getId());
	    ledgerIntent.putExtra(Preferences.AMOUNT,selectedValue.getAmount());
	    ledgerIntent.putExtra(Preferences.CURRENCY,selectedValue.getCurrency());
	    ledgerIntent.putExtra(Preferences.DATE,selectedValue.getDate());
	    ledgerIntent.putExtra(Preferences.TYPE,selectedValue.getTransactionType());
	    ledgerIntent.putExtra(Preferences.NAME,selectedValue.getName());
	    ledgerIntent.putExtra(Preferences.TAG,selectedValue.getTag());
	    ledgerIntent.putExtra(Preferences.TIME,selectedValue.getTime());
	    startActivity(ledgerIntent);
	}
	/*
	 * Send SMS TO Contact
	 */
	private void menuSMS() {
		  
		   String type = "Debit";
	        if(selectedValue.getTransactionType().equalsIgnoreCase("+")) {
	            type = "Credit";
	        }
	        // The text joins the selected entry's name, amount, type, date, time and tag.
	        String message="Your transaction amount    "+selectedValue.getName()+" Amount: "+selectedValue.getAmount()+" TYPE: "+type.toString()+" Date :"+selectedValue.getDate()+" Time: "+selectedValue.getTime()+" Tag: "+selectedValue.getTag()+"  Thank You!!!! ";
		  
		  // The message is never empty, so this check only depends on contactno being non-empty,
		  // which requires a long press on an entry whose contact has a number.
		  if (contactno.length()>0 && message.length()>0) {                
		    sendSMS(message);  
		  }
		  else {
		    Toast.makeText(getBaseContext(), 
		        "Please enter both phone number and message.", 
		        Toast.LENGTH_SHORT).show();
		  }
	}
	
	/*
	 * Send the EMail
	 */
	private void menuShare() {
        // Builds an HTML summary of the single selected entry and offers it through the same email
        // chooser as the report menu.
        StringBuffer body=new StringBuffer();
        body.append("<HTML><body><centre><p><h5>Details of Your Transaction </h5></p><p><i> Name:   "+selectedValue.getName()+"</i></p><p><i> Tag:   "+selectedValue.getTag()+"</i></p>");
        if(selectedValue.getTransactionType().equalsIgnoreCase("+"))
        {
            body.append("<p><i> Type:   "+"Credit"+"</i></p>");
        }
        else
        {
            body.append("<p><i> Type:   "+"Debit"+"</i></p>");
 
        }
        body.append("<p><i> Amount:   "+selectedValue.getAmount()+"</i></p>");
        body.append("<p><i> Date:   "+selectedValue.getDate()+"</i></p>");
        body.append("<p><i> Time:   "+selectedValue.getTime()+"</i></p>");
        body.append("</centre></body></HTML>");
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setType("text/html");
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Daily Khata");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,  Html.fromHtml(body.toString()) );
        
        startActivity(Intent.createChooser(emailIntent, "Email:"));

        	}
	/*
	 * Delete items
	 */
	
    
private void menuDelete() {
	// The dialog cannot be dismissed by back or an outside tap, so only Yes or No closes it.
	AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
			context);

		// set title
		alertDialogBuilder.setTitle("Delete");

		// set dialog message
		alertDialogBuilder
			.setMessage("Click yes to delete!")
			.setCancelable(false)
			.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// delete the transaction and go back to the home screen
				ledgerAccountDetailsService.delete(selectedValue.getId());	

				Toast.makeText(getApplicationContext(), "Transaction is Deleted",
				         Toast.LENGTH_LONG).show();
				// After deletion the list is not rebuilt here; the user is taken to the home
				// screen instead.
				Intent show=new Intent(ListByDateActivity.this,NewHomeActivity.class);
				startActivity(show);
				}
			  })
			.setNegativeButton("No",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int id) {
					// if this button is clicked, just close
					// the dialog box and do nothing
					dialog.cancel();
				}
			});

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
	
	}
	private void menuHome() {
		// Starts a new home screen activity and leaves this one running.
		startActivity(new Intent(this, NewHomeActivity.class));
	}
	/*
	 * Send SMS Method
	 */
    private void sendSMS(String message)
    {
    	// ACTION_VIEW with an smsto URI plus the address and sms_body extras opens a messaging app
    	// with the number and text filled in, and the user still sends the message there.
    	Intent smsIntent = new Intent(Intent.ACTION_VIEW);

    	smsIntent.setData(Uri.parse("smsto:" + contactno));
    	smsIntent.putExtra("address", contactno);
    	smsIntent.putExtra("sms_body"  , message);        
    	try {
    	  startActivity(smsIntent);
    	  // This activity finishes only when a messaging app was found; when
    	  // ActivityNotFoundException is thrown, a toast appears and the user stays on this
    	  // screen.
    	  finish();
    	  Log.i("Finished sending SMS...", "");
    	} 
    	catch (android.content.ActivityNotFoundException ex) {
    	  Toast.makeText(this, "SMS faild, please try again later.", Toast.LENGTH_SHORT).show();
    	}
   }
	
	 /*
     * on back pressed
     */
    
    @Override
    public void onBackPressed() {

    	// super.onBackPressed is not called, so back opens the home screen instead of closing this
    	// activity.
    	Intent passwordIntent = new Intent(getApplicationContext(), NewHomeActivity.class);
		startActivity(passwordIntent);
        	}
    /**
     * Returns a list holding one Parent named after the date, whose total comes from sumByDate.
     * Each entry is copied into a new Ledger together with running credit and debit totals that
     * include every currency. For example, rows of +100, -30 and +20 carry credit totals 100, 100
     * and 120 and debit totals 0, 30 and 30.
     */
    private ArrayList<Parent> buildNamesList() {
		ArrayList<Parent> names = new ArrayList<Parent>();
        Parent parent;
        Double totalDebit=new Double("0.00");
		 Double totalCredit=new Double("0.00");
		Double groupAmount=new Double("0.00");
        parent = new Parent();
    	
    	parent.setName(date);
    	parent.setChildren(new ArrayList<Ledger>());


    	Ledger child = new Ledger();
    	 List<Ledger> details = new ArrayList<Ledger>();
    	details=ledgerAccountDetailsService.findByDate(date, key);
    	groupAmount=ledgerAccountDetailsService.sumByDate(date, defcurr, key);
    	parent.setTotalAmount(groupAmount);
		Iterator<Ledger> iterator = details.iterator();
		while (iterator.hasNext()) 
		{
		  child = new Ledger();
		  Ledger ledger = iterator.next();
		 child.setId(ledger.getId());
		 child.setName(ledger.getName());
		 child.setAmount(ledger.getAmount());
		 child.setDate(ledger.getDate());
		 child.setTag(ledger.getTag());
		 child.setTransactionType(ledger.getTransactionType());
		 
			if(ledger.getTransactionType().equalsIgnoreCase("+"))
			{
			 totalCredit=totalCredit+Double.valueOf(ledger.getAmount());           
			}
			else{
				
				totalDebit=totalDebit+Double.valueOf(ledger.getAmount());	
			}
		   // The running totals recorded on each child are cumulative up to and including that
		   // row, not the row's own amount.
		   child.setTotalCreditAmount(totalCredit);
		   child.setTotalDebitAmount(totalDebit);
		   child.setCurrency(ledger.getCurrency());
		 child.setTime(ledger.getTime());
		  parent.getChildren().add(child);
		  }
  
        // Only this one group is ever added, which is why the listeners can treat groupPosition as
        // the single date group.
        names.add(parent);
        return names;
    }

}
