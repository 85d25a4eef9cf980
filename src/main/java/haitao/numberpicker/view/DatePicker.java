/*
 * A date and optional time picker built from five scrolling number wheels for year, month, day,
 * hour and minute, limited to a start and end date. initDate splits both bounds into calendar
 * fields, fills each wheel's string list and registers selection callbacks. When one wheel
 * settles, every wheel below it is rebuilt in order (month, day, hour, minute), and each keeps its
 * previous value clamped into the new range. After each settled selection, a Handler message
 * notifies the optional OnSelectingListener. getSelectDate reads the current indexes back into a
 * Date.
 */
package haitao.numberpicker.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import haitao.library.picker.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 上下滚动的数字粗略时间选择器
 */

public class DatePicker extends LinearLayout {
    private ScrollerNumberPicker yearPicker;
    private ScrollerNumberPicker monthPicker;
    private ScrollerNumberPicker dayPicker;
    private ScrollerNumberPicker hourPicker;
    private ScrollerNumberPicker minutePicker;

    private OnSelectingListener onSelectingListener;

    private static final int REFRESH_VIEW = 1;

    /**
     * Each index is a position in the matching data list, not a calendar value; index 0 is the
     * list's first, smallest entry.
     */
    private int yearIndex = 0;
    private int monthIndex = 0;
    private int dayIndex = 0;
    private int hourIndex = 0;
    private int minuteIndex = 0;

    private Context context;
    private boolean showTime;

    /**
     * The lists hold numbers as unpadded strings built with i + "". That is why the count methods
     * can compare them with equals against startYear + "" and the like.
     */
    protected ArrayList<String> yearDatas;
    protected ArrayList<String> monthDatas;
    protected ArrayList<String> dayDatas;
    protected ArrayList<String> hourDatas;
    protected ArrayList<String> minuteDatas;
    private Date startDate;
    private Date endDate;
    private String startDateStr = "2015-01-01";
    private String endDateStr = "2016-09-01";

    /**
     * Bound fields split from startDate and endDate by initDate; months are 1-based.
     */
    private int startYear;
    private int startMonth;
    private int startDay;
    private int startHour;
    private int startMinute;
    private int endYear;
    private int endMonth;
    private int endDay;
    private int endHour;
    private int endMinute;
    private Date defaultSelectDate;
    private TextView yearhint;
    private TextView monthhint;
    private TextView dayhint;
    private TextView hourhint;
    private TextView minutehint;
    private boolean showHint;

