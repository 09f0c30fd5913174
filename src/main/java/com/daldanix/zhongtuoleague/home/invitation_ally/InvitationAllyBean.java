package com.daldanix.zhongtuoleague.home.invitation_ally;

/**
 * One invitation poster; url is its image.
 */
public class InvitationAllyBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
