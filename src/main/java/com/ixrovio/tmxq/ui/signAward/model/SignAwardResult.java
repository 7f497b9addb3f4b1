/*
 * A Serializable holder of three strings, set and read through plain accessors with no checks. A
 * field that is never set stays null, so a screen that shows it must allow for a missing name,
 * description or picture.
 */
package com.ixrovio.tmxq.ui.signAward.model;

import java.io.Serializable;

/**
 * The award of a daily sign-in: its name, description and picture (shown by SignAwardResultDialog).
 */
public class SignAwardResult implements Serializable {

    private String signName;
    private String signDesc;
    private String signPic;

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public String getSignDesc() {
        return signDesc;
    }

    public void setSignDesc(String signDesc) {
        this.signDesc = signDesc;
    }

    public String getSignPic() {
        return signPic;
    }

    public void setSignPic(String signPic) {
        this.signPic = signPic;
    }
}
