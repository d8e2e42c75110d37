/*
 * Collects a resource exchange request: a QR image, a group name and an owner nickname, sent
 * together in one upload by the ImageUploadPresenter created in initListeners. The image tap and
 * the commit button share onClick. selectImg and commit hand their work to aoparms aspects through
 * AspectJ join points, a permission check and an interceptor, and the logic itself sits in the
 * static selectImgBody and commitBody. showStatus shows the reply as a toast, sets RESULT_OK and
 * closes the screen.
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
import com.zalsalix.appzs.mvp.contract.StatusMessageContract;
import com.zalsalix.appzs.mvp.presenter.ImageUploadPresenter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.common.util.ImageLoader;
import com.zalsalix.common.util.PhotoUtils;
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

/**
 * 资源互换申请提交
 */
public class ResHuhuanActivity extends BaseActivity<ImageUploadPresenter> implements StatusMessageContract.View {
    /**
     * Join point descriptions are built once in the static block. The annotations are filled
     * lazily by reflection the first time each method runs.
     */
    private static JoinPoint.StaticPart selectImgStaticPart;
    private static Annotation selectImgAnnotation;
    private static JoinPoint.StaticPart commitStaticPart;
    private static Annotation commitAnnotation;

    static {
        Factory factory = new Factory("ResHuhuanActivity.java", ResHuhuanActivity.class);
        selectImgStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "selectImg", "com.zalsalix.appzs.mvp.view.activity.main.ResHuhuanActivity", "", "", "", "void"), 76);
        commitStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "commit", "com.zalsalix.appzs.mvp.view.activity.main.ResHuhuanActivity", "", "", "", "void"), 87);
    }

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.et_qr_name)
    EditText etQrName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.sv_commit)
    SuperTextView svCommit;
    /**
     * Set only by the picker callback. commitBody refuses to send while it is null.
     */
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
    @Permission("android.permission.READ_EXTERNAL_STORAGE")
    private void selectImg() {
        // Builds a join point for selectImg and gives PermissionAspect a closure over this
        // activity, plus the Permission annotation. Here that annotation asks only for external
        // storage read access.
        try {
            JoinPoint joinPoint = Factory.makeJP(selectImgStaticPart, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new ResHuhuanActivitySelectImgClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = selectImgAnnotation;
            // The first call reads the annotation by reflection and caches it, and later calls
            // reuse the cached value.
            if (annotation == null) {
                annotation = ResHuhuanActivity.class.getDeclaredMethod("selectImg").getAnnotation(Permission.class);
                selectImgAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            // Any throwable from the aspect or the reflection lookup is rethrown as is, without a
            // checked wrapper.
            throw sneakyThrow(thrown);
        }
    }

    static final void selectImgBody(ResHuhuanActivity activity, JoinPoint joinPoint) {
        // The picked path becomes both the upload file and the rounded preview shown in ivHead.
        PhotoUtils.getInstance().pickImage(activity.context, path -> {
            activity.qrFile = new File(path.toString());
            ImageLoader.loadRounded(activity.context, path.toString(), activity.ivHead, 5.0F);
        });
    }

    /**
     * 提交资源互换申请
     */
    @Intercept("isVIP")
    private void commit() {
        try {
            // Same pattern as selectImg, with InterceptAspect receiving the Intercept annotation
            // whose value is isVIP.
            JoinPoint joinPoint = Factory.makeJP(commitStaticPart, this, this);
            InterceptAspect aspect = InterceptAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new ResHuhuanActivityCommitClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = commitAnnotation;
            if (annotation == null) {
                annotation = ResHuhuanActivity.class.getDeclaredMethod("commit").getAnnotation(Intercept.class);
                commitAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Intercept) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void commitBody(ResHuhuanActivity activity, JoinPoint joinPoint) {
        // Validation stops at the first missing item, in this order: QR image, group name, owner
        // nickname. For example, a picked image with a blank group name field gives only the group
        // name prompt.
        if (activity.qrFile == null) {
            ToastUtils.show("请选择群二维码");
            return;
        }
        // Because the text is trimmed, a field of only spaces fails the check.
        activity.qrName = activity.etQrName.getText().toString().trim();
        if (TextUtils.isEmpty(activity.qrName)) {
            ToastUtils.show("请输入微信群名");
            return;
        }
        activity.groupName = activity.etName.getText().toString().trim();
        if (TextUtils.isEmpty(activity.groupName)) {
            ToastUtils.show("请输入群主昵称");
            return;
        }
        // The image goes under the form field img, and the two trimmed names go along as
        // parameters built by nicknameParams.
        activity.presenter.uploadImage("http://api.example/api.php/Resource/addResource", activity.qrFile, "img",
                ApiParams.nicknameParams(activity.qrName, activity.groupName));
    }

    @Override
    public void showStatus(String status) {
        ToastUtils.show(status);
        // RESULT_OK is set before finish so that the starting activity receives it.
        setResult(RESULT_OK);
        finish();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
