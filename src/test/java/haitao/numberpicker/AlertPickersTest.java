/*
 * Robolectric checks of the city and date alert dialogs. Each opens a dialog through its builder,
 * turns wheels with Wheels.drag, presses confirm or cancel, and reads what the click listener
 * wrote into the fields below. A builder is shown a second time to check that cancel also closes
 * the dialog and reports isCancel true.
 */
package haitao.numberpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import haitao.library.picker.R;
import haitao.numberpicker.entity.CityResult;
import haitao.numberpicker.view.AlertCityPicker;
import haitao.numberpicker.view.AlertDatePicker;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlertPickersTest {
	private Activity activity;
	private CityResult city;
	private Date date;
	private String dateText;
	/**
	 * Boxed, so assertEquals(false, cancelled) uses the Object overload; while still null it fails
	 * the assertion rather than throwing.
	 */
	private Boolean cancelled;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private AlertCityPicker.Builder cityBuilder() {
		return new AlertCityPicker.Builder(activity).setTitle("选择地区")
				.setOnItemClickListener((cr, isCancel) -> {
					city = cr;
					cancelled = isCancel;
				});
	}

	private AlertDatePicker.Builder dateBuilder() throws Exception {
		return new AlertDatePicker.Builder(activity).setTitle("选择日期")
				.setDate(DatePickerTest.date("2015-01-01 00:00"), DatePickerTest.date("2015-12-31 00:00"),
						DatePickerTest.date("2015-05-10 00:00"))
				.setOnItemClickListener((selectDate, selectStr, isCancel) -> {
					date = selectDate;
					dateText = selectStr;
					cancelled = isCancel;
				});
	}

	private Dialog shown(Dialog dialog) {
		// Idling the paused main looper runs pending layout and posted work, which Wheels.drag
		// needs because it asserts a non-zero height.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	private void click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		// Idling again lets any posted dismissal and listener callback run before the dialog is
		// checked as closed.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void cityPickerConfirmReportsTheShownPlace() {
		AlertCityPicker.Builder builder = cityBuilder();
		Dialog dialog = shown(builder.show());
		assertTrue(dialog.isShowing());
		// Three rows on the province wheel and one on the city wheel land on the place asserted
		// below, with the region wheel left untouched.
		Wheels.drag(dialog.findViewById(R.id.province), 3);
		Wheels.drag(dialog.findViewById(R.id.city), 1);
		click(dialog, R.id.confirm_tv);
		assertEquals("广东省", city.getProviceName());
		assertEquals("440000", city.getProviceCode());
		assertEquals("深圳市", city.getCityName());
		assertEquals("440300", city.getCityCode());
		assertEquals("罗湖区", city.getRegionName());
		assertEquals("440303", city.getRegionCode());
		assertEquals(false, cancelled);

		click(shown(builder.show()), R.id.cancel_tv);
		assertEquals(true, cancelled);
	}

	@Test
	public void datePickerConfirmReportsTheChosenDate() throws Exception {
		AlertDatePicker.Builder builder = dateBuilder();
		Dialog dialog = shown(builder.show());
		assertTrue(dialog.isShowing());
		// Two rows on the day wheel move the default of 2015-05-10 to the 12th; the reported
		// string carries no time part.
		Wheels.drag(dialog.findViewById(R.id.day), 2);
		click(dialog, R.id.confirm_tv);
		assertEquals(DatePickerTest.date("2015-05-12 00:00"), date);
		assertEquals("2015-05-12", dateText);
		assertEquals(false, cancelled);

		click(shown(builder.show()), R.id.cancel_tv);
		assertEquals(true, cancelled);
	}
}
