/*
 * Handles one partnership application: it loads any existing application into the form and shows
 * its status. A new one can be submitted with name, phone and WeChat. After each submit response,
 * showJoinError shows the message and reloads, so the commit button hides once the status becomes
 * 1.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsalix.appzs.R;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.bean.JoinInfoBean;
import com.zalsalix.appzs.mvp.contract.JoinInfoContract;
import com.zalsalix.appzs.mvp.presenter.JoinPresenter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;

/**
 * 加盟合作：显示已提交的申请及状态，未申请时填写姓名、电话、微信提交
 */
public class JoinUsActivity extends BaseActivity<JoinPresenter> implements JoinInfoContract.View {
    private EditText etName;
    private EditText etTel;
    private EditText etWeixin;
    private TextView tvStatus;
    private View svCommit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_join_us;
    }

    @Override
    protected void initView() {
        setTopTitle("加盟合作");
        etName = findViewById(R.id.et_name);
        etTel = findViewById(R.id.et_tel);
        etWeixin = findViewById(R.id.et_weixin);
        tvStatus = findViewById(R.id.tv_status);
        svCommit = findViewById(R.id.sv_commit);
        svCommit.setOnClickListener(v -> submit());
        // code 为个人资料的 join_in_status，1 表示申请审核中，不能再次提交
        if (getIntent().getIntExtra("code", 0) == 1) {
            svCommit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // Runs at startup and again after each submit response from showJoinError.
        presenter.loadJoinInfo("http://api.example/api.php/My/getJoin", ApiParams.authParams());
    }

    @Override
    protected void initListeners() {
        presenter = new JoinPresenter(this);
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        String tel = etTel.getText().toString().trim();
        String weixin = etWeixin.getText().toString().trim();
        // The fields are checked in the order name, phone, WeChat, and only the first empty one is
        // reported. Nothing beyond emptiness is checked.
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(tel)) {
            showToast("请输入电话");
            return;
        }
        if (TextUtils.isEmpty(weixin)) {
            showToast("请输入微信");
            return;
        }
        presenter.submitJoin("http://api.example/api.php/My/join", ApiParams.contactParams(name, tel, weixin));
    }

    @Override
    public void showJoinInfo(JoinInfoBean joinInfoBean) {
        // 没有申请时为 null，表单保持空白
        if (joinInfoBean == null) {
            return;
        }
        etName.setText(joinInfoBean.name);
        etTel.setText(joinInfoBean.tel);
        etWeixin.setText(joinInfoBean.weixin);
        tvStatus.setVisibility(View.VISIBLE);
        // Only status 1 reads as under review; every other value is shown as reviewed. A hidden
        // commit button is never shown again on this screen.
        tvStatus.setText(joinInfoBean.status == 1 ? "申请状态：审核中" : "申请状态：已审核");
        if (joinInfoBean.status == 1) {
            svCommit.setVisibility(View.GONE);
        }
    }

    @Override
    public void showJoinError(String type) {
        // 提交成功的提示也从这里来，随后重新读取申请状态
        showToast(type);
        // Reloading refreshes the form and status after a success or an error.
        initData();
    }
}
