/*
 * Lets the user pick one of ten app languages, marking the selected row with its check icon. The
 * intent extra SECONDLANGUAGE picks the mode. In second-language mode a choice is only posted on
 * the LanguageChanged LiveEventBus channel. Otherwise it is sent to the server as the user's first
 * language, saved locally, copied into CommonParams and announced with a LanguageChange event
 * carrying the old and new codes. Each row's click handler either applies a new code or just
 * closes the screen when the code is already current, and applyLanguage finishes the activity in
 * both modes.
 */
package com.ixrovio.tmxq.ui.me.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.qualerix.library_utils.log.LogUtil;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.LanguageUtils2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import com.ixrovio.tmxq.ui.LanguageChange;
import params.CommonParams;
import org.greenrobot.eventbus.EventBus;

public class LanguageActivity extends BaseActivity {
    private ImageView englishIcon;
    private ImageView arabicIcon;
    private ImageView spanishIcon;
    private ImageView franceIcon;
    private ImageView indiaIcon;
    private ImageView turkeyIcon;
    private ImageView indonesiaIcon;
    private ImageView portugalIcon;
    private ImageView farsiIcon;
    private ImageView vietnameseIcon;

    /**
     * Set once in onCreate from the SECONDLANGUAGE extra; stays false when the intent has no
     * extras or no such key.
     */
    private Boolean secondLanguage = false;

    /**
     * Each click handler follows this pattern: it compares its code with LanguageUtils2's current
     * language, checked in both modes. Only when the codes differ does it mark the row and apply
     * the code; tapping the current language just closes the screen.
     */
    private void clickEnglish(View view) {
        String languageType = LanguageUtils2.Companion.getCurrentLanguage();
        if (!languageType.equals("en")) {
            updateLanguageIcon("en");
            applyLanguage("en");
        } else {
            finish();
        }
    }

    private void clickArabic(View view) {
        String languageType = LanguageUtils2.Companion.getCurrentLanguage();
        if (!languageType.equals("ar")) {
            updateLanguageIcon("ar");
            applyLanguage("ar");
        } else {
            finish();
        }
    }

    private void clickIndonesia(View view) {
        String languageType = LanguageUtils2.Companion.getCurrentLanguage();
        if (!languageType.equals("id")) {
            updateLanguageIcon("id");
            applyLanguage("id");
        } else {
            finish();
        }
    }

    private void clickSpanish(View view) {
        String languageType = LanguageUtils2.Companion.getCurrentLanguage();
        if (!languageType.equals("es")) {
            updateLanguageIcon("es");
            applyLanguage("es");
        } else {
            finish();
        }
    }

    private void clickTurkey(View view) {
        String languageType = LanguageUtils2.Companion.getCurrentLanguage();
        if (!languageType.equals("tr")) {
            updateLanguageIcon("tr");
            applyLanguage("tr");
        } else {
            finish();
        }
    }

    private void clickPortugal(View view) {
        String languageType = LanguageUtils2.Companion.getCurrentLanguage();
        if (!languageType.equals("pt")) {
            updateLanguageIcon("pt");
            applyLanguage("pt");
        } else {
            finish();
        }
    }

    private void clickFrance(View view) {
        String languageType = LanguageUtils2.Companion.getCurrentLanguage();
        if (!languageType.equals("fr")) {
            updateLanguageIcon("fr");
            applyLanguage("fr");
        } else {
            finish();
        }
    }

    /**
     * The India row uses the code hi.
     */
    private void clickIndy(View view) {
        String languageType = LanguageUtils2.Companion.getCurrentLanguage();
        if (!languageType.equals("hi")) {
            updateLanguageIcon("hi");
            applyLanguage("hi");
        } else {
            finish();
        }
    }

    /**
     * Sends vi, while updateLanguageIcon also accepts vn for the same row.
     */
    private void clickVietnamese(View view) {
        String languageType = LanguageUtils2.Companion.getCurrentLanguage();
        if (!languageType.equals("vi")) {
            updateLanguageIcon("vi");
            applyLanguage("vi");
        } else {
            finish();
        }
    }

    private void clickFarsi(View view) {
        String languageType = LanguageUtils2.Companion.getCurrentLanguage();
        if (!languageType.equals("fa")) {
            updateLanguageIcon("fa");
            applyLanguage("fa");
        } else {
            finish();
        }
    }

    /**
     * Applies the chosen code in the mode set by secondLanguage and then finishes the activity in
     * both cases.
     */
    private void applyLanguage(String lang) {
        if (secondLanguage) {
            LogUtil.d("changeLanguage targetLanguage:" + lang);
            LiveEventBus.get("LanguageChanged").post(lang);
        } else {
            // The update request carries a new UserInfo with just the uid and first language set.
            UserInfo userInfo = new UserInfo();
            userInfo.setUid(CoreNotifier.getCore(IAuthCore.class).getCurrentUid());
            userInfo.setFirstLanguage(lang);
            CoreNotifier.getCore(IUserCore.class).requestUpdateUserInfo(userInfo);

            // Read before saveLanguage so the LanguageChange event gets the code that was in
            // effect before this change.
            String currentLanguage = LanguageUtils2.Companion.getCurrentLanguage();
            LogUtil.d("changeLanguage targetLanguage:" + lang);
            LanguageUtils2.Companion.saveLanguage(this, lang);
            // Refreshed after the save so the shared parameter holds the value derived from the
            // newly saved language.
            CommonParams.language = LanguageUtils2.Companion.getLanguage3(this);
            EventBus.getDefault().post(new LanguageChange(currentLanguage, lang));
        }

        finish();
    }

