/*
 * Shows a list of languages fetched from the server and reports the one the user taps. onCreate
 * builds the list with an empty adapter and attaches the tap handler. It then sends a GET to the
 * language-list URL with the common parameters plus the current uid and ticket. A successful reply
 * fills the adapter, while a failed reply or an error shows a toast.
 */
package com.ixrovio.tmxq.ui.user.other;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.pelridor.erban.libcommon.constant.UrlConstants;
import com.pelridor.erban.libcommon.coremanager.CoreNotifier;
import com.pelridor.erban.libcommon.http_image.result.ServiceResult;
import com.pelridor.erban.libcommon.net.rxnet.HttpManager;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.ixrovio.tmxq.R;
import com.ixrovio.tmxq.base.activity.BaseActivity;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class SetSecondLanguageActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * Created with the field, so it exists before setAdapter and before the reply arrives.
     */
    private SecondAdapter adapter = new SecondAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_language);
        initTitleBar(getString(R.string.second_language));
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new Function1<SecondBean, Unit>() {
            @Override
            public Unit invoke(SecondBean secondBean) {
                // Posts the tapped item's language on the "LanguageChanged" channel before finish,
                // so subscribers get the value as the screen closes. The Unit return is satisfied
                // by returning null.
                LiveEventBus.get("LanguageChanged").post(secondBean.getLanguage());
                finish();
                return null;
            }
        });
        Map<String, String> params = HttpManager.commonParams();
        // uid and ticket are added on top of the shared parameters, and both are read from the
        // auth core when the request is built.
        params.put("uid",String.valueOf(CoreNotifier.getCore(IAuthCore.class).getCurrentUid()));
        params.put("ticket",CoreNotifier.getCore(IAuthCore.class).getTicket());
        HttpManager.getInstance().get(UrlConstants.languageList(), params, new HttpManager.HttpCallback<ServiceResult<List<SecondBean>>>() {
            @Override
            public void onResponse(ServiceResult<List<SecondBean>> response) {
                if (response.isSuccess()) {
                    // Replaces any data the adapter held with the returned list.
                    adapter.setNewData(response.getData());
                } else {
                    toast(response.getMessage());
                }
            }

            @Override
            public void onError(Exception e) {
                Log.e("SetSecondLanguage", "language list request failed", e);
                toast(e.getMessage());
            }
        });
    }
}
