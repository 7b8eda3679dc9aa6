/*
 * Returns a random UUID stored under device_uuid, creating and saving it when nothing is stored
 * yet, so later calls return the same id.
 */
package com.brariro.utils;

import java.util.UUID;

/** A device id made once and kept in the preferences. */
public class DeviceUtils {
	private static DeviceUtils instance;

	public static synchronized DeviceUtils getInstance() {
		if (instance == null) {
			instance = new DeviceUtils();
		}
		return instance;
	}

	public String getDeviceUuid() {
		String uuid = ConfigPrefs.getString2(AndroidUtils.getAppContext(), "device_uuid");
		if (uuid.length() == 0) {
			uuid = UUID.randomUUID().toString();
			ConfigPrefs.putString2(AndroidUtils.getAppContext(), "device_uuid", uuid);
		}
		return uuid;
	}
}
