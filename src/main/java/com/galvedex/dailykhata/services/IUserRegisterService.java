/*
 * Declares inserting, updating and reading a registered-user record.
 */
package com.galvedex.dailykhata.services;

import com.galvedex.dailykhata.entities.UserRegister;

public interface IUserRegisterService {

	UserRegister insert(UserRegister val);

	void update(UserRegister val);

	UserRegister selectAll();

}
