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

import java.util.ArrayList;
import java.util.List;

public class PublishDemandActivity extends BaseActivity<IndustrySubmitPresenter> implements HangyeResultContract.View2 {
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
                ApiParams.logoutParams());
    }

    @Override
    protected void initListeners() {
        presenter = new IndustrySubmitPresenter(this);
    }

    @OnClick({R.id.sv_zhiye, R.id.sv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sv_zhiye:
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

    private void selectIndustry(int position) {
        LogUtil.log("选择--->" + position);
        selectedIndustryId = industries.get(position).id;
        svZhiye
                .setRightString(industries.get(position).name)
                .setRightTextColor(ResourceUtils.getColor(R.color.text_color));
    }

    @cn.com.superLei.aoparms.a.a(a = "isVIP")
    private void commit() {
        if (TextUtils.isEmpty(selectedIndustryId)) {
            ToastUtils.show("请选择行业");
            return;
        }
        title = etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show("请输入简介");
            return;
        }
        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        description = etDes.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            ToastUtils.show("请输入详细描述");
            return;
        }
        presenter.submitRequest("http://api.example/api.php/Demand_Market/addDemandMarket",
                ApiParams.classSubmitParams(selectedIndustryId, title, phone, description));
    }
}
