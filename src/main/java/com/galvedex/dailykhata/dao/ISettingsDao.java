/*
 * Reads and updates the app settings and deletes the lock password.
 */
package com.galvedex.dailykhata.dao;

import com.galvedex.dailykhata.entities.Settings;

public interface ISettingsDao
{
    Settings select_all();
    void updateSettings(Settings details);
    void deleteLock_password();
}
