/*
 * Value object with name and code pairs for the province, city and region levels. The click
 * listener given to AlertCityPicker.Builder receives it together with a cancel flag.
 */
package haitao.numberpicker.entity;

/**
 * The names and codes shown by AlertCityPicker when it is dismissed.
 */
public class CityResult {
	private String proviceName;
	private String proviceCode;
	/**
	 * Codes are kept as strings and compared as text, for example 440300 for a city whose province
	 * code is 440000.
	 */
	private String cityName;
	private String cityCode;
	private String regionName;
	private String regionCode;

	public String getProviceName() {
		return proviceName;
	}

	public void setProviceName(String proviceName) {
		this.proviceName = proviceName;
	}

	public String getProviceCode() {
		return proviceCode;
	}

	public void setProviceCode(String proviceCode) {
		this.proviceCode = proviceCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}
}
