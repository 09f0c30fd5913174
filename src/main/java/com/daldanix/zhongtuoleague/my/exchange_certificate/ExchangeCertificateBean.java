package com.daldanix.zhongtuoleague.my.exchange_certificate;

/**
 * One voucher from coin_certificate/list. status 0 is shown as usable, 2 in the lower section.
 */
public class ExchangeCertificateBean {
    private int id;//兑换码ID
    private int user_id;//持有人ID
    private int goods_class_id;//商品分类ID
    private int status;//兑换状态
    private String CDK;//兑换码KEY
    private String create_time;//创建时间
    private String end_time;//结束时间
    private String update_time;//更新时间
    private String goods_class_name;//商品类型名称
    private String img_url;//图片地址
    private String terminal_sn;//终端SN，空串表示没有

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getGoods_class_id() {
        return goods_class_id;
    }

    public int getStatus() {
        return status;
    }

    public String getCDK() {
        return CDK;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getGoods_class_name() {
        return goods_class_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getTerminal_sn() {
        return terminal_sn;
    }
}
