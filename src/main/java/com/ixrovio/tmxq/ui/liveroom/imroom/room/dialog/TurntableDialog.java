/*
 * Lets a room user pick a gold amount and a number of people for a turntable game from server-sent
 * option lists, plus a yes/no flag toggled by ll_my. setData fills both lists and restores the
 * last choices saved in shared preferences. Tapping ll_money or ll_pe opens one drop-down list;
 * tapping an item selects it, saves it and closes the list. The create button hands the three
 * values to a TurntableListener and dismisses. selectedGold, selectedPeople and signed are shared
 * by the click handlers, both adapters and refreshSelection, which keeps labels, icon and
 * highlighted rows in step.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.SpUtils;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableCreateInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoundedClipItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 转盘幸运玩法相关
 *
 */
public class TurntableDialog extends AppCompatDialog implements View.OnClickListener, TurntableRuleDialog.RuleCloseListener {
    private RecyclerView moneyList;
    private RecyclerView peopleList;
    private MoneyAdapter moneyAdapter;
    private PeopleAdapter peopleAdapter;
    private Context context;

    /**
     * Both adapters read these lists directly. They are final and refilled in place by setData, so
     * the adapters never need new references.
     */
    private final List<Integer> goldOptions = new ArrayList<>();
    private final List<Integer> peopleOptions = new ArrayList<>();

    private TextView defaultGoldView;
    private TextView defaultPeopleView;
    private ImageView selectedIcon;

    private TurntableRuleDialog ruleDialog;
    private TurntableListener listener;
    /**
     * Zero until setData picks a value. The adapters compare them with each row to decide which
     * row is highlighted.
     */
    private int selectedGold, selectedPeople;
    /**
     * Starts true and is saved under "turantable_sign" on each toggle. setData can only switch it
     * off; a stored true leaves it as it is.
     */
    private boolean signed = true;

    public TurntableDialog(Context context) {
        super(context, R.style.ErbanUserInfoDialog);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setContentView(R.layout.dialog_turantable_add_info);
        // Height is the full screen height in pixels, so root_layout covers the screen and catches
        // taps outside the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight(context));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.root_layout).setOnClickListener(this);
        findViewById(R.id.iv_turntable_rank).setOnClickListener(this);
        // ll_content has its own listener, so taps inside the content only close open lists and
        // are not passed on to root_layout, which would dismiss.
        findViewById(R.id.ll_content).setOnClickListener(this);
        findViewById(R.id.iv_turntable_rule).setOnClickListener(this);
        findViewById(R.id.iv_turntable_close).setOnClickListener(this);
        findViewById(R.id.ll_money).setOnClickListener(this);
        findViewById(R.id.ll_pe).setOnClickListener(this);
        findViewById(R.id.tv_create).setOnClickListener(this);
        findViewById(R.id.ll_my).setOnClickListener(this);
        moneyList = findViewById(R.id.rv_money);
        peopleList = findViewById(R.id.rv_pe);

        defaultGoldView = findViewById(R.id.tv_def_gold);
        defaultPeopleView = findViewById(R.id.tv_def_p);
        selectedIcon = findViewById(R.id.iv_my_select);

        moneyAdapter = new MoneyAdapter();
        moneyList.setLayoutManager(new LinearLayoutManager(context));


        RoundedClipItemDecoration decoration = new RoundedClipItemDecoration(moneyList);
        // Corner radius of 6 dp, converted to pixels for the current density.
        decoration.setCornerRadius(DensityUtils.dp2px(getContext(), 6.0F));
        moneyList.addItemDecoration(decoration);

        moneyList.setAdapter(moneyAdapter);
        peopleList.setLayoutManager(new LinearLayoutManager(context));
        peopleAdapter = new PeopleAdapter();

        RoundedClipItemDecoration decoration1 = new RoundedClipItemDecoration(peopleList);
        decoration1.setCornerRadius(DensityUtils.dp2px(getContext(), 6.0F));
        peopleList.addItemDecoration(decoration1);

        peopleList.setAdapter(peopleAdapter);
    }

    /**
     * Saves the choice under "turantable_gold" so the next setData can restore it, then refreshes
     * labels and highlights and hides the gold list.
     */
    private void selectGold(int candy) {
        selectedGold = candy;
        SpUtils.putSharedValue(context, "turantable_gold", candy);
        refreshSelection();
        moneyList.setVisibility(View.GONE);
        moneyAdapter.notifyDataSetChanged();
    }

    /**
     * Same steps as selectGold for the people list, saved under "turantable_people".
     */
    private void selectPeople(int people) {
        selectedPeople = people;
        SpUtils.putSharedValue(context, "turantable_people", people);
        refreshSelection();
        peopleList.setVisibility(View.GONE);
        peopleAdapter.notifyDataSetChanged();
    }

    /**
     * Called after every selection change and by setData. Rebinding both lists moves the highlight
     * to the newly selected rows.
     */
    private void refreshSelection() {
        if (signed) {
            selectedIcon.setImageResource(R.drawable.turntable_btn_chose);
        } else {
            selectedIcon.setImageResource(R.drawable.turntable_btn_nochoice);
        }
        defaultGoldView.setText(String.valueOf(selectedGold));
        defaultPeopleView.setText(String.valueOf(selectedPeople));
        moneyAdapter.notifyDataSetChanged();
        peopleAdapter.notifyDataSetChanged();
    }

    @Override
    public void close() {
        dismiss();
    }

