package com.daldanix.zhongtuoleague.home.terminal_manage.record.detail;

import java.util.List;

/**
 * One page of transferlog_terminallists: the SNs moved by one transfer and the next page number.
 */
public class TerminalManageRecordDetailBean {

    private int page;
    private List<GroupEntity> group;

    public int getPage() {
        return page;
    }

    public List<GroupEntity> getGroup() {
        return group;
    }

    public static class GroupEntity {

        private String sn;

        public String getSn() {
            return sn;
        }
    }
}
