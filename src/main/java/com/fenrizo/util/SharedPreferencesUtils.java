/*
 * Stores and reads small app values (signature, counters, user and device ids, token, city, splash
 * URL and md5, first-run flag, version, pay type and more) in one private preferences file. Each
 * keep method opens the file, puts one key and commits synchronously on the calling thread,
 * ignoring the boolean result. Each read method returns the stored value, or a fixed default when
 * the key was never written or after clear. A key written as one type and read as another would
 * make the getter throw ClassCastException.
 */
package com.fenrizo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Convenient methods to use {@link android.content.SharedPreferences}
 */
public class SharedPreferencesUtils {

	private static final String PREFERENCES_NAME = "com.fenrizo.fwtag";

	/**
	 * A convenient method to clear SharedPreferences of {@link #PREFERENCES_NAME}.
	 *
	 * @param context
	 */
	public static void clear(Context context) {
		// Removes every key in the file, including token, user and ids, so every read afterwards
		// returns its default.
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.clear();
		editor.commit();
	}

	public static void keepSignature(Context context, String text) {

		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("signature", text);
		editor.commit();
	}
	
	public static String readSignature(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// A signature that was never kept reads as the string -1, not as an empty string.
		return pref.getString("signature", "-1");
	}
	
	public static void keepRead(Context context, int text) {

				SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Overwrites any earlier count; with no stored value, readRead returns 0.
		editor.putInt("read", text);
		editor.commit();
	}
	
	public static int readRead(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		return pref.getInt("read", 0);
	}
	
	public static void keepUnread(Context context, int text) {

				// Kept apart from the read count under its own key; both default to 0.
				SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putInt("unread", text);
		editor.commit();
	}
	
	public static int readUnread(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		return pref.getInt("unread", 0);
	}

	public static void keepCartUnread(Context context, int text) {

		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Negative counts are clamped: -3 is stored as 0 and 5 as 5, so values kept here never
		// read back below zero.
		editor.putInt("cartunread", text>=0?text:0);
		editor.commit();
	}

	public static int readCartUnread(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		return pref.getInt("cartunread", 0);
	}

	//保存List每个个checked的状态
	public static void keepListCheckedStatus(Context context, String text) {

		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// The states of the whole list travel as one string whose format is up to the caller; an
		// unset key reads as empty.
		editor.putString("listcheckedstatus", text);
		editor.commit();
	}
	//获取List每个个checked的状态
	public static String readListCheckedStatus(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		return pref.getString("listcheckedstatus", "");
	}

	
	public static void keepText(Context context, String text) {

		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("text", text);
		editor.commit();
	}
	
	public static String readText(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		return pref.getString("text", "");
	}

    public static void keepUser(Context context, String text) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // user, memid, deviceModel, deviceid and token each default to an empty string, so an
        // empty result cannot be told apart from an empty string that was kept.
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("user", text);
        editor.commit();
    }

    public static String readUser(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pref.getString("user", "");
    }

    public static void keepMemId(Context context, String text) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("memid", text);
        editor.commit();
    }

    public static String readMemId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pref.getString("memid", "");
    }

    public static void keepDeviceModel(Context context, String text) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("deviceModel", text);
        editor.commit();
    }

    public static String readDeviceModel(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pref.getString("deviceModel", "");
    }

    public static void keepDeviceId(Context context, String text) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("deviceid", text);
        editor.commit();
    }

    public static String readDeviceId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pref.getString("deviceid", "");
    }

    public static void keepToken(Context context, String text) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // An empty string from readToken means no token was kept since install or since the last
        // clear.
        editor.putString("token", text);
        editor.commit();
    }

    public static String readToken(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pref.getString("token", "");
    }

    public static void keepSplashMd5(Context context, String text) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Kept under its own key, apart from the splash URL stored by keepSplash.
        editor.putString("splashmd5", text);
        editor.commit();
    }
    public static String readSplashMd5(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pref.getString("splashmd5", "");
    }

    public static void keepCityId(Context context, String number) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("cityid", number);
        editor.commit();
    }
    public static String readCityId(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Unlike the other string reads, the city id has a non-empty default, so callers get that
        // fixed id even before one is kept.
        return pref.getString("cityid", "210200");
    }
    public static void keepSplash(Context context, String url) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // keepSplash and keepSplashMd5 write separate keys, so updating one leaves the other as it
        // was.
        editor.putString("splash", url);
        editor.commit();
    }

    public static String readSplash(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pref.getString("splash", "");
    }
    public static void keepNewbie(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // This only ever writes false. The flag starts true through readNewbie's default, and once
        // kept, only clear brings it back to true.
        editor.putBoolean("newbie", false);
        editor.commit();
    }

    public static boolean readNewbie(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pref.getBoolean("newbie", true);
    }

    public static void keepVersion(Context context, String versionName) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("versionname", versionName);
        editor.commit();
    }

    public static String readVersion(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The default "nothing" lets a first run be told apart from a stored version name.
        return pref.getString("versionname", "nothing");
    }
    public static String getPayType(Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Pay type uses an upper-case key and get/set names, unlike the keep/read pairs, but lives
        // in the same file, so clear wipes it too.
        return settings.getString("PAY_TYPE", "");
    }
    public static void setPayType(Context context, String paytype) {
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("PAY_TYPE", paytype);
        editor.commit();
    }

}
