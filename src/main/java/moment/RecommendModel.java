package moment;

import com.pelridor.xchat_core.manager.BaseMvpModel;

/**
 * The model of the voice-message list. The list's requests go through HttpManager in
 * RecommendPresenter; this model holds no state of its own.
 */
public class RecommendModel extends BaseMvpModel {
}
