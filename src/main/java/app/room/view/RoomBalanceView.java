package app.room.view;

import com.pelridor.erban.libcommon.base.MvpView;

/**
 * Balance and finance come as whole longs, but the room score comes as a double.
 */
public interface RoomBalanceView extends MvpView {

    /**
     * 展示金额信息
     *
     * @param roomBalance
     * @param roomFinance
     */
    void showRoomBalance(long roomBalance, long roomFinance);

    /**
     * 显示提示讯息
     */
    @Override
    void toast(String msg);

    /**
     * 金额拉取了
     */
    void onBalanceFetched();

    /**
     * 显示房间积分
     * @param roomIntegral 房间积分
     */
    void showRoomScore(double roomIntegral);

}
