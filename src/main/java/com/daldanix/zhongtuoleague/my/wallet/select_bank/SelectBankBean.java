package com.daldanix.zhongtuoleague.my.wallet.select_bank;

import com.daldanix.zhongtuoleague.my.wallet.bank.BankBean;

/**
 * A card of user/userbank_list (the same item as BankBean) plus the list's check mark, which is
 * client-only and never read from or written to JSON.
 */
public class SelectBankBean extends BankBean {

    private transient boolean checked;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
