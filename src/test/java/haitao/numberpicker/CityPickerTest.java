/*
 * Robolectric checks of CityPicker's three cascaded wheels: province, city and couny. Each test
 * drags wheels through Wheels.drag and reads the six name and code getters. They check that
 * changing one wheel resets the wheels after it to their first entries, that partial drags settle
 * on the nearest row, and that both list ends stop the wheel.
 */
package haitao.numberpicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import haitao.library.picker.R;
import haitao.numberpicker.view.CityPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityPickerTest {
	private CityPicker picker;
	private View province;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		picker = new CityPicker(activity);
		activity.setContentView(picker);
		// Idling the main looper lets layout run, so the wheels have the height that Wheels.drag
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
		province = picker.findViewById(R.id.province);
	}

	/**
	 * Takes six values in getter order: province name and code, city name and code, couny name and
	 * code.
	 */
	private void assertShown(String... namesAndCodes) {
		assertEquals(namesAndCodes[0], picker.getPovinceStr());
		assertEquals(namesAndCodes[1], picker.getPovinceCode());
		assertEquals(namesAndCodes[2], picker.getCityStr());
		assertEquals(namesAndCodes[3], picker.getCityCode());
		assertEquals(namesAndCodes[4], picker.getCounyStr());
		assertEquals(namesAndCodes[5], picker.getCounyCode());
	}

	@Test
	public void turningProvinceThenCityRefillsTheWheelsAfterIt() {
		assertShown("北京市", "110000", "市辖区", "110100", "东城区", "110101");
		Wheels.drag(province, 2);
		assertShown("浙江省", "330000", "杭州市", "330100", "上城区", "330102");
		Wheels.drag(picker.findViewById(R.id.city), 1);
		assertShown("浙江省", "330000", "宁波市", "330200", "海曙区", "330203");
		Wheels.drag(picker.findViewById(R.id.couny), 1);
		assertShown("浙江省", "330000", "宁波市", "330200", "江北区", "330205");
	}

	@Test
	public void wheelSettlesOnTheNearestItemAndStopsAtBothEnds() {
		// A drag of 0.4 of a row stays under the half-row step threshold and snaps back; 0.6
		// passes it and moves one province.
		Wheels.drag(province, 0.4f);
		assertEquals("北京市", picker.getPovinceStr());
		Wheels.drag(province, 0.6f);
		assertEquals("河北省", picker.getPovinceStr());
		// Ten rows runs past the last province and stops there; minus ten then returns to the
		// first.
		Wheels.drag(province, 10);
		assertShown("广东省", "440000", "广州市", "440100", "荔湾区", "440103");
		Wheels.drag(province, -10);
		assertShown("北京市", "110000", "市辖区", "110100", "东城区", "110101");
	}

	@Test
	public void hideCityAndHideRegionHideTheirWheels() {
		picker.hideCity();
		picker.hideRegion();
		assertEquals(View.VISIBLE, province.getVisibility());
		assertEquals(View.GONE, picker.findViewById(R.id.city).getVisibility());
		assertEquals(View.GONE, picker.findViewById(R.id.couny).getVisibility());
	}
}
