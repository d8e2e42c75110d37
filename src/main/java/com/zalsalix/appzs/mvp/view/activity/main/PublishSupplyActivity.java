package com.zalsalix.appzs.mvp.view.activity.main;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.appzs.mvp.contract.HangyeNoticeContract;
import com.zalsalix.appzs.mvp.presenter.ProfileUploadPresenter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.appzs.util.WheelPicker;
import com.zalsalix.common.util.ImageLoader;
import com.zalsalix.common.util.PhotoUtils;
import com.zalsalix.common.util.ResourceUtils;
import com.zalsalix.common.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 供应发布
 */
public class PublishSupplyActivity extends BaseActivity<ProfileUploadPresenter> implements HangyeNoticeContract.View2 {
    @BindView(R.id.sv_zhiye)
    SuperTextView svZhiye;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.et_des)
    EditText etDes;
    @BindView(R.id.sv_commit)
    SuperTextView svCommit;
    private File imageFile;
    private String title;
    private String phone;
    private String description;
    private List<HangyeBean> hangyeList;
    private List<String> classNames;
    private String selectedClassId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_supply;
    }

    @Override
    protected void initView() {
        setTopTitle("供应发布");
    }

    @Override
    protected void initData() {
        presenter.loadHangyeList("http://api.example/api.php/Supply_Classification/getSupplyClassification", ApiParams.refreshParams());
    }

    @Override
    protected void initListeners() {
        presenter = new ProfileUploadPresenter(this);
    }

    @Override
    public void showHangyeNotice(List<HangyeBean> hangyes) {
        hangyeList = hangyes;
        classNames = new ArrayList<>();
        for (HangyeBean bean : hangyeList) {
            classNames.add(bean.name);
        }
    }

    @OnClick({R.id.sv_zhiye, R.id.iv_img, R.id.sv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sv_zhiye:
                if (classNames == null || classNames.size() == 0) return;
                new WheelPicker(context)
                        .setItems(classNames)
                        .setCallback(this::onClassSelected)
                        .show();
                break;
            //图片选择
            case R.id.iv_img:
                selectImg();
                break;
            case R.id.sv_commit:
                commit();
                break;
        }
    }

    /**
     * 行业选择
     */
    private void onClassSelected(int position) {
        selectedClassId = hangyeList.get(position).id;
        svZhiye.setRightString(hangyeList.get(position).name).setRightTextColor(ResourceUtils.getColor(R.color.text_color));
    }

    /**
     * 图片选择
     */
    @cn.com.superLei.aoparms.a.b(a = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"})
    private void selectImg() {
        PhotoUtils.getInstance().pickImage(context, path -> {
            imageFile = new File(path.toString());
            ImageLoader.loadCornerPhoto(context, path.toString(), ivImg, 5.0F);
        });
    }

    /**
     * 点击提交
     */
    @cn.com.superLei.aoparms.a.a(a = "isVIP")
    private void commit() {
        if (TextUtils.isEmpty(selectedClassId)) {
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
        if (imageFile == null) {
            ToastUtils.show("请选择推广图片");
            return;
        }
        description = etDes.getText().toString().trim();
        if (TextUtils.isEmpty(description)) {
            ToastUtils.show("请输入详细描述");
            return;
        }
        presenter.uploadFile("http://api.example/api.php/Supply_Market/addSupplyMarket", imageFile, "img", ApiParams.classSubmitAuthParams(selectedClassId, title, phone, description));
    }

    @Override
    public void showNotice(String message) {
        ToastUtils.show(message);
        setResult(RESULT_OK);
        finish();
    }
}
