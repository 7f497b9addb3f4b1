/*
 * Maps fixed numeric game ids to display names read from string resources. The map is a static
 * field shared by all calls, and each getGameName call refills it from the given Context's
 * resources before looking the id up.
 */
package app.stats;

import android.content.Context;

import com.ixrovio.tmxq.R;

import java.util.HashMap;
import java.util.Map;

public class GameNameResolver {

    private static Map<Long, String> gameNames;

    public static String getGameName(Context ctx, long gameId){
        initGameNames(ctx);
        // Ids not among the ten entries give null rather than a default name.
        if(gameNames.containsKey(gameId)){
            return gameNames.get(gameId);
        }
        return null;
    }

    /**
     * Runs on every lookup, not just the first; the map is created once, and each put overwrites
     * the same ten keys, so the map never grows past ten entries.
     */
    private static void initGameNames(Context ctx){
        if(null == gameNames){
            gameNames = new HashMap<>();
        }
        //碰碰车
        gameNames.put(1461227817776713818L, ctx.getResources().getString(R.string.bumper_car));
        //飞刀
        gameNames.put(1461228379255603251L, ctx.getResources().getString(R.string.fly_cutter));
        //你画我猜
        gameNames.put(1461228410184400899L, ctx.getResources().getString(R.string.draw_guess));
        //五子棋
        gameNames.put(1461297734886621238L, ctx.getResources().getString(R.string.go_bang));
        //黑白棋
        gameNames.put(1461297789198663710L, ctx.getResources().getString(R.string.reversi));
        //炫酷滑冰 跑滑车
        gameNames.put(1468090257126719572L, ctx.getResources().getString(R.string.skating));
        //飞行棋 ludo
        gameNames.put(1468180338417074177L, ctx.getResources().getString(R.string.ludo));
        //摇骰子
        gameNames.put(1468434637562912769L, ctx.getResources().getString(R.string.roll));
        //石头剪刀布
        gameNames.put(1468434723902660610L, ctx.getResources().getString(R.string.rsp));
        //数字炸弹 数字迷阵
        gameNames.put(1468091457989509190L, ctx.getResources().getString(R.string.number_bomb));
    }

}
