package com.daldanix.zhongtuoleague.tribe.ally.ally_month_turnover;

import com.daldanix.zhongtuoleague.tribe.ally.monthtotal.AllyMonthTotalBean;

/**
 * One month of ally_twelve_month_detail, drawn as a bar; the same shape as AllyMonthTotalBean.
 */
public class AllyMonthTurnoverBean extends AllyMonthTotalBean {}
