/*
 * A bridge that page script in the Ludo WebView calls to ask whether the game may close, to close
 * it through the hosting LudoGameView, or to open the wallet screen from that view's context.
 */
package com.ixrovio.tmxq.ui.onetoone.game;

import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.ixrovio.tmxq.ui.me.wallet.MyWalletActivity;

import kotlin.Unit;

public final class LudoGameJsBridge {
    private final LudoGameView gameView;

    public LudoGameJsBridge(LudoGameView gameView) {
        this.gameView = gameView;
    }

    @JavascriptInterface
    public final String canClose() {
        return "0";
    }

    /**
     * 关闭游戏
     */
    @JavascriptInterface
    public final Unit closeLudoGamePage() {
        if (gameView == null) {
            return null;
        }
        // WebView runs interface methods off the UI thread, so the close is posted to the view's
        // own thread.
        gameView.post(() -> gameView.closeGame(false));
        return Unit.INSTANCE;
    }

    @JavascriptInterface
    public final Unit openPaymentPage() {
        ViewGroup view = gameView;
        if (view == null) {
            return null;
        }
        MyWalletActivity.start(view.getContext());
        return Unit.INSTANCE;
    }
}
