/*
 * Operations that read and update the stored password settings, the lock password, the settings
 * type and the attempt count.
 */
package com.galvedex.dailykhata.dao;

import com.galvedex.dailykhata.entities.PasswordSettings;

public interface  IPasswordSettingDao
{
    void updateSettings(PasswordSettings details);
    void updateSettingstype(String type);
    void updateLockPassword(PasswordSettings details);
    void updateAttempts(PasswordSettings details);
    PasswordSettings select_all(String key);
}
