/*
 * Binds the coins fragment layout, a ConstraintLayout root, to eleven child views: a banner, two
 * background images, a list, a tab indicator, a top container, a marquee text, three text views
 * and a WebView. The inflate overloads inflate R.layout.fragment_coins and pass the tree to bind.
 * bind looks up each id in order and stops at the first one missing with a NullPointerException
 * naming it. Otherwise it calls the private constructor with every view found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.youth.banner.Banner;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.widget.MarqueeTextView;
import com.ixrovio.tmxq.widget.magicindicator.MagicIndicator;

public final class FragmentCoinsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This Banner is com.youth.banner.Banner from the banner library, a different class from the
     * app's own widget Banner used by the profile binding.
     */
    @NonNull
    public final Banner banner;

    @NonNull
    public final ImageView bgImage;

    @NonNull
    public final ImageView coinBgImage;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final MagicIndicator tabIndicator;

    @NonNull
    public final ConstraintLayout topBanner;

    @NonNull
    public final MarqueeTextView argeText;

    @NonNull
    public final TextView myCoinText;

    @NonNull
    public final TextView walletGoldText;

    @NonNull
    public final TextView weeklyDiscountText;

    @NonNull
    public final WebView webView;

    private FragmentCoinsBinding(@NonNull ConstraintLayout rootView, @NonNull Banner banner,
            @NonNull ImageView bgImage, @NonNull ImageView coinBgImage,
            @NonNull RecyclerView recycler, @NonNull MagicIndicator tabIndicator,
            @NonNull ConstraintLayout topBanner, @NonNull MarqueeTextView argeText,
            @NonNull TextView myCoinText, @NonNull TextView walletGoldText,
            @NonNull TextView weeklyDiscountText, @NonNull WebView webView) {
        this.rootView = rootView;
        this.banner = banner;
        this.bgImage = bgImage;
        this.coinBgImage = coinBgImage;
        this.recycler = recycler;
        this.tabIndicator = tabIndicator;
        this.topBanner = topBanner;
        this.argeText = argeText;
        this.myCoinText = myCoinText;
        this.walletGoldText = walletGoldText;
        this.weeklyDiscountText = weeklyDiscountText;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCoinsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCoinsBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent is never handed to the inflater. Attaching is done with addView below,
        // which requires a non-null parent whenever the flag is true.
        View root = inflater.inflate(R.layout.fragment_coins, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCoinsBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves id at the constant whose lookup failed. Example: with tv_my_coin
        // absent, the eighth check breaks, id is R.id.tv_my_coin, and the thrown message names it
        // even if webview is also missing.
        missingId: {
            id = R.id.banner_view;
            Banner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
            if (bgImage == null) {
                break missingId;
            }

            id = R.id.iv_coin_bg;
            ImageView coinBgImage = ViewBindings.findChildViewById(rootView, id);
            if (coinBgImage == null) {
                break missingId;
            }

            // The list's id resolves through com.hbb20.R rather than the app's R. The lookup still
            // requires a view with that exact id value under the root.
            id = com.hbb20.R.id.recyclerView;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.tab_indicator;
            MagicIndicator tabIndicator = ViewBindings.findChildViewById(rootView, id);
            if (tabIndicator == null) {
                break missingId;
            }

            id = R.id.top_ban;
            ConstraintLayout topBanner = ViewBindings.findChildViewById(rootView, id);
            if (topBanner == null) {
                break missingId;
            }

            id = R.id.tv_arge;
            MarqueeTextView argeText = ViewBindings.findChildViewById(rootView, id);
            if (argeText == null) {
                break missingId;
            }

            id = R.id.tv_my_coin;
            TextView myCoinText = ViewBindings.findChildViewById(rootView, id);
            if (myCoinText == null) {
                break missingId;
            }

            id = R.id.tv_wallet_gold_num;
            TextView walletGoldText = ViewBindings.findChildViewById(rootView, id);
            if (walletGoldText == null) {
                break missingId;
            }

            id = R.id.tv_weekly_discount;
            TextView weeklyDiscountText = ViewBindings.findChildViewById(rootView, id);
            if (weeklyDiscountText == null) {
                break missingId;
            }

            id = R.id.webview;
            // findChildViewById searches only the descendants of rootView, so the root's own id
            // never satisfies this or any lookup above.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Reached only after all eleven lookups succeed. The root cast assumes the layout's
            // top element is a ConstraintLayout and throws ClassCastException otherwise.
            return new FragmentCoinsBinding((ConstraintLayout) rootView, banner, bgImage,
                    coinBgImage, recycler, tabIndicator, topBanner, argeText, myCoinText,
                    walletGoldText, weeklyDiscountText, webView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
