package mvpview;

/**
 * Marks the MVP base dialog fragments (BaseAppMvpDialogFragment, the 1-to-1 room's MVP dialogs)
 * as the view side of their presenters.
 */
public interface BaseMvpView {
}
