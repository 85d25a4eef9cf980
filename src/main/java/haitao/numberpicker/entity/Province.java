/*
 * Plain data holder for one province: name, code and its list of cities, which in turn hold their
 * regions, forming the three-level tree.
 */
package haitao.numberpicker.entity;

import java.util.List;

/**
 * A province of allcity.json with its cities, filled by fastjson.
 */
public class Province {
	private String name;
	private String code;
	private List<City> citys;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<City> getCitys() {
		return citys;
	}

	public void setCitys(List<City> citys) {
		this.citys = citys;
	}
}
