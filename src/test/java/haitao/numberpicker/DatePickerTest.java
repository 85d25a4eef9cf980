/*
 * Robolectric checks of DatePicker: setDate with a start, an end and an optional selected date,
 * the year, month and day wheels plus the optional time wheels, the days-in-month helper and
 * string parsing. Wheels are turned with Wheels.drag, and the checks confirm that each change
 * clamps the dependent fields into the range. They also confirm that the selecting listener runs
 * only once the main looper is idled.
 */
package haitao.numberpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import haitao.library.picker.R;
import haitao.numberpicker.view.DatePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {
	private DatePicker picker;
	private int selections;

	/**
	 * Shared with AlertPickersTest; parses in the JVM's default time zone and throws
	 * ParseException on text that does not fit this pattern.
	 */
	static Date date(String text) throws ParseException {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text);
	}

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		picker = new DatePicker(activity);
		activity.setContentView(picker);
		// Counts selecting callbacks, so a test can see exactly when they arrive.
		picker.setOnSelectingListener(selected -> selections++);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void turningTheMonthWheelReclampsTheDayAndTellsTheListener() throws Exception {
		picker.setDate(date("2015-06-01 00:00"), date("2016-12-31 00:00"), date("2016-01-31 00:00"));
		assertEquals("2016-01-31", picker.getSelectDateStr());
		// One month on from January 31 of a leap year, the day is clamped to February's 29 days.
		Wheels.drag(picker.findViewById(R.id.month), 1);
		assertEquals("2016-02-29", picker.getSelectDateStr());
		assertEquals(date("2016-02-29 00:00"), picker.getSelectDate());
		// No callback has arrived yet; it comes only once the paused looper runs below.
		assertEquals(0, selections);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, selections);
	}

	@Test
	public void daysFollowTheGregorianLeapRules() {
		assertEquals(29, picker.days(2016, 2));
		assertEquals(28, picker.days(2015, 2));
		assertEquals(28, picker.days(1900, 2));
		assertEquals(29, picker.days(2000, 2));
		assertEquals(30, picker.days(2015, 4));
		assertEquals(31, picker.days(2015, 12));
		// Month 13 is outside 1..12 and yields 0 days.
		assertEquals(0, picker.days(2015, 13));
	}

	@Test
	public void turningTheYearWheelClampsEveryFieldToTheRangeEnds() throws Exception {
		picker.setDate(date("2015-03-20 10:30"), date("2016-02-10 08:15"), date("2015-12-25 09:45"));
		picker.showTime(true);
		picker.showHintText(true);
		assertEquals(View.VISIBLE, picker.findViewById(R.id.hourhint).getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2015-12-25 09:45", picker.getSelectDateStr());
		// Moving to the end year pulls every field down to the range end, 2016-02-10 08:15; moving
		// back pulls them up to the start.
		Wheels.drag(picker.findViewById(R.id.year), 1);
		assertEquals("2016-02-10 08:15", picker.getSelectDateStr());
		Wheels.drag(picker.findViewById(R.id.year), -1);
		assertEquals("2015-03-20 10:30", picker.getSelectDateStr());
	}

	@Test
	public void narrowingTheRangeWithoutADefaultSelectsTheNewStart() throws Exception {
		picker.setDate(date("2015-01-01 00:00"), date("2020-12-31 00:00"));
		Wheels.drag(picker.findViewById(R.id.year), 3);
		Wheels.drag(picker.findViewById(R.id.month), 6);
		assertEquals("2018-07-01", picker.getSelectDateStr());
		// The new range has no selected date, so the selection moves to the new start instead of
		// staying on 2018-07-01.
		picker.setDate(date("2015-01-01 00:00"), date("2015-03-31 00:00"));
		assertEquals("2015-01-01", picker.getSelectDateStr());
		Wheels.drag(picker.findViewById(R.id.month), 1);
		assertEquals("2015-02-01", picker.getSelectDateStr());
	}

	@Test
	public void dateStringThatDoesNotParseGivesNull() {
		// A slash-separated string does not fit the dash pattern, so stringToDate returns null
		// instead of throwing.
		assertNull(picker.stringToDate("2015/03/01", "yyyy-MM-dd"));
	}
}
