/*
 * Dialog listener that, when the user confirms, finishes the activity held by the given
 * WebJsBridge.
 */
package app.web;

import com.ixrovio.tmxq.base.dialog.CommonDialog;

class FinishCallback extends CommonDialog.DialogActionAdapter {
    final WebJsBridge webJsBridge;

    FinishCallback(WebJsBridge webJsBridge) {
        this.webJsBridge = webJsBridge;
    }

    @Override
    public void onConfirm() {
        webJsBridge.activity.finish();
    }
}