    /**
     * A saved value is reused only if it is above zero and still among the new options. Otherwise
     * the first option is taken, and an empty list keeps the previous selection. For example, a
     * saved gold of 500 with options [100, 200] gives 100. Null data skips all this and only
     * refreshes the views with the current values.
     */
    public void setData(TurntableCreateInfo data) {
        if (data != null) {
            goldOptions.clear();
            peopleOptions.clear();
            goldOptions.addAll(data.getGolds());
            peopleOptions.addAll(data.getPeople());
            // 获取上一次选择的选项
            int gold_sel = (int) SpUtils.getSharedValue(context, "turantable_gold", 0);
            if (gold_sel > 0 && goldOptions.contains(gold_sel)) {
                selectedGold = gold_sel;
            } else if (data.getGolds().size() > 0) {
                selectedGold = data.getGolds().get(0);
            }
            int pe_sel = (int) SpUtils.getSharedValue(context, "turantable_people", 0);
            if (pe_sel > 0 && peopleOptions.contains(pe_sel)) {
                selectedPeople = pe_sel;
            } else if (data.getPeople().size() > 0) {
                selectedPeople = data.getPeople().get(0);
            }
            // The saved flag defaults to true when nothing has been stored yet.
            boolean sign = (boolean) SpUtils.getSharedValue(context, "turantable_sign", true);
            if (!sign) {
                signed = false;
            }
        }
        refreshSelection();
    }

    public void setListener(TurntableListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_content:
                moneyList.setVisibility(View.GONE);
                peopleList.setVisibility(View.GONE);
                break;
            case R.id.root_layout:
                moneyList.setVisibility(View.GONE);
                peopleList.setVisibility(View.GONE);
                dismiss();
                break;
            case R.id.iv_turntable_rule:
                // The rule dialog is created once and reused, and show is skipped if it is already
                // open.
                if (ruleDialog == null) {
                    ruleDialog = new TurntableRuleDialog(context);
                    ruleDialog.setListener(this);
                }
                if (!ruleDialog.isShowing()) {
                    ruleDialog.show();
                }
                break;
            case R.id.ll_money:
                // Only one drop-down is visible at a time; opening one hides the other.
                moneyList.setVisibility(View.VISIBLE);
                peopleList.setVisibility(View.GONE);
                break;
            case R.id.ll_pe:
                moneyList.setVisibility(View.GONE);
                peopleList.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_create:
                if (listener != null) {
                    // Without a listener the choices are dropped, but the dialog still closes.
                    listener.onConfirm(selectedGold, selectedPeople, signed);
                }
                dismiss();
                break;
            case R.id.iv_turntable_close:
                dismiss();
                break;
            case R.id.iv_turntable_rank:
                if (listener != null) {
                    listener.onRankClick();
                }
                break;
            case R.id.ll_my:
                // Updates only the icon instead of calling refreshSelection, since neither list
                // depends on the flag.
                signed = !signed;
                SpUtils.putSharedValue(context, "turantable_sign", signed);
                if (signed) {
                    selectedIcon.setImageResource(R.drawable.turntable_btn_chose);
                } else {
                    selectedIcon.setImageResource(R.drawable.turntable_btn_nochoice);
                }
                break;
        }
    }

    @Override
    public void show() {
        // Any exception from super.show() is printed and swallowed, leaving the dialog hidden
        // instead of crashing the caller.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class MoneyAdapter extends RecyclerView.Adapter<ItemHolder> {

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The click listener is set once per created view. Because views are recycled, the
            // value is read from the tag set in onBindViewHolder rather than from the position.
            View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_turan_money, parent, false);
            itemView.setOnClickListener(this::onItemClick);
            return new ItemHolder(itemView);
        }

        private void onItemClick(View clicked) {
            // The tag holds the boxed Integer of the bound option and is unboxed here.
            selectGold(((int) clicked.getTag()));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            // Shows the option and gives it the first color when it equals selectedGold. The tag
            // lets onItemClick recover the value.
            int candy = goldOptions.get(position);
            holder.numberText.setText("" + candy);
            if (selectedGold == candy) {
                holder.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_340070));
            } else {
                holder.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FF510C8F));
            }
            holder.itemView.setTag(candy);
        }

        @Override
        public int getItemCount() {
            return goldOptions.size();
        }

        @Override
        public long getItemId(int position) {
            // Uses the option value itself as the item id.
            return goldOptions.get(position);
        }
    }

    private class PeopleAdapter extends RecyclerView.Adapter<ItemHolder> {

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_turan_pe, parent, false);
            itemView.setOnClickListener(this::onItemClick);
            return new ItemHolder(itemView);
        }

        private void onItemClick(View clicked) {
            selectPeople(((int) clicked.getTag()));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            // Same binding as the gold list, against peopleOptions and selectedPeople.
            int candy = peopleOptions.get(position);
            holder.numberText.setText(String.valueOf(candy));
            if (selectedPeople == candy) {
                holder.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_340070));
            } else {
                holder.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FF510C8F));
            }
            holder.itemView.setTag(candy);
        }

        @Override
        public int getItemCount() {
            return peopleOptions.size();
        }

        @Override
        public long getItemId(int position) {
            return peopleOptions.get(position);
        }
    }

    /**
     * Both list item layouts must contain tv_num and ll_item_root, because one holder class serves
     * both adapters.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        public TextView numberText;
        public View rootView;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.tv_num);
            rootView = itemView.findViewById(R.id.ll_item_root);
        }
    }

    /**
     * onConfirm receives the chosen gold, people and flag when create is tapped. onRankClick fires
     * on the rank icon and leaves the dialog open.
     */
    public interface TurntableListener {
        void onConfirm(int gold, int people, boolean signed);

        void onRankClick();
    }
}
