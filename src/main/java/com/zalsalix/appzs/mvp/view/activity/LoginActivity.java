/*
 * Runs the login screen: it prefills the last saved phone, checks for a newer app version on
 * start, and when the user taps send it validates phone, password, protocol consent and device id
 * before passing them to LoginPresenter. Ticking the protocol box requests the phone-state
 * permission through PermissionAspect so that imei can be filled, and login requires imei. A
 * successful login stores the token, phone, uid and isShangjia flag in preferences, then opens the
 * main screen and closes this one.
 */
package com.zalsalix.appzs.mvp.view.activity;

import android.Manifest;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.superLei.aoparms.annotation.Permission;
import cn.com.superLei.aoparms.aspect.PermissionAspect;

import com.allen.library.SuperTextView;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.bean.LoginBean;
import com.zalsalix.appzs.bean.VersionBean;
import com.zalsalix.appzs.mvp.contract.LoginVersionContract;
import com.zalsalix.appzs.mvp.presenter.LoginPresenter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.appzs.util.versionUtil.VersionUpdateHelper;
import com.zalsalix.common.util.DeviceUtil;
import com.zalsalix.common.util.LogUtil;
import com.zalsalix.common.util.PreferenceUtils;
import com.zalsalix.common.util.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

/**
 * LoginActivity.java
 *
 * 登录页
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginVersionContract.View {

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.cb_protocol)
    CheckBox cbProtocol;
    @BindView(R.id.sv_send)
    SuperTextView svSend;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;

    private String savedPhone;
    /**
     * Set from the trimmed input on each send tap; showLogin saves it, so the stored phone is the
     * one from the last tap.
     */
    private String phone;
    private String password;

    private VersionUpdateHelper versionHelper;
    /**
     * Fixed at 3 in initView and compared against the server's version number in showVersion.
     */
    private int currentVersion;

    private boolean protocolChecked = false;  //是否同意协议
    /**
     * Never null after getDeviceImei. An empty value means no device id yet and blocks login.
     */
    private String imei = "";

    /**
     * Built once when the class loads and reused by every getDeviceImei call.
     */
    private static JoinPoint.StaticPart getDeviceImeiStaticPart;
    /**
     * Filled by the first getDeviceImei call, so the reflective annotation lookup happens only
     * once.
     */
    private static Annotation getDeviceImeiAnnotation;

    static {
        Factory factory = new Factory("LoginActivity.java", LoginActivity.class);
        getDeviceImeiStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getDeviceImei", "com.zalsalix.appzs.mvp.view.activity.LoginActivity", "", "", "", "void"),
                95);
    }

    /**
     * Routes the call through PermissionAspect instead of reading the id directly: it wraps this
     * execution in a join point and closure, then hands it to aroundJoinPoint together with the
     * Permission annotation, which carries READ_PHONE_STATE.
     */
    @Permission(Manifest.permission.READ_PHONE_STATE) //动态权限申请
    private void getDeviceImei() {
        try {
            JoinPoint joinPoint = Factory.makeJP(getDeviceImeiStaticPart, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new LoginActivityGetDeviceImeiClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = getDeviceImeiAnnotation;
            if (annotation == null) {
                annotation = LoginActivity.class.getDeclaredMethod("getDeviceImei").getAnnotation(Permission.class);
                getDeviceImeiAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            // Rethrows the original Throwable unwrapped, so checked exceptions from the aspect
            // reach the caller as they are.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads the device id into the activity; DeviceUtil may return null, which becomes an empty
     * string so imei is never null and onClick treats it as missing.
     */
    static final void fetchImei(LoginActivity activity, JoinPoint joinPoint) {
        activity.imei = DeviceUtil.getImei(activity.context);
        if (activity.imei == null) {
            activity.imei = "";
        }
        LogUtil.log("imei--->" + activity.imei);
    }

    /**
     * Relies on generic erasure: the unchecked cast to T lets any Throwable, checked or not, be
     * thrown without being declared or wrapped. It never returns normally; the RuntimeException
     * return type only lets callers write throw sneakyThrow(...) so the compiler sees that branch
     * end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        // Empty on first run, which leaves the field blank; showLogin writes this key.
        savedPhone = PreferenceUtils.get("user_phone", "");
        etPhone.setText(savedPhone);
        currentVersion = 3;
        versionHelper = new VersionUpdateHelper(this);
        setupInputListeners();
    }

    @Override
    protected void initData() {
        // Depends on presenter, which this class assigns only in initListeners, so that must run
        // before initData.
        presenter.loadVersion("https://app.example/api.php/user/version", ApiParams.typeOnlyParams());
    }

    @Override
    protected void initListeners() {
        presenter = new LoginPresenter(this);
    }

    private void setupInputListeners() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows the clear icon only while text is present; clearing through iv_delete fires
            // this again and hides it.
            @Override
            public void afterTextChanged(Editable editable) {
                //清空按钮
                ivDelete.setVisibility(editable.length() != 0 ? View.VISIBLE : View.GONE);
            }
        });

        cbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Unticking clears the flag, and ticking also requests the device id, so imei can
                // be ready before send is tapped.
                protocolChecked = isChecked;
                if(isChecked){
                    getDeviceImei();
                }
            }
        });
    }

    @OnClick({R.id.iv_delete, R.id.sv_send, R.id.tv_regist, R.id.tv_forget_pwd, R.id.tv_user_protocol, R.id.tv_yinsi_protocol})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                etPhone.setText("");
                break;
            case R.id.sv_send:
                // Both inputs are trimmed, so whitespace-only entries such as "   " count as empty
                // and are rejected.
                phone = etPhone.getText().toString().trim();
                password = etPwd.getText().toString().trim();
                // Checks run in a fixed order: phone, password, consent, device id. The first
                // failure shows its toast and returns without calling the presenter.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("账号不能为空");
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show("密码不能为空");
                    return;
                }
                if (!protocolChecked) {
                    ToastUtils.show("请先同意协议");
                    return;
                }
                // An empty imei means fetchImei has not run or got null; this requests it again
                // instead of logging in, so the user must tap send once more.
                if(TextUtils.isEmpty(imei)){
                    ToastUtils.show("手机imei码不能为空，请先授权相关权限");
                    getDeviceImei();
                    return;
                }
                presenter.login("https://app.example/api.php/user/accountLogin", ApiParams.loginParams(phone, password, imei));
                break;
            case R.id.tv_regist:
                // The same screen opens with 1 from the register link and with 2 from the
                // forgot-password link.
                ActivityRouter.openRegistForgetPwd(context, 1);
                break;
            case R.id.tv_forget_pwd:
                ActivityRouter.openRegistForgetPwd(context, 2);
                break;
            case R.id.tv_user_protocol:
                ActivityRouter.openWeb(context, "https://app.example/yonghu.html");
                break;
            case R.id.tv_yinsi_protocol:
                ActivityRouter.openWeb(context, "https://app.example/yinsi.html");
                break;
        }
    }

    @Override
    public void showLogin(LoginBean data) {
        LogUtil.log("获取成功");
        PreferenceUtils.put("user_token", data.user_token);
        PreferenceUtils.put("user_phone", phone);//保存手机号
        PreferenceUtils.put("uid", data.uid);
        // Stored as a boolean: 1 becomes true, and any other value becomes false.
        PreferenceUtils.put("isShangjia", data.isShangjia == 1);
        ActivityRouter.openMain(context);
        // finish closes the login screen so that Back from the main screen does not return here.
        finish();
    }

    @Override
    public void showVersion(VersionBean data) {
        try{
            // Integer.valueOf throws for null or non-numeric text, and the catch swallows it so no
            // dialog shows. With version "4" against currentVersion 3 the dialog opens; with "3"
            // it does not.
            int newVersion = Integer.valueOf(data.version);
            if(currentVersion < newVersion){
                versionHelper.showUpdateDialog(data.url, getResources().getString(R.string.sys_version_title2), data.note);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    protected void onPause() {
        super.onPause();
        // Guarded because versionHelper is assigned only in initView.
        if (versionHelper != null) {
            versionHelper.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (versionHelper != null) {
            versionHelper.resume();
        }
    }
}
