// Stand-in for AndroidPicker's DatePicker (cn.qqtheme.framework.picker), not served by the
// registry, in its YEAR_MONTH mode: wheels of the years and months inside the range; 确定 hands
// the choice to the listener as "2019" and "03" (month two digits).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DatePicker extends WheelPicker {
    public static final int YEAR_MONTH = 1;

    public interface OnYearMonthPickListener {
        void onDatePicked(String year, String month);
    }

    private int startYear = 2010, startMonth = 1;
    private int endYear = Calendar.getInstance().get(Calendar.YEAR), endMonth = 12;
    private int year = endYear, month = 1;
    private OnYearMonthPickListener listener;
    private NumberPicker monthWheel;

    /**
     * The mode argument is ignored, so this stub always builds year and month wheels, whereas the
     * library's DatePicker also has modes with a day wheel.
     */
    public DatePicker(Activity activity, int mode) {
        super(activity);
    }

    public void setRangeStart(int startYear, int startMonth, int startDay) {
        this.startYear = startYear;
        this.startMonth = startMonth;
    }

    public void setRangeEnd(int endYear, int endMonth, int endDay) {
        this.endYear = endYear;
        this.endMonth = endMonth;
    }

    public void setSelectedItem(int year, int month) {
        this.year = year;
        this.month = month;
    }

    public void setOnDatePickListener(OnYearMonthPickListener listener) {
        this.listener = listener;
    }

    private int firstMonth() {
        return year == startYear ? startMonth : 1;
    }

    private int lastMonth() {
        return year == endYear ? endMonth : 12;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        NumberPicker yearWheel = wheel(row);
        monthWheel = wheel(row);
        year = Math.max(startYear, Math.min(year, endYear));
        List<String> years = new ArrayList<>();
        for (int y = startYear; y <= endYear; y++) years.add(y + "年");
        fill(yearWheel, years, year - startYear);
        fillMonths();
        yearWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                year = startYear + newVal;
                fillMonths();
            }
        });
        monthWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                month = firstMonth() + newVal;
            }
        });
        return row;
    }

    private void fillMonths() {
        month = Math.max(firstMonth(), Math.min(month, lastMonth()));
        List<String> months = new ArrayList<>();
        for (int m = firstMonth(); m <= lastMonth(); m++) months.add(m + "月");
        fill(monthWheel, months, month - firstMonth());
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onDatePicked(String.valueOf(year), String.format(Locale.US, "%02d", month));
        }
    }
}
