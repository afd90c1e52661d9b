/*
 * Accessors for the "UserPrefs" file. getInstance builds a new object on each call, each with its
 * own editor, so commit on the same instance whose setters ran, or the values are not saved.
 */
package unnamed;

import android.content.Context;

public class UserPrefs extends PrefsHelper {


	private final static String HASH_CODE_KEY = "hash_code";

	private final static String INFO_HASH_VALUE = "info_hash_value";

	private UserPrefs(Context context) {
		super(context, "UserPrefs");
	}

	public static UserPrefs getInstance(Context context) {
		return new UserPrefs(context);
	}


	public void setHashCode(String hashCode) {
		putString(HASH_CODE_KEY, hashCode);
	}

	public String getInfoHash() {
		return getString(INFO_HASH_VALUE, "");
	}

	public void setInfoHash(String hash) {
		putString(INFO_HASH_VALUE, hash);
	}

}
