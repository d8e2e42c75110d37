/*
 * Shows one text item that the presenter fetches. With code 1 it loads the detail of the
 * InfoDetailBean passed as "detail"; with any other code it loads the guide. showInfoDetail fills
 * the title, time and content, and for code 1 it marks the result as OK.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import android.app.Activity;
import android.widget.TextView;

import com.zalsalix.appzs.R;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.bean.InfoDetailBean;
import com.zalsalix.appzs.mvp.contract.InfoDetailContract;
import com.zalsalix.appzs.mvp.presenter.InfoDetailPresenter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.common.util.DateUtil;

/**
 * 消息详情（code 1，带消息并标为已读）与新手指南（code 2）
 */
public class InfoDetailActivity extends BaseActivity<InfoDetailPresenter> implements InfoDetailContract.View {
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvContent;
    private int code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_info_detail;
    }

    @Override
    protected void initView() {
        // A missing extra defaults to 1; every value other than 1 is treated as the guide.
        code = getIntent().getIntExtra("code", 1);
        setTopTitle(code == 1 ? "消息详情" : "新手指南");
        tvTitle = findViewById(R.id.tv_title);
        tvTime = findViewById(R.id.tv_time);
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        if (code == 1) {
            // 详情接口同时把这条消息标为已读
            InfoDetailBean bean = (InfoDetailBean) getIntent().getSerializableExtra("detail");
            presenter.loadInfoDetail("http://api.example/api.php/My/systemInformationDetail", ApiParams.idAuthParams(bean.id));
        } else {
            presenter.loadInfoDetail("http://api.example/api.php/My/guide", ApiParams.authParams());
        }
    }

    @Override
    protected void initListeners() {
        presenter = new InfoDetailPresenter(this);
    }

    @Override
    public void showInfoDetail(InfoDetailBean bean) {
        tvTitle.setText(bean.name);
        // create_time is in seconds and DateUtil takes milliseconds. For example, 1000 s becomes
        // 1,000,000 ms.
        tvTime.setText(DateUtil.format(bean.create_time * 1000L, "yyyy-MM-dd HH:mm"));
        tvContent.setText(bean.content);
        if (code == 1) {
            // 已读，返回后消息列表刷新
            setResult(Activity.RESULT_OK);
        }
    }
}
