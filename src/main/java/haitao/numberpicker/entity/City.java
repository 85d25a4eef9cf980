/*
 * Plain data holder for one city: its name, its code and the list of its regions, set and read
 * only through the accessors below.
 */
package haitao.numberpicker.entity;

import java.util.List;

/**
 * A city of allcity.json with its regions, filled by fastjson.
 */
public class City {
	private String name;
	private String code;
	private List<Region> regions;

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

	public List<Region> getRegions() {
		return regions;
	}

	public void setRegions(List<Region> regions) {
		this.regions = regions;
	}
}
