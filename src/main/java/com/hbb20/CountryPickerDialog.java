/*
 * Shows a bottom-sheet popup listing countries from the given CountryCodePicker, with an optional
 * search box, letter group headers, a fast scroller and a letter side bar. The static show method
 * wraps a new instance in an XPopup builder; onCreate later refreshes the picker's lists, sorts
 * the countries, styles the views from picker settings and wires the adapter. The header
 * decoration and letter jumps read the adapter's filtered list once the adapter exists, so they
 * follow the current search results. A preselected code scrolls the list to that country unless it
 * is already among the preferred countries.
 */
package com.hbb20;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.futuremind.recyclerviewfastscroll.SideBar;
import com.lxj.xpopup.core.BottomPopupView;
import com.pelridor.erban.libcommon.utils.DensityUtils;

import java.util.Collections;
import java.util.List;

import app.decoration.GroupHeaderProvider;
import app.decoration.StickyHeaderDecoration;
import com.lxj.xpopup.XPopup;

/**
 * This class is responsible for managing the state of dialog and user interaction.
 */
@SuppressLint("ViewConstructor")
public class CountryPickerDialog extends BottomPopupView {

    /**
     * Country name code used to scroll the list on open; it is matched against each country's name
     * code ignoring case, and null skips scrolling.
     */
    private final String preselectedCode;

    private final Context context;
    private final CountryCodePicker picker;
    /**
     * Assigned in onCreate, so showLetterOverlay must not run before then.
     */
    private TextView letterView;

    /**
     * Full sorted list built in onCreate; it is the fallback for header lookups while no adapter
     * exists.
     */
    private List<CCPCountry> countries;
    /**
     * Null until onCreate creates the adapter; shownCountries switches from the full list to the
     * adapter's filtered list once this is set.
     */
    private CountryCodeAdapter countryAdapter;

    private List<CCPCountry> shownCountries() {
        return countryAdapter != null ? countryAdapter.filteredCountries : countries;
    }

    public CountryPickerDialog(@NonNull Context context, CountryCodePicker picker,
                               String preselectedCode) {

        super(context);
        this.context = context;
        this.picker = picker;
        this.preselectedCode = preselectedCode;
    }

    /**
     * Clearing and cancelling any running animation, then resetting alpha to 1, restarts the fade
     * on every call, so dragging across letters keeps the overlay fully visible until the touches
     * stop.
     */
    private void showLetterOverlay(String letter) {
        letterView.clearAnimation();

        letterView.animate().cancel();
        letterView.setAlpha(1f);

        letterView.setText(letter);
        // The overlay stays opaque for 1500 ms, then fades to transparent over 500 ms.
        letterView.animate()
                .alpha(0f)
                // animate begins after short delay
                .setDuration(500)
                .setStartDelay(1500);
    }

    private boolean isRtl(){
        return getResources().getConfiguration().getLayoutDirection() != View.LAYOUT_DIRECTION_RTL;
    }


    /**
     * Scrolls to the first country whose name starts with the given letter.
     * @param recyclerView RecyclerView
     * @param letter  letter
     */

