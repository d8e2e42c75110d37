/*
 * Lets the user publish a supply entry: choose a class from a list fetched from the server, fill
 * in title, phone and description, pick one image, then upload everything in one request.
 * initListeners creates the ProfileUploadPresenter before initData asks it for the class list.
 * That list arrives in showHangyeNotice, which fills hangyeList and the parallel classNames.
 * selectImg and commit do not do their work directly; each hands a join point and its annotation
 * to an aoparms aspect, and the actual logic sits in the static selectImgBody and commitBody.
 * showNotice shows a toast, sets RESULT_OK and closes the screen.
 */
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

import cn.com.superLei.aoparms.annotation.Intercept;
import cn.com.superLei.aoparms.annotation.Permission;
import cn.com.superLei.aoparms.aspect.InterceptAspect;
import cn.com.superLei.aoparms.aspect.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

/**
 * 供应发布
 */
public class PublishSupplyActivity extends BaseActivity<ProfileUploadPresenter> implements HangyeNoticeContract.View {
    /**
     * Static join point descriptions and cached annotations for the two aspect-handled methods.
     * The annotations start null and are filled by reflection on first use.
     */
    private static JoinPoint.StaticPart selectImgStaticPart;
    private static Annotation selectImgAnnotation;
    private static JoinPoint.StaticPart commitStaticPart;
    private static Annotation commitAnnotation;

    static {
        Factory factory = new Factory("PublishSupplyActivity.java", PublishSupplyActivity.class);
        // Each static part records the method name, its declaring class, and its parameterless
        // void signature.
        selectImgStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "selectImg", "com.zalsalix.appzs.mvp.view.activity.main.PublishSupplyActivity", "", "", "", "void"), 114);
        commitStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "commit", "com.zalsalix.appzs.mvp.view.activity.main.PublishSupplyActivity", "", "", "", "void"), 125);
    }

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
    /**
     * Set only by the image picker callback. commitBody refuses to submit while it is null.
     */
    private File imageFile;
    private String title;
    private String phone;
    private String description;
    /**
     * Parallel to classNames, and a picker position indexes both, so the two lists must be rebuilt
     * together, as showHangyeNotice does.
     */
    private List<HangyeBean> hangyeList;
    private List<String> classNames;
    /**
     * Stays empty until a class is picked, and commitBody checks it first.
     */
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
        presenter.loadHangyeList("http://api.example/api.php/Supply_Classification/getSupplyClassification", ApiParams.supplyClassParams());
    }

    @Override
    protected void initListeners() {
        presenter = new ProfileUploadPresenter(this);
    }

    @Override
    public void showHangyeNotice(List<HangyeBean> hangyes) {
        // Replaces any earlier list. An empty result leaves classNames empty, which makes the
        // class row tap do nothing.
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
                // Before the class list has arrived, or when it is empty, the tap is ignored
                // rather than opening an empty picker.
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
        // The position comes from the picker over classNames, so it indexes hangyeList the same
        // way. For example, picking the third name stores hangyeList.get(2).id.
        selectedClassId = hangyeList.get(position).id;
        // Shows the chosen name on the right side of the row and switches that text to the normal
        // text colour.
        svZhiye.setRightString(hangyeList.get(position).name).setRightTextColor(ResourceUtils.getColor(R.color.text_color));
    }

    /**
     * 图片选择
     */
    @Permission({"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"})
    private void selectImg() {
        // Instead of picking directly, this builds a join point for selectImg. It passes that join
        // point to PermissionAspect, wrapped in a closure over this activity, together with the
        // Permission annotation that lists storage and camera.
        try {
            JoinPoint joinPoint = Factory.makeJP(selectImgStaticPart, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new PublishSupplyActivitySelectImgClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = selectImgAnnotation;
            // The annotation is looked up by reflection once, then kept in the static field for
            // later calls.
            if (annotation == null) {
                annotation = PublishSupplyActivity.class.getDeclaredMethod("selectImg").getAnnotation(Permission.class);
                selectImgAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            // Rethrows whatever the aspect or the reflection lookup threw, checked or not, without
            // wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Static and takes the activity as a parameter, so every field access goes through activity
     * instead of this.
     */
    static final void selectImgBody(PublishSupplyActivity activity, JoinPoint joinPoint) {
        // The callback stores the picked path both as the file to upload and as the preview, drawn
        // with corners rounded by 5.
        PhotoUtils.getInstance().pickImage(activity.context, path -> {
            activity.imageFile = new File(path.toString());
            ImageLoader.loadRounded(activity.context, path.toString(), activity.ivImg, 5.0F);
        });
    }

    /**
     * 点击提交
     */
    @Intercept("isVIP")
    private void commit() {
        try {
            // Same pattern as selectImg, except that InterceptAspect receives the Intercept
            // annotation whose value is isVIP.
            JoinPoint joinPoint = Factory.makeJP(commitStaticPart, this, this);
            InterceptAspect aspect = InterceptAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new PublishSupplyActivityCommitClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = commitAnnotation;
            if (annotation == null) {
                annotation = PublishSupplyActivity.class.getDeclaredMethod("commit").getAnnotation(Intercept.class);
                commitAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Intercept) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void commitBody(PublishSupplyActivity activity, JoinPoint joinPoint) {
        // The checks run in a fixed order and stop at the first failure with a toast: class,
        // title, phone, image, description. For example, with a class chosen but an empty title
        // field, only the title prompt appears and nothing is sent.
        if (TextUtils.isEmpty(activity.selectedClassId)) {
            ToastUtils.show("请选择行业");
            return;
        }
        // The trimmed text is stored on the activity, so a field containing only spaces counts as
        // empty.
        activity.title = activity.etTitle.getText().toString().trim();
        if (TextUtils.isEmpty(activity.title)) {
            ToastUtils.show("请输入简介");
            return;
        }
        activity.phone = activity.etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(activity.phone)) {
            ToastUtils.show("请输入手机号");
            return;
        }
        if (activity.imageFile == null) {
            ToastUtils.show("请选择推广图片");
            return;
        }
        activity.description = activity.etDes.getText().toString().trim();
        if (TextUtils.isEmpty(activity.description)) {
            ToastUtils.show("请输入详细描述");
            return;
        }
        // Sends the image under the form field name img, together with the class id and the three
        // trimmed texts.
        activity.presenter.uploadFile("http://api.example/api.php/Supply_Market/addSupplyMarket", activity.imageFile, "img", ApiParams.classSubmitAuthParams(activity.selectedClassId, activity.title, activity.phone, activity.description));
    }

    @Override
    public void showNotice(String message) {
        ToastUtils.show(message);
        // RESULT_OK is set before finish so that the starting activity receives it.
        setResult(RESULT_OK);
        finish();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
