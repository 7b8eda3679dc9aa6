/*
 * Parses the raw region.json resource once with Gson into a static array of provinces; each
 * province holds cities, and each city holds district names. Every getter calls load first, so
 * callers need no setup. Positions are indexes in JSON order.
 */
package com.brariro.area;

import com.brariro.R;
import com.brariro.utils.AndroidUtils;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 省/市/区数据,读自res/raw/region.json
 */
public class ProvinceRepository {

	private static Province[] provinces;

	private static class Province {
		String name;
		String type;  //1:省 2:直辖市(只有一个市,其下直接为区)
		/**
		 * Gson fills fields by name, so the JSON keys must be name, type, city and area.
		 */
		List<City> city;
	}

	private static class City {
		String name;
		ArrayList<String> area;
	}

	public static synchronized void load() {
		// Together with synchronized, this check keeps concurrent first callers from parsing
		// twice. After an IOException, provinces stays null and the next call tries again.
		if (provinces == null) {
			try (Reader reader = new InputStreamReader(AndroidUtils.getAppContext().getResources()
					.openRawResource(R.raw.region), StandardCharsets.UTF_8)) {
				provinces = new Gson().fromJson(reader, Province[].class);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public static ArrayList<String> getProvinceNames() {
		load();
		ArrayList<String> names = new ArrayList<String>();
		for (Province province : provinces) {
			names.add(province.name);
		}
		return names;
	}

	public static String getProvinceType(int provincePosition) {
		load();
		return provinces[provincePosition].type;
	}

	public static ArrayList<String> getCityNames(int provincePosition) {
		load();
		ArrayList<String> names = new ArrayList<String>();
		for (City city : provinces[provincePosition].city) {
			names.add(city.name);
		}
		return names;
	}

	public static ArrayList<String> getAreaNames(int provincePosition, int cityPosition) {
		load();
		// A copy is returned, so changing it leaves the cached list intact; a position out of
		// range throws an index exception.
		return new ArrayList<String>(provinces[provincePosition].city.get(cityPosition).area);
	}
}
