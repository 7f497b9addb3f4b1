// Stand-in for SUD MGP mini-games: the game engine runs in SUD's cloud and native runtime, which are not here.
// initSDK checks its app id and key and answers; loadMG gives a game with an empty view that asks the app for its
// view info and config and keeps the state the app sends it, as a loaded game would before it starts playing.
package tech.sud.mgp.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import java.util.LinkedHashMap;
import java.util.Map;

public class SudMGP {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static boolean initialized;

    public static void initSDK(Context context, String appId, String appKey, boolean isTestEnv, ISudListenerInitSDK listener) {
        MAIN.post(() -> {
            if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
                initialized = false;
                listener.onFailure(-1, "appId or appKey is empty");
            } else {
                initialized = true;
                listener.onSuccess();
            }
        });
    }

    public static void uninitSDK() {
        initialized = false;
    }

    /**
     * This stub always returns a fixed string, whereas the real SDK reports the version of the
     * library actually in use.
     */
    public static String getVersion() {
        return "1.0.0";
    }

    public static ISudFSTAPP loadMG(Activity activity, String userId, String roomId, String code, long mgId, String language, ISudFSMMG fsmMG) {
        if (!initialized || activity == null || code == null) {
            return null;
        }
        Game game = new Game(activity, fsmMG, code, userId);
        MAIN.post(game::load);
        return game;
    }

    static final class Game implements ISudFSTAPP {
        private final FrameLayout view;
        private final ISudFSMMG fsm;
        private String code;
        private boolean destroyed;
        private String runState = "loaded";
        final Map<String, String> states = new LinkedHashMap<>();

        private final String userId;
        /** The loaded player's own states, as the game reports them back ("mg_common_player_in" ...). */
        final Map<String, String> playerStates = new LinkedHashMap<>();

        Game(Activity activity, ISudFSMMG fsm, String code, String userId) {
            this.view = new FrameLayout(activity);
            this.fsm = fsm;
            this.code = code;
            this.userId = userId;
        }

        @Override
        public String getPlayerState(String uid, String state) {
            if (uid == null || !uid.equals(userId)) {
                return "{}";
            }
            String json = playerStates.get(state);
            return json == null ? "{}" : json;
        }

        /**
         * Replies sent through this handle are dropped in this stub, whereas the real SDK passes
         * them back to the game.
         */
        private ISudFSMStateHandle handle() {
            return new ISudFSMStateHandle() {
                @Override
                public void success(String dataJson) {
                }

                @Override
                public void failure(String dataJson) {
                }
            };
        }

        void load() {
            if (destroyed) {
                return;
            }
            fsm.onGameLog("load game");
            fsm.onGetGameViewInfo(handle(), "{}");
            fsm.onGetGameCfg(handle(), "{}");
            fsm.onGameLoadingProgress(3, 0, 100);
            fsm.onGameStarted();
        }

        @Override
        public View getGameView() {
            return view;
        }

        /**
         * In this stub the start, pause, play and stop calls only record a label and return
         * whether the game is still alive; the real SDK acts on the running game.
         */
        @Override
        public boolean startMG() {
            runState = "started";
            return !destroyed;
        }

        @Override
        public boolean pauseMG() {
            runState = "paused";
            return !destroyed;
        }

        @Override
        public boolean playMG() {
            runState = "playing";
            return !destroyed;
        }

        @Override
        public boolean stopMG() {
            runState = "stopped";
            return !destroyed;
        }

        @Override
        public boolean destroyMG() {
            if (destroyed) {
                return false;
            }
            destroyed = true;
            MAIN.post(fsm::onGameDestroyed);
            return true;
        }

        @Override
        public void updateCode(String code, ISudListenerNotifyStateChange listener) {
            this.code = code;
            if (listener != null) {
                MAIN.post(() -> listener.onSuccess("{}"));
            }
        }

        @Override
        public void notifyStateChange(String state, String dataJson, ISudListenerNotifyStateChange listener) {
            if (destroyed) {
                if (listener != null) {
                    MAIN.post(() -> listener.onFailure(-1, "game destroyed"));
                }
                return;
            }
            states.put(state, dataJson);
            // The app's own join and ready requests come back as the player's state, as the game does.
            String playerState = "app_common_self_in".equals(state) ? "mg_common_player_in"
                    : "app_common_self_ready".equals(state) ? "mg_common_player_ready" : null;
            if (playerState != null && userId != null) {
                playerStates.put(playerState, dataJson);
                MAIN.post(() -> fsm.onPlayerStateChange(handle(), userId, playerState, dataJson));
            }
            if (listener != null) {
                MAIN.post(() -> listener.onSuccess("{}"));
            }
        }
    }
}
