/*
 * A form for publishing a demand: it loads an industry list, lets the user pick one in a
 * WheelPicker, checks the title, phone and description fields, and submits them through
 * IndustrySubmitPresenter. The presenter answers through showHangyeList with the industries, and
 * through showMessage after submission, which toasts, sets RESULT_OK and closes the screen. commit
 * reaches its checks via InterceptAspect, and commitBody holds the validation and the request.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.appzs.mvp.contract.HangyeResultContract;
import com.zalsalix.appzs.mvp.presenter.IndustrySubmitPresenter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.appzs.util.WheelPicker;
import com.zalsalix.common.util.LogUtil;
import com.zalsalix.common.util.ResourceUtils;
import com.zalsalix.common.util.ToastUtils;

import cn.com.superLei.aoparms.annotation.Intercept;
import cn.com.superLei.aoparms.aspect.InterceptAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public class PublishDemandActivity extends BaseActivity<IndustrySubmitPresenter> implements HangyeResultContract.View {
    private static JoinPoint.StaticPart commitStaticPart;
    private static Annotation commitAnnotation;

    static {
        Factory factory = new Factory("PublishDemandActivity.java", PublishDemandActivity.class);
        commitStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "commit", "com.zalsalix.appzs.mvp.view.activity.main.PublishDemandActivity", "", "", "", "void"), 107);
    }

    /**
     * Each of these is filled from its trimmed EditText by commitBody just before it is validated.
     */
    private String title;
    private String phone;
    private String description;
    @BindView(R.id.sv_zhiye)
    SuperTextView svZhiye;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_des)
    EditText etDes;
    @BindView(R.id.sv_commit)
    SuperTextView svCommit;
    /**
     * industries and industryNames share indexes, so a picker position maps straight back to its
     * HangyeBean and id. selectedIndustryId stays null until a pick is made.
     */
    private List<HangyeBean> industries;
    private List<String> industryNames;
    private String selectedIndustryId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_demand;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.show(msg);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showHangyeList(List<HangyeBean> hangyeList) {
        industries = hangyeList;
        industryNames = new ArrayList<>();
        for (HangyeBean hangyeBean : hangyeList) {
            industryNames.add(hangyeBean.name);
        }
    }

    @Override
    protected void initView() {
        setTopTitle("需求发布");
    }

    @Override
    protected void initData() {
        presenter.loadHangyeList("http://api.example/api.php/Market_Classification/getMarketClassification",
                ApiParams.marketClassParams());
    }

    @Override
    protected void initListeners() {
        presenter = new IndustrySubmitPresenter(this);
    }

    @OnClick({R.id.sv_zhiye, R.id.sv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sv_zhiye:
                // The picker opens only once the industry list has arrived and is non-empty;
                // before that, the tap does nothing.
                if (industryNames == null || industryNames.size() == 0) {
                    return;
                }
                new WheelPicker(context)
                        .setItems(industryNames)
                        .setCallback(this::selectIndustry)
                        .show();
                break;
            case R.id.sv_commit:
                commit();
                break;
        }
    }

    /**
     * position indexes industries directly, which relies on industryNames having been built from
     * the same list. The chosen name is shown on the right of the row in the normal text color.
     */
    private void selectIndustry(int position) {
        LogUtil.log("选择--->" + position);
        selectedIndustryId = industries.get(position).id;
        svZhiye
                .setRightString(industries.get(position).name)
                .setRightTextColor(ResourceUtils.getColor(R.color.text_color));
    }

    @Intercept("isVIP")
    private void commit() {
        try {
            JoinPoint joinPoint = Factory.makeJP(commitStaticPart, this, this);
            InterceptAspect aspect = InterceptAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new PublishDemandActivityCommitClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = commitAnnotation;
            if (annotation == null) {
                annotation = PublishDemandActivity.class.getDeclaredMethod("commit").getAnnotation(Intercept.class);
                commitAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Intercept) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Checks run in a fixed order (industry, title, phone, description) and stop at the first
     * failure with that field's toast. Inputs are trimmed first, so a title of three spaces
     * becomes empty and blocks submission. The request is sent only when all four values are
     * present.
     */
    static final void commitBody(PublishDemandActivity activity, JoinPoint joinPoint) {
        if (TextUtils.isEmpty(activity.selectedIndustryId)) {
            ToastUtils.show("请选择行业");
            return;
        }
        activity.title = activity.etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(activity.title)) {
            ToastUtils.show("请输入简介");
            return;
        }
        activity.phone = activity.etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(activity.phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        activity.description = activity.etDes.getText().toString().trim();
        if (TextUtils.isEmpty(activity.description)) {
            ToastUtils.show("请输入详细描述");
            return;
        }
        activity.presenter.submitRequest("http://api.example/api.php/Demand_Market/addDemandMarket",
                ApiParams.classSubmitParams(activity.selectedIndustryId, activity.title, activity.phone, activity.description));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
