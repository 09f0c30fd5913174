package com.daldanix.zhongtuoleague.tribe.all.team;

import java.util.List;

/**
 * my_team_count: the team size and one entry per period, drawn as bars.
 */
public class TeamBarBean {

    private String team_num;
    private List<ListEntity> list;

    public String getTeam_num() {
        return team_num;
    }

    public void setTeam_num(String team_num) {
        this.team_num = team_num;
    }

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    /**
     * One bar. add_count and add_team must parse as doubles; add_team is also sent back as the
     * "value" of get_user_source.
     */
    public static class ListEntity {

        private String date;
        /**
         * Bar label.
         */
        private String index;
        private String add_count;
        private String add_team;
        private String add_my;
        /**
         * Screen state only: the selected bar.
         */
        private boolean isChecked;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getAdd_count() {
            return add_count;
        }

        public void setAdd_count(String add_count) {
            this.add_count = add_count;
        }

        public String getAdd_team() {
            return add_team;
        }

        public void setAdd_team(String add_team) {
            this.add_team = add_team;
        }

        public String getAdd_my() {
            return add_my;
        }

        public void setAdd_my(String add_my) {
            this.add_my = add_my;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}
