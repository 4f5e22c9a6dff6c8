/*
 * Declares reading and updating the app settings and deleting the lock password.
 */
package com.galvedex.dailykhata.services;

import com.galvedex.dailykhata.entities.Settings;

public interface ISettingService {

	void update(Settings details);

	Settings selectAll();

	void deleteLock_password();

}
