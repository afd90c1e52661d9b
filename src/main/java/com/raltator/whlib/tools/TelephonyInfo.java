/*
 * Wraps the system TelephonyManager obtained from the given context and passes most calls straight
 * through. Only getOperatorName and getSimOperatorCode add logic, and both work from the start of
 * the subscriber id. The context is kept so operator names can be read as localized resource
 * strings.
 */
package com.raltator.whlib.tools;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.raltator.android.app.R;

public class TelephonyInfo {
	private TelephonyManager tm;
	private Context context;

	public TelephonyInfo(Context context) {
		this.context = context;
		tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getDeviceId() {
		return tm.getDeviceId();
	}

	public String getDeviceSoftwareVersion() {
		return tm.getDeviceSoftwareVersion();
	}

	public String getImsi() {
		return tm.getSubscriberId();
	}

	public String getLine1Number() {
		return tm.getLine1Number();
	}

	public String getNetworkCountryIso() {
		return tm.getNetworkCountryIso();
	}

	public int getNetworkType() {
		return tm.getNetworkType();
	}

	/**
	 * Maps the subscriber id's first five digits to a localized operator name. 46000 and 46002
	 * share one name, and a null id or any other prefix falls back to the unknown string.
	 */
	public String getOperatorName() {
		String subscriberId = tm.getSubscriberId();
		if (subscriberId != null) {
			if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002"))
				return context.getString(R.string.lib_china_mobile);
			if (subscriberId.startsWith("46001"))
				return context.getString(R.string.lib_china_unicom);
			if (subscriberId.startsWith("46003"))
				return context.getString(R.string.lib_china_telecom);
		}
		return context.getString(R.string.lib_unknown);
	}

	public int getPhoneType() {
		return tm.getPhoneType();
	}

	public String getSimCountryIso() {
		return tm.getSimCountryIso();

	}

	public String getSimOperatorCode() {
		// Takes the first five characters of the subscriber id, the same prefix that
		// getOperatorName compares; with no id (no SIM, or no permission) it gives "". It assumes
		// an id is at least five characters long.
		String subscriberId = tm.getSubscriberId();
		return subscriberId == null ? "" : subscriberId.substring(0, 5);
	}

	public String getSimOperatorName() {
		return tm.getSimOperatorName();
	}

	public String getSimSerialNumber() {
		return tm.getSimSerialNumber();
	}

	public int getSimState() {
		return tm.getSimState();
	}
}
