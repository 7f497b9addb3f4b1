package com.ixrovio.tmxq.ui.me.invitation.bean;

/**
 * The current user's invitation code, as the code-info request returns it.
 */
public class CodeBean {

    private String invitationCode;

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }
}
