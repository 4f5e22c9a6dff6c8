/*
 * Shows every ledger entry stored under one name, taken from the launching intent, as a single
 * group in an expandable list, and offers actions on a chosen entry and ways to share summaries.
 * onCreate reads the name and the key from local storage, looks up the contact number and the
 * entries, and adds up credits and debits in the default currency. It then wires the menu button,
 * the list and the ads. A tap or long press on an entry stores it in selectedValue, which
 * menuCopy, menuEdit, menuSMS, menuShare and menuDelete read. If the name has no entries, it shows
 * a toast and opens the search screen instead.
 */
package com.galvedex.dailykhata.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.ContextMenu;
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
import com.galvedex.dailykhata.adapter.AllTxnAdapter;
import com.galvedex.dailykhata.entities.Contact;
import com.galvedex.dailykhata.entities.Ledger;
import com.galvedex.dailykhata.entities.Settings;
import com.galvedex.dailykhata.model.Child;
import com.galvedex.dailykhata.model.Parent;
import com.galvedex.dailykhata.services.ContactService;
import com.galvedex.dailykhata.services.IContactService;
import com.galvedex.dailykhata.services.ILedgerAccountDetailsService;
import com.galvedex.dailykhata.services.IUserRegisterService;
import com.galvedex.dailykhata.services.LedgerAccountDetailsService;
import com.galvedex.dailykhata.services.SettingService;
import com.galvedex.dailykhata.services.UserRegisterService;
import com.galvedex.dailykhata.util.LocalStorage;
import com.galvedex.dailykhata.util.Preferences;

import java.util.ArrayList;
import java.util.List;

public class ShowAllTransactionsActivity extends ExpandableListActivity {

	/**
	 * Created and loaded in initializeAds; displayInterstitial shows it only after loading has
	 * finished.
	 */
	private InterstitialAd interstitial;
	private static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private static final String Interstitial_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
	private AdView adView;

	private String date;
	Button home;
	String defcurr;
	private ExpandableListView expList;
	private List<String> allTxnNames = new ArrayList<String>();
	private List<String> filterTxnNames = new ArrayList<String>();
	private List<String> acvTxnNames = new ArrayList<String>();

	EditText filterLocalText;

	/** List of ledger groups shown in the expandable list. */
	ArrayList<Parent> namesList;

	/**
	 * Ledger name read from the Preferences.NAME extra; every lookup and the single list group use
	 * it.
	 */
	private String name;

	/**
	 * Key from LocalStorage, passed to every contact and ledger service lookup.
	 */
	private String key;

	/**
	 * Entries for name, loaded in onCreate; both the totals loop and the email report walk this
	 * list.
	 */
	private List<Ledger> details = new ArrayList<Ledger>();

	/**
	 * Starting from zero lets the loop add to them; totalAmount is replaced by the service's sum,
	 * while credit and debit count only entries in the default currency.
	 */
	Double totalAmount = new Double("0.00");
	Double totalCredit = new Double("0.00");
	Double totalDebit = new Double("0.00");

	/**
	 * Used by menuDelete as the dialog's context.
	 */
	final Context context = this;

	protected ArrayList<Parent> localFilterContactsList = new ArrayList<Parent>();

	/** The ledger account details service. */
	private ILedgerAccountDetailsService ledgerAccountDetailsService = new LedgerAccountDetailsService(
			this);

	/**
	 * userRegisterService Object.
	 */

	private IUserRegisterService userRegisterService = new UserRegisterService(
			this);

	/**
	 * localStorage Object.
	 */

	public LocalStorage localStorage = new LocalStorage(this);

	/**
	 * Extra key used to pass the selected transaction.
	 */
	public static final String EXTRA_MESSAGE = "USER DETAILS";

	/** The contact service. */
	private IContactService contactService = new ContactService(this);

	/**
	 * Contact Object.
	 */

	private Contact contact = new Contact();
	/**
	 * Empty string when the contact has no number, so sendSMS builds "smsto:" without appending
	 * "null".
	 */
	String contactno;

	/** The selected value. */
	private Ledger selectedValue;

	/**
	 * Setting Object.
	 */

	Settings settings = new Settings();

	/** The setting service. */
	SettingService settingService = new SettingService(this);

