package com.daldanix.zhongtuoleague.home.terminal_manage.change;

/**
 * One change reason from changereason_lists. checked is client state only: the single reason the
 * user picked.
 */
public class TerminalChangeBean {

    private int id;
    private String reason;
    private boolean checked;

    public int getId() {
        return id;
    }

    public String getReason() {
        return reason;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