    private void scrollToLetter(RecyclerView recyclerView,
                                CountryCodeAdapter countryAdapter,
                                String letter) {

        // Finds the first country whose name's first character equals the letter exactly, with no
        // case folding, and puts it at the top of the view; an empty name or a non-linear layout
        // manager throws inside the try, which only logs it.
        try {
            List<CCPCountry> mOriginalCountriesList = countryAdapter.filteredCountries;
            for (int i = 0, size = mOriginalCountriesList.size(); i < size; i++) {
                String sortName = mOriginalCountriesList.get(i).getName().substring(0, 1);
                if (sortName.equals(letter)) {
                    if (recyclerView.getLayoutManager() != null) {
                        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                    }
                    // Stops after the first match so the earliest country for that letter wins; if
                    // none matches, the list does not move.
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void show(Context context, CountryCodePicker picker , String preselectedCode){

        // Only builds and shows the popup; list setup and styling happen later in onCreate.
        new XPopup.Builder(context).
                asCustom(new CountryPickerDialog(context, picker, preselectedCode))
                .show();
    }

    /**
     * Sorts the countries by their natural order.
     * @param countryList The list of countries
     */
    private void sortCountries(List<CCPCountry> countryList) {

        // Sorts in place using CCPCountry's own ordering, so the caller's list itself is
        // reordered.
        Collections.sort(countryList);
    }

    public StickyHeaderDecoration getDecoration(){

       // Each row's group is the upper-cased first letter of its country name, taken from the list
       // currently shown, so headers follow search filtering.
       return StickyHeaderDecoration.Builder.create(new GroupHeaderProvider()  {

            @Override
            public String getGroupName(int position) {
                final  String[] letter = new String[1];
                List<CCPCountry> shown = shownCountries();
                // Returns null for positions outside the shown list or for a null entry.
                if (shown.size() > position && position >=0 && shown.get(position) != null) {
                    letter[0] = shown.get(position).getName().substring(0, 1).toUpperCase();
                    return letter[0];
                }
                return null;
            }

            @Override
            public View getGroupView(int position) {

                List<CCPCountry> shown = shownCountries();
                if (shown.size() > position && position >=0 && shown.get(position) != null) {
                    // A new header view is inflated on every call, with text taken from the same
                    // first-letter rule as getGroupName.
                    final View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_group, null, false);
                    final TextView tv = rootView.findViewById(R.id.tv);

                    tv.setTextColor(context.getColor(R.color.dy_black));
                    tv.setText(shown.get(position).getName().substring(0, 1).toUpperCase());
                    return rootView;
                }
                return null;
            }
        }).setAlignLeft(isRtl()).setHeaderHeight(DensityUtils.dp2px(getContext(),50)).setBackgroundColor(getResources().
                       getColor(R.color.colorPrimaryDark)).
                        build();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_picker_dialog;
    }

    @Override
    protected int getMaxHeight() {
        // Integer division happens before the multiply, so a 2000 px screen gives 666 * 2 = 1332
        // px rather than 1333.
        return (DensityUtils.getScreenHeight(context) / 3 * 2);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate() {
        super.onCreate();
        // Both picker lists are refreshed before the master list is fetched, so the dialog
        // reflects the picker's current settings.
        picker.refreshCustomMasterList();
        picker.refreshPreferredCountries();
        countries = CCPCountry.getCustomMasterCountryList(context,picker);
        // Sorting happens before the adapter is built, so list positions, group headers and the
        // preselection index all use the sorted order.
        sortCountries(countries);

        // The keyboard is shown on open only when search is allowed and auto-popup is enabled;
        // otherwise it is kept hidden.
        if (picker.isSearchAllowed() && picker.isDialogKeyboardAutoPopup()) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        } else {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        RecyclerView rv_countryDialogHolder = dialog.findViewById(R.id.recycler_countryDialog);
        TextView tv_title = dialog.findViewById(R.id.textView_title);
        RelativeLayout rl_searchHolder = dialog.findViewById(R.id.rl_query_holder);
        ImageView img_clearSearch = dialog.findViewById(R.id.img_clear_query);
        EditText editText_search = dialog.findViewById(R.id.editText_search);
        TextView textView_noresult = dialog.findViewById(R.id.textView_noresult);
        CardView cardViewRoot = dialog.findViewById(R.id.cardViewRoot);
        ImageView img_dismiss = dialog.findViewById(R.id.img_dismiss);
        letterView = dialog.findViewById(R.id.tv_letter);


        //apply type face
        try {
            if (picker.getDialogTypeFace() != null) {
                if (picker.getDialogTypeFaceStyle() != -99) {
                    textView_noresult.setTypeface(picker.getDialogTypeFace(), picker.getDialogTypeFaceStyle());
                    editText_search.setTypeface(picker.getDialogTypeFace(), picker.getDialogTypeFaceStyle());
                    tv_title.setTypeface(picker.getDialogTypeFace(), picker.getDialogTypeFaceStyle());
                } else {
                    textView_noresult.setTypeface(picker.getDialogTypeFace());
                    editText_search.setTypeface(picker.getDialogTypeFace());
                    tv_title.setTypeface(picker.getDialogTypeFace());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (picker.getDialogBackgroundColor() != 0) {
            cardViewRoot.setCardBackgroundColor(picker.getDialogBackgroundColor());
        }
        // A background resource, when set, is applied after the colour and replaces the card
        // background.
        if (picker.getDialogBackgroundResId() != 0) {
            cardViewRoot.setBackgroundResource(picker.getDialogBackgroundResId());
        }
        cardViewRoot.setRadius(picker.getDialogCornerRadius());
        if (picker.isShowCloseIcon()) {
            img_dismiss.setVisibility(View.VISIBLE);
            img_dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   CountryPickerDialog.this.dismiss();
                }
            });
        } else {
            img_dismiss.setVisibility(View.GONE);
        }
        if (!picker.getCcpDialogShowTitle()) {
            tv_title.setVisibility(View.GONE);
        }
        //customization
        if (picker.getDialogTextColor() != 0) {
            int textColor = picker.getDialogTextColor();
            img_clearSearch.setColorFilter(textColor);
            img_dismiss.setColorFilter(textColor);

            tv_title.setTextColor(textColor);
            textView_noresult.setTextColor(textColor);
            editText_search.setTextColor(textColor);
            // The hint reuses the text colour's RGB with alpha 100 out of 255; for example
            // 0xFF336699 becomes 0x64336699.
            editText_search.setHintTextColor(Color.argb(100, Color.red(textColor), Color.green(
                    textColor), Color.blue(textColor)));
        }
        tv_title.setText(picker.getDialogTitle());
        editText_search.setHint(picker.getSearchHintText());
        textView_noresult.setText(picker.getNoResultACK());
        if (!picker.isSearchAllowed()) {
            // Without the search row, the list wraps its content instead of keeping the layout's
            // height.
            RelativeLayout.LayoutParams rv_lp = (RelativeLayout.LayoutParams) rv_countryDialogHolder.getLayoutParams();
            rv_lp.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            rv_countryDialogHolder.setLayoutParams(rv_lp);
        }
        //end customization

        final CountryCodeAdapter adapter = new CountryCodeAdapter(context, countries, picker, rl_searchHolder, editText_search, textView_noresult, dialog, img_clearSearch);
        // Stored before the decoration is attached, so header lookups read the filtered list from
        // the start.
        countryAdapter = adapter;
        rv_countryDialogHolder.setLayoutManager(new LinearLayoutManager(context));

        // letter group headers
        rv_countryDialogHolder.addItemDecoration(getDecoration());

        rv_countryDialogHolder.setAdapter(adapter);
        FastScroller fastScroller = dialog.findViewById(R.id.fastscroll);
        // The scroller is always bound to the list, even when it is hidden below.
        fastScroller.setRecyclerView(rv_countryDialogHolder);

        if (picker.isShowFastScroller()) {
            // A zero colour or appearance leaves the scroller's own default in place.
            if (picker.getFastScrollerBubbleColor() != 0) {
                fastScroller.setBubbleColor(picker.getFastScrollerBubbleColor());
            }
            if (picker.getFastScrollerHandleColor() != 0) {
                fastScroller.setHandleColor(picker.getFastScrollerHandleColor());
            }
            if (picker.getFastScrollerBubbleTextAppearance() != 0) {
                try {
                    // A bad text appearance id is only logged, leaving the rest of the dialog
                    // usable.
                    fastScroller.setBubbleTextAppearance(picker.getFastScrollerBubbleTextAppearance());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            fastScroller.setVisibility(View.GONE);
        }

        /*
         * scroll to the touched letter and show it as an overlay
         */
        SideBar sideBar = dialog.findViewById(R.id.side_bar);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String letter) {
                // The listener captures this adapter, so letter jumps search its filtered list
                // rather than the full list.
                scrollToLetter(rv_countryDialogHolder, adapter, letter);
                showLetterOverlay(letter);
            }
        });
        //Default country selection

        if (preselectedCode != null) {
            // When the code matches a preferred country, the list is left unscrolled.
            boolean countryOnTop = false;
            //check if its there in custom list

            if (picker.preferredCountries != null) {
                for (CCPCountry country : picker.preferredCountries) {
                    if (country.getNameCode().equalsIgnoreCase(preselectedCode)) {
                        countryOnTop = true;
                        break;
                    }
                }
            }
            if (countryOnTop) {
                //Do nothing, stay on top.
            } else {
                // The index in the sorted list is shifted by the preferred count plus one whenever
                // there is at least one preferred country; with 3 preferred countries and a match
                // at index 10, the list scrolls to position 14.
                int bias = 0;
                if (picker.preferredCountries != null && picker.preferredCountries.size() > 0) {
                    bias = (1 + picker.preferredCountries.size());
                }

                // Only the first country with a matching name code is used.
                for (int i = 0; i < countries.size(); i++) {
                    if (countries.get(i).getNameCode().equalsIgnoreCase(preselectedCode)) {
                        rv_countryDialogHolder.scrollToPosition(i + bias);
                        break;
                    }
                }
            }
        }

        picker.getDialogEventsListener();
        //android 15 bar adoptions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            // The listener is registered only on API 35 and later.
            ViewCompat.setOnApplyWindowInsetsListener(dialog.getWindow().getDecorView(), new androidx.core.view.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
                    Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                    // Apply padding to view to not overlap with navigation bar
                    if (view.getPaddingBottom() == 0 && insets.bottom != 0)  {
                        view.setPadding(
                                view.getPaddingStart(), view.getPaddingTop(), view.getPaddingEnd(), insets.bottom);
                    }
                    // The insets are returned unchanged, so other views still receive them.
                    return windowInsets;
                }
            });
        }
    }
}
