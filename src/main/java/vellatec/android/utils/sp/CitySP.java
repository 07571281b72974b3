/*
 * Keeps the chosen city's name, province, city and area ids and coordinates in the private "city"
 * preferences file behind one shared instance obtained from getInstance. Each save method sets an
 * in-memory field and commits it to the file. Each getter returns its field and rereads the file
 * only while the field is null or empty.
 */
package vellatec.android.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import vellatec.android.utils.DebugUtil;
import vellatec.android.utils.ValidateUtil;

public class CitySP
{
	/**
	 * Created on the first getInstance call with the application context, so the context a caller
	 * passes in is not kept.
	 */
	private static CitySP instance;

	private static final String sp_name = "city";

	Context context;
	SharedPreferences sp;

	String cityName;
	String cityId;
	String provinceId;
	String Province;
	String areId;
	String lon;
	String lat;

	private CitySP()
	{

	}

	private CitySP(Context context)
	{
		this.context = context;
		if (sp == null)
		{
			sp = context.getSharedPreferences(sp_name, Context.MODE_PRIVATE);
		}
	}

	public static CitySP getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new CitySP(context.getApplicationContext());
		}
		return instance;
	}

	public void save(String key, String value)
	{
		Editor editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void saveLon(String lon)
	{
		this.lon = lon;
		save("lon", lon);
	}

	public String getLon()
	{
		if (ValidateUtil.isEmptyString(lon))
		{
			lon = sp.getString("lon", "");
		}
		return lon;
	}

	public void saveLat(String lat)
	{
		this.lat = lat;
		save("lat", lat);
	}

	public String getLat()
	{
		if (ValidateUtil.isEmptyString(lat))
		{
			lat = sp.getString("lat", "");
		}
		return lat;
	}

	/**
	 * Writes all three ids in one commit, so they change together; an empty argument replaces that
	 * stored id with an empty string.
	 */
	public void saveId(String provinceId, String cityId, String areId)
	{
		this.provinceId = provinceId;
		this.cityId = cityId;
		this.areId = areId;
		Editor editor = sp.edit();
		editor.putString("provinceid", provinceId);
		editor.putString("cityid", cityId);
		editor.putString("areaid", areId);
		editor.commit();
	}

	public void saveCityName(String cityName)
	{
		this.cityName = cityName;
		DebugUtil.d("saveCityName" + cityName);
		save("cityname", cityName);
	}

	public String getCityName()
	{
		if (ValidateUtil.isEmptyString(cityName))
		{
			// With nothing saved, this falls back to a fixed default city name; the other getters
			// fall back to an empty string.
			cityName = sp.getString("cityname", "北京");
		}
		DebugUtil.d("getCityName" + cityName);
		return cityName;
	}

	public String getCityID()
	{

		if (ValidateUtil.isEmptyString(cityId))
		{
			cityId = sp.getString("cityid", "");
		}
		return cityId;
	}

	public void saveCityID(String cityId)
	{
		// Passing empty strings means saving a city id also blanks the stored province and area
		// ids: saveCityID("5") leaves provinceid and areaid as "".
		saveId("", cityId, "");
	}

	public String getProvinceId()
	{

		if (ValidateUtil.isEmptyString(provinceId))
		{
			provinceId = sp.getString("provinceid", "");
		}
		return provinceId;
	}

	public void saveProvinceId(String provinceId)
	{
		saveId(provinceId, "", "");
	}

	public String getAreId()
	{

		if (ValidateUtil.isEmptyString(areId))
		{
			areId = sp.getString("areaid", "");
		}
		return areId;
	}

	public String getProvince()
	{
		if (ValidateUtil.isEmptyString(Province))
		{
			// No save method here writes "province"; it is set only when a caller uses
			// save("province", value).
			Province = sp.getString("province", "");
		}
		return Province;
	}

	public void saveAreId(String areId)
	{
		saveId("", "", areId);
	}

	public void clear()
	{
		Editor editor = sp.edit();
		editor.clear();
		editor.commit();
		// Emptying these caches makes the next getter reread the now-empty file, so getCityName
		// returns its default and the three id getters return "".
		cityName = "";
		cityId = "";
		provinceId = "";
		areId = "";
	}

}
