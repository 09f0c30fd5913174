package com.daldanix.zhongtuoleague.my.myInfo.address;

/**
 * One saved address from useraddress/lists. province, city and district are region ids; the
 * *_name fields are their display names. is_default is 1 for the default address.
 */
public class MyAddressBean {
    private int id;
    private String name;
    private String phone;
    private int province;
    private int city;
    private int district;
    private String province_name;
    private String city_name;
    private String district_name;
    private String address;
    private int is_default;
    /**
     * Not sent by the server: marks the address picked in the material-purchase address list.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getProvince() {
        return province;
    }

    public int getCity() {
        return city;
    }

    public int getDistrict() {
        return district;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getAddress() {
        return address;
    }

    public int getIs_default() {
        return is_default;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
