/*
 * Holds the reply of the top terminal statistics request: the overall terminal and activated
 * counts, plus one ListEntity per period. All numbers are kept as strings, which the fragment and
 * the bar adapter parse when they need them.
 */
package com.daldanix.zhongtuoleague.tribe.all.terminal;

import java.util.List;

public class TerminalBarBean {

    private String terminal_num;
    private String terminal_active_num;
    private List<ListEntity> list;

    public String getTerminal_num() {
        return terminal_num;
    }

    public void setTerminal_num(String terminal_num) {
        this.terminal_num = terminal_num;
    }

    public String getTerminal_active_num() {
        return terminal_active_num;
    }

    public void setTerminal_active_num(String terminal_active_num) {
        this.terminal_active_num = terminal_active_num;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * One bar of the chart. The date, team_active_num and my_active_num of the selected entry
     * become parameters of the ranking request, and index is the label shown under the bar.
     */
    public static class ListEntity {

        private String date;
        private String my_active_num;
        private String team_active_num;
        /**
         * Must parse as a number, because both the fragment and the adapter call
         * Double.parseDouble on it.
         */
        private String sum_active_num;
        private String index;
        /**
         * Selection state set by the fragment, which clears it on every entry and then sets it on
         * exactly one. The adapter reads it to choose the highlighted look.
         */
        private boolean isChecked;

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getMy_active_num() {
            return my_active_num;
        }

        public void setMy_active_num(String my_active_num) {
            this.my_active_num = my_active_num;
        }

        public String getTeam_active_num() {
            return team_active_num;
        }

        public void setTeam_active_num(String team_active_num) {
            this.team_active_num = team_active_num;
        }

        public String getSum_active_num() {
            return sum_active_num;
        }

        public void setSum_active_num(String sum_active_num) {
            this.sum_active_num = sum_active_num;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }
    }
}
