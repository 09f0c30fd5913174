package com.daldanix.zhongtuoleague.utils;

import java.util.List;

public class Utils {

    /** True for a list that exists and has at least one item. */
    public static boolean checkListNotNull(List<?> list) {
        return list != null && list.size() > 0;
    }
}
