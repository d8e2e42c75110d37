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
import com.zalsalix.appzs.mvp.contract.StatusMessageContract;
import com.zalsalix.appzs.mvp.presenter.ImageUploadPresenter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.common.util.ImageLoader;
import com.zalsalix.common.util.PhotoUtils;
import com.zalsalix.common.util.ToastUtils;

import java.io.File;

/**
 * 资源互换申请提交
 */
public class ResHuhuanActivity extends BaseActivity<ImageUploadPresenter> implements StatusMessageContract.View2 {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.et_qr_name)
    EditText etQrName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.sv_commit)
    SuperTextView svCommit;
    private File qrFile;
    private String qrName;
    private String groupName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_res_huhuan;
    }

    @Override
    protected void initView() {
        setTopTitle("资源互换");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        presenter = new ImageUploadPresenter(this);
    }

    @OnClick({R.id.iv_head, R.id.sv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            //图片选择
            case R.id.iv_head:
                selectImg();
                break;
            case R.id.sv_commit:
                commit();
                break;
        }
    }

    /**
     * 图片选择
     */
    @cn.com.superLei.aoparms.a.b(a = "android.permission.READ_EXTERNAL_STORAGE")
    private void selectImg() {
        PhotoUtils.getInstance().pickImage(context, path -> {
            qrFile = new File(path.toString());
            ImageLoader.loadCornerPhoto(context, path.toString(), ivHead, 5.0F);
        });
    }

    /**
     * 提交资源互换申请
     */
    @cn.com.superLei.aoparms.a.a(a = "isVIP")
    private void commit() {
        if (qrFile == null) {
            ToastUtils.show("请选择群二维码");
            return;
        }
        qrName = etQrName.getText().toString().trim();
        if (TextUtils.isEmpty(qrName)) {
            ToastUtils.show("请输入微信群名");
            return;
        }
        groupName = etName.getText().toString().trim();
        if (TextUtils.isEmpty(groupName)) {
            ToastUtils.show("请输入群主昵称");
            return;
        }
        presenter.uploadImage("http://api.example/api.php/Resource/addResource", qrFile, "img",
                ApiParams.nicknameParams(qrName, groupName));
    }

    @Override
    public void showStatus(String status) {
        ToastUtils.show(status);
        setResult(RESULT_OK);
        finish();
    }
}
