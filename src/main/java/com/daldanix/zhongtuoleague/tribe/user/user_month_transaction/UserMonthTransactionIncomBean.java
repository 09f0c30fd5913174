package com.daldanix.zhongtuoleague.tribe.user.user_month_transaction;

import com.daldanix.zhongtuoleague.tribe.ally.ally_month_turnover.AllyMonthTurnoverIncomBean;

/**
 * One day of tribe/merchant_detail_day_transaction, shown as received; the same shape as AllyMonthTurnoverIncomBean.
 */
public class UserMonthTransactionIncomBean extends AllyMonthTurnoverIncomBean {}