    /**
     * Hides all ten icons and then shows the one matching the code, so one row is marked for a
     * known code and none for an unknown one; for example, vn shows the Vietnamese icon, while a
     * code such as de shows none.
     */
    private void updateLanguageIcon(String language) {
        LogUtil.d("propertyView language==" + language);
        englishIcon.setVisibility(View.GONE);
        indonesiaIcon.setVisibility(View.GONE);
        arabicIcon.setVisibility(View.GONE);
        spanishIcon.setVisibility(View.GONE);
        franceIcon.setVisibility(View.GONE);
        indiaIcon.setVisibility(View.GONE);
        turkeyIcon.setVisibility(View.GONE);
        portugalIcon.setVisibility(View.GONE);
        vietnameseIcon.setVisibility(View.GONE);
        farsiIcon.setVisibility(View.GONE);
        switch (language) {

            case "en":
                englishIcon.setVisibility(View.VISIBLE);
                break;
            case "ar":
                arabicIcon.setVisibility(View.VISIBLE);
                break;
            case "id":
                indonesiaIcon.setVisibility(View.VISIBLE);
                break;
            case "es":
                spanishIcon.setVisibility(View.VISIBLE);
                break;
            case "tr":
                turkeyIcon.setVisibility(View.VISIBLE);
                break;
            case "pt":
                portugalIcon.setVisibility(View.VISIBLE);
                break;
            case "fr":
                franceIcon.setVisibility(View.VISIBLE);
                break;
            case "hi":
                indiaIcon.setVisibility(View.VISIBLE);
                break;

            case "vi":
            case "vn":
                vietnameseIcon.setVisibility(View.VISIBLE);
                break;

            case "fa":
                farsiIcon.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        initTitleBar(getString(R.string.language));
        // Server-side language code, used for the initial mark unless the second-language case
        // below applies.
        String languageSettings = LanguageUtils2.Companion.getServerLanguageCode(this);
        if (getIntent().getExtras() != null)
            secondLanguage = getIntent().getExtras().getBoolean("SECONDLANGUAGE");

        // All ten icon fields must be bound before updateLanguageIcon runs, since it touches every
        // one of them.
        englishIcon = findViewById(R.id.ivEnglishSelected);
        arabicIcon = findViewById(R.id.ivArabicSelected);
        indonesiaIcon = findViewById(R.id.ivIndonesia);
        spanishIcon = findViewById(R.id.ivSpanish);
        turkeyIcon = findViewById(R.id.ivTurkey);
        indiaIcon = findViewById(R.id.ivIndy);
        franceIcon = findViewById(R.id.ivFrance);
        portugalIcon = findViewById(R.id.ivPortugal);
        vietnameseIcon = findViewById(R.id.ivVietnamese);

        farsiIcon = findViewById(R.id.ivFarsi);

        // The cached second language is marked only in second-language mode, and only for a cached
        // login user whose second language is non-empty; every other case marks the server
        // language code.
        if ((CoreNotifier.getCore(IUserCore.class)
                .getCacheLoginUserInfo() != null) && (secondLanguage) && (!TextUtils.isEmpty(CoreNotifier.getCore(IUserCore.class)
                .getCacheLoginUserInfo().getSecondLanguage()))) {
            updateLanguageIcon(CoreNotifier.getCore(IUserCore.class)
                    .getCacheLoginUserInfo().getSecondLanguage());
        } else {
            updateLanguageIcon(languageSettings);
        }

        // The row containers carry the click handlers, while the icon views only show the
        // selection.
        findViewById(R.id.flEnglish).setOnClickListener(this::clickEnglish);
        findViewById(R.id.flArabic).setOnClickListener(this::clickArabic);
        findViewById(R.id.flIndonesia).setOnClickListener(this::clickIndonesia);
        findViewById(R.id.flSpanish).setOnClickListener(this::clickSpanish);
        findViewById(R.id.flTurkey).setOnClickListener(this::clickTurkey);
        findViewById(R.id.flPortugal).setOnClickListener(this::clickPortugal);
        findViewById(R.id.flFrance).setOnClickListener(this::clickFrance);
        findViewById(R.id.flIndy).setOnClickListener(this::clickIndy);
        findViewById(R.id.flVietnamese).setOnClickListener(this::clickVietnamese);
        findViewById(R.id.flFarsi).setOnClickListener(this::clickFarsi);
    }
}
