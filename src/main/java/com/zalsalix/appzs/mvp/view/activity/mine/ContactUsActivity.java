/*
 * Shows support contact text fetched by ContactUsPresenter and lets the user call a number found
 * in it. showContactUs saves the text in contact. The sv_call click looks for a number in that
 * text and passes the first match to callPhone. callPhone hands a closure to PermissionAspect, so
 * callPhoneBody dials only after the CALL_PHONE check.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import android.Manifest;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.zalsalix.appzs.util.ContactUtil;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.bean.ContactUsBean;
import com.zalsalix.appzs.mvp.contract.ContactUsContract;
import com.zalsalix.appzs.mvp.presenter.ContactUsPresenter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.com.superLei.aoparms.annotation.Permission;
import cn.com.superLei.aoparms.aspect.PermissionAspect;

/**
 * 联系我们：显示客服信息，点击拨打其中的电话
 */
public class ContactUsActivity extends BaseActivity<ContactUsPresenter> implements ContactUsContract.View {
    /**
     * Built once in the static block for callPhone(String phone), and shared by every call.
     */
    private static JoinPoint.StaticPart callPhoneStaticPart;
    /**
     * Cached on the first call after a reflective lookup of callPhone(String).
     */
    private static Annotation callPhoneAnnotation;

    private TextView tvContent;
    /**
     * Starts as "", so a tap before loading finishes finds no match and shows the no-number toast.
     */
    private String contact = "";

    static {
        Factory factory = new Factory("ContactUsActivity.java", ContactUsActivity.class);
        callPhoneStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "callPhone", "com.zalsalix.appzs.mvp.view.activity.mine.ContactUsActivity", "java.lang.String", "phone", "", "void"),
                82);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void initView() {
        setTopTitle("联系我们");
        tvContent = findViewById(R.id.tv_content);
        SuperTextView svCall = findViewById(R.id.sv_call);
        svCall.setOnClickListener(v -> {
            // 取显示内容中的电话号码拨打
            Matcher matcher = Pattern.compile("\\d[\\d-]{5,}\\d").matcher(contact);
            if (matcher.find()) {
                // Only the first match is dialed, even if the text holds more than one number.
                callPhone(matcher.group());
            } else {
                showToast("暂无客服电话");
            }
        });
    }

    @Override
    protected void initData() {
        presenter.loadContactUs("http://api.example/api.php/My/contactUs", ApiParams.authParams());
    }

    @Override
    protected void initListeners() {
        presenter = new ContactUsPresenter(this);
    }

    @Override
    public void showContactUs(ContactUsBean contactUsBean) {
        // A null bean or a null value both become "", which shows an empty text and leaves the
        // call button with nothing to dial.
        contact = contactUsBean == null || contactUsBean.value == null ? "" : contactUsBean.value;
        tvContent.setText(contact);
    }

    @Permission(Manifest.permission.CALL_PHONE)
    private void callPhone(String phone) {
        try {
            // phone is stored as the join point's only argument so the aspect can see it.
            JoinPoint joinPoint = Factory.makeJP(callPhoneStaticPart, this, this, phone);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The closure keeps this activity, phone and the join point in that order, which
            // matches the slots ContactUsActivityCallPhoneClosure reads.
            ProceedingJoinPoint proceedingJoinPoint = new ContactUsActivityCallPhoneClosure(new Object[]{this, phone, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = callPhoneAnnotation;
            if (annotation == null) {
                annotation = ContactUsActivity.class.getDeclaredMethod("callPhone", String.class).getAnnotation(Permission.class);
                callPhoneAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            // Rethrows checked exceptions from the aspect or the lookup without declaring them.
            throw sneakyThrow(thrown);
        }
    }

    static final void callPhoneBody(ContactUsActivity activity, String phone, JoinPoint joinPoint) {
        // Runs only when the aspect proceeds. phone is passed on exactly as matched.
        new ContactUtil(activity).setPhoneNumber(phone).callPhone();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
