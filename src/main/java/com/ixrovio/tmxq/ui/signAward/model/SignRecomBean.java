package com.ixrovio.tmxq.ui.signAward.model;

import java.io.Serializable;

/**
 * 推荐内容
 */
public class SignRecomBean implements Serializable{
}
