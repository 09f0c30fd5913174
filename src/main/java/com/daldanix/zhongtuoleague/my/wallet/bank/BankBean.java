package com.daldanix.zhongtuoleague.my.wallet.bank;

/**
 * One bound bank card, an item of user/userbank_list. id is the binding row's id (sent as bank_id
 * to unbind and withdraw), bank_code the full card number and icon the bank logo's URL.
 */
public class BankBean {

    private int id;
    private String bank_name;
    private String card_type;
    private String bank_code;
    private String icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getCard_type() {
        return card_type;
    }

    public void setCard_type(String card_type) {
        this.card_type = card_type;
    }

    public String getBank_code() {
        return bank_code;
    }

    public void setBank_code(String bank_code) {
        this.bank_code = bank_code;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
