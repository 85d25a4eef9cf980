/*
 * Robolectric checks of CityCodeUtil's six lookups between names and codes for provinces, cities
 * and districts. They cover real entries in both directions, a fixed placeholder pair, input
 * trimming, and an empty-string answer for unknown keys and null.
 */
package haitao.numberpicker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import haitao.numberpicker.util.CityCodeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityCodeUtilTest {
	private CityCodeUtil util;

	@Before
	public void setUp() {
		util = CityCodeUtil.getSingleton(Robolectric.buildActivity(Activity.class).setup().get());
	}

	@Test
	public void looksUpNamesAndCodesFromTheShippedData() {
		assertEquals("广东省", util.getPrivenceByCode("440000"));
		assertEquals("深圳市", util.getCityByCode("440300"));
		assertEquals("天河区", util.getDistrictByCode("440106"));
		assertEquals("130000", util.getCodeByPrivence("河北省"));
		assertEquals("330200", util.getCodeByCity("宁波市"));
		assertEquals("110105", util.getCodeByDistrict("朝阳区"));
	}

	@Test
	public void placeholderPairMapsOnlyExactly() {
		assertEquals("---", util.getPrivenceByCode("-1"));
		assertEquals("---", util.getCityByCode("-1"));
		assertEquals("---", util.getDistrictByCode("-1"));
		assertEquals("-1", util.getCodeByPrivence("---"));
		assertEquals("-1", util.getCodeByCity("---"));
		assertEquals("-1", util.getCodeByDistrict("---"));
		// Unlike real codes, the placeholder matches only exactly: " -1" gives "", while " 440000
		// " below still finds its province.
		assertEquals("", util.getPrivenceByCode(" -1"));
	}

	@Test
	public void trimsInputAndAnswersEmptyForUnmatchedOrNull() {
		assertEquals("广东省", util.getPrivenceByCode(" 440000 "));
		assertEquals("440300", util.getCodeByCity(" 深圳市 "));
		assertEquals("", util.getCityByCode("999999"));
		assertEquals("", util.getCodeByDistrict("不存在区"));
		// Null input is answered with an empty string rather than an exception.
		assertEquals("", util.getDistrictByCode(null));
		assertEquals("", util.getCodeByPrivence(null));
	}
}
