package com.galvedex.dailykhata.util;

/**
 * Preferences class holding Preference values, Preference key, Constants and
 * column field names used in the application.
 */
public class Preferences {

	/**
	 * Folder of the app's databases; ApplicationActivity sets it from getDatabasePath.
	 */
	public static String DB_PATH = "/data/data/com.galvedex.dailykhata/databases/";
	/**
	 * Prefix of every encryption key; see LocalStorage.getEncrptKey.
	 */
	public static final String KEY = "ENCRYPTION_KEY_PLACEHOLDER";
	public static final String DATABASE_NAME = "account.db";
	public static final int DATABASE_VERSION = 1;
	public static String TIME = "time";
	public static String NAME = "Name";
	public static String DATE = "Date";
	public static String AMOUNT = "Amount";
	public static String TYPE = "Type";
	public static String DETAILS = "Details";
	public static String CURRENCY = "currency";
	public static String TAG = "tag";
	public static String ID = "id";

	// regex pattern
	public static final String DATE_PATTERN = "(0?[1-9]|[12][0-9]|3[01])/(0?[1-9]|1[012])/((19|20)\\d\\d)";
	/**
	 * An optional sign, digits and an optional decimal point with more digits, e.g. "12.50".
	 */
	public static final String AMOUNT_PATTERN = "[-+]?[0-9]*\\.?[0-9]*";

}
