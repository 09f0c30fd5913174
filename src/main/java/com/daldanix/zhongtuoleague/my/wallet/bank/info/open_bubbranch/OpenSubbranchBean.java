/*
 * Carries one bank branch from the branch list: its id, branch name and line_num, each with a
 * getter and a setter.
 */
package com.daldanix.zhongtuoleague.my.wallet.bank.info.open_bubbranch;

/**
 * One branch of user/branch_bank: its id, name and interbank line number (联行号).
 */
public class OpenSubbranchBean {

    /**
     * The branch row's id, separate from the line_num text.
     */
    private int id;
    private String bank_branch;
    private String line_num;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getBank_branch() {
        return bank_branch;
    }

    public void setBank_branch(String bank_branch) {
        this.bank_branch = bank_branch;
    }

    public String getLine_num() {
        return line_num;
    }

    public void setLine_num(String line_num) {
        this.line_num = line_num;
    }
}
