/*
 * Lets the user change their head image and the name text, then uploads the change. initData fills
 * ivHead and the field's hint from the UserBean in the "userinfo" extra. Tapping the image runs
 * selectImg, which hands a join point and a UserInfoActivitySelectImgClosure to PermissionAspect's
 * around advice; proceeding reaches runSelectImgAspect, whose picker callback stores the path in
 * headFile and shows it. Commit sends headFile and the trimmed text to FileUploadPresenter, and
 * showError toasts, posts RefreshEvent and closes the screen.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.bean.UserBean;
import com.zalsalix.appzs.event.RefreshEvent;
import com.zalsalix.appzs.mvp.contract.ErrorMessageContract;
import com.zalsalix.appzs.mvp.presenter.FileUploadPresenter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.common.util.ActivityResultHelper;
import com.zalsalix.common.util.ImageLoader;
import com.zalsalix.common.util.LogUtil;
import com.zalsalix.common.util.PhotoUtils;
import com.zalsalix.common.util.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.lang.annotation.Annotation;

public class UserInfoActivity extends BaseActivity<FileUploadPresenter> implements ErrorMessageContract.View {
    /**
     * Built once in the static initializer by initJoinPoints, then passed to Factory.makeJP on
     * every selectImg call.
     */
    private static JoinPoint.StaticPart selectImgStaticPart;
    /**
     * Stays null until the first selectImg call reads the Permission annotation by reflection and
     * stores it here.
     */
    private static Annotation selectImgAnnotation;

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.sv_commit)
    SuperTextView svCommit;
    /**
     * Null when the intent has no "userinfo" extra; initData then leaves the image and the hint
     * unset.
     */
    private UserBean userBean;
    /**
     * Set only in showSelectedImage; while null, the commit check treats the image as unchanged.
     */
    private File headFile;
    private String phoneText;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        // The Factory is built once, when the class loads. Every call to selectImg() reuses the
        // same static part instead of rebuilding the signature each time.
        Factory factory = new Factory("UserInfoActivity.java", UserInfoActivity.class);
        selectImgStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "selectImg", "com.zalsalix.appzs.mvp.view.activity.mine.UserInfoActivity", "", "", "", "void"),
                77);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_info;
    }

    @Override
    public void showError(String errorMessage) {
        ToastUtils.show(errorMessage);
        postEvent(new RefreshEvent());
        finish();
    }

    @Override
    protected void initView() {
        setTopTitle("个人资料");
    }

    @Override
    protected void initData() {
        userBean = (UserBean) getIntent().getSerializableExtra("userinfo");
        if (userBean != null) {
            ImageLoader.load(context, userBean.head_img, ivHead);
            // The name goes in as a hint, not as text, so an untouched field trims to empty and
            // counts as no change on commit.
            etPhone.setHint(userBean.name);
        }
    }

    @Override
    protected void initListeners() {
        // The commit branch of onClick uses this presenter.
        presenter = new FileUploadPresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the shared ActivityResultHelper without any filtering on
        // requestCode.
        ActivityResultHelper.getInstance().handleResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.iv_head, R.id.sv_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                selectImg();
                break;
            case R.id.sv_commit:
                phoneText = etPhone.getText().toString().trim();
                // At least one change is required. Empty text and no picked image shows a toast
                // and stops. Empty text with a picked image still uploads and passes the empty
                // string to ApiParams.nameParams.
                if (TextUtils.isEmpty(phoneText) && headFile == null) {
                    ToastUtils.show("请至少修改一个");
                    return;
                }
                // headFile is still null here when only the text changed. When set, the file is
                // sent under the "head_img" field.
                presenter.uploadFile("https://api.example/api.php/my/user",
                        headFile, "head_img", ApiParams.nameParams(phoneText));
                break;
        }
    }

    //选图前经权限切面检查权限,方法名在反射中按名称查找
    @cn.com.superLei.aoparms.annotation.Permission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA})
    private void selectImg() {
        try {
            // This activity serves as both the this and target objects, and no arguments are
            // passed, matching selectImg's empty parameter list.
            JoinPoint joinPoint = Factory.makeJP(selectImgStaticPart, this, this);
            cn.com.superLei.aoparms.aspect.PermissionAspect aspect = cn.com.superLei.aoparms.aspect.PermissionAspect.aspectOf();
            // The order must match what UserInfoActivitySelectImgClosure reads: state[0] is the
            // activity, state[1] is the join point.
            Object[] closureState = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new UserInfoActivitySelectImgClosure(closureState).linkClosureAndJoinPoint(69648);
            Annotation annotation = selectImgAnnotation;
            if (annotation == null) {
                // After the first lookup the annotation is cached in a static field. Renaming
                // selectImg raises NoSuchMethodException, which escapes unchecked through
                // sneakyThrow.
                annotation = UserInfoActivity.class.getDeclaredMethod("selectImg").getAnnotation(cn.com.superLei.aoparms.annotation.Permission.class);
                selectImgAnnotation = annotation;
            }
            // The picker starts only if PermissionAspect proceeds on this join point, which runs
            // the closure and then runSelectImgAspect.
            aspect.aroundJoinPoint(proceedingJoinPoint, (cn.com.superLei.aoparms.annotation.Permission) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * This is static and takes the activity because UserInfoActivitySelectImgClosure calls it with
     * the captured state.
     */
    static final void runSelectImgAspect(UserInfoActivity activity, JoinPoint joinPoint) {
        // headFile and ivHead change only when this callback runs.
        PhotoUtils.getInstance().pickImage(activity.context, image -> {
            activity.showSelectedImage(image);
        });
    }

    private void showSelectedImage(Object image) {
        LogUtil.log("图片地址--->" + image.toString());
        // The callback value's toString is taken as a file path, both for the later upload and for
        // loading into ivHead.
        headFile = new File(image.toString());
        ImageLoader.load(context, image.toString(), ivHead);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
