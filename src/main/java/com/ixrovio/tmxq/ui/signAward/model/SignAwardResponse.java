package com.ixrovio.tmxq.ui.signAward.model;

import java.io.Serializable;

/**
 * Answer to the newcomer gift query. Nothing reads its fields yet.
 */
public class SignAwardResponse implements Serializable {
}
