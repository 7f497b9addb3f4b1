/*
 * Shows the accounts saved on the device and lets the user switch to one of them or leave to add
 * another. Tapping an entry sends that account's saved access token to the auth-ticket endpoint.
 * On success the account becomes current, moves to the front of the saved history, and listeners
 * are told to log out and log in to IM again. On failure the account is dropped from saved history
 * and a confirm dialog offers a full sign-out. The Google sign-in options and client are built on
 * first need by whichever path runs first, then reused for the activity's lifetime.
 */
package com.ixrovio.tmxq.ui.me.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.AccountSwitchBinding
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.firebase.auth.FirebaseAuth
import com.qualerix.library_utils.log.LogUtil
import com.netease.nimlib.sdk.StatusCode
import com.pelridor.erban.libcommon.constant.UrlConstants
import com.pelridor.erban.libcommon.coremanager.CoreManager
import com.pelridor.erban.libcommon.coremanager.CoreNotifier
import com.pelridor.erban.libcommon.net.rxnet.HttpManager
import com.pelridor.erban.libcommon.utils.ListUtils
import com.pelridor.xchat_core.DemoCache
import com.pelridor.xchat_core.auth.AccountInfo
import com.pelridor.xchat_core.auth.IAuthClient
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.im.login.IIMLoginClient
import com.pelridor.xchat_core.result.TicketResult
import com.ixrovio.tmxq.R
import com.ixrovio.tmxq.base.activity.BaseActivity
import com.ixrovio.tmxq.ui.match.GuildMatchHelper
import com.ixrovio.tmxq.ui.me.dialog.AccountAdapter
import com.ixrovio.tmxq.utils.ext.click
import params.CommonParams

class SwitchAccountActivity : BaseActivity() {

