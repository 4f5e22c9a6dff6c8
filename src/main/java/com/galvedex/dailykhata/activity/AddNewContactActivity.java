/*
 * Collects a new contact's first name, last name, phone and email and checks only the email's
 * format. It then encrypts each field with the key from LocalStorage and stores the contact
 * through ContactService. On success it shows a toast and opens AddDetailsOfNameActivity, and on a
 * bad email it marks the email field and stores nothing.
 */
package com.galvedex.dailykhata.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.entities.Contact;
import com.galvedex.dailykhata.entities.UserRegister;
import com.galvedex.dailykhata.services.ContactService;
import com.galvedex.dailykhata.services.IContactService;
import com.galvedex.dailykhata.services.IUserRegisterService;
import com.galvedex.dailykhata.services.UserRegisterService;
import com.galvedex.dailykhata.util.AES256Encription;
import com.galvedex.dailykhata.util.LocalStorage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddNewContactActivity extends ApplicationActivity implements View.OnClickListener 
{
	Contact details = new Contact();
	private IContactService contactService = new ContactService(this);
	private AES256Encription aes256Algorithm   = new AES256Encription();
	private Button home, back;
	private Button save;
	public static final String NAME = "username";
	private UserRegister login_details;
	private IUserRegisterService userRegisterService = new UserRegisterService(this);
	private AddTransactionActivity encryption = new AddTransactionActivity();
	
	public LocalStorage localStorage = new LocalStorage(this);

	private String key;
	public AddNewContactActivity() {
		
		// Passes the layout to ApplicationActivity, whose onCreate prepares account.db and ads
		// before this class's onCreate continues.
		super(R.layout.add_new_contact);
		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);	
		
		// The key is read after super.onCreate, and every field saved below is encrypted with this
		// same key, so no field of the contact is stored as plain text.
		key = localStorage.getEncrptKey();
		setContentView(R.layout.add_new_contact);
		
		login_details = userRegisterService.selectAll();
		
			 save = (Button) this.findViewById(R.id.newContact);
			
			 save.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
				
					 
					EditText firstname = (EditText)findViewById(R.id.firstname); 
					EditText lastname = (EditText)findViewById(R.id.lastname); 
					EditText contacts = (EditText)findViewById(R.id.contact);
					EditText email = (EditText)findViewById(R.id.email);
					
					
					
					// Only the email is checked, so empty names or phone numbers are still
					// encrypted and saved. An empty email fails the pattern and therefore blocks
					// saving.
					if(!isEmailValid(email.getText().toString()))
					{
						email.setError("Email is invaild!");
					}else{
					
					// If encryption throws, the trace is printed and nothing is stored.
					try {
						
						details.setFirstname(AES256Encription.encrypt(key,firstname.getText().toString()));
						details.setLastname(AES256Encription.encrypt(key,lastname.getText().toString()));
						details.setEmail(AES256Encription.encrypt(key,email.getText().toString()));
						details.setContact(AES256Encription.encrypt(key,contacts.getText().toString()));
						// The favourite flag of a new contact starts as the encrypted text N/A.
						details.setFavorite(AES256Encription.encrypt(key,"N/A"));
						
					} catch (Exception e) {
								
							e.printStackTrace();
							return;
					}
					
					
					details = contactService.insert(details);					
					
					
					Toast.makeText(getApplicationContext(),"Contact added ", Toast.LENGTH_LONG).show();

					Intent show = new Intent(AddNewContactActivity.this,AddDetailsOfNameActivity.class);
					startActivity(show); 
					
					}
					
				}
				
				 
				
			});
			
	  }
		
	@Override
	public void onClick(View v) {
		
	}
	  
	public static boolean isEmailValid(String email) 
	{
	   boolean isValid = false;

	   String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";
	   CharSequence inputStr = email;

	   Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
	   Matcher matcher = pattern.matcher(inputStr);
	   if (matcher.matches()) 
	   {
	       isValid = true;
	   }
	   return isValid;
	}
	  
	  
}
