package com.daldanix.zhongtuoleague.my.exchange_certificate;

/**
 * One goods class from goodsclass/lists: a tab of the voucher screen.
 */
public class ExchangeCertificateTitleBean {
    private int id;
    private String class_name;

    public int getId() {
        return id;
    }

    public String getClass_name() {
        return class_name;
    }
}
