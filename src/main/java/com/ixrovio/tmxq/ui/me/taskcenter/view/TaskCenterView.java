/*
 * Callback contract through which a task-center presenter hands loaded task data, sign-award
 * outcomes and text messages back to its view.
 */
package com.ixrovio.tmxq.ui.me.taskcenter.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.ixrovio.tmxq.ui.me.taskcenter.model.TaskCenterEnitity;
import com.ixrovio.tmxq.ui.signAward.model.SignAwardResult;

public interface TaskCenterView extends MvpView {
	void onTaskCenterLoaded(TaskCenterEnitity taskCenterEnitity);

	void onSignAwardSuccess(SignAwardResult signAwardResult);

	void onSignAwardResult(SignAwardResult signAwardResult);

	void onShowMessage(String message);
}
