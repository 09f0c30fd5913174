package com.daldanix.zhongtuoleague.tribe.user.user_month_transaction;

import com.daldanix.zhongtuoleague.tribe.ally.monthtotal.AllyMonthTotalBean;

/**
 * One month of tribe/merchant_detail_month_transaction, drawn as a bar; the same shape as AllyMonthTotalBean.
 */
public class UserMonthTransactionBean extends AllyMonthTotalBean {}
