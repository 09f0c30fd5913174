package com.daldanix.zhongtuoleague.tribe.user.monthtotal;

import com.daldanix.zhongtuoleague.tribe.ally.monthtotal.AllyMonthTotalBean;

/**
 * One month of tribe/month_transaction_merchant, drawn as a bar; the same shape as AllyMonthTotalBean.
 */
public class UserMonthTotalBean extends AllyMonthTotalBean {}
