/*
 * Declares an empty public class with no fields or methods.
 */
package com.daldanix.zhongtuoleague.tribe.user.user_month_transaction;

public class UserMTDBean {
}
