/*
 * Passes settings reads, updates and lock-password deletion straight to an ISettingsDao created
 * from the given Context.
 */
package com.galvedex.dailykhata.services;

import android.content.Context;

import com.galvedex.dailykhata.dao.ISettingsDao;
import com.galvedex.dailykhata.dao.SettingsDao;
import com.galvedex.dailykhata.entities.Settings;

public class SettingService implements ISettingService {

	public ISettingsDao settingDao;
	

	public SettingService(Context context) {
		settingDao = new SettingsDao(context);
	}

	@Override
	public void update(Settings details) {
		// Maps the interface's update onto the DAO's updateSettings.
		settingDao.updateSettings(details);
	}

	public ISettingsDao getSettingDao() {
		return settingDao;
	}

	public void setSettingDao(ISettingsDao settingDao) {
		this.settingDao = settingDao;
	}

	@Override
	public Settings selectAll() {
		// Maps selectAll to the DAO's select_all and returns its result unchanged.
		return settingDao.select_all();

	}

	@Override
	public void deleteLock_password() {
		settingDao.deleteLock_password();
	}
}