    // inflated through its static inflate method and set as the content view on first access
    private val binding: AccountSwitchBinding by lazy {
        val viewBinding = AccountSwitchBinding::class.java
                .getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, this.layoutInflater) as AccountSwitchBinding
        setContentView(viewBinding.root)
        viewBinding
    }
    private val accountAdapter = AccountAdapter()
    /**
     * Null until loadHistoryAccounts runs. This is the same list object given to the adapter, so a
     * click position indexes it directly and reordering it changes what the adapter holds.
     */
    private var accountList: MutableList<AccountInfo>? = null
    /**
     * Stays null until add account, an expired-ticket confirm or a successful switch builds it.
     * Until then, the null-safe signOut calls skip Google.
     */
    private var googleSignInClient: GoogleSignInClient? = null
    private var googleSignInOptions: GoogleSignInOptions? = null

    companion object Launcher {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, SwitchAccountActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The next line reads binding for the first time, and its lazy initializer calls
        // setContentView with the binding root, replacing this layout; the toolbar and list wired
        // below belong to that binding view.
        setContentView(R.layout.activity_switch_account)
        binding.toolBar.setOnLeftImgBtnClickListener { finish() }
        initView()
        loadHistoryAccounts()
    }

    private fun initView() {
        // Adding an account signs out of every provider, clears the current account and closes,
        // leaving the login flow to whatever screen handles a null account. The progress dialog
        // shown here is dismissed in onDestroy.
        binding.addAccountLayout.click {
            dialogManager.showProgressDialog(this@SwitchAccountActivity, resources.getString(R.string.network_loading))
            if (googleSignInOptions == null) {
                val webClientId = getString(R.string.default_web_client_id)
                LogUtil.d("onStart webClientId:$webClientId")
                googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(webClientId)
                        .requestEmail().build()
                googleSignInClient = GoogleSignIn.getClient(this@SwitchAccountActivity, googleSignInOptions!!)
            }
            // The pending guild match is cancelled before any provider is signed out.
            GuildMatchHelper.getInstance().cancelMatchRequest()
            googleSignInClient?.signOut()
            if (FacebookSdk.isInitialized()) {
                LoginManager.getInstance().logOut()
            }
            FirebaseAuth.getInstance().signOut()
            CoreNotifier.notifyClients(IAuthClient::class.java, "onLogout")
            // Listeners hear onLogout before the current account is cleared.
            CoreManager.getCore(IAuthCore::class.java).setCurrentAccount(null)
            finish()
        }
        binding.accountList.layoutManager = LinearLayoutManager(this)
        binding.accountList.adapter = accountAdapter
        accountAdapter.setOnItemClickListener { _, _, position ->
            if (accountList == null || ListUtils.isListEmpty(accountList)) {
                return@setOnItemClickListener
            }
            // Guards against a position past the end of the list, for example when the list is
            // empty but the adapter still has rows.
            if (position >= accountList!!.size) {
                return@setOnItemClickListener
            }
            val accountInfo = accountList!![position]
            // Tapping the account that is already current does nothing and sends no ticket
            // request.
            if (accountInfo.uid == CoreManager.getCore(IAuthCore::class.java).currentUid) {
                return@setOnItemClickListener
            }
            val accessToken = accountInfo.access_token
            requestAuthTicket(accessToken, accountInfo)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a progress dialog opened by add account or the expired-ticket confirm, because
        // both call finish() right after showing it.
        dialogManager.dismissIfActive()
    }

    private fun loadHistoryAccounts() {
        val listHistoryAccount = DemoCache.getListHistoryAccount()
        // toMutableList copies the cached list, so later reordering changes only this copy until
        // it is saved back through saveListHistoryAccount.
        accountList = listHistoryAccount.toMutableList()
        // With no saved accounts, the adapter is never given data and stays empty, but accountList
        // is still a non-null empty list.
        if (accountList.isNullOrEmpty()) {
            return
        }
        accountAdapter.setNewData(accountList)
    }

    private fun requestAuthTicket(accessToken: String, accountInfo: AccountInfo) {
        val params = CommonParams.getDefaultParams()!!
        params.put("issue_type", "multi")
        params.put("access_token", accessToken)
        HttpManager.getInstance().get(UrlConstants.getAuthTicket(), params, object : HttpManager.HttpCallback<TicketResult>() {
            override fun onResponse(response: TicketResult?) {
                LogUtil.d("requestTicket-->onResponse code = ${response?.code}")
                // A null response counts as failure as well as one whose isSuccess is false.
                if (response?.isSuccess != true) {
                    // The lambda runs only if the user confirms. It repeats the add-account
                    // sign-out and also drops this uid from saved history before closing.
                    dialogManager.showConfirmDefault(
                            getString(R.string.login_expired), true) {
                        dialogManager.showProgressDialog(this@SwitchAccountActivity, resources.getString(R.string.network_loading))
                        if (googleSignInOptions == null) {
                            val webClientId = getString(R.string.default_web_client_id)
                            LogUtil.d("onStart webClientId:$webClientId")
                            googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                                    .requestIdToken(webClientId)
                                    .requestEmail()
                                    .build()
                            googleSignInClient = GoogleSignIn.getClient(this@SwitchAccountActivity, googleSignInOptions!!)
                        }
                        GuildMatchHelper.getInstance().cancelMatchRequest()
                        googleSignInClient?.signOut()
                        if (FacebookSdk.isInitialized()) {
                            LoginManager.getInstance().logOut()
                        }
                        FirebaseAuth.getInstance().signOut()
                        CoreNotifier.notifyClients(IAuthClient::class.java, "onLogout")
                        CoreManager.getCore(IAuthCore::class.java).setCurrentAccount(null)
                        val savedAccountList = DemoCache.getListHistoryAccount()
                        for (savedAccount in savedAccountList) {
                            if (savedAccount.uid == accountInfo.uid) {
                                // The loop breaks right after remove, so the for-each iterator
                                // never advances over the list it just changed.
                                savedAccountList.remove(savedAccount)
                                DemoCache.saveListHistoryAccount(savedAccountList)
                                break
                            }
                        }
                        finish()
                    }
                    // Runs as soon as the dialog is shown, without waiting for the user, so the
                    // account leaves saved history even if the dialog is dismissed.
                    val historyAccountList = DemoCache.getListHistoryAccount()
                    for (historyAccount in historyAccountList) {
                        if (historyAccount.uid == accountInfo.uid) {
                            historyAccountList.remove(historyAccount)
                            break
                        }
                    }
                    DemoCache.saveListHistoryAccount(historyAccountList)
                    return
                }
                // IM sdk重新登录
                DemoCache.saveCurrentAccountInfo(accountInfo)
                // A successful switch signs out of Google, Facebook and Firebase, but it does not
                // set the current account to null first; it sets the new account further down.
                if (googleSignInOptions == null) {
                    val webClientId = getString(R.string.default_web_client_id)
                    LogUtil.d("onStart webClientId:$webClientId")
                    googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestIdToken(webClientId)
                            .requestEmail()
                            .build()
                    googleSignInClient = GoogleSignIn.getClient(this@SwitchAccountActivity, googleSignInOptions!!)
                }
                GuildMatchHelper.getInstance().cancelMatchRequest()
                googleSignInClient?.signOut()
                if (FacebookSdk.isInitialized()) {
                    LoginManager.getInstance().logOut()
                }
                FirebaseAuth.getInstance().signOut()

                // Moves the chosen account to the front. For example, [A, B, C] with C tapped
                // becomes [C, A, B], which is then saved as the new history order.
                accountList?.remove(accountInfo)
                accountList?.add(0, accountInfo)
                DemoCache.saveListHistoryAccount(accountList)
                // 执行登录逻辑
                CoreNotifier.notifyClients(IAuthClient::class.java, "onLogout")
                CoreManager.getCore(IAuthCore::class.java).setCurrentAccount(accountInfo)
                CoreNotifier.notifyClients(IIMLoginClient::class.java, "onReLoginAfterIMAutoLoginFailed", StatusCode.UNLOGIN)
                finish()
            }

            // A network error only shows a toast with the message, or the exception text when the
            // message is null. The screen stays open and saved history is left unchanged.
            override fun onError(e: Exception) {
                LogUtil.d("requestTicket-->onError ${e.message}")
                Toast.makeText(this@SwitchAccountActivity, e.message ?: e.toString(), Toast.LENGTH_SHORT).show()
            }
        })
    }
}
