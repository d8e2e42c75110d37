/*
 * Shows a three-column grid of exchange-market items and offers two buttons: one opens a screen
 * for posting an item, the other starts a download. initData asks the ExchangePresenter for the
 * list, and showHuhuanList hands the result to the adapter built in initView. The download button
 * goes through downLoad, an AspectJ around-advice entry carrying an @Intercept("isVIP")
 * annotation, and loadTenResources requests a ten-resource list with only authentication
 * parameters. A list passed to showHuhuanMore is not shown in the grid; saveInBackground and
 * saveImages save its images on a worker thread.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.adapter.HuhuanAdapter;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.bean.HuhuanBean;
import com.zalsalix.appzs.mvp.contract.HuhuanListContract;
import com.zalsalix.appzs.mvp.presenter.ExchangePresenter;
import com.zalsalix.appzs.mvp.view.activity.ActivityRouter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.appzs.util.ImageSaver;
import com.zalsalix.common.util.EmptyViewFactory;
import com.zalsalix.common.util.ImageUtils;
import com.zalsalix.common.util.LogUtil;
import com.zalsalix.common.util.ThreadUtils;

import cn.com.superLei.aoparms.annotation.Intercept;
import cn.com.superLei.aoparms.aspect.InterceptAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

public class HuhuanActivity extends BaseActivity<ExchangePresenter> implements HuhuanListContract.View {
    /**
     * Join-point description for downLoad, built once in the static block and reused by every
     * call.
     */
    private static JoinPoint.StaticPart downLoadStaticPart;
    private static Annotation downLoadAnnotation;

    @BindView(R.id.rv_main)
    RecyclerView rvMain;
    @BindView(R.id.sv_load)
    SuperTextView svLoad;
    @BindView(R.id.sv_send)
    SuperTextView svSend;

    /**
     * Latest list from showHuhuanList or showHuhuanMore. saveImages reads this field when it runs
     * on the worker thread, not a copy taken earlier.
     */
    private List<HuhuanBean> list;
    private HuhuanAdapter adapter;

    static {
        // Runs once at class load, so downLoad does not rebuild the method signature on each
        // click.
        Factory factory = new Factory("HuhuanActivity.java", HuhuanActivity.class);
        downLoadStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "downLoad", "com.zalsalix.appzs.mvp.view.activity.main.HuhuanActivity", "", "", "", "void"), 107);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huhuan;
    }

    @Override
    public void showHuhuanList(List<HuhuanBean> data) {
        this.list = data;
        // Requires the adapter created in initView; the new list replaces whatever the grid
        // showed.
        adapter.setNewData(list);
    }

    @Override
    protected void initView() {
        setTopTitle("互换市场");
        // Three items per row.
        rvMain.setLayoutManager(new GridLayoutManager(context,3));
        initAdapter();
    }

    @Override
    public void showHuhuanMore(List<HuhuanBean> data) {
        // Unlike showHuhuanList, this leaves the grid unchanged and uses the list only for the
        // image save.
        this.list = data;
        saveInBackground();
    }

    @Override
    protected void initData() {
        // Uses the presenter created in initListeners, so that method must have run first.
        presenter.loadExchangeList("http://api.example/api.php/Resource/getResource", ApiParams.resourceParams());
    }

    @Override
    protected void initListeners() {
        presenter = new ExchangePresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode != RESULT_OK){
            return;
        }
        switch (requestCode) {
            // Request code 1 is the value onClick passes to openResHuhuan; a RESULT_OK return
            // reloads the list.
            case 1:
                initData();
                break;
        }
    }

    private void initAdapter() {
        // list is normally still null here, so the adapter starts empty and shows the empty view
        // until showHuhuanList supplies data.
        adapter = new HuhuanAdapter(R.layout.item_huhuan,list);
        adapter.setEmptyView(EmptyViewFactory.createEmptyView(context));
        rvMain.setAdapter(adapter);
    }

    @Intercept("isVIP")
    private void downLoad() {
        // Builds a join point for this call, wraps it in a closure and passes it, with the
        // @Intercept annotation, to the InterceptAspect around advice.
        try {
            JoinPoint joinPoint = Factory.makeJP(downLoadStaticPart, this, this);
            InterceptAspect aspect = InterceptAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new HuhuanActivityDownLoadClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = downLoadAnnotation;
            // Reflection runs only on the first call; later calls reuse the static cache.
            if (annotation == null) {
                annotation = HuhuanActivity.class.getDeclaredMethod("downLoad").getAnnotation(Intercept.class);
                downLoadAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Intercept) annotation);
        } catch (Throwable thrown) {
            // Rethrows whatever the advice threw, checked exceptions included, without wrapping
            // it.
            throw sneakyThrow(thrown);
        }
    }

    static final void loadTenResources(HuhuanActivity activity, JoinPoint joinPoint) {
        activity.presenter.searchExchangeList("http://api.example/api.php/Resource/getTenResource", ApiParams.authOnlyParams());
    }

    @OnClick({R.id.sv_send, R.id.sv_load})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sv_send:
                ActivityRouter.openResHuhuan(context, 1);
                break;
            case R.id.sv_load:
                downLoad();
                break;
        }
    }

    private void saveInBackground() {
        // With nothing to save it returns before showLoading, so there is no indicator to hide.
        if (list == null || list.size() == 0){
             return;
        }
        // Filled by saveImages on the worker thread, not here.
        List items = new ArrayList<>();
        showLoading();
        ThreadUtils.execute(()->saveImages(items));

    }

    private void saveImages(List items) {
        for (HuhuanBean bean : list) {
            items.add(ImageUtils.createImageItem("http://api.example" + bean.img));
        }
        // Saves into the JDYFile folder and only logs per-item results. The loading indicator
        // shown in saveInBackground is hidden in onSuccess.
        new ImageSaver(context).setImages(items).setFolder("JDYFile").setCallback(new ImageSaver.SaveCallback() {
            @Override
            public void onItemSaved(int saveIndex, String savePath) {
                LogUtil.log("图片保存下标---->" + saveIndex + "\n地址---->" + savePath);
            }

            @Override
            public void onSuccess(String absSuccessPath) {
                showToast("保存成功");
                hideLoading();
            }

            @Override
            public void onItemFailed(int saveIndex, String throwable) {
                LogUtil.log("图片保存下标---->" + saveIndex + "\n错误信息---->" + throwable);
            }
        }).start();

    }

    /**
     * Throws its argument unchanged. T is inferred as an unchecked type at the call site, so
     * checked throwables escape methods that do not declare them. The RuntimeException return type
     * only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
