/*
 * A form for the user's own entry: a head image, name, nickname, phone, an unchecked weixin field,
 * sex, city and occupation, sent to the server in a single upload. initData asks the presenter for
 * the occupation list, and showHangyeList stores it for the occupation wheel. The picker callbacks
 * fill province, city and occupationId, and commit reads them later. Picking an image first passes
 * PermissionAspect, then selectImgBody stores headFile. commit sends headFile under the part name
 * "img" with the other values, and showTip closes the screen with RESULT_OK.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.allen.library.SuperTextView;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.bean.HangyeBean;
import com.zalsalix.appzs.mvp.contract.HangyeTipContract;
import com.zalsalix.appzs.mvp.presenter.HangyeUploadPresenter;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.appzs.util.WheelPicker;
import com.zalsalix.common.util.AddressPicker;
import com.zalsalix.common.util.ImageLoader;
import com.zalsalix.common.util.PhotoUtils;
import com.zalsalix.common.util.ResourceUtils;
import com.zalsalix.common.util.ToastUtils;

import cn.com.superLei.aoparms.annotation.Permission;
import cn.com.superLei.aoparms.aspect.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;

/**
 * 上榜: the user submits their own promotion card, which then shows in the promotion area.
 */
public class ShangbangActivity extends BaseActivity<HangyeUploadPresenter> implements HangyeTipContract.View {
    /**
     * Describes the selectImg execution for the aspect. It is built once in the static block and
     * shared by every call.
     */
    private static JoinPoint.StaticPart selectImgStaticPart;
    /**
     * Filled on the first selectImg call by a reflective lookup. If that lookup returns null, the
     * field stays null and the lookup runs again on the next call.
     */
    private static Annotation selectImgAnnotation;

    private ImageView ivHead;
    private EditText etName;
    private EditText etUsername;
    private EditText etPhone;
    private EditText etWeixin;
    private SuperTextView svCity;
    private SuperTextView svZhiye;

    /**
     * Stays null until an image is picked. While it is null, commit stops at its first check and
     * uploads nothing.
     */
    private File headFile;
    /**
     * 0 for rb_nan and 1 for rb_nv, as in CityKeyuanActivity.
     */
    private int sex = 0;
    /**
     * Set only in the city picker callback, together with city. commit never checks it on its own,
     * but any city that passes the check comes with it.
     */
    private String province;
    private String city;
    /**
     * Stays null until a wheel pick. commit refuses to upload while it is empty.
     */
    private String occupationId;
    /**
     * Stays null until showHangyeList runs. Until then a tap on sv_zhiye returns at once and opens
     * no wheel.
     */
    private List<HangyeBean> occupations;
    private List<String> occupationNames;

