package com.daldanix.zhongtuoleague.home.material_purchas.harvest_address;

import java.util.List;

/**
 * The region tree from region_linkage. The address screens turn group back into JSON with Gson
 * and hand it to the AddressPicker, which reads it as its Province/City/County entities, so the
 * field names here are the picker's: areaId, areaName, cities, counties.
 */
public class RegionLinkageBean {

    private List<GroupEntity> group;

    public List<GroupEntity> getGroup() {
        return group;
    }

    /** A province. */
    public static class GroupEntity {

        private String areaId;
        private String areaName;
        private List<CitiesEntity> cities;
    }

    /** A city of a province. */
    public static class CitiesEntity {

        private String areaId;
        private String areaName;
        private List<CountiesEntity> counties;
    }

    /** A county of a city. */
    public static class CountiesEntity {

        private String areaId;
        private String areaName;
    }
}
