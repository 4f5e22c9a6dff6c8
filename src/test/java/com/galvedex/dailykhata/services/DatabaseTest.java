/*
 * Exercises each data service against the app's database after a first-run setup, with a fresh
 * context and key for every test. Ledger entries are built through the shared helper. Contacts and
 * password settings are encrypted here before storing and then read back as plain text by passing
 * the same key to the service. Expected sums and lookups are traced below on small data sets.
 */
package com.galvedex.dailykhata.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static com.galvedex.dailykhata.AppSteps.ledger;

import android.content.Context;

import com.galvedex.dailykhata.AppSteps;
import com.galvedex.dailykhata.entities.Contact;
import com.galvedex.dailykhata.entities.Ledger;
import com.galvedex.dailykhata.entities.PasswordSettings;
import com.galvedex.dailykhata.entities.Settings;
import com.galvedex.dailykhata.util.AES256Encription;
import com.galvedex.dailykhata.util.LocalStorage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Issue 3: the SQL and the prebuilt account.db, through the services as the screens call them. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	private Context context;
	private String key;

	@Before
	public void firstRun() {
		// Runs before each test, so every test starts from the first-run state and takes the key
		// that is later passed to the services to read entries back.
		context = AppSteps.firstRun();
		key = new LocalStorage(context).getEncrptKey();
	}

	/**
	 * Encrypts a field value so that a read with the same key returns the original text.
	 */
	private String enc(String text) throws Exception {
		return AES256Encription.encrypt(key, text);
	}

	/**
	 * Joins the amounts in list order with single spaces; trim drops the trailing one, and an
	 * empty list gives an empty string.
	 */
	private static String amounts(List<Ledger> ledgers) {
		StringBuilder text = new StringBuilder();
		for (Ledger ledger : ledgers) {
			text.append(ledger.getAmount()).append(' ');
		}
		return text.toString().trim();
	}

	@Test
	public void ledgerQueriesFindSumUpdateAndDelete() throws Exception {
		LedgerAccountDetailsService service = new LedgerAccountDetailsService(context);
		// An empty ledger table reports 0 as its last id.
		assertEquals(Long.valueOf(0), service.lastId());
		for (int i = 1; i <= 6; i++) {
			// Six Ravi entries of 10.00 to 60.00, where only the sixth is a debit, so his INR
			// balance is 10+20+30+40+50-60 = 90.
			service.insert(ledger(key, "Ravi", "5/1/2024", i == 6 ? "-" : "+", i + "0.00", "INR Indian Rupee"));
		}
		long sita = service.insert(ledger(key, "Sita", "6/1/2024", "-", "25.00", "USD US Dollar")).getId();
		assertEquals(Long.valueOf(sita), service.lastId());

		assertEquals("10.00 20.00 30.00 40.00 50.00 60.00", amounts(service.findByName("Ravi", key)));
		// The newest five of Ravi's entries, newest first, which leaves out 10.00.
		assertEquals("60.00 50.00 40.00 30.00 20.00", amounts(service.findLastByName("Ravi", key)));
		// The date argument carries a trailing space and still matches only Sita's entry.
		assertEquals("25.00", amounts(service.findByDate("6/1/2024 ", key)));
		assertEquals("25.00", amounts(service.findByCurrency("USD US Dollar", key)));
		assertEquals("60.00 25.00", amounts(service.findByType("-", key)));
		assertEquals("Ravi", service.findByAmount("30.00", key).get(0).getName());
		// Each name appears once, even though Ravi has six entries.
		assertEquals(Arrays.asList("Ravi", "Sita"), service.selectAllTxnNames(key));

		Ledger ravi = new Ledger();
		ravi.setName("Ravi");
		assertEquals(90.0, service.sum(ravi, "INR Indian Rupee", key), 0);
		assertEquals(0.0, service.sum(ravi, "USD US Dollar", key), 0);
		// Sita's only USD entry is a 25.00 debit on that date, which gives -25.
		assertEquals(-25.0, service.sumByDate("6/1/2024", "USD US Dollar", key), 0);
		// The total spans both names and currencies: 90 - 25 = 65.
		assertEquals(65.0, service.getTotal(key), 0);

		Ledger edited = ledger(key, "Sita", "7/1/2024", "+", "35.00", "USD US Dollar");
		edited.setId(sita);
		// Update matches on the id set just above and rewrites the amount, type and date of Sita's
		// entry.
		service.update(edited);
		Ledger stored = service.findByName("Sita", key).get(0);
		assertEquals("35.00 + 7/1/2024", stored.getAmount() + " " + stored.getTransactionType() + " " + stored.getDate());

		service.delete(sita);
		assertTrue(service.findByName("Sita", key).isEmpty());
	}

	@Test
	public void contactsAreStoredFoundAndMadeFavourite() throws Exception {
		ContactService service = new ContactService(context);
		Contact contact = new Contact();
		contact.setFirstname(enc("Asha"));
		contact.setLastname(enc("Rao"));
		contact.setEmail(enc("asha@example.com"));
		contact.setContact(enc("555"));
		contact.setFavorite(enc("N/A"));
		long id = service.insert(contact).getId();

		List<Contact> all = service.selectAll(key);
		assertEquals(1, all.size());
		assertEquals("Asha Rao asha@example.com 555", all.get(0).getFirstname() + " " + all.get(0).getLastname()
				+ " " + all.get(0).getEmail() + " " + all.get(0).getContact());
		// The contact lookup takes the key first and the name second, the reverse of the ledger
		// lookups.
		assertEquals(id, service.findByName(key, "Asha").getId());
		// An unknown name yields a contact with id 0 rather than null.
		assertEquals(0, service.findByName(key, "Nobody").getId());

		Contact favourite = new Contact();
		favourite.setId(id);
		favourite.setFavorite(enc("1"));
		// Only the id and favourite are set, yet the stored number is still 555 afterwards, so
		// this update leaves the other fields as they were.
		service.update(favourite);
		Contact found = service.findByName(key, "Asha");
		assertEquals("1 555", found.getFavorite() + " " + found.getContact());
	}

	@Test
	public void passwordSettingsReadBackOnlyWithTheirKey() throws Exception {
		PasswordSettingService service = new PasswordSettingService(context);
		PasswordSettings settings = new PasswordSettings();
		settings.setP_lock_type(enc("1"));
		settings.setP_lock_password(enc("1234"));
		settings.setP_ques1(enc("Pet?"));
		settings.setP_ques2(enc("Town?"));
		settings.setP_ans1(enc("Tom"));
		settings.setP_ans2(enc("Pune"));
		settings.setP_attempts(enc("0"));
		service.updateSettings(settings);

		PasswordSettings attempts = new PasswordSettings();
		attempts.setP_attempts(enc("3"));
		// Attempts and lock password are changed by separate calls; the read below shows each new
		// value with the rest of the row unchanged.
		service.updateAttempts(attempts);
		PasswordSettings password = new PasswordSettings();
		password.setP_lock_password(enc("9999"));
		service.updateLockPassword(password);

		PasswordSettings read = service.select_all(key);
		assertEquals("1 9999 Pet? Town? Tom Pune 3", read.getP_lock_type() + " " + read.getP_lock_password() + " "
				+ read.getP_ques1() + " " + read.getP_ques2() + " " + read.getP_ans1() + " " + read.getP_ans2()
				+ " " + read.getP_attempts());

		// Reading with a different key gives null fields instead of throwing.
		PasswordSettings other = service.select_all(key + "x");
		assertNull(other.getP_lock_type());
		assertNull(other.getP_lock_password());
	}

	@Test
	public void settingRowIsUpdated() {
		SettingService service = new SettingService(context);
		// Settings are stored without encryption, so no key is passed; the first-run row starts
		// with INR Indian Rupee.
		assertEquals("INR Indian Rupee", service.selectAll().getDefault_Currency());
		Settings settings = new Settings();
		settings.setDefault_Currency("USD US Dollar");
		settings.setDate_formate("dd/MM/yyyy");
		service.update(settings);
		Settings read = service.selectAll();
		assertEquals("USD US Dollar dd/MM/yyyy", read.getDefault_Currency() + " " + read.getDate_formate());
	}
}
