/*
 * Shows the user's profile tab. initView creates a UserPresenter with this fragment as its view,
 * and loadData asks that presenter for user info. The presenter replies through showUserInfo,
 * which fills the header, the VIP line and three count cells, and keeps joinStatus and user for
 * later taps. EventBus events also update the tab: a RefreshEvent reloads everything, and a
 * MapUserHolder replaces the svJiansuo count. One onClick switch handles the listed ids, and most
 * cases open a screen through ActivityRouter.
 */
package com.zalsalix.appzs.mvp.view.fragment;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.bean.UserBean;
import com.zalsalix.appzs.data.MapUserHolder;
import com.zalsalix.appzs.event.RefreshEvent;
import com.zalsalix.appzs.mvp.contract.UserInfoContract;
import com.zalsalix.appzs.mvp.presenter.UserPresenter;
import com.zalsalix.appzs.mvp.view.activity.ActivityRouter;
import com.zalsalix.appzs.mvp.view.base.BaseFragment;
import com.zalsalix.appzs.widget.LinkSpan;
import com.zalsalix.common.util.DateUtil;
import com.zalsalix.common.util.ImageLoader;
import com.zalsalix.common.util.LogUtil;
import com.zalsalix.common.util.PreferenceUtils;
import com.zalsalix.common.util.ResourceUtils;
import com.zalsalix.common.util.SpanUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment<UserPresenter> implements UserInfoContract.View {
    @BindView(R.id.iv_set)
    ImageView ivSet;
    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_level_time)
    TextView tvLevelTime;
    @BindView(R.id.sv_jiansuo)
    SuperTextView svJiansuo;
    @BindView(R.id.sv_add)
    SuperTextView svAdd;
    @BindView(R.id.sv_tuiguang)
    SuperTextView svTuiguang;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.sv_jiameng)
    SuperTextView svJiameng;
    @BindView(R.id.sv_sms)
    SuperTextView svSms;
    @BindView(R.id.sv_send_sms)
    SuperTextView svSendSms;
    @BindView(R.id.sv_xinshou)
    SuperTextView svXinshou;
    @BindView(R.id.sv_shipin)
    SuperTextView svShipin;
    @BindView(R.id.sv_fankui)
    SuperTextView svFankui;
    @BindView(R.id.sv_msg)
    SuperTextView svMsg;
    @BindView(R.id.sv_lianxi)
    SuperTextView svLianxi;

    /**
     * Holds join_in_status from the last response. It stays 0 until the first response and is
     * passed to openJoinUs.
     */
    private int joinStatus;
    /**
     * Holds the last UserBean from the presenter. It is null before the first response and is
     * handed to the user-info screen when the avatar is tapped.
     */
    private UserBean user;

    @Override
    public void showUserInfo(UserBean data) {
        user = data;
        // TextUtils.isEmpty treats both null and "" as empty, so a missing head_img loads the
        // bundled default mipmap instead.
        ImageLoader.load(context, TextUtils.isEmpty(data.head_img) ? R.mipmap.head_def : data.head_img, ivHead);
        joinStatus = data.join_in_status;
        tvUser.setText(data.name);
        // LinkMovementMethod lets the ClickableSpan built below receive taps; without it the link
        // would show but do nothing. The transparent highlight hides the press colour.
        tvLevelTime.setMovementMethod(LinkMovementMethod.getInstance());
        // A vip_last_time of 0 selects the link branch below. Any other value is taken as seconds
        // and multiplied by 1000L, which keeps the product in long arithmetic (1,700,000,000
        // becomes 1,700,000,000,000 ms), and the result is formatted as yyyy-MM-dd into vip_yes.
        tvLevelTime.setHighlightColor(ResourceUtils.getColor(R.color.transparent));
        // Non-VIP users get a clickable link that opens the recharge page
        tvLevelTime.setText(data.vip_last_time == 0 ? SpanUtils.create(ResourceUtils.getString(R.string.vip_no))
                .append("请充值")
                .setClickableSpan(new LinkSpan(context, ResourceUtils.getColor(R.color.main_color), false)
                {
                    @Override
                    public void onClick(@NonNull View widget)
                    {
                        super.onClick(widget);
                        ActivityRouter.openVipRecharge(MyFragment.this.context);
                    }
                }).build()
                : ResourceUtils.getFormattedString(R.string.vip_yes, DateUtil.format(data.vip_last_time * 1000L, "yyyy-MM-dd")));

        // The counts are shown as the server sent them; onMapUserResponse may later overwrite
        // svJiansuo.
        svJiansuo.setCenterTopString(data.search_count);
        svAdd.setCenterTopString(data.add_count);
        svTuiguang.setCenterTopString(data.extension_count);

        // Stores is_vip, a field separate from the vip_last_time used above, under "vip". The
        // avatar value is stored under "headImg" even when it is empty.
        PreferenceUtils.put("vip", data.is_vip == 1);
        PreferenceUtils.put("headImg", data.head_img);
    }

    @Override
    protected void initView()
    {
        // presenter must be set before loadData runs, because loadData uses it without a null
        // check.
        presenter = new UserPresenter(this);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_my;
    }

    @Override
    protected void initData()
    {
        // Pairs with the unregister in onDestroy; both @Subscribe methods receive events only
        // while registered.
        EventBus.getDefault().register(this);
        setupRefreshLayout();
        svJiansuo.setCenterTopTextIsBold(true);
        svAdd.setCenterTopTextIsBold(true);
        svTuiguang.setCenterTopTextIsBold(true);
    }

    @Override
    protected void loadData()
    {
        // Replies arrive through showUserInfo.
        presenter.loadUser("https://app.example/api.php/my/userInfoList", ApiParams.authParams());
    }

    /**
     * sv_call_phone, sv_export_file and sv_vip have no field in this class, so they are wired only
     * through this list.
     */
    @OnClick({
            R.id.iv_head, R.id.sv_lianxi, R.id.sv_send_sms, R.id.sv_fankui, R.id.sv_xinshou, R.id.sv_msg,
            R.id.sv_jiameng, R.id.sv_call_phone, R.id.sv_export_file, R.id.sv_sms, R.id.sv_vip, R.id.iv_set, R.id.sv_shipin
    })
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.iv_head:
                ActivityRouter.openUserInfo(context, user);
                break;
            case R.id.sv_lianxi:
                ActivityRouter.openContactUs(context);
                break;
            case R.id.sv_send_sms:
                ActivityRouter.openSendSms(context);
                break;
            case R.id.sv_fankui:
                ActivityRouter.openFeedBack(context);
                break;
            case R.id.sv_xinshou:
                ActivityRouter.openInfoDetailByCode(context, 2);
                break;
            case R.id.sv_msg:
                ActivityRouter.openSysInfo(context);
                break;
            case R.id.sv_jiameng:
                ActivityRouter.openJoinUs(context, joinStatus);
                break;
            case R.id.sv_call_phone:
                // Both export entries open the same screen and differ only by the code passed: 2
                // here, 1 below.
                ActivityRouter.openExportPhone(context, 2);
                break;
            case R.id.sv_export_file:
                ActivityRouter.openExportPhone(context, 1);
                break;
            case R.id.sv_shipin:
                ActivityRouter.openVideo(context);
                break;
            case R.id.sv_sms:
                showToast("暂未开放");
                break;
            case R.id.sv_vip:
                ActivityRouter.openVipRecharge(context);
                break;
            case R.id.iv_set:
                ActivityRouter.openSet(context);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMapUserResponse(MapUserHolder event) {
        // ThreadMode.MAIN allows writing to the view here. The list size becomes a string, so an
        // empty list shows "0".
        svJiansuo.setCenterTopString("" + event.users.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResponse(RefreshEvent event) {
        LogUtil.log("执行了刷新");
        // Any RefreshEvent refetches the whole profile, which ends in another showUserInfo call.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops EventBus from holding and calling this fragment after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
