/*
 * Holds one row of the certificate list: the fields of a server certificate plus a type that
 * selects the row layout. Data rows copy the server fields and set type to the status. Header and
 * footer rows use zero ids, empty strings and type 3 or 4.
 */
package com.daldanix.zhongtuoleague.my.exchange_certificate;

public class MyExchangeCertificateBean {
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
    /**
     * Row layout selector read by the adapter: 0 and other values use the default item, 2 the
     * second item layout, 3 the header and 4 the footer.
     */
    private int type;//列表项类型
    /**
     * Shown in the row and copied on click. An empty value means unknown and hides the copy
     * button.
     */
    private String terminal_sn;
    /**
     * All arguments are positional, and several share a type. type is the eleventh and terminal_sn
     * the last, so swapping two ints or two strings compiles silently.
     */
    public MyExchangeCertificateBean(int id, int user_id, int goods_class_id, int status, String CDK, String create_time, String end_time, String update_time, String goods_class_name, String img_url,int type,String terminal_sn) {
        this.id = id;
        this.user_id = user_id;
        this.goods_class_id = goods_class_id;
        this.status = status;
        this.CDK = CDK;
        this.create_time = create_time;
        this.end_time = end_time;
        this.update_time = update_time;
        this.goods_class_name = goods_class_name;
        this.img_url = img_url;
        this.type=type;
        this.terminal_sn=terminal_sn;
    }

    public String getTerminal_sn() {
        return terminal_sn;
    }

    public void setTerminal_sn(String terminal_sn) {
        this.terminal_sn = terminal_sn;
    }

    /**
     * Returned directly as the RecyclerView view type.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getGoods_class_id() {
        return goods_class_id;
    }

    public void setGoods_class_id(int goods_class_id) {
        this.goods_class_id = goods_class_id;
    }

    /**
     * For data rows this equals type. Placeholder rows hold 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCDK() {
        return CDK;
    }

    public void setCDK(String CDK) {
        this.CDK = CDK;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getGoods_class_name() {
        return goods_class_name;
    }

    public void setGoods_class_name(String goods_class_name) {
        this.goods_class_name = goods_class_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }
}
