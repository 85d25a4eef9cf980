/*
 * Loads a province list from the allcity.json text with fastjson and keeps flattened city and
 * region lists beside it, then answers name-to-code and code-to-name lookups over them.
 * getSingleton builds and hands out one shared instance. Each lookup is a linear scan that returns
 * the first match. All six lookups follow the same rules: null gives "", the "-1" code and the
 * "---" name map to each other, and no match gives "".
 */
package haitao.numberpicker.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import haitao.numberpicker.entity.City;
import haitao.numberpicker.entity.Province;
import haitao.numberpicker.entity.Region;

import java.util.ArrayList;

public class CityCodeUtil {
	private ArrayList<Province> provinces = new ArrayList<Province>();
	private ArrayList<City> citys = new ArrayList<City>();
	/**
	 * Cities and regions are kept in file order: all of the first province's cities, then the
	 * second's, and so on. A name shared by cities in two provinces therefore resolves to the
	 * earlier one.
	 */
	private ArrayList<Region> district = new ArrayList<Region>();

	public ArrayList<Province> getProvinces() {
		return provinces;
	}

	public ArrayList<City> getCitys() {
		return citys;
	}

	public ArrayList<Region> getDistrict() {
		return district;
	}

	private CityCodeUtil() {

	}

	/*
	 * 初始化
	 */
	private CityCodeUtil(Context context) {
		provinces = (ArrayList<Province>) JSON.parseArray(
				FileUtils.readFileFromAssets(context, "allcity.json"),
				Province.class);
		// The city pass must finish before the region pass, because the region pass walks citys.
		for (Province p : provinces) {
			citys.addAll(p.getCitys());
		}
		for (City city : citys) {
			district.addAll(city.getRegions());
		}

	}


	public static CityCodeUtil model;

	/**
	 * Built lazily on the first call; the context given on any later call is ignored.
	 */
	public static CityCodeUtil getSingleton(Context context) {
		if (null == model) {
			model = new CityCodeUtil(context);
		}
		return model;
	}

	/**
	 * 根据省的代号获取省的名字
	 * 
	 * @param code
	 */
	public String getPrivenceByCode(String code) {
		if (code == null) {
			return "";
		}
		// The sentinel test uses the untrimmed code, so " -1" is searched like any other code.
		// Matching trims both sides, so a query "11" finds a stored code " 11".
		if ("-1".equals(code)) {
			return "---";
		}
		String str = "";
		for (Province json : provinces) {
			if (json.getCode() != null && json.getCode().trim().equals(code.trim())) {
				str = json.getName();
				break;
			}
		}
		return str;

	}

	/**
	 * 根据城市的代号获取城市的名字
	 * 
	 * @param code
	 */
	public String getCityByCode(String code) {
		if (code == null) {
			return "";
		}
		if ("-1".equals(code)) {
			return "---";
		}
		String str = "";
		for (City json : citys) {
			if (json.getCode() != null && json.getCode().trim().equals(code.trim())) {
				str = json.getName();
				break;
			}
		}
		return str;

	}

	/**
	 * 根据地区的代号获取地区的名字
	 * 
	 * @param code
	 */
	public String getDistrictByCode(String code) {
		if (code == null) {
			return "";
		}
		if ("-1".equals(code)) {
			return "---";
		}
		String str = "";
		for (Region json : district) {
			if (json.getCode() != null && json.getCode().trim().equals(code.trim())) {
				str = json.getName();
				break;
			}
		}
		return str;

	}

	/**
	 * 根据省的名字获取省的代号
	 * 
	 * @param name
	 */
	public String getCodeByPrivence(String name) {
		if (name == null) {
			return "";
		}
		// This is the reverse of the "-1" to "---" rule, so a placeholder survives a round trip
		// through getPrivenceByCode and back. The code returned is the stored one, untrimmed.
		if ("---".equals(name)) {
			return "-1";
		}
		String str = "";
		for (Province json : provinces) {
			if (json.getName() != null && name.trim().equals(json.getName().trim())) {
				str = json.getCode();
				break;
			}
		}
		return str;

	}

	/**
	 * 根据城市的名字获取城市的代号
	 * 
	 * @param name
	 */
	public String getCodeByCity(String name) {
		if (name == null) {
			return "";
		}
		if ("---".equals(name)) {
			return "-1";
		}
		String str = "";
		// Scans the flattened city list, so the first city with this name in file order wins, even
		// if it belongs to another province.
		for (City json : citys) {
			if (json.getName() != null && name.trim().equals(json.getName().trim())) {
				str = json.getCode();
				break;
			}
		}
		return str;

	}

	/**
	 * 根据地区的名字获取地区的代号
	 * 
	 * @param name
	 */
	public String getCodeByDistrict(String name) {
		if (name == null) {
			return "";
		}
		if ("---".equals(name)) {
			return "-1";
		}
		String str = "";
		for (Region json : district) {
			if (json.getName() != null && name.trim().equals(json.getName().trim())) {
				str = json.getCode();
				break;
			}
		}
		return str;

	}

}
