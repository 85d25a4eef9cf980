/*
 * Leaf of the province, city and region tree: only a name and a code, with no children.
 */
package haitao.numberpicker.entity;

/**
 * A region (district or county) of allcity.json.
 */
public class Region {
	private String name;
	private String code;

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
}
