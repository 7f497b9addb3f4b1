/*
 * Search screen with an input box, clear and search buttons, and a two-tab ViewPager for rooms and
 * friends. Typing only toggles the clear button. A search starts from the search button or from
 * the keyboard's search, done or Enter key, and it always goes to the first pager fragment through
 * SearchRoomFragment.searchRoom. onCreate sets the layout before initView and initViewPager,
 * because both look up views from it.
 */
package com.ixrovio.tmxq.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.qualerix.library_utils.log.LogUtil;
import com.netease.nim.uikit.common.util.StatusBarUtil;
import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.home.TabInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseMvpActivity;
import com.ixrovio.tmxq.ui.search.ui.adapter.SearchTabPagerAdapter;
import com.ixrovio.tmxq.ui.search.ui.fragment.SearchRoomFragment;

import java.util.Arrays;
import java.util.List;

/**
 * Des: 搜索页面
 */
public class SearchActivity extends BaseMvpActivity implements MvpView {
    private ImageView backButton;
    private ImageView deleteButton;
    private TextView searchButton;
    private ViewPager viewPager;
    private EditText searchEdit;
    private SearchTabPagerAdapter pagerAdapter;
    private List<TabInfo> tabs;

    /**
     * Drops an insertion only when it is exactly one space or one newline, by returning an empty
     * replacement; returning null keeps the input. Typing a space is blocked, but pasting "a b"
     * goes through whole.
     */
    InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
        if (source.toString().equals(" ") || source.toString().contentEquals("\n")) {
            return "";
        }
        return null;
    };
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            try {
                if (searchEdit!=null){
                    String input = searchEdit.getText().toString();
                    if(TextUtils.isEmpty(input) || TextUtils.isEmpty(input.trim())){
                        deleteButton.setVisibility(View.INVISIBLE);
                    }else{
                        deleteButton.setVisibility(View.VISIBLE);
                    }
                }
            }catch (Exception e){
                LogUtil.e("afterTextChanged error:"+e.getMessage());
            }
        }
    };

    private void clearSearchText(){
        // Emptying the field also fires the text watcher, which hides the clear button.
        searchEdit.setText(null);
    }
    private void onBackClick(View view) {
        finish();
    }
    private void onDeleteClick(View view){
        clearSearchText();
    }
    private void onSearchClick(View view){
        String content = searchEdit.getText().toString();
        searchRooms(content);
    }

    /**
     * Casts page 0 to SearchRoomFragment, so the tab order in initViewPager must keep the room tab
     * first. The search goes to that fragment whichever tab is showing.
     */
    private void searchRooms(String search) {
        SearchRoomFragment fragment = (SearchRoomFragment) pagerAdapter.getFragments().get(0);
        fragment.searchRoom(search, true);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    private void initView() {
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(view -> onBackClick(view));
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.vp_search);
        searchButton = findViewById(R.id.tv_search);
        searchEdit = findViewById(R.id.search_edit);
        deleteButton = findViewById(R.id.iv_inputDelete);
        deleteButton.setOnClickListener(view -> onDeleteClick(view));
        searchButton.setOnClickListener(view -> onSearchClick(view));
        searchEdit.setFilters(new InputFilter[]{inputFilter});
        searchEdit.addTextChangedListener(searchTextWatcher);
        searchEdit.setHint(R.string.oppo_home_top_search_tips);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME actions usually arrive with a null event, so the key check guards against
                // null. It reacts only to the key-down of Enter or DPAD center, so one key press
                // searches once. Returning true consumes the action; returning false leaves the
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE ||
                (event != null && event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() ==  KeyEvent.KEYCODE_ENTER ||
                        event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER))) {
                    String content = searchEdit.getText().toString();
                    searchRooms(content);
                    return true;
                }
                return false;
            }
        });
        // Tab ids 0 and 1; their order sets the page positions that searchRooms depends on.
        tabs = Arrays.asList(new TabInfo(0, getString(R.string.room)), new TabInfo(1, getString(R.string.friend)));
        pagerAdapter = new SearchTabPagerAdapter(getSupportFragmentManager(), tabs);
        viewPager.setAdapter(pagerAdapter);
        //默认获取焦点
        searchEdit.requestFocus();
    }
    /**
     * Returns null until initViewPager has run.
     */
    public EditText getSearchEdit() {
        return searchEdit;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        StatusBarUtil.StatusBarLightMode(this);
        initView();
        initViewPager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
