/*
 * Forwards password-setting operations to an IPasswordSettingDao created from the constructor's
 * Context. It reads the settings with a key and updates the settings, attempts and lock password
 * from a PasswordSettings object. It also changes the lock type from a string. The DAO can be
 * replaced through setPasswordSettingDao for later calls.
 */
package com.galvedex.dailykhata.services;

import android.content.Context;

import com.galvedex.dailykhata.dao.IPasswordSettingDao;
import com.galvedex.dailykhata.dao.PasswordSettingDao;
import com.galvedex.dailykhata.entities.PasswordSettings;

public class PasswordSettingService implements IPasswordSettingService {

	private IPasswordSettingDao passwordSettingDao;

	public PasswordSettingService(Context context) {
		passwordSettingDao = new PasswordSettingDao(context);
	}

	@Override
	public void updateSettings(PasswordSettings details) {
		passwordSettingDao.updateSettings(details);
	}

	@Override
	public PasswordSettings select_all(String key) {
		return passwordSettingDao.select_all(key);
	}

	public IPasswordSettingDao getPasswordSettingDao() {
		return passwordSettingDao;
	}

	/**
	 * Replacing the DAO affects only calls made afterwards.
	 */
	public void setPasswordSettingDao(IPasswordSettingDao passwordSettingDao) {
		this.passwordSettingDao = passwordSettingDao;
	}

	@Override
	public void updateAttempts(PasswordSettings details) {
		passwordSettingDao.updateAttempts(details);
	}

	@Override
	public void updateLockPassword(PasswordSettings details) {
		passwordSettingDao.updateLockPassword(details);
	}

	@Override
	public void updateSettingstype(String type) {
		passwordSettingDao.updateSettingstype(type);
	}

}
