/*
 * Defines the view callback that reports whether voice authentication succeeded, along with a
 * message.
 */
package app.web;

import com.pelridor.erban.libcommon.base.MvpView;

public interface VoiceAuthCallback extends MvpView {

    void onAuthResult(boolean success,String msg);

 }
