package com.galvedex.dailykhata.util;

import android.content.Context;

import com.galvedex.dailykhata.services.SettingService;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Shows a stored d/M/yyyy date in the date format chosen in the settings. The setting is read when
 * a date is changed, not in the constructor, which may get an Activity that is not yet attached.
 */
public class ChangeDateFormatSetting {

	private static final String STORED_FORMAT = "d/M/yyyy";
	private Context context;
	private String dataDate;

	public ChangeDateFormatSetting(Context context) {
		this.context = context;
	}

	public String changeDate(String date) {
		String pattern = new SettingService(context).selectAll().getDate_formate();
		try {
			return new SimpleDateFormat(pattern).format(new SimpleDateFormat(STORED_FORMAT).parse(date));
		} catch (ParseException e) {
			return date;
		}
	}

	public void setDataDate(String dataDate) {
		this.dataDate = dataDate;
	}
}
