/*
 * Two integer status codes: a normal value of 1 and a recycle value of -1.
 */
package com.daldanix.zhongtuoleague.beas;

public class AppStatus {

    public static final int STATUS_NORMAL = 1;

    public static final int STATUS_RECYCLE = -1;
}
