package com.galvedex.dailykhata.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.galvedex.dailykhata.entities.Ledger;
import com.galvedex.dailykhata.services.ILedgerAccountDetailsService;
import com.galvedex.dailykhata.services.LedgerAccountDetailsService;

import java.util.ArrayList;
import java.util.List;

public class CalculateDebitCreditAmount extends Activity {

	public List<String> debitAmount = new ArrayList<String>();
	public List<String> creditAmount = new ArrayList<String>();
	public List<Ledger> totalDetails = new ArrayList<Ledger>();

	private ILedgerAccountDetailsService accountDetailsService = new LedgerAccountDetailsService(this);

	/**
	 * Loads all ledger entries and returns the debit amount list.
	 */
	public List<String> calculateDebitAmount() {
		// Replaces totalDetails on every call. The returned list is this object's own field, so
		// callers share it.
		totalDetails = accountDetailsService.selectAll(getEncrptKey());
		return debitAmount;
	}

	/**
	 * Loads all ledger entries and returns the credit amount list.
	 */
	public List<String> calculateCreditAmount() {
		totalDetails = accountDetailsService.selectAll(getEncrptKey());
		return creditAmount;
	}
	/**
	 * Same rule as LocalStorage.getEncrptKey: Preferences.KEY followed by the password saved under
	 * "userPassword".
	 */
	public String getEncrptKey() {
		// Retrieve the password from the internal storage
		SharedPreferences settings = getSharedPreferences("preferences", Context.MODE_PRIVATE);
		String restoredPasswrd = settings.getString("userPassword", "");
		String key = Preferences.KEY.concat(restoredPasswrd);
		return key;
	}

}
