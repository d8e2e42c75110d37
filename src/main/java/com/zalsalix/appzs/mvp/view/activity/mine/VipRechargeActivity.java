/*
 * Lists VIP packages in a three-column grid and pays for the chosen one. initData asks
 * VipPresenter for the packages. showVip fills the title text, marks the first package as selected
 * and hands the list to the adapter, and item taps move the selection. The commit button requests
 * an order for selectedVip, and showVipOrder builds a WxPayRequest from the order's fields and
 * starts WxPayManager. On success the packages are loaded again and a RefreshEvent is posted.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.adapter.VipAdapter;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.bean.VipBean;
import com.zalsalix.appzs.bean.VipOrderBean;
import com.zalsalix.appzs.event.RefreshEvent;
import com.zalsalix.appzs.mvp.contract.VipListContract;
import com.zalsalix.appzs.mvp.presenter.VipPresenter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.common.pay.WxPayRequest;
import com.zalsalix.common.util.ImageLoader;
import com.zalsalix.common.util.PreferenceUtils;
import com.zalsalix.common.util.ResourceUtils;
import com.zalsalix.common.util.SpanUtils;
import com.zalsalix.common.util.wechat.StateListener;
import com.zalsalix.common.util.wechat.WxPayManager;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class VipRechargeActivity extends BaseActivity<VipPresenter>
        implements VipListContract.View {
    @BindView(R.id.iv_image)
    RoundedImageView ivImage;
    @BindView(R.id.tv_vip_name)
    TextView tvVipName;
    @BindView(R.id.rv_vip)
    RecyclerView rvVip;
    @BindView(R.id.sv_commit)
    SuperTextView svCommit;
    private VipAdapter adapter;
    private List<VipBean.DataBean> vipList;
    /**
     * The package that commit orders. It stays null until showVip gets a non-empty list, and while
     * it is null commit does nothing.
     */
    private VipBean.DataBean selectedVip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_recharge;
    }

    @Override
    public void showVip(VipBean vipBean) {
        // The name, enlarged by a factor of 2 and bold, is followed by a newline and then the
        // description.
        tvVipName.setText(SpanUtils.create(vipBean.name + "\n")
                .setRelativeSize(2f)
                .bold()
                .append(vipBean.describe).build());
        vipList = vipBean.vip;
        // A null or empty list leaves selectedVip unchanged, and the adapter still receives the
        // list.
        if (vipList != null && vipList.size() != 0) {
            selectedVip = vipList.get(0);
            vipList.get(0).isSelect = true;
        }
        // Every reload, including the one after a successful payment, resets the selection to the
        // first package.
        adapter.setNewData(vipList);
    }

    @Override
    public void showVipOrder(VipOrderBean vipOrderBean) {
        WxPayRequest wxPayRequest = new WxPayRequest(
                vipOrderBean.appid,
                vipOrderBean.noncestr,
                vipOrderBean.packageStr,
                vipOrderBean.partnerid,
                vipOrderBean.prepayid,
                vipOrderBean.timestamp,
                vipOrderBean.sign);
        WxPayManager wxPayManager = new WxPayManager(context, "YOUR_WECHAT_APP_ID");
        wxPayManager.setRequest(wxPayRequest)
                .setStateListener(new StateListener() {
                    @Override
                    public void onSuccess() {
                        // Cancel does nothing and failure only shows the message. Success also
                        // reloads the packages and posts RefreshEvent.
                        showToast("支付成功");
                        initData();
                        postEvent(new RefreshEvent());
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        showToast(errorMsg);
                    }
                }).pay();
    }

    @OnClick(R.id.sv_commit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sv_commit:
                // The package's name and price go to ApiParams.orderParams.
                if (selectedVip != null)
                    presenter.createVipOrder("https://api.example/api.php/Wechat/wechat",
                            ApiParams.orderParams(selectedVip.name, selectedVip.price));
                break;
        }
    }

    @Override
    protected void initView() {
        setTopLeftIcon(R.mipmap.back_white);
        setTopTitle("会员充值");
        setTopTitleColor(ResourceUtils.getColor(R.color.white));
        rvVip.setLayoutManager(new GridLayoutManager(context, 3));
        // The head image URL is read from the "headImg" preference, with an empty string as the
        // default.
        ImageLoader.load(context, (String) PreferenceUtils.get("headImg", ""), ivImage);
        initAdapter();
    }

    private void initAdapter() {
        // The adapter starts with no data; showVip supplies the list.
        adapter = new VipAdapter(R.layout.item_vip, null);
        rvVip.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        selectVip(position);
    }

    private void selectVip(int currentPosition) {
        //选中当前会员,更新上一次会员为未选中
        selectedVip = vipList.get(currentPosition);
        for (int i = 0; i < vipList.size(); i++) {
            vipList.get(i).isSelect = i == currentPosition;
        }
        // Passing the same list again rebinds every item, so the previous selection mark is
        // cleared.
        adapter.setNewData(vipList);
    }

    @Override
    protected void initData() {
        presenter.loadVip("https://api.example/api.php/Vip_Package/getVip", ApiParams.vipPackageParams());
    }

    @Override
    protected void initListeners() {
        presenter = new VipPresenter(this);
    }
}
