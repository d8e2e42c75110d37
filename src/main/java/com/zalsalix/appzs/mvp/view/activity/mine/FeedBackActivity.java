/*
 * Shows a feedback form with a type, some text and at most one image. The presenter loads the
 * types, and showHangyeList turns each one into a radio button whose tag holds its id. The image
 * grid starts with a single add slot. Picking an image first goes through PermissionAspect, and
 * then selectImgAdvice fills the slot and sets imageFile. submit sends the trimmed text, the
 * checked button's tag and imageFile. initListeners must create the presenter before initData uses
 * it.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalsalix.appzs.R;
import com.zalsalix.appzs.adapter.ImageAdapter;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.appzs.bean.ImageBean;
import com.zalsalix.appzs.mvp.contract.HangyeMessageContract;
import com.zalsalix.appzs.mvp.presenter.FeedbackPresenter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.common.util.PhotoUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

import cn.com.superLei.aoparms.annotation.Permission;
import cn.com.superLei.aoparms.aspect.PermissionAspect;

/**
 * 意见反馈：选类型、填内容、可附一张图片后提交
 */
public class FeedBackActivity extends BaseActivity<FeedbackPresenter> implements HangyeMessageContract.View {
    /**
     * Built once in the static block and passed with every selectImg call, so the aspect sees a
     * join point for selectImg(int position).
     */
    private static JoinPoint.StaticPart selectImgStaticPart;
    private static Annotation selectImgAnnotation;

    private RadioGroup rgType;
    private EditText etContent;
    private ImageAdapter imageAdapter;
    /**
     * Stays null until a picture is picked and goes back to null on delete; submit sends whatever
     * it holds as the "img" part.
     */
    private File imageFile;

    static {
        Factory factory = new Factory("FeedBackActivity.java", FeedBackActivity.class);
        selectImgStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "selectImg", "com.zalsalix.appzs.mvp.view.activity.mine.FeedBackActivity", "int", "position", "", "void"),
                128);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        setTopTitle("意见反馈");
        rgType = findViewById(R.id.rg_type);
        etContent = findViewById(R.id.et_content);
        RecyclerView rvImage = findViewById(R.id.rv_image);
        // Lays the slots out four per row, although this screen only ever holds one slot.
        rvImage.setLayoutManager(new GridLayoutManager(context, 4));
        // 第一项是添加按钮（类型1）
        List<ImageBean> images = new ArrayList<>();
        // The list always holds exactly one item: this type 1 add slot, or the picked image (type
        // 2), which replaces it at the same position.
        images.add(new ImageBean(null, 1));
        imageAdapter = new ImageAdapter(images);
        rvImage.setAdapter(imageAdapter);
        // The delete icon clears the file and puts the add slot back. Tapping a type 1 slot opens
        // the picker, and tapping a type 2 image does nothing.
        imageAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_delete) {
                imageFile = null;
                imageAdapter.getData().set(position, new ImageBean(null, 1));
                imageAdapter.notifyItemChanged(position);
            } else if (imageAdapter.getItem(position).type == 1) {
                selectImg(position);
            }
        });
        findViewById(R.id.sv_commit).setOnClickListener(v -> submit());
    }

    @Override
    protected void initData() {
        presenter.loadFeedbackTypes();
    }

    @Override
    protected void initListeners() {
        presenter = new FeedbackPresenter(this);
    }

    @Override
    public void showHangyeList(List<HangyeBean> list) {
        for (HangyeBean type : list) {
            RadioButton radioButton = new RadioButton(context);
            // Each button needs its own id so that check() and getCheckedRadioButtonId() can find
            // it later; the tag carries the type id that submit reads.
            radioButton.setId(View.generateViewId());
            radioButton.setText(type.name);
            radioButton.setTag(type.id);
            rgType.addView(radioButton);
        }
        // 默认选中第一个类型
        if (rgType.getChildCount() > 0) {
            rgType.check(rgType.getChildAt(0).getId());
        }
    }

    @Override
    public void showMessage(String message) {
        // Every message the presenter reports closes the screen after the toast.
        showToast(message);
        finish();
    }

    private void submit() {
        // Because of the trim, text made only of spaces counts as empty and is rejected.
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }
        // Looks up the checked button and reads back the type id stored in its tag by
        // showHangyeList.
        String type = (String) rgType.findViewById(rgType.getCheckedRadioButtonId()).getTag();
        presenter.submitFeedback("http://api.example/api.php/My/feedback", "img", imageFile, ApiParams.feedbackParams(content, type));
    }

    @Permission({Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA})
    private void selectImg(int position) {
        try {
            // Boxes position with Conversions.intObject so it fits the join point's Object
            // argument list.
            JoinPoint joinPoint = Factory.makeJP(selectImgStaticPart, this, this, Conversions.intObject(position));
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The closure carries the activity, the boxed position and the join point, and runs
            // selectImgAdvice only if the aspect proceeds.
            ProceedingJoinPoint proceedingJoinPoint = new FeedBackActivitySelectImgClosure(new Object[]{this, Conversions.intObject(position), joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = selectImgAnnotation;
            if (annotation == null) {
                annotation = FeedBackActivity.class.getDeclaredMethod("selectImg", int.class).getAnnotation(Permission.class);
                selectImgAnnotation = annotation;
            }
            // The aspect checks storage and camera permissions using the cached annotation before
            // it decides whether to proceed.
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            // Rethrows whatever the aspect or the reflection lookup threw, unchanged and
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 选中的图片替换 position 处的添加按钮，可删除（类型2）
     */
    static final void selectImgAdvice(FeedBackActivity activity, int position, JoinPoint joinPoint) {
        // The picked image's toString() serves both as the file path and as the adapter's image
        // string. Type 2 shows the delete icon.
        PhotoUtils.getInstance().pickImage(activity, image -> {
            activity.imageFile = new File(image.toString());
            activity.imageAdapter.getData().set(position, new ImageBean(image.toString(), 2));
            activity.imageAdapter.notifyItemChanged(position);
        });
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
