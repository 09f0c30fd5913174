package com.daldanix.zhongtuoleague.pond.inside.incom_detail.encourage_money.detail;

import com.daldanix.zhongtuoleague.pond.inside.incom_detail.activation_reward.detail.ActivitionRewardDetailBean;

/**
 * Page of pond/brand_terminal_list; the same shape as ActivitionRewardDetailBean.
 */
public class EncourageMoneyDetailBean extends ActivitionRewardDetailBean {}