    static {
        // The Factory is named after this class, so the static part it makes describes selectImg
        // on ShangbangActivity with no parameters and a void return.
        Factory factory = new Factory("ShangbangActivity.java", ShangbangActivity.class);
        selectImgStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "selectImg", "com.zalsalix.appzs.mvp.view.activity.main.ShangbangActivity", "", "", "", "void"), 145);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shangbang;
    }

    @Override
    protected void initView() {
        setTopTitle("我要上榜");
        ivHead = findViewById(R.id.iv_head);
        etName = findViewById(R.id.et_name);
        etUsername = findViewById(R.id.et_username);
        etPhone = findViewById(R.id.et_phone);
        etWeixin = findViewById(R.id.et_weixin);
        svCity = findViewById(R.id.sv_city);
        svZhiye = findViewById(R.id.sv_zhiye);
        ivHead.setOnClickListener(this::onClick);
        svCity.setOnClickListener(this::onClick);
        svZhiye.setOnClickListener(this::onClick);
        findViewById(R.id.sv_commit).setOnClickListener(this::onClick);
        ((RadioGroup) findViewById(R.id.rg_sex)).setOnCheckedChangeListener((group, checkedId) -> sex = checkedId == R.id.rb_nv ? 1 : 0);
    }

    @Override
    protected void initData() {
        // The list comes back through showHangyeList. Until it does, the occupation row does
        // nothing when tapped.
        presenter.loadHangyeList("http://api.example/api.php/Occupation/getOccupation", ApiParams.occupationListParams());
    }

    @Override
    protected void initListeners() {
        presenter = new HangyeUploadPresenter(this);
    }

    @Override
    public void showHangyeList(List<HangyeBean> list) {
        // The names keep the order of occupations, so a wheel position picks the matching bean.
        occupations = list;
        occupationNames = new ArrayList<>();
        for (HangyeBean bean : list) {
            occupationNames.add(bean.name);
        }
    }

    @Override
    public void showTip(String msg) {
        // Shows the presenter's message, tells the starting screen RESULT_OK, and closes this one.
        ToastUtils.show(msg);
        setResult(RESULT_OK);
        finish();
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                selectImg();
                break;
            case R.id.sv_city:
                new AddressPicker(context)
                        .configure(null, 0, null, null, null, 0, null, null, 0, null, null, null, null, null, 2)
                        .setOnCitySelectedListener((provinceBean, cityBean, districtBean) -> {
                            // Both names come from the same pick, so province and city always
                            // match each other.
                            province = provinceBean.getName();
                            city = cityBean.getName();
                            svCity.setRightString(city).setRightTextColor(ResourceUtils.getColor(R.color.text_color));
                        })
                        .show();
                break;
            case R.id.sv_zhiye:
                // Prevents an empty wheel, and also prevents occupations.get from running on a
                // null list.
                if (occupationNames == null || occupationNames.size() == 0) return;
                new WheelPicker(context).setItems(occupationNames).setCallback(position -> {
                    // The wheel shows occupationNames in the same order as occupations. Position 2
                    // therefore gives the id and name of the third bean.
                    occupationId = occupations.get(position).id;
                    svZhiye.setRightString(occupations.get(position).name).setRightTextColor(ResourceUtils.getColor(R.color.text_color));
                }).show();
                break;
            case R.id.sv_commit:
                commit();
                break;
        }
    }

    @Permission({Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    private void selectImg() {
        try {
            // The join point holds this activity as both this and target, with no arguments.
            JoinPoint joinPoint = Factory.makeJP(selectImgStaticPart, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The closure stores this activity and the join point. The aspect receives it and
            // decides whether the body runs after the storage permissions are checked.
            ProceedingJoinPoint proceedingJoinPoint = new ShangbangActivitySelectImgClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = selectImgAnnotation;
            if (annotation == null) {
                // Looks up the method's own @Permission, which lists the read and write storage
                // permissions.
                annotation = ShangbangActivity.class.getDeclaredMethod("selectImg").getAnnotation(Permission.class);
                selectImgAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            // Rethrows any Throwable from the aspect, checked ones included, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    static final void selectImgBody(ShangbangActivity activity, JoinPoint joinPoint) {
        // The picked path both sets headFile and is loaded into ivHead as a preview with rounded
        // corners of radius 5.
        PhotoUtils.getInstance().pickImage(activity.context, path -> {
            activity.headFile = new File(path.toString());
            ImageLoader.loadRounded(activity.context, path.toString(), activity.ivHead, 5.0F);
        });
    }

    private void commit() {
        String name = etName.getText().toString().trim();
        String username = etUsername.getText().toString().trim();
        String tel = etPhone.getText().toString().trim();
        String weixin = etWeixin.getText().toString().trim();
        // Checked in the order the form shows; the first missing field stops the upload.
        if (headFile == null) {
            ToastUtils.show("请上传头像");
        } else if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请输入姓名");
        } else if (TextUtils.isEmpty(username)) {
            ToastUtils.show("请输入昵称");
        } else if (TextUtils.isEmpty(tel)) {
            ToastUtils.show("请输入手机号");
        } else if (TextUtils.isEmpty(city)) {
            ToastUtils.show("请选择城市");
        } else if (TextUtils.isEmpty(occupationId)) {
            ToastUtils.show("请选择职业");
        } else {
            // Goes out only after all six checks pass. An empty weixin is still passed to
            // profileParams.
            presenter.uploadFile("http://api.example/api.php/Extension/addExtension", headFile, "img",
                    ApiParams.profileParams(name, username, tel, weixin, sex, province, occupationId, city));
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
