// Stand-in for AndroidPicker's AddressPicker (cn.qqtheme.framework.picker), not served by the
// registry: wheels of the given provinces, their cities and (unless hidden) counties; 确定 hands
// the chosen ones to the listener (county null when hidden or when the city has none).
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.entity.Area;
import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;

public class AddressPicker extends WheelPicker {

    public interface OnAddressPickListener {
        void onAddressPicked(Province province, City city, County county);
    }

    private final List<Province> provinces;
    private boolean hideCounty;
    private int provinceIndex, cityIndex, countyIndex;
    private OnAddressPickListener listener;
    private NumberPicker cityWheel, countyWheel;

    public AddressPicker(Activity activity, ArrayList<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        this.listener = listener;
    }

    /** Preselects by name; a name that is not found leaves the first entry. */
    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = find(provinces, province);
        cityIndex = find(cities(), city);
        countyIndex = find(counties(), county);
    }

    private static int find(List<? extends Area> areas, String name) {
        for (int i = 0; name != null && i < areas.size(); i++) {
            String n = areas.get(i).getName();
            if (n != null && (n.equals(name) || n.startsWith(name) || name.startsWith(n))) return i;
        }
        return 0;
    }

    private static <T> T at(List<T> list, int i) {
        return list != null && i >= 0 && i < list.size() ? list.get(i) : null;
    }

    private List<City> cities() {
        Province p = at(provinces, provinceIndex);
        return p == null || p.getCities() == null ? new ArrayList<City>() : p.getCities();
    }

    private List<County> counties() {
        City c = at(cities(), cityIndex);
        return c == null || c.getCounties() == null ? new ArrayList<County>() : c.getCounties();
    }

    private static List<String> names(List<? extends Area> areas) {
        List<String> names = new ArrayList<>();
        for (Area a : areas) names.add(a.getName());
        return names;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        NumberPicker provinceWheel = wheel(row);
        cityWheel = wheel(row);
        countyWheel = hideCounty ? null : wheel(row);
        fill(provinceWheel, names(provinces), provinceIndex);
        fillCities();
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                provinceIndex = newVal;
                cityIndex = 0;
                countyIndex = 0;
                fillCities();
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                cityIndex = newVal;
                countyIndex = 0;
                fillCounties();
            }
        });
        if (countyWheel != null) {
            countyWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    countyIndex = newVal;
                }
            });
        }
        return row;
    }

    private void fillCities() {
        fill(cityWheel, names(cities()), cityIndex);
        fillCounties();
    }

    private void fillCounties() {
        if (countyWheel != null) fill(countyWheel, names(counties()), countyIndex);
    }

    @Override
    protected void onSubmit() {
        if (listener == null) return;
        Province province = at(provinces, provinceIndex);
        City city = at(cities(), cityIndex);
        County county = hideCounty ? null : at(counties(), countyIndex);
        listener.onAddressPicked(province, city, county);
    }
}
