package com.daldanix.zhongtuoleague.my.wallet.cash_withdrawal.tax_recharge;

/**
 * A row of the tax receipt list: a record plus its row type (1 to 3 a record by status,
 * 4 the "no more" footer, 5 the notice before the first record not under review).
 */
public class MyTaxRecordBean extends TaxRecordBean {

    private int type;

    public MyTaxRecordBean(int id, int user_id, String path, double false_money, double true_money,
                           String error_data, int status, String create_time, String update_time, int type) {
        setId(id);
        setUser_id(user_id);
        setPath(path);
        setFalse_money(false_money);
        setTrue_money(true_money);
        setError_data(error_data);
        setStatus(status);
        setCreate_time(create_time);
        setUpdate_time(update_time);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
