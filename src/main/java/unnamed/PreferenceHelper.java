/*
 * Wraps a single private SharedPreferences file, opened through the application context, with
 * typed getters and setters. Each put method commits right away, and each getter falls back to
 * false, "" or 0 when the key is absent.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantenor.app.LanteNorApp;

public class PreferenceHelper {

	private static PreferenceHelper instance;
	private SharedPreferences preferences;

	private PreferenceHelper() {
		// The application context is used, so the singleton does not hold on to any Activity.
		preferences =  LanteNorApp.getAppContext().getSharedPreferences("Lantenor_Prefrences", Context.MODE_PRIVATE);
	}

	public synchronized static PreferenceHelper getInstance() {
		if (instance == null) {
			instance = new PreferenceHelper();
		}

		return instance;
	}

	public void putInt(final String k, final int v) {
		SharedPreferences.Editor editor = edit();
		editor.putInt(k, v);
		// commit writes synchronously on the calling thread, and its boolean result is ignored
		// here.
		editor.commit();
	}

	public void putString(final String k, final String v) {
		SharedPreferences.Editor editor = edit();
		editor.putString(k, v);
		editor.commit();
	}

	public void putBoolean(final String k, final boolean v) {
		SharedPreferences.Editor editor = edit();
		editor.putBoolean(k, v);
		editor.commit();
	}

	public boolean getBoolean(final String k) {
		return preferences.getBoolean(k, false);
	}

	public SharedPreferences.Editor edit() {
		// Each call returns a new editor, and callers who use it directly must commit it
		// themselves.
		return preferences.edit();
	}

	public String getString(final String k) {
		return preferences.getString(k, "");
	}

	public int getInt(final String k) {
		return preferences.getInt(k, 0);
	}
}
