/*
 * Shows one ledger transaction that arrives in the launching intent under "USER DETAILS", and
 * offers a popup menu to delete, edit, email, text or copy it, or to go home. onCreate reads that
 * transaction, looks up the matching contact's phone number and all ledger entries with the same
 * name using the stored encryption key, fills the text views and wires the back and menu buttons.
 * Menu actions branch on the clicked item's title, and the SMS and Copy actions reuse the
 * Credit/Debit label already written into the type view. Once the views are set up, a banner ad
 * and an interstitial are created, and the banner then follows the activity's resume, pause and
 * destroy calls.
 */
package com.galvedex.dailykhata.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.adapter.ListviewAdapter;
import com.galvedex.dailykhata.entities.Contact;
import com.galvedex.dailykhata.entities.Ledger;
import com.galvedex.dailykhata.entities.UserRegister;
import com.galvedex.dailykhata.services.ContactService;
import com.galvedex.dailykhata.services.IContactService;
import com.galvedex.dailykhata.services.ILedgerAccountDetailsService;
import com.galvedex.dailykhata.services.LedgerAccountDetailsService;
import com.galvedex.dailykhata.util.AES256Encription;
import com.galvedex.dailykhata.util.ChangeDateFormatSetting;
import com.galvedex.dailykhata.util.GeneratePDF;
import com.galvedex.dailykhata.util.LocalStorage;
import com.galvedex.dailykhata.util.Preferences;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class DisplayAllDetailsActivity extends ApplicationActivity {

	public DisplayAllDetailsActivity() {
		super(R.layout.ledgerdetails);
	}

	private String PATH;
	private GeneratePDF generatePDF = new GeneratePDF();
	/**
	 * Single drawable passed to generateSessionDetailsPDF in shareIt.
	 */
	final int[] image = { R.drawable.pdf1 };

	final Context context = this;
	/**
	 * All ledger entries sharing the displayed name, loaded in onCreate; shareIt builds its PDF
	 * path from the first element, so it needs this list to be non-empty.
	 */
	private List<Ledger> transactionDetails;
	private ILedgerAccountDetailsService ledgerAccountDetailsService = new LedgerAccountDetailsService(
			this);
	ListviewAdapter listviewAdapter;
	TextView type;
	Button back, menu, home, delete, update;
	private Map<String, String> currencyWithAmount;
	double totalAmount;
	private String total_amount;
	private List listOfCurrency;
	private ListView listViewOfCurrency;
	/**
	 * contactno is set to an empty string rather than null when the contact has no number, so the
	 * length check in the Send Sms branch cannot throw.
	 */
	private String contactno, name;
	/**
	 * Key read from LocalStorage in onCreate and passed to both the contact lookup and the ledger
	 * lookup.
	 */
	private String key;
	Ledger details;
	ChangeDateFormatSetting changeformat = new ChangeDateFormatSetting(this);
	private AES256Encription aes256Algorithm = new AES256Encription();

	private IContactService contactService = new ContactService(this);
	private Contact contact = new Contact();
	private LocalStorage localStorage = new LocalStorage(this);

	UserRegister login_details;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The launching intent must carry a serialized Ledger under "USER DETAILS"; with no extras
		// getExtras() returns null, and with the key missing details is null, so the following
		// lines throw either way.
		details = (Ledger) getIntent().getExtras().getSerializable(
				"USER DETAILS");
		key = localStorage.getEncrptKey();
		// The returned contact is used without a null check, so this relies on findByName
		// returning an object even when no contact matches the name.
		contact = contactService.findByName(key, details.getName());
		if (contact.getContact() != null)
			contactno = contact.getContact();
		else
			contactno = "";
		TextView name = (TextView) findViewById(R.id.transactionName);
		TextView Tag = (TextView) findViewById(R.id.transactionTag);
		TextView amount = (TextView) findViewById(R.id.transactionAmount);
		TextView date = (TextView) findViewById(R.id.transactionDate);
		type = (TextView) findViewById(R.id.transactionType);
		TextView time = (TextView) findViewById(R.id.transactionTime);
		time.setText(details.getTime());
		transactionDetails = ledgerAccountDetailsService.findByName(
				details.getName(), key);

		name.setText(details.getName());
		Tag.setText(details.getTag());
		// The stored amount string is shown followed by the currency code, e.g. "500" and "USD"
		// display as "500 USD".
		final String changedAmount = details.getAmount();
		amount.setText(changedAmount + " "
				+ details.getCurrency());
		date.setText(changeformat.changeDate(details.getDate()));
		// Only a type of "+" (any case) counts as Credit; anything else, such as "-", shows Debit.
		// This label text is read back later when building the SMS and clipboard text.
		if (!details.getTransactionType().equalsIgnoreCase("+"))
			type.setText("Debit");
		else
			type.setText("Credit");
		back = (Button) findViewById(R.id.back_btn);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				finish();
			}
		});
		menu = (Button) findViewById(R.id.menu_btn);
		menu.setBackgroundResource(R.drawable.option_menu);
		menu.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("ServiceCast")
			@Override
			public void onClick(View v) {

				PopupMenu popup = new PopupMenu(DisplayAllDetailsActivity.this,
						menu);
				popup.getMenuInflater().inflate(R.menu.context_menu,
						popup.getMenu());

				// Devices without telephony cannot send SMS
				TelephonyManager tm = (TelephonyManager) getApplicationContext()
						.getSystemService(Context.TELEPHONY_SERVICE);
				// The item is disabled by position, so this depends on the order of items in the
				// context_menu resource.
				if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE)
				{
					popup.getMenu().getItem(4).setEnabled(false);
				}

				popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

					private void goHome() {
						Intent ledgerIntent = new Intent(
								DisplayAllDetailsActivity.this,
								NewHomeActivity.class);
						startActivity(ledgerIntent);
						finish();

					}

					@Override
					public boolean onMenuItemClick(MenuItem item) {

						// Items are matched by their title text, ignoring case; a renamed or
						// translated title reaches no branch, yet the click is still reported as
						// handled.
						if (item.getTitle().toString()
								.equalsIgnoreCase("Delete")) {
							final Ledger txndetails;
							// Re-reads the same extra that details came from, so it refers to the
							// same transaction.
							txndetails = (Ledger) getIntent().getExtras()
									.getSerializable("USER DETAILS");
							AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
									context);
							alertDialogBuilder.setTitle("Delete");
							alertDialogBuilder
									.setMessage("Click yes to delete!")
									.setCancelable(false)
									.setPositiveButton("Yes",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													// The entry is removed by its id, then the home
													// screen replaces this one.
													ledgerAccountDetailsService
															.delete(txndetails
																	.getId());
													Toast toast = Toast
															.makeText(
																	getApplicationContext(),
																	"Transaction is Deleted",
																	Toast.LENGTH_LONG);
													toast.show();
													// The home screen is started before this activity
													// finishes, so after deleting the user lands there
													// instead of on a screen showing the removed entry.
													Intent show = new Intent(
															DisplayAllDetailsActivity.this,
															NewHomeActivity.class);
													startActivity(show);
													finish();

												}
											})
									.setNegativeButton("No",
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int id) {
													// Cancelling only closes the dialog; nothing is
													// deleted.
													dialog.cancel();
												}
											});

							AlertDialog alertDialog = alertDialogBuilder
									.create();
							alertDialog.show();
						} else if (item.getTitle().toString()
								.equalsIgnoreCase("Edit")) {
							Intent ledgerIntent = null;
							final Ledger txndetails = (Ledger) getIntent()
									.getSerializableExtra("USER DETAILS");
							// Each field goes into its own extra keyed by a Preferences constant.
							// This activity is not finished, so it stays on the back stack behind
							// the edit screen.
							ledgerIntent = new Intent(
									DisplayAllDetailsActivity.this,
									EditDetailsActivity.class);

							ledgerIntent.putExtra(Preferences.ID,
									txndetails.getId());
							ledgerIntent.putExtra(Preferences.AMOUNT,
									txndetails.getAmount());
							ledgerIntent.putExtra(Preferences.CURRENCY,
									txndetails.getCurrency());
							ledgerIntent.putExtra(Preferences.DATE,
									txndetails.getDate());
							ledgerIntent.putExtra(Preferences.TYPE,
									txndetails.getTransactionType());
							ledgerIntent.putExtra(Preferences.NAME,
									txndetails.getName());
							ledgerIntent.putExtra(Preferences.TIME,
									txndetails.getTime());
							ledgerIntent.putExtra(Preferences.TAG,
									txndetails.getTag());
							startActivity(ledgerIntent);
						} else if (item.getTitle().toString()
								.equalsIgnoreCase("Home")) {
							goHome();
						} else if (item.getTitle().toString()
								.equalsIgnoreCase("Email")) {

							// The body is built as HTML and turned into styled text by
							// Html.fromHtml for EXTRA_TEXT. The date here is the raw stored value,
							// not the reformatted date shown on screen, and the currency is left
							// out.
							StringBuffer body = new StringBuffer();
							body.append("<HTML><body>");
							body.append("<centre><p><h5>Details of Your Transaction </h5></p>");
							body.append("<p><i> Name:   "
									+ details.getName() + "</i></p>");
							body.append("<p><i>Tag:   "
									+ details.getTag()+ "</i></p>");
							if (details.getTransactionType().equalsIgnoreCase(
									"+"))
								body.append("<p><i> Type:   Credit</i></p>");
							else
								body.append("<p><i> Type:   Debit</i></p>");
							body.append("<p><i> Amount:   "
									+ details.getAmount()
									+ "</i></p>");
							body.append("<p><i> Date:   "
									+ details.getDate() + "</i></p>");
							body.append("<p><i> Time:   "
									+ details.getTime() + "</i></p>");
							body.append("</centre>");
							body.append("</body></HTML>");

							final Intent emailIntent = new Intent(
									android.content.Intent.ACTION_SEND);
							emailIntent.setType("text/html");
							emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Daily Khata");
							emailIntent
									.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(body.toString()));
							// The chooser lists every app that accepts a text/html send.
							startActivity(Intent.createChooser(emailIntent,"Email:"));

						}

						else if (item.getTitle().toString()
								.equalsIgnoreCase("Send Sms")) {

							// Combines the raw stored date with the Credit/Debit label taken from
							// the type view.
							final String message = "Your transaction amount    "
									+ details.getName()
									+ " " + "Amount: "
									+ details.getAmount()
									+ " " + "TYPE: " + type.getText().toString()
									+ " " + "Date :" + details.getDate()
									+ " " + "Time: " + details.getTime()
									+ " " + "Tag: " + details.getTag()
									+ "" + "  Thank You!!!! ";

							// The message always contains fixed text and is never empty, so only
							// contactno decides the outcome: with no saved number the toast is
							// shown instead.
							if (contactno.length() > 0 && message.length() > 0)
								sendSMS(contactno, message);

							else {
								Toast.makeText(
										getBaseContext(),
										"Please enter both phone number and message.",
										Toast.LENGTH_SHORT).show();
							}
						} else if (item.getTitle().toString()
								.equalsIgnoreCase("Copy")) {
							// Below Honeycomb (API 11) the older android.text.ClipboardManager
							// takes plain text through setText. Newer versions use
							// android.content.ClipboardManager with a ClipData labelled "Account".
							// Both paths copy the same string.
							int sdk = android.os.Build.VERSION.SDK_INT;

							if (sdk < android.os.Build.VERSION_CODES.HONEYCOMB) {
								android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
								clipboard
										.setText(details.getName()
												+ " " + "Amount: "
												+ details.getAmount()
												+ " " + "TYPE: "
												+ type.getText().toString()
												+ " " + "Date :"
												+ details.getDate()
												+ " " + "Time: "
												+ details.getTime()
												+ " " + "Tag: "
												+ details.getTag());

							} else {
								android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
								android.content.ClipData clip = android.content.ClipData
										.newPlainText(
												"Account",
												details.getName()
														+ " " + "Amount: "
														+ details.getAmount()
														+ " " + "TYPE: "
														+ type.getText()
																.toString()
														+ " " + "Date :"
														+ details.getDate()
														+ " " + "Time: "
														+ details.getTime()
														+ " " + "Tag: "
														+ details.getTag());
								clipboard.setPrimaryClip(clip);
							}
							Toast toast = Toast.makeText(
									getApplicationContext(), "Copied",
									Toast.LENGTH_SHORT);
							toast.show();
						}
						// Returns true for every item, including one whose title matched no
						// branch.
						return true;
					}

				});

				popup.show();
			}

		});
		// Ads are set up after the views so that the footer_new layout already exists when the
		// banner is added to it.
		initializeAds();
	}

	private static final String Interstitial_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
	private static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
	private AdView adView;
	private InterstitialAd interstitial;
	
	/**
	 * The banner uses SMART_BANNER size and is appended to the footer_new LinearLayout. The
	 * interstitial is requested right away so it can be loaded before a key press calls
	 * displayInterstitial. Its listener's onAdLoaded does nothing.
	 */
	private void initializeAds() {

		// Create the banner AdView and load a request.
		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(BANNER_AD_UNIT_ID);

		LinearLayout layout = (LinearLayout) findViewById(R.id.footer_new);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		System.out.println("======>>>>>>>>>>> Banner Loaded ==>>>>>>>>>>");
		layout.addView(adView);
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(Interstitial_AD_UNIT_ID);
		AdRequest inAdReq = new AdRequest.Builder().build();
		interstitial.loadAd(inAdReq);
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {

			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press, not just Back, calls displayInterstitial before the event is passed on
		// to the superclass.
		displayInterstitial();
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The null checks cover lifecycle calls that can arrive when onCreate stopped before
		// initializeAds created the banner.
		if (adView != null) {
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		// The banner is paused before the superclass pause; in onDestroy it is likewise destroyed
		// before the superclass call.
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}
	
	/**
	 * Generates a PDF for the shown transaction, then builds a path from the external storage root
	 * and the first ledger entry's name, e.g. a name "Shop" gives "<root>/Shop.pdf". The path is
	 * assembled separately from generateSessionDetailsPDF, so it points at the PDF only if that
	 * method writes to the same place. IOException goes to the caller, and an empty
	 * transactionDetails makes get(0) throw.
	 */
	private void shareIt() throws IOException {

		generatePDF.generateSessionDetailsPDF(details, image);
		File sdCard = Environment.getExternalStorageDirectory();
		PATH = sdCard.toString() + "/" + transactionDetails.get(0).getName()
				+ ".pdf";

		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("application/pdf");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
				getResources().getString(R.string.app_name));
		sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + PATH));
		sharingIntent
				.putExtra(Intent.EXTRA_TEXT,"Hi! This Message Is From Daily Khata \nThank You! \n");
		startActivity(Intent.createChooser(sharingIntent, "Send mail"));
		Log.v("GeneratePDF", "GeneratePDF" + sharingIntent);
	}

	// Opens the SMS app with the number and message prefilled
	private void sendSMS(String phoneNumber, String message) {

		// The number goes both into the smsto: URI and into an "address" extra, and the text into
		// "sms_body", so apps that read either form get them.
		Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW);

		smsIntent.setData(Uri.parse("smsto:" + phoneNumber));
		smsIntent.putExtra("address", new String(phoneNumber));
		smsIntent.putExtra("sms_body", message);

		try {
			startActivity(smsIntent);
			// The activity finishes only if startActivity succeeds; on ActivityNotFoundException
			// it stays open and shows the toast.
			finish();
			Log.i("Finished sending SMS...", "");
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(this, "SMS faild, please try again later.",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back closes only this screen, without going to the home activity the way Delete and Home
		// do.
		finish();
	}
}
