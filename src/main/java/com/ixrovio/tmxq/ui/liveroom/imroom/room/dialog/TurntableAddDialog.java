/*
 * Lets the user pick a gold amount, a people count and an on/off option for a new turntable, then
 * passes the choice to OnTurntableCreateListener. setData fills the two option lists from
 * TurntableCreateInfo and restores earlier picks from preferences. Each list sits in its own
 * RecyclerView, which opens when its row is tapped and closes once an item is picked. The picks
 * and the option are saved under turantable_gold, turantable_people and turantable_sign, so they
 * carry over to the next dialog. The rule button opens a TurntableRuleDialog, and the
 * RuleCloseListener.close callback dismisses this dialog.
 */
package com.ixrovio.tmxq.ui.liveroom.imroom.room.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.erban.libcommon.utils.DensityUtils;
import com.pelridor.erban.libcommon.utils.PrefsUtil;
import com.pelridor.xchat_core.liveroom.im.model.bean.TurntableCreateInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.ui.liveroom.imroom.room.widget.RoundedClipDecoration;

import java.util.ArrayList;
import java.util.List;

public class TurntableAddDialog extends AppCompatDialog implements View.OnClickListener, TurntableRuleDialog.RuleCloseListener {

    private OnTurntableCreateListener callback;
    private Context context;
    private TextView goldText, peopleText;
    private RecyclerView goldRecycler, peopleRecycler;
    private final List<Integer> goldList = new ArrayList<>();
    private final List<Integer> peopleList = new ArrayList<>();
    /**
     * Both are 0 until setData supplies lists. Adapters highlight rows by comparing values, so
     * equal values in one list are highlighted together.
     */
    private int selectedGold, selectedPeople;
    /**
     * Starts true. setData can only turn it off, and only the ll_my row toggles it.
     */
    private boolean signChecked = true;
    private ImageView selectIcon;
    /**
     * Created on the first rule tap and reused after that.
     */
    private TurntableRuleDialog ruleDialog;

    private GoldAdapter goldAdapter;
    private PeopleAdapter peopleAdapter;


    public TurntableAddDialog(Context context) {
        super(context, R.style.ErbanUserInfoDialog);
        setup(context);
    }

    private void setup(Context context) {
        this.context = context;
        setContentView(R.layout.dialog_turantable_add_info);
        Window window = getWindow();
        // Full width and the full screen height, so root_layout covers the screen and can catch
        // taps outside the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getScreenHeight(context));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.root_layout).setOnClickListener(this);
        findViewById(R.id.iv_turntable_rank).setOnClickListener(this);
        // ll_content has its own handler, which consumes taps on the panel. Those taps only
        // collapse the lists instead of reaching root_layout, which would dismiss the dialog.
        findViewById(R.id.ll_content).setOnClickListener(this);
        findViewById(R.id.iv_turntable_rule).setOnClickListener(this);
        findViewById(R.id.iv_turntable_close).setOnClickListener(this);
        findViewById(R.id.ll_money).setOnClickListener(this);
        findViewById(R.id.ll_pe).setOnClickListener(this);
        findViewById(R.id.tv_create).setOnClickListener(this);
        findViewById(R.id.ll_my).setOnClickListener(this);
        goldRecycler = findViewById(R.id.rv_money);
        peopleRecycler = findViewById(R.id.rv_pe);
        goldText = findViewById(R.id.tv_def_gold);
        peopleText = findViewById(R.id.tv_def_p);
        selectIcon = findViewById(R.id.iv_my_select);
        goldAdapter = new GoldAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        goldRecycler.setLayoutManager(layoutManager);

        // Both lists get rounded corners with a 6 dp radius.
        RoundedClipDecoration roundedClipDecoration = new RoundedClipDecoration(goldRecycler);
        roundedClipDecoration.setCornerRadius(DensityUtils.dip2px(getContext(), 6f));
        goldRecycler.addItemDecoration(roundedClipDecoration);

        goldRecycler.setAdapter(goldAdapter);

        peopleRecycler.setLayoutManager(new LinearLayoutManager(context));

        peopleAdapter = new PeopleAdapter();

        RoundedClipDecoration pedecoration = new RoundedClipDecoration(peopleRecycler);
        pedecoration.setCornerRadius(DensityUtils.dip2px(getContext(), 6f));
        peopleRecycler.addItemDecoration(pedecoration);

        peopleRecycler.setAdapter(peopleAdapter);
    }

