/*
 * Thin wrapper over one named SharedPreferences file for string key-value pairs. Each write or
 * delete commits synchronously before returning.
 */
package android.common;

import android.content.Context;
import android.content.SharedPreferences;

class PKV {
	static String TAG = PKV.class.getSimpleName();
	SharedPreferences m_pref;
	Context m_context;
	String m_name;

	public PKV(Context context, String name) {
		m_context = context;
		m_name = name;
		m_pref = context.getSharedPreferences(name,Context.MODE_APPEND);
	}

	public void AddKV(String k, String v) {
		SharedPreferences.Editor edit = m_pref.edit();
		edit.putString(k, v);
		edit.commit();
	}

	public void Delete(String k) {
		SharedPreferences.Editor edit = m_pref.edit();
		edit.remove(k);
		edit.commit();
	}

	public String ReadVByK(String k) {
		// A missing key reads as an empty string.
		return m_pref.getString(k, "");
	}

	/**
	 * A key stored with an empty value counts as absent, the same as a missing key.
	 */
	public boolean ExistKey(String k) {
		String v = m_pref.getString(k, "");
		if (v.length() == 0)
			return false;
		else
			return true;
	}

	public void clear(Context context) {
		SharedPreferences.Editor mEditor = m_pref.edit();
		mEditor.clear();
		mEditor.commit();
	}
}
