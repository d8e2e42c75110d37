/*
 * Shows one demand or supply entry passed in the launching intent and reports a view of it to the
 * server. initListeners creates the ActionPresenter. initView then fills the views from the
 * XuqiuBean and calls presenter.submitAction, so it relies on the presenter already existing.
 * showMessage is the presenter's result callback and only logs. Tapping the image opens it in the
 * photo viewer, using the same image address as the page.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.appzs.R;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.bean.XuqiuBean;
import com.zalsalix.appzs.mvp.contract.MessageResultContract;
import com.zalsalix.appzs.mvp.presenter.ActionPresenter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.common.util.ImageLoader;
import com.zalsalix.common.util.LogUtil;
import com.zalsalix.common.util.PhotoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 需求、供应详情
 */
public class PublishDetailActivity extends BaseActivity<ActionPresenter> implements MessageResultContract.View {
    @BindView(R.id.tv_zhiye)
    TextView tvZhiye;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.ll_img)
    LinearLayout llImg;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_des)
    TextView tvDes;
    private String title;
    private int type;
    private XuqiuBean detail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_detail;
    }

    @Override
    protected void initView() {
        // The code extra selects the mode. Value 1, also used when the extra is absent, is the
        // demand view with the image row hidden. Value 2 is the supply view with the image row
        // shown.
        type = getIntent().getIntExtra("code", 1);
        detail = (XuqiuBean) getIntent().getSerializableExtra("detail");
        switch (type) {
            case 1:
                title = "需求详情";
                llImg.setVisibility(View.GONE);
                tvZhiye.setText(detail.class_name);
                tvTitle.setText(detail.name);
                tvPhone.setText(detail.tel);
                tvDes.setText(detail.describe);
                // The two view-count requests differ only in the type string sent with the entry
                // id: demand here, supply in case 2.
                presenter.submitAction("http://api.example/api.php/Supply_Market/addView", ApiParams.idTypeParams(detail.id, "demand"));
                break;
            case 2:
                title = "供应详情";
                llImg.setVisibility(View.VISIBLE);
                tvZhiye.setText(detail.class_name);
                tvTitle.setText(detail.name);
                tvPhone.setText(detail.tel);
                tvDes.setText(detail.describe);
                // detail.img is appended directly to the base address with no separator added, so
                // the stored path must fit straight onto it.
                ImageLoader.load(context, "http://api.example" + detail.img, ivImg);
                presenter.submitAction("http://api.example/api.php/Supply_Market/addView", ApiParams.idTypeParams(detail.id, "supply"));
                break;
        }
        // The top title is set once, after the switch, from whichever mode branch ran.
        setTopTitle(title);
    }

    @Override
    public void showMessage(String message) {
        LogUtil.log("浏览次数请求成功");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        presenter = new ActionPresenter(this);
    }

    /**
     * 图片查看
     */
    @OnClick(R.id.iv_img)
    public void onClick(View view) {
        // The viewer takes a list and a start index, so a one-item list opened at index 0 shows
        // just this image.
        List<String> photos = new ArrayList<>();
        photos.add("http://api.example" + detail.img);
        PhotoUtils.getInstance().showPhotos(context, photos, 0);
    }
}