    /**
     * Each row shows a gold value and is tagged with it. Clicks read the tag to know which value
     * was picked.
     */
    private class GoldAdapter extends RecyclerView.Adapter<ItemHolder> {

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            int gold = goldList.get(position);
            holder.numText.setText(gold + "");
            if (selectedGold == gold) {
                holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_340070));
            } else {
                holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FF510C8F));
            }
            // The tag is reset on every bind, so a recycled view always reports the value at its
            // current position.
            holder.itemView.setTag(gold);
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_turan_money, parent, false);
            // The listener is attached once per holder and reads the tag only at click time.
            itemView.setOnClickListener(v -> onItemClick(v));
            return new ItemHolder(itemView);
        }

        private void onItemClick(View v) {
            selectGold((Integer) v.getTag());
        }

        @Override
        public int getItemCount() {
            return goldList.size();
        }

        @Override
        public long getItemId(int position) {
            // The row id is the gold value itself.
            return goldList.get(position);
        }


    }

    /**
     * Works like GoldAdapter, but over peopleList and its own row layout.
     */
    private class PeopleAdapter extends RecyclerView.Adapter<ItemHolder> {

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            int people = peopleList.get(position);
            holder.numText.setText(people + "");
            if (selectedPeople == people) {
                holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_340070));
            } else {
                holder.rootLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_FF510C8F));
            }
            holder.itemView.setTag(people);
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_turan_pe, parent, false);
            itemView.setOnClickListener(v -> onItemClick(v));
            return new ItemHolder(itemView);
        }

        private void onItemClick(View v) {
            selectPeople((Integer) v.getTag());
        }

        @Override
        public int getItemCount() {
            return peopleList.size();
        }

        @Override
        public long getItemId(int position) {
            // The row id is the people count itself.
            return peopleList.get(position);
        }

    }

    private class ItemHolder extends RecyclerView.ViewHolder {
        public View rootLayout;
        public TextView numText;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);

            numText = itemView.findViewById(R.id.tv_num);
            rootLayout = itemView.findViewById(R.id.ll_item_root);
        }
    }

    /**
     * Saves the pick, updates the label and highlights, and collapses the gold list.
     */
    private void selectGold(int gold) {
        this.selectedGold = gold;
        PrefsUtil.put(context, "turantable_gold", gold);
        refreshSelection();
        goldRecycler.setVisibility(View.GONE);
        goldAdapter.notifyDataSetChanged();
    }

    /**
     * Does the same for the people count and collapses that list.
     */
    private void selectPeople(int people) {
        this.selectedPeople = people;
        PrefsUtil.put(context, "turantable_people", people);
        refreshSelection();
        peopleRecycler.setVisibility(View.GONE);
        peopleAdapter.notifyDataSetChanged();
    }

    /**
     * Brings the option icon, both labels and both lists' highlights in line with the current
     * fields.
     */
    private void refreshSelection() {
        if (signChecked) {
            selectIcon.setImageResource(R.drawable.turntable_btn_chose);
        } else {
            selectIcon.setImageResource(R.drawable.turntable_btn_nochoice);
        }
        goldText.setText(String.valueOf(selectedGold));
        peopleText.setText(String.valueOf(selectedPeople));
        goldAdapter.notifyDataSetChanged();
        peopleAdapter.notifyDataSetChanged();
    }

    @Override
    public void close() {
        dismiss();
    }

    /**
     * For example, with golds [100, 500, 1000], a saved 500 is kept, while a saved 300 or an unset
     * 0 falls back to 100. Empty lists leave the earlier selection unchanged. With null input the
     * lists stay as they were, but the display is still refreshed.
     */
    public void setData(TurntableCreateInfo createInfo) {
        if (createInfo != null) {
            goldList.clear();
            peopleList.clear();
            goldList.addAll(createInfo.getGolds());
            peopleList.addAll(createInfo.getPeople());
            int saveGold = (int) PrefsUtil.get(context, "turantable_gold", 0);
            if (saveGold > 0 && goldList.contains(saveGold)) {
                selectedGold = saveGold;
            } else if (createInfo.getGolds().size() > 0) {
                selectedGold = createInfo.getGolds().get(0);
            }
            int savePeople = (int) PrefsUtil.get(context, "turantable_people", 0);
            if (savePeople > 0 && peopleList.contains(savePeople)) {
                selectedPeople = savePeople;
            } else if (createInfo.getPeople().size() > 0) {
                selectedPeople = createInfo.getPeople().get(0);
            }
            // A stored false turns the option off. A stored true leaves the current value as it
            // is.
            if (!(boolean) PrefsUtil.get(context, "turantable_sign", true)) {
                signChecked = false;
            }
        }
        refreshSelection();
    }

    public void setCallback(OnTurntableCreateListener callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.root_layout:
                goldRecycler.setVisibility(View.GONE);
                peopleRecycler.setVisibility(View.GONE);
                dismiss();
                break;
            case R.id.iv_turntable_close:
                dismiss();
                break;
            case R.id.ll_money:
                goldRecycler.setVisibility(View.VISIBLE);
                peopleRecycler.setVisibility(View.GONE);
                break;
            case R.id.ll_pe:
                goldRecycler.setVisibility(View.GONE);
                peopleRecycler.setVisibility(View.VISIBLE);
                break;
            // Saves the toggle at once but updates only the icon, since the labels do not change.
            case R.id.ll_my:
                signChecked = !signChecked;
                PrefsUtil.put(context, "turantable_sign", signChecked);
                if (signChecked) {
                    selectIcon.setImageResource(R.drawable.turntable_btn_chose);
                } else {
                    selectIcon.setImageResource(R.drawable.turntable_btn_nochoice);
                }
                break;
            // Passes the current picks, which are 0 if setData never supplied values, and
            // dismisses even when no callback is set.
            case R.id.tv_create:
                if (callback != null) {
                    callback.onCreate(selectedGold, selectedPeople, signChecked);
                }
                dismiss();
                break;
            case R.id.iv_turntable_rule:
                if (ruleDialog == null) {
                    ruleDialog = new TurntableRuleDialog(context);
                    ruleDialog.setListener(this);
                }
                // Guards against stacking a second copy when the rule button is tapped again.
                if (!ruleDialog.isShowing()) {
                    ruleDialog.show();
                }
                break;
            case R.id.iv_turntable_rank:
                // The dialog stays open after the rank callback.
                if (callback != null) {
                    callback.onRankClick();
                }
                break;
            case R.id.ll_content:
                goldRecycler.setVisibility(View.GONE);
                peopleRecycler.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public interface OnTurntableCreateListener {
        void onRankClick();

        void onCreate(int gold, int people, boolean sign);
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
