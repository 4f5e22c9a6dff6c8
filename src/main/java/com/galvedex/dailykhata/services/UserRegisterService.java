/*
 * Forwards registered-user insert, update and read calls to an IUserRegisterDao built from the
 * constructor's Context, returning the DAO's results unchanged.
 */
package com.galvedex.dailykhata.services;

import android.content.Context;

import com.galvedex.dailykhata.dao.IUserRegisterDao;
import com.galvedex.dailykhata.dao.UserRegisterDao;
import com.galvedex.dailykhata.entities.UserRegister;

public class UserRegisterService implements IUserRegisterService {

	IUserRegisterDao userRegisterDao;

	public UserRegisterService(Context context) {
		userRegisterDao = new UserRegisterDao(context);
	}

	@Override
	public UserRegister insert(UserRegister val) {
		// Returns whatever the DAO returns for the inserted value.
		return userRegisterDao.insert(val);
	}

	@Override
	public UserRegister selectAll() {
		return userRegisterDao.selectAll();
	}
	
	public IUserRegisterDao getUserRegisterDao() {
		return userRegisterDao;
	}

	public void setUserRegisterDao(IUserRegisterDao userRegisterDao) {
		// Swaps the DAO used by insert, selectAll and update; calls made before the swap are
		// unaffected.
		this.userRegisterDao = userRegisterDao;
	}

	@Override
	public void update(UserRegister details) {
		userRegisterDao.update(details);
	}

}
