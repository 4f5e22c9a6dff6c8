/*
 * Inserts, reads and updates the registered user's details.
 */
package com.galvedex.dailykhata.dao;

import com.galvedex.dailykhata.entities.UserRegister;

public interface IUserRegisterDao
{
    UserRegister insert(UserRegister details);
    UserRegister selectAll();
    void update(UserRegister details);
}
