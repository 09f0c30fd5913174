/*
 * Extends the JPush SDK's JCommonService without adding or overriding anything.
 */
package com.daldanix.zhongtuoleague.my.set.notice;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