    /**
     * Both constructors store the context and run init, so the wheels and hints exist before any
     * public setter is called.
     */
    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DatePicker(Context context) {
        super(context);
        this.context = context;
        init();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The no-argument Handler is bound to the looper of the thread that creates the view. Listener
     * callbacks are therefore posted to that thread after the selection callback returns.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The listener always receives true.
                case REFRESH_VIEW:
                    if (onSelectingListener != null) {
                        onSelectingListener.selected(true);
                    }
                    break;
            }
        }
    };

    /**
     * The layout must be inflated before findViewById, and initDate needs the wheels.
     * showTime(false) then hides the hour and minute wheels and their hints by default.
     */
    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.time_picker, this);
        yearPicker = findViewById(R.id.year);
        monthPicker = findViewById(R.id.month);
        dayPicker = findViewById(R.id.day);
        hourPicker = findViewById(R.id.hour);
        minutePicker = findViewById(R.id.minute);
        yearhint = findViewById(R.id.yearhint);
        monthhint = findViewById(R.id.monthhint);
        dayhint = findViewById(R.id.dayhint);
        hourhint = findViewById(R.id.hourhint);
        minutehint = findViewById(R.id.minutehit);
        initDate();
        showTime(false);
    }

    public void setDate(String startDateStr, String endDateStr) {
        this.endDateStr = endDateStr;
        this.startDateStr = startDateStr;
        // force initDate to parse the new strings
        this.startDate = null;
        initDate();
    }

    /**
     * A default selection set by an earlier three-argument call stays in effect, because
     * defaultSelectDate is not reset here.
     */
    public void setDate(Date startDate, Date endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        initDate();
    }

    public void setDate(Date startDate, Date endDate, Date defaultSelectDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.defaultSelectDate = defaultSelectDate;
        initDate();
    }

    /**
     * This reads the showTime field, and showTime reads showHint. Whichever of the two is called
     * last, the hour and minute hints are visible only when both flags are true.
     */
    public void showHintText(boolean show) {
        this.showHint = show;
        dayhint.setVisibility(show ? VISIBLE : GONE);
        yearhint.setVisibility(show ? VISIBLE : GONE);
        monthhint.setVisibility(show ? VISIBLE : GONE);
        hourhint.setVisibility(show && showTime ? VISIBLE : GONE);
        minutehint.setVisibility(show && showTime ? VISIBLE : GONE);
    }

    public void showTime(boolean showTime) {
        this.showTime = showTime;
        hourPicker.setVisibility(showTime ? VISIBLE : GONE);
        minutePicker.setVisibility(showTime ? VISIBLE : GONE);
        if (showTime) {
            hourhint.setVisibility(showHint ? VISIBLE : GONE);
            minutehint.setVisibility(showHint ? VISIBLE : GONE);
        } else {
            hourhint.setVisibility(GONE);
            minutehint.setVisibility(GONE);
        }
        // Gives the day hint a 6dp right margin when the time wheels are hidden, and none when
        // they are shown.
        LayoutParams ll = (LayoutParams) dayhint.getLayoutParams();
        ll.rightMargin = dp2px(context, showTime ? 0 : 6);

    }

    /**
     * densityDpi / 160 is the dp scale, and adding 0.5 rounds to the nearest pixel. For example,
     * 6dp at 480 dpi gives 6 * 3 + 0.5 = 18.5, which truncates to 18.
     */
    private int dp2px(Context context, float value) {
        float scale = context.getResources().getDisplayMetrics().densityDpi;
        return (int) (value * (scale / 160) + 0.5f);
    }

    /**
     * 初始化显示数据
     */
    private void initDate() {
        yearDatas = new ArrayList<>();
        monthDatas = new ArrayList<>();
        dayDatas = new ArrayList<>();
        hourDatas = new ArrayList<>();
        minuteDatas = new ArrayList<>();
        // Parsed only when no Date bound was supplied. A string that fails to parse leaves the
        // bound null, because stringToDate logs the error and returns null.
        if (startDate == null) {
            startDate = stringToDate(startDateStr, "yyyy-MM-dd");
            endDate = stringToDate(endDateStr, "yyyy-MM-dd");
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(startDate);
        startYear = cal.get(Calendar.YEAR);
        startMonth = cal.get(Calendar.MONTH) + 1;
        startDay = cal.get(Calendar.DAY_OF_MONTH);
        startHour = cal.get(Calendar.HOUR_OF_DAY);
        startMinute = cal.get(Calendar.MINUTE);

        cal.setTime(endDate);
        endYear = cal.get(Calendar.YEAR);
        endMonth = cal.get(Calendar.MONTH) + 1;
        endDay = cal.get(Calendar.DAY_OF_MONTH);
        endHour = cal.get(Calendar.HOUR_OF_DAY);
        endMinute = cal.get(Calendar.MINUTE);

        // The wheels start at the start bound's month, day, hour and minute. For example,
        // 2015-01-01 to 2016-09-01 gives years 2015 to 2016, months 1 to 12, days 1 to 31, hours 0
        // to 23 and minutes 0 to 59. The dates parse at midnight, so startHour and startMinute are
        // 0.
        for (int i = startYear; i <= endYear; i++) {
            yearDatas.add(i + "");
        }
        int start = startMonth, end = 12;
        if (startYear == endYear) {
            end = endMonth;
        }
        for (int i = start; i <= end; i++) {
            monthDatas.add(i + "");
        }
        if (startYear == endYear && startMonth == endMonth) {
            for (int i = startDay; i <= endDay; i++) {
                dayDatas.add(i + "");
            }
        } else {
            // When the bounds fall in different months, the first day list runs from startDay to
            // the last day of the start month.
            int maxday = days(startYear, startMonth);
            for (int i = startDay; i <= maxday; i++) {
                dayDatas.add(i + "");
            }
        }
        start = startHour;
        end = 23;
        if (startYear == endYear && startMonth == endMonth && startDay == endDay) {
            end = endHour;
        }
        for (int i = start; i <= end; i++) {
            hourDatas.add(i + "");
        }
        start = startMinute;
        end = 59;
        if (startYear == endYear && startMonth == endMonth && startDay == endDay && startHour == endHour) {
            end = endMinute;
        }
        for (int i = start; i <= end; i++) {
            minuteDatas.add(i + "");
        }
        yearPicker.setData(yearDatas);
        int year = 0, month = 0, day = 0, hour = 0, minute = 0;
        // Without a default date, the lists keep their start-anchored ranges and every index goes
        // back to 0, the start date.
        if (defaultSelectDate != null) {
            cal.setTime(defaultSelectDate);
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH) + 1;
            day = cal.get(Calendar.DAY_OF_MONTH);
            hour = cal.get(Calendar.HOUR_OF_DAY);
            minute = cal.get(Calendar.MINUTE);
            // With a default date, each list is rebuilt around that date. A lower bound applies
            // only when every larger field equals the start date, and an upper bound only when
            // every larger field equals the end date.
            int minMonth = 1, maxMonth = 12;
            if (year == startYear) {
                minMonth = startMonth;
            }
            if (year == endYear) {
                maxMonth = endMonth;
            }

            monthDatas.clear();
            for (int i = minMonth; i <= maxMonth; i++) {
                monthDatas.add(i + "");
            }
            int minDay = 1, maxDay = days(year, month);
            dayDatas.clear();
            if (year == startYear && month == startMonth) {
                minDay = startDay;
            }
            if (year == endYear && month == endMonth) {
                maxDay = endDay;
            }
            for (int i = minDay; i <= maxDay; i++) {
                dayDatas.add(i + "");
            }

            int minHour = 0, maxHour = 23;
            hourDatas.clear();
            if (year == startYear && month == startMonth && day == startDay) {
                minHour = startHour;
            }
            if (year == endYear && month == endMonth && day == endDay) {
                maxHour = endHour;
            }
            for (int i = minHour; i <= maxHour; i++) {
                hourDatas.add(i + "");
            }

            int minMinute = 0, maxMinute = 59;
            minuteDatas.clear();
            if (year == startYear && month == startMonth && day == startDay && hour == startHour) {
                minMinute = startMinute;
            }
            if (year == endYear && month == endMonth && day == endDay&&hour==endHour) {
                maxMinute = endMinute;
            }
            for (int i = minMinute; i <= maxMinute; i++) {
                minuteDatas.add(i + "");
            }
            // Index is value minus the list minimum. For example, start 2015-03-10 with default
            // 2015-05-20 gives months 3 to 12 with monthIndex 2, days 1 to 31 with dayIndex 19,
            // and yearIndex 0.
            minuteIndex = minute - minMinute;
            hourIndex = hour - minHour;
            dayIndex = day - minDay;
            monthIndex = month - minMonth;
            yearIndex = year - startYear;
        } else {
            yearIndex = monthIndex = dayIndex = hourIndex = minuteIndex = 0;
        }
        yearPicker.setDefault(yearIndex);
        monthPicker.setData(monthDatas);
        monthPicker.setDefault(monthIndex);
        dayPicker.setData(dayDatas);
        dayPicker.setDefault(dayIndex);
        hourPicker.setData(hourDatas);
        hourPicker.setDefault(hourIndex);
        minutePicker.setData(minuteDatas);
        minutePicker.setDefault(minuteIndex);
        // The cascade order matters: each count method reads the index already updated for the
        // wheel above it. A year change rebuilds month, then day, hour and minute, and each wheel
        // lower down rebuilds fewer.
        yearPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                yearIndex = id;
                countMonth();
                countDay();
                countHour();
                countMinute();
                Message message = new Message();
                message.what = REFRESH_VIEW;
                handler.sendMessage(message);
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
        monthPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

            @Override
            public void endSelect(int id, String text) {
                monthIndex = id;
                countDay();
                countHour();
                countMinute();
                Log.e("tag", "month--------->");
                Message message = new Message();
                message.what = REFRESH_VIEW;
                handler.sendMessage(message);
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        dayPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                dayIndex = id;
                countHour();
                countMinute();
                Message message = new Message();
                message.what = REFRESH_VIEW;
                handler.sendMessage(message);
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        hourPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                hourIndex = id;
                countMinute();
                Message message = new Message();
                message.what = REFRESH_VIEW;
                handler.sendMessage(message);
            }

            @Override
            public void selecting(int id, String text) {

            }
        });

        minutePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                minuteIndex = id;

                Message message = new Message();
                message.what = REFRESH_VIEW;
                handler.sendMessage(message);
            }

            @Override
            public void selecting(int id, String text) {

            }
        });
    }

    /**
     * The previous month value is read from the old list at the old index before the list is
     * replaced. It is then clamped into the new range for the selected year. A month at or below
     * the new minimum goes to index 0, at or above the maximum to the last index, and otherwise to
     * its own position.
     */
    private void countMonth() {
        int minMonth = 1, maxMonth = 12;
        int lastNum = Integer.parseInt(monthDatas.get(monthIndex));
        monthDatas = new ArrayList<String>();
        if (yearDatas.get(yearIndex).equals(startYear + "")) {

            minMonth = startMonth;
        }
        if (yearDatas.get(yearIndex).equals(endYear + "")) {
            maxMonth = endMonth;
        }
        for (int i = minMonth; i <= maxMonth; i++) {
            monthDatas.add(i + "");
        }

        // Example: with month 5 selected, moving to a start year whose startMonth is 7 gives 5 <=
        // 7 and index 0, so month 7 is selected. Month 11 in an end year with endMonth 9 gives the
        // last index, so month 9 is selected.
        if (lastNum <= minMonth) {
            monthIndex = 0;
        } else if (lastNum >= maxMonth) {
            monthIndex = monthDatas.size() - 1;
        } else {
            monthIndex = lastNum - minMonth;
        }

        monthPicker.setData(monthDatas);
        monthPicker.setDefault(monthIndex);
    }

    /**
     * The upper bound is the month length from days, lowered to endDay only in the end year and
     * month. The lower bound is raised to startDay only in the start year and month.
     */
    private void countDay() {
        int minDay = 1, maxDay = days(Integer.parseInt(yearDatas.get(yearIndex)), Integer.parseInt(monthDatas.get(monthIndex)));
        int lastNum = Integer.parseInt(dayDatas.get(dayIndex));
        dayDatas = new ArrayList<String>();
        if (yearDatas.get(yearIndex).equals(startYear + "") && monthDatas.get(monthIndex).equals(startMonth + "")) {
            minDay = startDay;
        }
        if (yearDatas.get(yearIndex).equals(endYear + "") && monthDatas.get(monthIndex).equals(endMonth + "")) {
            maxDay = endDay;
        }
        for (int i = minDay; i <= maxDay; i++) {
            dayDatas.add(i + "");
        }
        // The same clamp as for months keeps the day valid when the month shortens. For example,
        // day 31 moved to February 2016 (29 days) gives 31 >= 29, so the last index is chosen and
        // day 29 is selected.
        if (lastNum <= minDay) {
            dayIndex = 0;
        } else if (lastNum >= maxDay) {
            dayIndex = dayDatas.size() - 1;
        } else {
            dayIndex = lastNum - minDay;
        }
        dayPicker.setData(dayDatas);
        dayPicker.setDefault(dayIndex);
    }

    /**
     * Hours are limited by startHour or endHour only when year, month and day all match the
     * matching bound; otherwise the range is 0 to 23.
     */
    private void countHour() {
        int minHour = 0, maxHour = 23;
        int lastNum = Integer.parseInt(hourDatas.get(hourIndex));

        hourDatas = new ArrayList<String>();
        if (yearDatas.get(yearIndex).equals(startYear + "") && monthDatas.get(monthIndex).equals(startMonth + "") && dayDatas.get(dayIndex).equals(startDay + "")) {
            minHour = startHour;
        }
        if (yearDatas.get(yearIndex).equals(endYear + "") && monthDatas.get(monthIndex).equals(endMonth + "") && dayDatas.get(dayIndex).equals(endDay + "")) {
            maxHour = endHour;
        }
        for (int i = minHour; i <= maxHour; i++) {
            hourDatas.add(i + "");
        }

        if (lastNum <= minHour) {
            hourIndex = 0;
        } else if (lastNum >= maxHour) {
            hourIndex = hourDatas.size() - 1;
        } else {
            hourIndex = lastNum - minHour;
        }

        hourPicker.setData(hourDatas);
        hourPicker.setDefault(hourIndex);
    }

    /**
     * Minutes are limited by startMinute or endMinute only when year, month, day and hour all
     * match the matching bound; otherwise the range is 0 to 59. This is the last step of each
     * cascade.
     */
    private void countMinute() {
        int minMinute = 0, maxMinute = 59;
        int lastNum = Integer.parseInt(minuteDatas.get(minuteIndex));
        minuteDatas = new ArrayList<String>();
        if (yearDatas.get(yearIndex).equals(startYear + "") && monthDatas.get(monthIndex).equals(startMonth + "") && dayDatas.get(dayIndex).equals(startDay + "") && hourDatas.get(hourIndex).equals(startHour + "")) {
            minMinute = startMinute;
        }
        if (yearDatas.get(yearIndex).equals(endYear + "") && monthDatas.get(monthIndex).equals(endMonth + "") && dayDatas.get(dayIndex).equals(endDay + "") && hourDatas.get(hourIndex).equals(endHour + "")) {
            maxMinute = endMinute;
        }
        for (int i = minMinute; i <= maxMinute; i++) {
            minuteDatas.add(i + "");
        }

        if (lastNum <= minMinute) {
            minuteIndex = 0;
        } else if (lastNum >= maxMinute) {
            minuteIndex = minuteDatas.size() - 1;
        } else {
            minuteIndex = lastNum - minMinute;
        }

        minutePicker.setData(minuteDatas);

        minutePicker.setDefault(minuteIndex);
    }

    /**
     * Gregorian month length. February has 29 days when the year is divisible by 4 but not by 100,
     * or by 400: 2000 gives 29, 1900 gives 28. A month outside 1 to 12 returns 0.
     */
    public int days(int year, int month) {
        int days = 0;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                days = 31;
                break;
            case 4:
            case 6:
            case 9:
            case 11:
                days = 30;
                break;
            case 2:
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
                    days = 29;
                } else {
                    days = 28;
                }
                break;
        }
        return days;
    }

    /**
     * Parses with the default locale and time zone. On a ParseException it logs and returns null,
     * so callers get null rather than an exception.
     */
    public Date stringToDate(String strTime, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = formatter.parse(strTime);
        } catch (ParseException e) {
            Log.e("date error", e.toString());
        }
        return date;
    }

    /**
     * Year, month and day come from the data lists at the stored indexes, while hour and minute
     * are read from the wheels' selected text. Unpadded values such as "2016-3-7 9:5" still parse,
     * because numeric pattern fields accept one or more digits.
     */
    public Date getSelectDate() {
        if (showTime) {
            return stringToDate(yearDatas.get(yearIndex) + "-" + monthDatas.get(monthIndex) + "-" + dayDatas.get(dayIndex) + " "+hourPicker.getSelectedText()+":"+minutePicker.getSelectedText(), showTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
        }
        return stringToDate(yearDatas.get(yearIndex) + "-" + monthDatas.get(monthIndex) + "-" + dayDatas.get(dayIndex), showTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
    }

    /**
     * Formats the parsed selection back with zero padding, so a selection of 2016, 3, 7 comes out
     * as "2016-03-07".
     */
    public String getSelectDateStr() {
        return new SimpleDateFormat(showTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").format(getSelectDate());
    }

    /**
     * Invoked through the handler after any wheel finishes a selection; the flag passed is always
     * true.
     */
    public interface OnSelectingListener {

        void selected(boolean selected);
    }

    public void setOnSelectingListener(OnSelectingListener onSelectingListener) {
        this.onSelectingListener = onSelectingListener;
    }

}
