/*
 * Lets the user switch the app between the production and test server environments. The choice is
 * stored as the "enviroment" int in AppPrefs, where 0 means production and any other value means
 * test. Picking a new option saves it, rebuilds the Env URIs and the web URL, logs out and closes
 * the screen.
 */
package com.ixrovio.tmxq.ui.me.setting.other;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pelridor.erban.libcommon.constant.Env;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.utils.config.BasicConfig;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.XChatApplication;
import com.ixrovio.tmxq.base.activity.BaseActivity;
import prefs.AppPrefs;

//实验室
public class LabActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab);
        int type = AppPrefs.getInstance(BasicConfig.INSTANCE.getAppContext()).getInt("enviroment");
        RadioGroup rg_radio = (RadioGroup) findViewById(R.id.radioGroup);
        RadioButton rb_product = (RadioButton) findViewById(R.id.product);
        RadioButton rb_test = (RadioButton) findViewById(R.id.test);
        // Any stored value other than 0 shows as test, so the saved 1 and any other non-zero
        // number both check the test button.
        if (type == 0) {
            rb_product.setChecked(true);
        } else {
            rb_test.setChecked(true);
        }
        rg_radio.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.test) {
                AppPrefs.getInstance(BasicConfig.INSTANCE.getAppContext()).putInt("enviroment", 1);
            } else {
                AppPrefs.getInstance(BasicConfig.INSTANCE.getAppContext()).putInt("enviroment", 0);
            }
            // URIs must be rebuilt before setWebUrl reads UrlConstants.JAVA_WEB_URL for the new
            // environment.
            Env.getInstance().initUri();
            XChatApplication.companion.setWebUrl(BasicConfig.INSTANCE.getAppContext(), UrlConstants.JAVA_WEB_URL);
            // Logs out so the next session starts against the chosen environment.
            CoreNotifier.getCore(IAuthCore.class).logout();
            finish();
        });
    }
}
