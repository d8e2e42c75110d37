/*
 * Shows a paged list of promotion users: the first three users of page one fill three fixed header
 * slots, the rest become RecyclerView rows, and later pages are appended as the list scrolls. Data
 * arrives from PromotionPresenter through showPromotionUser, and the page and lastPage fields
 * drive paging. Tapping a slot's add button or a row child calls addData, which records
 * selectedUser and submits that user's id. addContact later copies selectedUser's name and tel
 * into the phone contacts. addData and addContact route their calls through AspectJ join points to
 * InterceptAspect and PermissionAspect, while the work itself sits in addDataBody and
 * addContactBody.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.adapter.PromotionAdapter;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.bean.MapUserBean;
import com.zalsalix.appzs.bean.PromotionUserBean;
import com.zalsalix.appzs.mvp.contract.PromotionUserContract;
import com.zalsalix.appzs.mvp.presenter.PromotionPresenter;
import com.zalsalix.appzs.mvp.view.activity.ActivityRouter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.appzs.util.ContactUtil;
import com.zalsalix.common.util.EmptyViewFactory;
import com.zalsalix.common.util.ImageLoader;
import com.zalsalix.common.util.ResourceUtils;
import com.zalsalix.common.util.ToastUtils;
import com.zalsalix.common.widget.CustomLoadMoreView;
import com.makeramen.roundedimageview.RoundedImageView;

import cn.com.superLei.aoparms.annotation.Intercept;
import cn.com.superLei.aoparms.annotation.Permission;
import cn.com.superLei.aoparms.aspect.InterceptAspect;
import cn.com.superLei.aoparms.aspect.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PromotionAreaActivity extends BaseActivity<PromotionPresenter> implements PromotionUserContract.View {
    /**
     * Join point descriptions and cached annotations used by addData and addContact. The
     * StaticParts are built once in the static block; each annotation is looked up by reflection
     * on the first call and reused afterwards.
     */
    private static JoinPoint.StaticPart addDataStaticPart;
    private static Annotation addDataAnnotation;
    private static JoinPoint.StaticPart addContactStaticPart;
    private static Annotation addContactAnnotation;

    static {
        // Describes addData (one DataBean parameter) and addContact (no parameters) once per class
        // load, so each call only has to create its dynamic JoinPoint.
        Factory factory = new Factory("PromotionAreaActivity.java", PromotionAreaActivity.class);
        addDataStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "addData", "com.zalsalix.appzs.mvp.view.activity.main.PromotionAreaActivity", "com.zalsalix.appzs.bean.PromotionUserBean$DataBean", "bean", "", "void"), 227);
        addContactStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "addContact", "com.zalsalix.appzs.mvp.view.activity.main.PromotionAreaActivity", "", "", "", "void"), 234);
    }

    /**
     * Holds the rows taken from index 3 onward of page one; it is replaced by a new list each time
     * showUsers runs.
     */
    private PromotionAdapter adapter;
    private List<PromotionUserBean.DataBean> promotionUsers;
    /**
     * lastPage comes from each response and page is the 1-based page last requested. pageSize is
     * sent with every request, so page one yields at most 20 users: 3 in the header slots and up
     * to 17 rows.
     */
    private int lastPage;
    private int page = 1;
    private int pageSize = 20;

    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.sv_commit)
    SuperTextView svCommit;
    @BindView(R.id.layout_first)
    RelativeLayout layoutFirst;
    @BindView(R.id.layout_second)
    RelativeLayout layoutSecond;
    @BindView(R.id.layout_third)
    RelativeLayout layoutThird;
    @BindView(R.id.iv_head_1)
    RoundedImageView ivHead1;
    @BindView(R.id.tv_name_1)
    TextView tvName1;
    @BindView(R.id.tv_add_1)
    TextView tvAdd1;
    @BindView(R.id.iv_head_2)
    RoundedImageView ivHead2;
    @BindView(R.id.tv_name_2)
    TextView tvName2;
    @BindView(R.id.tv_add_2)
    TextView tvAdd2;
    @BindView(R.id.iv_head_3)
    RoundedImageView ivHead3;
    @BindView(R.id.tv_name_3)
    TextView tvName3;
    @BindView(R.id.tv_add_3)
    TextView tvAdd3;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_area;
    }

    @Override
    public void showPromotionUser(PromotionUserBean bean) {
        lastPage=bean.last_page;
        if (page==1){
            showUsers(bean.data);
        }else {
            if(bean.data.size()!=0){
                adapter.addData(bean.data);
            }
            adapter.loadMoreComplete();
        }
    }

    @Override
    public void showPromotionError(String msg) {
        // After the user was added, save them to the phone's contacts and reload the list
        addContact();
        // Resetting page to 1 sends the reload through showUsers, which rebuilds the header slots
        // and replaces the rows instead of appending to them.
        page=1;
        initData();
    }

    @Override
    protected void initView() {
        setTopTitle(ResourceUtils.getString(R.string.index_tg));
        // The header slots start hidden and showUsers reveals one per user present, so a page one
        // with two users leaves the third slot invisible.
        layoutFirst.setVisibility(View.INVISIBLE);
        layoutSecond.setVisibility(View.INVISIBLE);
        layoutThird.setVisibility(View.INVISIBLE);
        rvMain.setLayoutManager(new LinearLayoutManager(context));
        initAdapter();
    }

    @Override
    protected void initData() {
        presenter.loadPromotionUsers("http://api.example/api.php/Extension/getExtensionList",
                ApiParams.pagedAuthParams(page,pageSize));
    }

    @Override
    protected void initListeners() {
        // initData depends on this presenter being assigned.
        presenter=new PromotionPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return with request code 1, the value passed to
        // ActivityRouter.openShangbang in onClick, reloads from page one; every other result is
        // ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                page = 1;
                initData();
                break;
        }
    }

    @OnClick({R.id.tv_add_1, R.id.tv_add_2, R.id.tv_add_3, R.id.sv_commit})
    public void onClick(View view) {
        // Each add button acts on the user shown in its slot. The null checks cover slots that
        // were never filled because page one had fewer users than that slot's position.
        switch (view.getId()) {
            case R.id.tv_add_1:
                if (firstUser!=null) {
                    addData(firstUser);
                }
                break;
            case R.id.tv_add_2:
                if (secondUser!=null) {
                    addData(secondUser);
                }
                break;
            case R.id.tv_add_3:
                if (thirdUser!=null) {
                    addData(thirdUser);
                }
                break;
            case R.id.sv_commit:
                ActivityRouter.openShangbang(context,1);
                break;
        }
    }
    /**
     * Users shown in the three header slots, taken by showUsers from indices 0, 1 and 2 of page
     * one.
     */
    private PromotionUserBean.DataBean firstUser;
    private PromotionUserBean.DataBean secondUser;
    private PromotionUserBean.DataBean thirdUser;

    /**
     * Splits page one: indices 0 to 2 each fill the matching header slot (image, name, add
     * button), and everything after goes into promotionUsers and then the adapter. With 20 users,
     * 3 fill the slots and 17 become rows. A null or empty page returns before setNewData, so the
     * adapter keeps the rows it already shows.
     */
    private void showUsers(List<PromotionUserBean.DataBean> data) {
        promotionUsers=new ArrayList<>();
        if (data==null||data.size()==0){
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (i==0) {
                layoutFirst.setVisibility(View.VISIBLE);
                firstUser=data.get(i);
                // The user's img path is appended to the fixed host prefix to form the image URL.
                ImageLoader.load(context, "http://api.example/" + data.get(i).img, ivHead1);
                tvName1.setText(data.get(i).username);
                // A user whose add_user is 1 gets a non-clickable button with the gray background
                // and the second label. Any other value keeps the button clickable, with the
                // yellow background and the first label.
                tvAdd1.setClickable(data.get(i).add_user!=1);
                tvAdd1.setBackgroundResource(data.get(i).add_user!=1?R.drawable.shape_yellow_5:R.drawable.shape_textgray_5);
                tvAdd1.setText(data.get(i).add_user!=1?"添加":"已添加");
            } else if (i == 1) {
                layoutSecond.setVisibility(View.VISIBLE);
                secondUser=data.get(i);
                ImageLoader.load(context, "http://api.example/" + data.get(i).img, ivHead2);
                tvName2.setText(data.get(i).username);
                tvAdd2.setClickable(data.get(i).add_user!=1);
                tvAdd2.setBackgroundResource(data.get(i).add_user!=1?R.drawable.shape_yellow_5:R.drawable.shape_textgray_5);
                tvAdd2.setText(data.get(i).add_user!=1?"添加":"已添加");
            } else if (i == 2) {
                layoutThird.setVisibility(View.VISIBLE);
                thirdUser=data.get(i);
                ImageLoader.load(context, "http://api.example/" + data.get(i).img, ivHead3);
                tvName3.setText(data.get(i).username);
                tvAdd3.setClickable(data.get(i).add_user!=1);
                tvAdd3.setBackgroundResource(data.get(i).add_user!=1?R.drawable.shape_yellow_5:R.drawable.shape_textgray_5);
                tvAdd3.setText(data.get(i).add_user!=1?"添加":"已添加");
            } else {
                promotionUsers.add(data.get(i));
            }
        }
        adapter.setNewData(promotionUsers);
    }

    private void showMessage(String msg) {
        showToast(msg);
    }

    private void initAdapter() {
        // promotionUsers is still null here because showUsers has not run yet; rows arrive later
        // through setNewData.
        adapter = new PromotionAdapter(R.layout.item_promotion, promotionUsers);
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(context));
        adapter.setLoadMoreView(new CustomLoadMoreView());
        rvMain.setAdapter(adapter);
        // A click on a child view inside a row leads to addData for that row. Reaching the end of
        // the list calls loadNextPage.
        adapter.setOnItemChildClickListener(this::onItemClick);
        adapter.setOnLoadMoreListener(this::loadNextPage, rvMain);
    }
    private void loadNextPage() {
        // Requests the next page only while page is below lastPage. With lastPage 3, pages 2 and 3
        // are loaded, and the next trigger ends loading through loadMoreEnd.
        if (page<lastPage){
            page++;
            initData();
        }else {
            adapter.loadMoreEnd();
        }
    }
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter parameter shadows the field, so the field is reached through this.adapter to
        // fetch the tapped row's user.
        addData(this.adapter.getItem(position));
    }
    /**
     * User last passed to addDataBody. addContactBody reads its name and tel, so it must be set
     * before a contact can be written.
     */
    private PromotionUserBean.DataBean selectedUser;

    @Intercept("isVIP")
    private void addData(PromotionUserBean.DataBean bean) {
        try {
            JoinPoint joinPoint = Factory.makeJP(addDataStaticPart, this, this, bean);
            InterceptAspect aspect = InterceptAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new PromotionAreaActivityAddDataClosure(new Object[]{this, bean, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = addDataAnnotation;
            if (annotation == null) {
                // Looked up by reflection on the private method and cached in the static field, so
                // later calls skip the reflection.
                annotation = PromotionAreaActivity.class.getDeclaredMethod("addData", PromotionUserBean.DataBean.class).getAnnotation(Intercept.class);
                addDataAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Intercept) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Records the user before submitting so a later addContact knows whom to save. The request
     * carries only the user's id plus the auth parameters.
     */
    static final void addDataBody(PromotionAreaActivity activity, PromotionUserBean.DataBean bean, JoinPoint joinPoint) {
        activity.selectedUser=bean;
        activity.presenter.submitAction("http://api.example/api.php/extension/addExtensionOne",
                ApiParams.idAuthParams(bean.id));
    }

    @Permission(Manifest.permission.WRITE_CONTACTS)
    private void addContact() {
        try {
            JoinPoint joinPoint = Factory.makeJP(addContactStaticPart, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new PromotionAreaActivityAddContactClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = addContactAnnotation;
            if (annotation == null) {
                annotation = PromotionAreaActivity.class.getDeclaredMethod("addContact").getAnnotation(Permission.class);
                addContactAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void addContactBody(PromotionAreaActivity activity, JoinPoint joinPoint) {
        // Without an earlier addData there is no user to save, so a toast is shown and nothing is
        // written.
        if (activity.selectedUser==null){
            ToastUtils.show("请先去获取数据");
            return;
        }
        // Only name and tel are copied into the contact. ContactUtil's callback message is shown
        // as a toast through showMessage.
        MapUserBean mapUserBean = new MapUserBean(activity.selectedUser.name, activity.selectedUser.tel);
        new ContactUtil(activity.context)
                .addUser(mapUserBean)
                .setCallback(activity::showMessage)
                .insertContacts();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
