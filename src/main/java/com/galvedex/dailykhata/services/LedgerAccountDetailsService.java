/*
 * Wraps ledger storage behind ILedgerAccountDetailsService by forwarding calls to an
 * ILedgerAccountDetailsDao created from the constructor's Context. In most methods the caller
 * passes the key string. findDataToEXport instead builds the key through
 * LocalStorage.getEncrptKey, which appends the password stored under the shared preference
 * "userPassword" to Preferences.KEY. The DAO can be swapped through setAccountDetailsDao, which
 * affects every later call.
 */
package com.galvedex.dailykhata.services;

import android.content.Context;

import com.galvedex.dailykhata.dao.ILedgerAccountDetailsDao;
import com.galvedex.dailykhata.dao.IUserRegisterDao;
import com.galvedex.dailykhata.dao.LedgerAccountDetailsDao;
import com.galvedex.dailykhata.dao.UserRegisterDao;
import com.galvedex.dailykhata.entities.Ledger;
import com.galvedex.dailykhata.entities.UserRegister;
import com.galvedex.dailykhata.util.LocalStorage;

import java.util.List;

public class LedgerAccountDetailsService implements
		ILedgerAccountDetailsService {
	/**
	 * Public and replaceable; the delegating methods read this field at call time, so a
	 * replacement made through the setter or directly is used by subsequent calls.
	 */
	public ILedgerAccountDetailsDao accountDetailsDao;

	UserRegister login_details;
	private IUserRegisterDao userRegisterDao;
	/**
	 * Reads shared preferences through the Context captured in the constructor; within this class
	 * only findDataToEXport uses it.
	 */
	public LocalStorage localStorage;

	public LedgerAccountDetailsService(Context context) {
		accountDetailsDao = new LedgerAccountDetailsDao(context);
		userRegisterDao = new UserRegisterDao(context);
		localStorage = new LocalStorage(context);
	}

	public ILedgerAccountDetailsDao getAccountDetailsDao() {
		return accountDetailsDao;
	}

	public void setAccountDetailsDao(
			ILedgerAccountDetailsDao accountDetailsDao) {
		this.accountDetailsDao = accountDetailsDao;
	}

	@Override
	public Ledger insert(Ledger val) {
		return accountDetailsDao.insert(val);
	}

	@Override
	public List<Ledger> selectAll(String key) {
		return accountDetailsDao.selectAll(key);
	}

	@Override
	public List<String> selectAllTxnNames(String key) {
		return accountDetailsDao.selectAllTxnNames(key);
	}

	@Override
	public List<Ledger> findByDate(String date, String key) {
		return accountDetailsDao.findByDate(date, key);
	}

	@Override
	public List<Ledger> findByName(String name, String key) {
		return accountDetailsDao.findByName(name, key);
	}

	@Override
	public List<Ledger> findByType(String type, String key) {
		return accountDetailsDao.findByType(type, key);
	}

	@Override
	public List<Ledger> findByAmount(String amount, String key) {
		return accountDetailsDao.findByAmount(amount, key);
	}

	@Override
	public void delete(long id) {
		accountDetailsDao.delete(id);
	}

	@Override
	public void update(Ledger details) {
	    accountDetailsDao.update(details);
	}

	@Override
	public List<String> selectName(String key) {
		// Maps the interface's selectName onto the DAO's select_name.
		return accountDetailsDao.select_name(key);
	}

	@Override
	public Double sum(Ledger details, String currency, String key) {
		return accountDetailsDao.sum(details, currency, key);
	}

	@Override
	public List<Ledger> findDataToExportBySessionID(Ledger details,
			String key) {
		return null;
	}

	@Override
	public Long lastId() {
		// Maps to the DAO's LastId; the boxed Long result is returned unchanged.
		return accountDetailsDao.LastId();
	}

	@Override
	public List<Ledger> findDataToEXport() {
		// Builds the key here instead of taking one, so the export uses whatever password is
		// currently stored in preferences, and returns the full list from selectAll.
		String key = localStorage.getEncrptKey();
		List<Ledger> list= accountDetailsDao.selectAll(key);
		return list;
	}

	@Override
	public Double sumByDate(String date, String currency, String key) {
		return accountDetailsDao.sumByDate(date, currency, key);
	}

	@Override
	public Double getTotal(String key) {
		return accountDetailsDao.getTotal(key);
	}

	@Override
	public List<Ledger> findLastByName(String name, String key) {
		return accountDetailsDao.findLastByName(name,key);
	}

	@Override
	public List<Ledger> findByCurrency(String currency, String key) {
		return accountDetailsDao.findByCurrency(currency,key);
	}

}
