package com.galvedex.dailykhata.services;

import com.galvedex.dailykhata.entities.PasswordSettings;

/**
 * select_all takes a key and updateSettingstype a lock type; the other updates take a settings object.
 */
public interface IPasswordSettingService {

	void updateSettings(PasswordSettings details);

	PasswordSettings select_all(String key);

	void updateAttempts(PasswordSettings details);

	void updateLockPassword(PasswordSettings details);

	void updateSettingstype(String type);

}
