/*
 * Drives the three ledger list adapters against a real database under Robolectric. Two entries for
 * one name are saved, and then each adapter's rows are rendered and read back as text. Removing an
 * entry through either ledger adapter is checked both in the list and in the stored records, using
 * the same service and key.
 */
package com.galvedex.dailykhata.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galvedex.dailykhata.AppSteps;
import com.galvedex.dailykhata.R;
import com.galvedex.dailykhata.activity.UserRegisterActivity;
import com.galvedex.dailykhata.entities.Ledger;
import com.galvedex.dailykhata.entities.Settings;
import com.galvedex.dailykhata.services.LedgerAccountDetailsService;
import com.galvedex.dailykhata.services.SettingService;
import com.galvedex.dailykhata.util.LocalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The ledger list adapters no screen uses. */
@RunWith(RobolectricTestRunner.class)
public class LedgerListAdaptersTest {

	/**
	 * Inflates a fresh row for the position, with no view to reuse and no parent, and returns the
	 * text of its R.id.listview view.
	 */
	private static String row(ArrayAdapter<?> adapter, int position) {
		return ((TextView) adapter.getView(position, null, null).findViewById(R.id.listview)).getText().toString();
	}

	@Test
	public void rowsRenderFromTheGivenDataAndRemoveDeletesTheRecord() throws Exception {
		Activity activity = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
		String key = new LocalStorage(activity).getEncrptKey();
		Settings settings = new Settings();
		settings.setDefault_Currency("INR Indian Rupee");
		settings.setDate_formate("dd/MM/yyyy");
		// Saved before any row is drawn, because the expected dates come out as dd/MM/yyyy, so
		// 5/1/2024 is shown as 05/01/2024.
		new SettingService(activity).update(settings);
		AppSteps.add(activity, "Ravi", "5/1/2024", "+", "10.00", "INR Indian Rupee");
		AppSteps.add(activity, "Ravi", "6/1/2024", "-", "4.50", "INR Indian Rupee");
		LedgerAccountDetailsService service = new LedgerAccountDetailsService(activity);
		List<Ledger> ledgers = service.findByName("Ravi", key);

		TestAdapter test = new TestAdapter(activity, R.layout.listview, ledgers);
		assertEquals("Ravi\t|\t10.00\t\t|\t\t05/01/2024", row(test, 0));
		View shown = test.getView(0, null, null);
		test.toggleSelection(0);
		// Passing the earlier row back as the view to reuse checks that toggling selection gives a
		// recycled row this background colour.
		assertEquals(0x9934B5E4, ((ColorDrawable) test.getView(0, shown, null).getBackground()).getColor());
		// Given its own copy of the list, so removing through the first adapter still leaves both
		// rows here.
		TransactionDetailsByNameAdapter byName = new TransactionDetailsByNameAdapter(activity, R.layout.listview,
				new ArrayList<Ledger>(ledgers));
		assertEquals("05/01/2024\t|\t10.00\t\t|\t\tCredit", row(byName, 0));
		// A + entry is labelled Credit and a - entry debit, with that casing.
		assertEquals("06/01/2024\t|\t4.50\t\t|\t\tdebit", row(byName, 1));
		ListviewAdapter amounts = new ListviewAdapter(activity, R.layout.text, Arrays.asList("INR 5.50", "USD 2.00"));
		assertEquals("INR 5.50 USD 2.00", row(amounts, 0) + " " + row(amounts, 1));
		// Reusing row 0's view for position 1 must replace its text with the second item.
		assertEquals("USD 2.00", ((TextView) amounts.getView(1, amounts.getView(0, null, null), null)
				.findViewById(R.id.listview)).getText().toString());

		// Kept before removal, because the list the first adapter holds shrinks and index 1 no
		// longer names this entry.
		Ledger second = ledgers.get(1);
		test.remove(ledgers.get(0));
		assertEquals("transactions deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(1, test.getCount());
		assertEquals("Ravi\t|\t4.50\t\t|\t\t06/01/2024", row(test, 0));
		assertEquals(second.getId(), service.findByName("Ravi", key).get(0).getId());
		// Removing the 6/1/2024 entry here deletes the last stored record, while this copy still
		// renders the first one.
		byName.remove(byName.getItem(1));
		assertEquals("05/01/2024\t|\t10.00\t\t|\t\tCredit", row(byName, 0));
		assertEquals(0, service.findByName("Ravi", key).size());
	}
}
