/*
 * Three linked scroll columns for province, city and region, filled from a province list held in a
 * static field that every instance shares. Construction inflates the columns, loads allcity.json
 * only if that list is empty, and shows province 0, its first city and that city's regions. When a
 * scroll ends on one column, the columns below it are refilled and reset to position 0. The
 * tracked indices turn the current selection into codes for the getters.
 */
package haitao.numberpicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;

import haitao.library.picker.R;
import haitao.numberpicker.entity.City;
import haitao.numberpicker.entity.Province;
import haitao.numberpicker.entity.Region;
import haitao.numberpicker.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class CityPicker extends LinearLayout {

	private ScrollerNumberPicker provincePicker;
	private ScrollerNumberPicker cityPicker;
	private ScrollerNumberPicker counyPicker;
	private int provinceIndex = 0;
	private int cityIndex = 0;
	/**
	 * Kept in step with the columns by the endSelect listeners. The code getters index listP with
	 * these values, while the name getters read each column's own selected text.
	 */
	private int regionIndex = 0;
	private boolean hideRegion;
	private boolean hideCity;

	protected ArrayList<String> mProvinceDatas;
	protected ArrayList<String> mCityDatas;
	protected ArrayList<String> mRegionDatas;
	/**
	 * Static, so setProvince and the lazy load in init affect every CityPicker. Listeners and code
	 * getters read it at call time, so replacing it also changes what existing pickers report.
	 */
	public static List<Province> listP = new ArrayList<Province>();

	public static void setProvince(List<Province> _listP) {
		listP = _listP;
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CityPicker(Context context) {
		super(context);
		init();
	}

	/**
	 * Hides the column at once, because the columns already exist after the constructor.
	 */
	public void hideRegion() {
		hideRegion = true;
		if (hideRegion && counyPicker != null) {
			counyPicker.setVisibility(View.GONE);
		}
	}

	public void hideCity() {
		this.hideCity = true;
		if (hideCity && cityPicker != null) {
			cityPicker.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	private void init() {

		LayoutInflater.from(getContext()).inflate(R.layout.city_picker, this);
		provincePicker = findViewById(R.id.province);
		cityPicker = findViewById(R.id.city);
		counyPicker = findViewById(R.id.couny);
		if (hideCity) {
			cityPicker.setVisibility(View.GONE);
		}
		if (hideRegion) {
			counyPicker.setVisibility(View.GONE);
		}
		mProvinceDatas = new ArrayList<>();
		// Loaded only when the shared list is null or empty, so a list given through setProvince
		// before construction is used instead.
		if (null == listP || listP.size() == 0) {
			listP = JSON.parseArray(FileUtils.readFileFromAssets(getContext(), "allcity.json"), Province.class);
		}
		for (Province province : listP) {
			mProvinceDatas.add(province.getName());
		}
		provincePicker.setData(mProvinceDatas);
		provincePicker.setDefault(0);

		mCityDatas = new ArrayList<>();

		// Expects the first province to have at least one city, whose regions are read next; an
		// empty list here makes get(0) throw.
		List<City> c = listP.get(0).getCitys();
		for (City city : c) {
			mCityDatas.add(city.getName());
		}
		cityPicker.setData(mCityDatas);
		cityPicker.setDefault(0);

		mRegionDatas = new ArrayList<>();
		List<Region> r = listP.get(0).getCitys().get(0).getRegions();
		for (Region region : r) {
			mRegionDatas.add(region.getName());
		}
		counyPicker.setData(mRegionDatas);
		counyPicker.setDefault(0);
		provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void selecting(int id, String text) {

			}

			@Override
			public void endSelect(int id, String text) {
				provinceIndex = id;
				mCityDatas = new ArrayList<>();

				// Uses id, the newly selected province index, to rebuild the city column from that
				// province.
				List<City> c = CityPicker.listP.get(id).getCitys();
				for (City city : c) {
					mCityDatas.add(city.getName());
				}
				cityPicker.setData(mCityDatas);
				cityPicker.setDefault(0);
				// The city column resets to 0, so cityIndex resets too and the regions come from
				// that first city. Example: ending on province 3 makes getCityCode return the code
				// of province 3's first city until the city column moves.
				cityIndex = 0;
				mRegionDatas = new ArrayList<>();
				List<Region> r = CityPicker.listP.get(provinceIndex).getCitys().get(cityIndex).getRegions();
				for (Region region : r) {
					mRegionDatas.add(region.getName());
				}
				counyPicker.setData(mRegionDatas);
				counyPicker.setDefault(0);
				regionIndex = 0;
			}
		});
		cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void selecting(int id, String text) {

			}

			@Override
			public void endSelect(int id, String text) {
				mRegionDatas = new ArrayList<>();
				cityIndex = id;
				// Indexes with the stored provinceIndex, so the regions always belong to the
				// province currently shown.
				List<Region> r = CityPicker.listP.get(provinceIndex).getCitys().get(id).getRegions();
				for (Region region : r) {
					mRegionDatas.add(region.getName());
				}
				counyPicker.setData(mRegionDatas);
				counyPicker.setDefault(0);
				regionIndex = 0;
			}
		});
		counyPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void selecting(int id, String text) {
			}

			@Override
			public void endSelect(int id, String text) {
				// Only the index changes; no column depends on the region.
				regionIndex = id;
			}
		});
	}

	// 获取选择省
	public String getPovinceStr() {
		return provincePicker.getSelectedText();
	}

	// 获取选择市
	public String getCityStr() {
		return cityPicker.getSelectedText();
	}

	// 获取选择县
	public String getCounyStr() {
		return counyPicker.getSelectedText();
	}

	// 获取选择省代码
	public String getPovinceCode() {
		// Before any scroll, all indices are 0, which matches the setDefault(0) calls in init.
		return listP.get(provinceIndex).getCode();
	}

	// 获取选择市代码
	public String getCityCode() {
		return listP.get(provinceIndex).getCitys().get(cityIndex).getCode();
	}

	// 获取选择县代码
	public String getCounyCode() {
		return listP.get(provinceIndex).getCitys().get(cityIndex).getRegions().get(regionIndex).getCode();
	}
}
