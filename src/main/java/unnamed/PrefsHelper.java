/*
 * Wraps one private SharedPreferences file: reads go straight to it, while writes gather in a
 * single lazily created Editor and are stored only when commit runs; commit before any put does
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shared Preference 帮助类
 */
public class PrefsHelper {

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	protected PrefsHelper(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	private void ensureEditor() {
		if (editor == null) {
			this.editor = preferences.edit();
		}
	}

	protected String getString(String key, String defaultVal) {
		return preferences.getString(key, defaultVal);
	}

	public void commit() {
		if (editor != null)
			editor.commit();
	}

	protected void putString(String key, String value) {
		ensureEditor();
		editor.putString(key, value);
	}

}