	/**
	 * On create.
	 * 
	 * @param savedInstanceState
	 *            the saved instance state
	 */

	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.expandable_list_layout);

		expList = (ExpandableListView) findViewById(R.id.expandableList8);

		Bundle extras = getIntent().getExtras();

		// The launching intent must carry extras; getExtras() returns null otherwise and this call
		// throws.
		name = extras.getString(Preferences.NAME);

		// Read before the lookups because both the contact and ledger services take it.
		key = localStorage.getEncrptKey();

		contact = contactService.findByName(key, name);
		if (contact.getContact() != null) {
			contactno = contact.getContact();
		} else {
			contactno = "";
		}

		details = ledgerAccountDetailsService.findByName(name, key);
		// With no entries there is nothing to list, so the else branch sends the user back to
		// search.
		if (details.size() != 0) {

			// defcurr is set here and later read by buildNamesList, so it must be assigned before
			// that call.
			settings = settingService.selectAll();

			defcurr = settings.getDefault_Currency();

			// The first entry is passed only as the query argument; it carries the name that sum
			// works from.
			totalAmount = ledgerAccountDetailsService.sum(details.get(0),
					defcurr, key);

			// Any type other than "+" counts as debit, and other currencies are skipped. Example
			// with default "INR": +100 INR, -30 INR and +50 USD give totalCredit 100 and
			// totalDebit 30.
			for (int i = 0; i < details.size(); i++) {

				if (details.get(i).getTransactionType()
						.equalsIgnoreCase("+")) {
					if (details.get(i).getCurrency()
							.equalsIgnoreCase(settings.getDefault_Currency())) {
						totalCredit = totalCredit
								+ Double.valueOf(details.get(i).getAmount());
					}
				} else {
					if (details.get(i).getCurrency()
							.equalsIgnoreCase(settings.getDefault_Currency())) {
						totalDebit = totalDebit
								+ Double.valueOf(details.get(i).getAmount());
					}
				}
			}
			home = (Button) findViewById(R.id.menu_btn);
			home.setBackgroundResource(R.drawable.option_menu);
			// Opens the report popup (home, SMS, email) anchored to the menu button.
			home.setOnClickListener(new View.OnClickListener() {

				@SuppressLint("ServiceCast")
				@Override
				public void onClick(View v) {
					PopupMenu popup = new PopupMenu(
							ShowAllTransactionsActivity.this, home);
					MenuInflater inflater = popup.getMenuInflater();
					inflater.inflate(R.menu.reportmenu, popup.getMenu());

					TelephonyManager tm = (TelephonyManager) getApplicationContext()
							.getSystemService(Context.TELEPHONY_SERVICE);
					// Devices with no phone radio cannot send SMS, so the popup item at index 1 is
					// disabled.
					if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
						popup.getMenu().getItem(1).setEnabled(false);
					}

					popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

						@Override
						public boolean onMenuItemClick(MenuItem item) {

							if (item.getItemId() == R.id.reportmenu_home) {

								Intent addIntent = new Intent(
										getApplicationContext(),
										NewHomeActivity.class);
								startActivity(addIntent);

							} else if (item.getItemId() == R.id.reportmenu_sms) {
								// Credit and debit are rounded to two decimals, e.g.
								// Math.round(1234.567 * 100) / 100.0 = 1234.57; totalAmount is
								// printed as stored.
								String message = "Your total "
										+ " transaction amount is " + totalAmount
										+ " Total Credit" + Math.round(totalCredit * 100) / 100.0
										+ "Total Debit" + Math.round(totalDebit * 100) / 100.0
										+ " Thank You!!!! ";

								if (message.length() > 0) {
									sendSMS(contactno, message);
								} else {
									Toast.makeText(getBaseContext(),
											"Please enter both phone number and message.",
											Toast.LENGTH_SHORT).show();
								}

							} else if (item.getItemId() == R.id.reportmenu_email) {

								StringBuffer body = new StringBuffer();
								// Only the text before the first space of the currency is printed
								// after the total.
								String[] defcurrency = settings
										.getDefault_Currency().split(" ");

								String beta = "<h5>Your Transaction</h5></p><p>"
										+ "<i>" + name + "&nbsp&nbsp"
										+ " Total"
										+ " Amount: " + totalAmount + " "
										+ defcurrency[0] + "</i></p>";

								String html = "<p><table border=1><tr><th>Date&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp|</th><th>Credit&nbsp&nbsp&nbsp&nbsp|</th><th>Debit</th></tr><br/>";

								body.append("<HTML><body><centre><p>" + "" + beta
										+ "" + html);

								// One table row per entry; a credit fills the Credit column and
								// puts "--" under Debit, any other entry does the reverse.
								for (int i = 0; i < details.size(); i++) {

									String[] currency = details.get(i)
											.getCurrency().split(" ");

									if (details.get(i).getTransactionType()
											.equalsIgnoreCase("+")) {
										String tr = "<tr><td>"
												+ details.get(i).getDate()
												+ "&nbsp&nbsp|" + "</td><td>"
												+ details.get(i).getAmount()

												+ " " + currency[0]
												+ "&nbsp&nbsp|" + "</td><td>"
												+ "&nbsp--&nbsp"
												+ "</td><tr><br/>";

										body.append(tr);
									} else {
										String tr = "<tr><td>"
												+ details.get(i).getDate()
												+ "&nbsp&nbsp|"
												+ "</td><td>"
												+ "&nbsp--&nbsp&nbsp&nbsp&nbsp&nbsp |"
												+ "</td><td>"
												+ details.get(i).getAmount()
												+ " " + currency[0]
												+ "</td><tr><br/>";
										body.append(tr);
									}
								}

								body.append("</table></p</body></HTML>");

								final Intent emailIntent = new Intent(
										android.content.Intent.ACTION_SEND);

								emailIntent.setType("text/html");
								emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
										"Daily Khata");
								emailIntent.putExtra(
										android.content.Intent.EXTRA_TEXT,
										Html.fromHtml(
														"<HTML><body><centre><table border=1><tr><th>Date&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp&nbsp|</th><th>Credit&nbsp&nbsp&nbsp&nbsp|</th><th>Debit</th></tr><br/>"
														+ "<tr><td>7/4/2014&nbsp&nbsp|</td><td>23.00"
														+ "&nbsp&nbsp|</td><td>"
														+ "&nbsp--&nbsp"
														+ "</td><tr><br/><tr><td>7/4/2014&nbsp&nbsp|</td><td>56.00"
														+ "&nbsp&nbsp|</td><td>&nbsp--&nbsp"
														+ "</td><tr><br/><tr><td>7/4/2014"
														+ "&nbsp&nbsp|</td><td>&nbsp--&nbsp&nbsp&nbsp&nbsp&nbsp |"
														+ "</td><td>20000.00"
														+ "</td><tr><br/><tr>"
														+ "<td>7/4/2014&nbsp&nbsp|</td><td>&nbsp--&nbsp"
														+ "&nbsp&nbsp&nbsp&nbsp |</td><td>856.00"
														+ "</td><tr><br/></table></body></HTML>"));
								// The report built above, turned into styled text by
								// Html.fromHtml, becomes the mail body; the chooser lists every
								// app that handles ACTION_SEND.
								emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
										Html.fromHtml(body.toString()));

								startActivity(Intent.createChooser(emailIntent,
										"Email:"));

							}

							// Every popup item is reported as handled.
							return true;
						}
					});

					popup.show();
				}

			});

			Button back = (Button) findViewById(R.id.back_btn);
			back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Back opens the home screen as a new activity rather than finishing this one.
					Intent ledgerIntent = new Intent(
							ShowAllTransactionsActivity.this,
							NewHomeActivity.class);
					startActivity(ledgerIntent);

				}
			});

			Drawable devider = getResources().getDrawable(R.drawable.dottedline);

			key = localStorage.getEncrptKey();

			// No group indicator is drawn; the dotted drawable separates both groups and children
			// at 1 pixel.
			expList.setGroupIndicator(null);
			expList.setDivider(devider);
			expList.setChildDivider(devider);
			expList.setDividerHeight(1);
			// The context menu built in onCreateContextMenu appears on long press and acts on
			// selectedValue.
			registerForContextMenu(expList);
			// buildNamesList reads the key and defcurr fields, so both must be set before this
			// call.
			namesList = buildNamesList();

			// Set listeners for both groups and children
			expList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {
					// Returning true consumes the header tap, so tapping the group never toggles
					// it.
					return true;
				}
			});

			// Set the Array Adapter

			AllTxnAdapter txnAdapter = new AllTxnAdapter(namesList);
			txnAdapter.setInflater(
					(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE),
					this);
			expList.setAdapter(txnAdapter);

			expList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

				@Override
				public boolean onChildClick(ExpandableListView parent,
						View view, int groupPosition, int childPosition, long id) {

					// Children are Ledger objects; putExtra accepts one only because Ledger is
					// Serializable or Parcelable.
					selectedValue = (Ledger) namesList.get(groupPosition)
							.getChildren().get(childPosition);

					Intent ledgerIntent = new Intent(
							ShowAllTransactionsActivity.this,
							DisplayAllDetailsActivity.class);
					ledgerIntent.putExtra(EXTRA_MESSAGE, selectedValue);
					startActivity(ledgerIntent);

					return true;
				}
			});

			expList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View view, int position, long id) {

					// The flat list position is converted to a packed group/child position;
					// childPosition is -1 when the header was pressed.
					long packedPosition = expList
							.getExpandableListPosition(position);

					int groupPosition = ExpandableListView
							.getPackedPositionGroup(packedPosition);

					int childPosition = ExpandableListView
							.getPackedPositionChild(packedPosition);

					// A header long press leaves selectedValue at its previous entry.
					if (childPosition != -1) {
						selectedValue = (Ledger) namesList.get(groupPosition)
								.getChildren().get(childPosition);
					}

					// Returning false lets the long press go on to open the context menu.
					return false;
				}
			});

			// Ads are set up only when entries exist; the lifecycle methods check adView for null
			// because of this.
			initializeAds();

		} else {
			// No entries: a toast, then the search screen; this activity is not finished.
			Toast.makeText(getBaseContext(), "Invalid Search", Toast.LENGTH_SHORT).show();
			Intent i = new Intent(getApplicationContext(),
					SearchDetailsActivity.class);
			startActivity(i);
		}

	}

	/**
	 * Initializes the ads. Called from onCreate().
	 * 
	 * This code chunk is to integrate ad banner manually
	 */
	private void initializeAds() {
		/* Google adMob */
		// Create the adView
	    adView = new AdView(this);
		 // A smart banner sizes itself to the screen width.
		 adView.setAdSize(AdSize.SMART_BANNER);
         adView.setAdUnitId(BANNER_AD_UNIT_ID);

		// Add the Banner Ad to the footer of the Activity
		LinearLayout layout = (LinearLayout) findViewById(R.id.footer_new);
		 // The banner is requested here and then added to the footer layout.
		 AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		System.out.println("======>>>>>>>>>>> Banner Loaded ==>>>>>>>>>>");

		layout.addView(adView);

		// Create the interstitial
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(Interstitial_AD_UNIT_ID);
		// Load the Interstitial Ad
		AdRequest inAdReq = new AdRequest.Builder().build();
		// Loaded now so that displayInterstitial can show it later without waiting.
		interstitial.loadAd(inAdReq);

		// Specify the AdListener on interstitial ad.
		interstitial.setAdListener(new AdListener() {
			// The listener takes no action when the interstitial finishes loading.
			public void onAdLoaded() {
			}

		});

	}

	private void displayInterstitial() {

		Log.d("Is Loaded==>",String.valueOf(interstitial.isLoaded()));
		// If loading has not finished, nothing is shown and the call returns.
		if (interstitial.isLoaded()) {
			interstitial.show();

		}
	}



	/** Called when returning to the activity */
	 @Override
	    public void onResume() {
	        super.onResume();
	        // The banner resumes after super.onResume, pauses before super.onPause, and is
	        // destroyed before super.onDestroy.
	        if (adView != null) {
	            adView.resume();
	        }
	    }

	/** Called when leaving the activity */
	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/** Called before the activity is destroyed */
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {

		super.onCreateContextMenu(menu, v, menuInfo);

		MenuInflater inflater = getMenuInflater();
		System.out
				.println("==============onCreateContextMenu===================================");

		ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
		// The menu is built only for child rows; headers get an empty menu, which is not shown.
		int type = ExpandableListView.getPackedPositionType(info.packedPosition);

		// Only create a context menu for child items
		if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {

			inflater.inflate(R.menu.context_menu_home, menu);
			/**
			 * Disable an option on devices without telephony
			 */
			TelephonyManager tm = (TelephonyManager) getApplicationContext()
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
				// On devices without telephony the item at index 3 of the context menu is
				// disabled.
				menu.getItem(3).setEnabled(false);
			}
		}

	}

	@Override
	public boolean onContextItemSelected(final MenuItem item) {

		System.out
				.println("==============onContextItemSelected===================================");

		boolean result = true;

		// Each handler reads selectedValue set by the long press; unknown ids fall through to the
		// superclass result.
		switch (item.getItemId()) {

		case R.id.menu_delete:
			menuDelete();
			break;

		case R.id.menu_edit:
			menuEdit();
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

		case R.id.menu_share:
			menuShare();
			break;

		default:
			result = super.onContextItemSelected(item);
			break;
		}
		return result;
	}

	@SuppressLint("ServiceCast")
	private void menuCopy() {
		// Any transaction type other than "+" is labelled Debit.
		String type = "Debit";
		if (selectedValue.getTransactionType().equalsIgnoreCase("+")) {
			type = "Credit";
		}

		// Below Honeycomb (API 11) only the old text ClipboardManager exists; newer devices get a
		// ClipData labelled "Account" with the same text.
		int sdk = android.os.Build.VERSION.SDK_INT;
		if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
			android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clipboard
					.setText(selectedValue.getName() + " Amount: "
							+ selectedValue.getAmount() + " TYPE: "
							+ type.toString() + " Date :"
							+ selectedValue.getDate() + " Time: "
							+ selectedValue.getTime() + " Tag: "
							+ selectedValue.getTag());
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			android.content.ClipData clip = android.content.ClipData
					.newPlainText(
							"Account",
							selectedValue.getName() + " Amount: "
									+ selectedValue.getAmount() + " TYPE: "
									+ type.toString() + " Date :"
									+ selectedValue.getDate() + " Time: "
									+ selectedValue.getTime() + " Tag: "
									+ selectedValue.getTag());
			clipboard.setPrimaryClip(clip);
		}
		Toast.makeText(getApplicationContext(), "Copied", Toast.LENGTH_SHORT)
				.show();

	}

	private void menuEdit() {

		// Each field goes as a separate extra; Preferences.ID identifies which record
		// EditDetailsActivity updates.
		Intent ledgerIntent = new Intent(ShowAllTransactionsActivity.this,
				EditDetailsActivity.class);
		ledgerIntent.putExtra(Preferences.ID, selectedValue.getId());
		ledgerIntent.putExtra(Preferences.AMOUNT, selectedValue.getAmount());
		ledgerIntent.putExtra(Preferences.CURRENCY, selectedValue.getCurrency());
		ledgerIntent.putExtra(Preferences.DATE, selectedValue.getDate());
		ledgerIntent.putExtra(Preferences.TYPE,
				selectedValue.getTransactionType());
		ledgerIntent.putExtra(Preferences.NAME, selectedValue.getName());
		ledgerIntent.putExtra(Preferences.TAG, selectedValue.getTag());
		ledgerIntent.putExtra(Preferences.TIME, selectedValue.getTime());
		startActivity(ledgerIntent);
	}

	private void menuSMS() {
		// Same Credit/Debit rule as menuCopy, sent to the contact number looked up in onCreate.
		String type = "Debit";
		if (selectedValue.getTransactionType().equalsIgnoreCase("+")) {
			type = "Credit";
		}

		String message = "Your transaction amount    " + selectedValue.getName()
				+ " Amount: " + selectedValue.getAmount() + " TYPE: "
				+ type.toString() + " Date :" + selectedValue.getDate()
				+ " Time: " + selectedValue.getTime() + " Tag: "
				+ selectedValue.getTag() + "  Thank You!!!! ";

		if (message.length() > 0) {
			sendSMS(contactno, message);
		} else {
			Toast.makeText(getBaseContext(),
					"Please enter both phone number and message.",
					Toast.LENGTH_SHORT).show();
		}

	}

	private void menuShare() {

		StringBuffer body = new StringBuffer();
		// The HTML lines build one block per field and are turned into styled text below for the
		// share intent.
		body.append("<HTML><body><centre><p><h5>Details of Your Transaction "
				+ "</h5></p><p><i> Name:   " + selectedValue.getName()
				+ "</i></p>");
		body.append("<p><i> Tag:   " + selectedValue.getTag() + "</i></p>");
		if (selectedValue.getTransactionType().equalsIgnoreCase("+")) {

			body.append("<p><i> Type:   " + "Credit" + "</i></p>");
		} else {
			body.append("<p><i> Type:   " + "Debit" + "</i></p>");
		}
		body.append("<p><i> Amount:   " + selectedValue.getAmount() + ""
				+ "</i></p>");
		body.append("<p><i> Date:   " + selectedValue.getDate() + "</i></p>");
		body.append("<p><i> Time:   " + selectedValue.getTime()
				+ "</i></p></centre></body></HTML>");
		final Intent emailIntent = new Intent(
				android.content.Intent.ACTION_SEND);

		emailIntent.setType("text/html");
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Daily Khata");
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				Html.fromHtml(body.toString()));

		startActivity(Intent.createChooser(emailIntent, "Email:"));

	}

	private void menuDelete() {

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);

		alertDialogBuilder.setTitle("Delete");

		// The dialog cannot be dismissed by back or an outside tap; only Yes or No closes it.
		alertDialogBuilder.setMessage("Click yes to delete!")
				.setCancelable(false)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// The record is removed by id, then the home screen is opened; the
								// list here is not rebuilt.
								ledgerAccountDetailsService
										.delete(selectedValue.getId());

								Toast toast = Toast
										.makeText(getApplicationContext(),
												"Transaction is Deleted", Toast.LENGTH_LONG);
								toast.show();

								Intent show = new Intent(
										ShowAllTransactionsActivity.this,
										NewHomeActivity.class);
								startActivity(show);
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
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

	/*
	 * This function builds the hierarchical list that will be displayed in the
	 * ExpandableListView from the ledger entries stored for the current name.
	 */

	private ArrayList<Parent> buildNamesList() {

		// These local totals hide the fields of the same name and start at zero for each build.
		ArrayList<Parent> names = new ArrayList<Parent>();

		Parent parent = new Parent();

		Double totalDebit = new Double("0.00");
		Double totalCredit = new Double("0.00");
		Double totalAmountTr = new Double("0.00");

		parent.setName(name);

		parent.setChildren(new ArrayList<Ledger>());
		Ledger txnName = new Ledger();
		txnName.setName(name);
		List<Ledger> acountDetList = new ArrayList<Ledger>();

		acountDetList = ledgerAccountDetailsService.findByName(name, key);

		// The sum is taken from a Ledger carrying only the name.
		parent.setTotalAmount(ledgerAccountDetailsService.sum(txnName,
				defcurr, key));

		// Each child is a copy of an entry plus running totals up to that entry. Example: +100,
		// -30, +20 give credit 100, 100, 120 and debit 0, 30, 30.
		for (Ledger r : acountDetList) {

			Ledger childLedger = new Ledger();
			Child c = new Child();
			childLedger.setName(name);
			childLedger.setId(r.getId());
			childLedger.setAmount(r.getAmount());
			childLedger.setDate(r.getDate());
			childLedger.setTag(r.getTag());
			childLedger.setTransactionType(r.getTransactionType());
			if (r.getTransactionType().equalsIgnoreCase("+")) {

				totalCredit = totalCredit + Double.valueOf(r.getAmount());

			} else {
				totalDebit = totalDebit + Double.valueOf(r.getAmount());
			}
			childLedger.setTotalCreditAmount(totalCredit);
			childLedger.setTotalDebitAmount(totalDebit);

			childLedger.setCurrency(r.getCurrency());
			childLedger.setTime(r.getTime());

			/** added the child item to parent */

			parent.getChildren().add(childLedger);

		}

		// Adding child data
		names.add(parent);

		return names;
	}

	@Override
	public void onBackPressed() {

		// Closes the activity and returns to whichever screen launched it.
		finish();

	}

	/**
	 * Send sms.
	 * 
	 * @param phoneNumber
	 *            the phone number
	 * @param message
	 *            the message
	 */

	private void sendSMS(String phoneNumber, String message) {

		// ACTION_VIEW with an smsto: URI and an sms_body extra opens a messaging app with the
		// number and text filled in; the user sends it.
		Intent smsIntent = new Intent(Intent.ACTION_VIEW);

		smsIntent.setData(Uri.parse("smsto:" + phoneNumber));
		smsIntent.putExtra("address", new String(phoneNumber));
		smsIntent.putExtra("sms_body", message);

		try {

			startActivity(smsIntent);
			// This screen is closed once the messaging app has started.
			finish();
			Log.i("Finished sending SMS...", "");

		} catch (android.content.ActivityNotFoundException ex) {

			// Raised when no installed app handles the SMS intent.
			Toast.makeText(this, "SMS failed, please try again later.",
					Toast.LENGTH_SHORT).show();

		}

	}

}
