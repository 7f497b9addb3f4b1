/*
 * Concrete data binding for the settings screen. It maps the inflated layout into a 47-slot view
 * array, passes those views to the SettingBinding superclass, and keeps one variable, a click
 * listener, which it sets on eighteen of the views. Changes are tracked in a bit mask guarded by
 * the object's lock. Setting the listener or invalidating sets bits and requests a rebind, and
 * executeBindings later takes and clears the mask and applies the listener when either bit is set.
 * The constructor runs invalidateAll so that the first pass applies the listener.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivitySettingBinding extends SettingBinding  {

    /**
     * Maps view IDs to slots 19 to 46 of the bindings array. Slots 0 to 18 are not listed here;
     * the constructor clears the tags of nineteen views, including the root LinearLayout in slot
     * 0.
     */
    private static final android.util.SparseIntArray sViewIdMap = new android.util.SparseIntArray();
    static {
        sViewIdMap.put(com.hbb20.R.id.title_bar, 19);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.llLanguage, 20);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.rl_style, 21);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.id_line, 22);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.tv_ids, 23);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.if_tips, 24);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.iDInvisiable, 25);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.rlEnterRoomInvisiable, 26);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.sbEnterRoomInvisiable, 27);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.rl_ringOnMsgComing, 28);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.sb_ringOnMsgComing, 29);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.rl_closeNearbyFunc, 30);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.sb_closeNearbyFunc, 31);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.ll_message, 32);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.rl_newcomer, 33);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.tv_newcomer, 34);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.sb_newcomer, 35);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.binder_right, 36);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.tvPasswordSetting, 37);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.imvLoginPwdArrow, 38);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.imvPayPwdArrow, 39);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.tvPayPwdTip, 40);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.setting_right1, 41);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.setting_blacklist, 42);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.setting_share, 43);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.tv_version_update, 44);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.versions, 45);
        sViewIdMap.put(com.ixrovio.tmxq.R.id.lab_right, 46);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mRootLayout;

    public ActivitySettingBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a 47-entry array, using sViewIdMap for
        // the ID-based slots. The local field count of 0 passed below matches a binding that
        // observes no fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 47, null, sViewIdMap));
    }
    /**
     * Each slot is cast to the type the superclass expects, in the order of its constructor
     * parameters. A slot holding a view of another class fails here with a ClassCastException.
     */
    private ActivitySettingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[36]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[25]
            , (android.widget.RelativeLayout) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.ImageView) bindings[38]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[32]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.RelativeLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[31]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[27]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[35]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[29]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[41]
            , (android.widget.ImageView) bindings[43]
            , (com.ixrovio.tmxq.widget.TitleBar) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[40]
            , (com.qualerix.library_ui.widget.DrawableTextView) bindings[44]
            , (android.widget.TextView) bindings[45]
            );
        // Clearing these tags removes the binding markers that the data binding layout placed on
        // the views once they have been mapped.
        this.tvAccount.setTag(null);
        this.tvVersion.setTag(null);
        this.ivArrowThree.setTag(null);
        this.rlItemThree.setTag(null);
        this.mRootLayout = (android.widget.LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.rlItemSix.setTag(null);
        this.rlItemSeven.setTag(null);
        this.rlItemNine.setTag(null);
        this.rlItemTwelve.setTag(null);
        this.rlItemThirteen.setTag(null);
        this.rlItemFourteen.setTag(null);
        this.rlItemFifteen.setTag(null);
        this.rlItemSixteen.setTag(null);
        this.rlItemSeventeen.setTag(null);
        this.rlItemEighteen.setTag(null);
        this.rlItemNineteen.setTag(null);
        this.rlItemTwenty.setTag(null);
        this.rlItemTwentyOne.setTag(null);
        this.rlItemTwentyTwo.setTag(null);
        // setRootTag stores this binding on the root view, so the binding can later be found from
        // that view.
        setRootTag(root);
        // Marks the binding dirty so that the first executeBindings pass sets the click handler on
        // the views even if setClickHandler is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs: bit 0x2 replaces the all-ones starting value and any
            // pending 0x1. Either bit alone passes the 0x3 test in executeBindings, so nothing is
            // lost.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same lock the writers use. Any set bit, including the all-ones
        // initial value, counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable ID 1 is the only one this binding accepts. The value is cast to
        // OnClickListener, so a value of another type throws ClassCastException, and every other
        // ID returns false.
        if (1 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setClickHandler(android.view.View.OnClickListener clickHandler) {
        // The field is written before the flag bit is set, so the next executeBindings reads the
        // new handler. notifyPropertyChanged(1) informs observers of variable 1, and requestRebind
        // schedules the pass.
        this.mClickHandler = clickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding registers no observable fields (its local field count
        // is 0), so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the mask in one locked step, so a flag set after this point is
            // left for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickHandler = mClickHandler;
        // Mask 0x3 covers both a handler change and a full invalidate. For example, after
        // setClickHandler on a fresh binding the mask is 0x2 | 0x1 = 0x3, and either bit alone
        // passes. A null handler is passed through as it is, which removes the listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tvAccount.setOnClickListener(clickHandler);
            this.tvVersion.setOnClickListener(clickHandler);
            this.ivArrowThree.setOnClickListener(clickHandler);
            this.rlItemThree.setOnClickListener(clickHandler);
            this.rlItemSix.setOnClickListener(clickHandler);
            this.rlItemSeven.setOnClickListener(clickHandler);
            this.rlItemNine.setOnClickListener(clickHandler);
            this.rlItemTwelve.setOnClickListener(clickHandler);
            this.rlItemThirteen.setOnClickListener(clickHandler);
            this.rlItemFourteen.setOnClickListener(clickHandler);
            this.rlItemFifteen.setOnClickListener(clickHandler);
            this.rlItemSixteen.setOnClickListener(clickHandler);
            this.rlItemSeventeen.setOnClickListener(clickHandler);
            this.rlItemEighteen.setOnClickListener(clickHandler);
            this.rlItemNineteen.setOnClickListener(clickHandler);
            this.rlItemTwenty.setOnClickListener(clickHandler);
            this.rlItemTwentyOne.setOnClickListener(clickHandler);
            this.rlItemTwentyTwo.setOnClickListener(clickHandler);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
