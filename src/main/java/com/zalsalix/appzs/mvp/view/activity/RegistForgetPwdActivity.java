/*
 * Drives one screen that either registers a new account or resets a forgotten password, with the
 * mode picked by the "code" intent extra and fixed in initView. In register mode it first asks for
 * the phone-state permission through a permission aspect and stores the device id for the register
 * request. The send-code button and the submit button check the form and pass requests to
 * RegisterPresenter. The presenter then calls back showMessage, which starts the resend countdown,
 * or showLogin, which saves the session and moves on to the main screen.
 */
package com.zalsalix.appzs.mvp.view.activity;

import android.Manifest;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.superLei.aoparms.annotation.Permission;
import cn.com.superLei.aoparms.aspect.PermissionAspect;

import com.allen.library.SuperTextView;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.bean.LoginBean;
import com.zalsalix.appzs.mvp.contract.LoginMessageContract;
import com.zalsalix.appzs.mvp.presenter.RegisterPresenter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.common.util.CountDownHelper;
import com.zalsalix.common.util.DeviceUtil;
import com.zalsalix.common.util.LogUtil;
import com.zalsalix.common.util.PreferenceUtils;
import com.zalsalix.common.util.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

public class RegistForgetPwdActivity extends BaseActivity<RegisterPresenter> implements LoginMessageContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_sure_pwd)
    EditText etSurePwd;
    @BindView(R.id.ll_sure_pwd)
    LinearLayout llSurePwd;
    @BindView(R.id.et_invite)
    EditText etInvite;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.sv_send)
    SuperTextView svSend;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_forget_pwd)
    TextView tvForgetPwd;
    private int mode;//1注册；2忘记密码
    private String phone;
    private String password;
    private String surePassword;
    private String actionType;
    private String inviteCode;
    private String verifyCode;
    /**
     * Starts empty, so a register request still sends an empty string if the permission body never
     * ran.
     */
    private String imei = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist_forgetpwd;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showMessage(String message) {
        ToastUtils.show(message);
        // Runs for every message the presenter shows, so the send-code button is locked for 60
        // seconds each time.
        CountDownHelper.getInstance().start(tvSend, 60L);
    }

    @Override
    public void showLogin(LoginBean loginBean) {
        LogUtil.d("获取成功");
        // Saves the session keys before opening the main screen. finish() then takes this screen
        // off the back stack.
        PreferenceUtils.put("user_token", loginBean.user_token);
        PreferenceUtils.put("user_phone", phone);
        PreferenceUtils.put("uid",loginBean.uid);
        // Stored as a boolean that is true only when the server value is exactly 1.
        PreferenceUtils.put("isShangjia", loginBean.isShangjia == 1);
        ActivityRouter.openMain(context);
        finish();
    }

    @Override
    protected void initView() {
        // Defaults to 1, and every check below compares with 1, so any other value gives the
        // forgot-password layout. For example, an extra of 3 behaves like 2.
        mode = getIntent().getIntExtra("code", 1);
        tvTitle.setText(mode == 1 ? "您好，请注册！" : "找回密码");
        svSend.setCenterString(mode == 1 ? "注册" : "确认");
        tvForgetPwd.setText(mode == 1 ? "忘记密码?" : "立即注册");
        llSurePwd.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        llInvite.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        etInvite.setHint("457891");
        // Sent with both the SMS request and the submit request, so the server can tell which flow
        // the code belongs to.
        actionType = mode == 1 ? "register" : "forget_pwd";

        // The device id is only needed for registration, so the permission prompt is skipped in
        // password-reset mode.
        if (mode == 1) {
            getDeviceImei();
        }
        watchPhoneInput();
    }


    @Override
    protected void initListeners() {
        // onClick calls presenter directly, so it must be assigned before any click is handled.
        presenter = new RegisterPresenter(this);
    }

    private static JoinPoint.StaticPart getDeviceImeiStaticPart;
    private static Annotation getDeviceImeiAnnotation;

    static {
        // Built once when the class loads. It describes getDeviceImei as a join point, and every
        // call reuses it.
        Factory factory = new Factory("RegistForgetPwdActivity.java", RegistForgetPwdActivity.class);
        getDeviceImeiStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getDeviceImei", "com.zalsalix.appzs.mvp.view.activity.RegistForgetPwdActivity", "", "", "", "void"),
                141);
    }

    // The permission aspect runs the body only once READ_PHONE_STATE is granted
    @Permission(Manifest.permission.READ_PHONE_STATE)
    private void getDeviceImei() {
        try {
            JoinPoint joinPoint = Factory.makeJP(getDeviceImeiStaticPart, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // Wraps this call in a closure that the aspect can proceed with when the permission
            // check passes.
            ProceedingJoinPoint proceedingJoinPoint = new RegistForgetPwdActivityGetDeviceImeiClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = getDeviceImeiAnnotation;
            // The annotation is read by reflection only on the first call and then cached in a
            // static field.
            if (annotation == null) {
                annotation = RegistForgetPwdActivity.class.getDeclaredMethod("getDeviceImei").getAnnotation(Permission.class);
                getDeviceImeiAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            // Rethrows any failure without wrapping it, so checked exceptions from the aspect pass
            // through unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reads the device id into the activity's imei field, which the register request later sends.
     */
    static final void recordDeviceId(RegistForgetPwdActivity activity, JoinPoint joinPoint) {
        activity.imei = DeviceUtil.getImei(activity.context);
        LogUtil.d("imei--->" + activity.imei);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private void watchPhoneInput() {
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear-phone icon only while the field has text. When iv_delete empties
                // the field, this hides the icon again.
                ivDelete.setVisibility(s.length() != 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @OnClick({R.id.iv_delete, R.id.tv_forget_pwd, R.id.tv_send, R.id.sv_send, R.id.tv_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_forget_pwd:
                if (mode == 1) {
                    // Opens this same screen in the other mode, so the link switches between
                    // register and password reset.
                    ActivityRouter.openRegistForgetPwd(context, 2);
                } else {
                    ActivityRouter.openRegistForgetPwd(context, 1);
                }
                break;
            case R.id.sv_send:
                // Fields are trimmed and checked in order: phone, then code, then password. The
                // first empty one shows a toast and stops, so no request is sent.
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                verifyCode = etCode.getText().toString().trim();
                if (TextUtils.isEmpty(verifyCode)) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                password = etPwd.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.show("请输入登录密码");
                    return;
                }
                if (mode == 1) {
                    inviteCode = etInvite.getText().toString().trim();
                    if (TextUtils.isEmpty(inviteCode)) {
                        // An empty invite code falls back to the same value shown as the field's
                        // hint.
                        inviteCode = "457891";
                    }
                    presenter.login("https://api.example/api.php/User/register", ApiParams.registerWithParentParams(phone, password, verifyCode, inviteCode, actionType, imei));
                } else {
                    // Only password reset has a confirm field. Its row is hidden in register mode,
                    // so it is read only here.
                    surePassword = etSurePwd.getText().toString().trim();
                    if (TextUtils.isEmpty(surePassword)) {
                        ToastUtils.show("请再次输入登录密码");
                        return;
                    }
                    presenter.login("https://api.example/api.php/User/editPassword", ApiParams.resetPasswordParams(phone, verifyCode, password, surePassword, actionType));
                }
                break;
            case R.id.tv_send:
                // Requesting a code needs only the phone number. actionType tells the server
                // whether the code is for registration or reset.
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("请输入手机号");
                    return;
                }
                presenter.submitForm("https://api.example/api.php/User/sendSms", ApiParams.phoneTypeParams(phone, actionType));
                break;
            case R.id.tv_login:
                ActivityRouter.openLogin(context);
                break;
            case R.id.iv_delete:
                etPhone.setText("");
                break;
        }
    }
}
