/*
 * Shows collected map merchant entries in a list and lets the user filter them, import them into
 * the device contacts, export them to an Excel file, clear them, call a merchant, or review and
 * delete device contacts. Filtering runs through a navigation drawer whose three grids record the
 * chosen positions; confirming turns those positions into ids and asks the presenter to load
 * users, which come back through showMapUsers. Import, export and clear share one confirmation
 * dialog keyed by pendingAction, which onConfirmAction reads once the user confirms. addContact,
 * selectContact, daochuContactExcel and callPhone hand a closure to InterceptAspect with their
 * isVIP annotation, while delContact goes straight to PermissionAspect. The static methods ending
 * in Body hold the work those checks guard.
 */
package com.zalsalix.appzs.mvp.view.fragment;

import android.Manifest;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.navigation.NavigationView;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.adapter.ContactAdapter;
import com.zalsalix.appzs.adapter.GDPoiAdapter;
import com.zalsalix.appzs.adapter.LeftViewAdapter;
import com.zalsalix.appzs.app.ApiParams;
import com.zalsalix.appzs.app.StoragePaths;
import com.zalsalix.appzs.bean.CallPhoneUserBean;
import com.zalsalix.appzs.bean.ContactBean;
import com.zalsalix.appzs.bean.MapUserBean;
import com.zalsalix.appzs.bean.NativeGuideBean;
import com.zalsalix.appzs.db.CallRecordManager;
import com.zalsalix.appzs.mvp.contract.MapUserResultContract;
import com.zalsalix.appzs.mvp.presenter.MapUserResultPresenter;
import com.zalsalix.appzs.mvp.view.base.BaseFragment;
import com.zalsalix.appzs.util.ContactUtil;
import com.zalsalix.appzs.util.ExcelUtil;
import com.zalsalix.appzs.util.GuideData;
import com.zalsalix.appzs.widget.ContactsImportTask;
import com.zalsalix.common.util.DateUtil;
import com.zalsalix.common.util.DialogHelper;
import com.zalsalix.common.util.ThreadUtils;
import com.zalsalix.common.util.ToastUtils;
import com.zalsalix.common.util.dialog.CustomDialog;
import com.zalsalix.common.util.dialog.JDialogType;

import cn.com.superLei.aoparms.annotation.Intercept;
import cn.com.superLei.aoparms.annotation.Permission;
import cn.com.superLei.aoparms.aspect.InterceptAspect;
import cn.com.superLei.aoparms.aspect.PermissionAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.List;

/**
 * Acts as the MapUserResultContract view, so the presenter built in initView delivers its results
 * to showMapUsers.
 */
public class ResourceFragment extends BaseFragment<MapUserResultPresenter> implements MapUserResultContract.View {
    /**
     * Join point static parts are built once in the static block. The Annotation fields beside
     * them start null and are filled by reflection the first time each wrapper runs, so each
     * lookup happens once per method.
     */
    private static JoinPoint.StaticPart addContactStaticPart;
    private static Annotation addContactVipAnnotation;
    private static Annotation addContactPermissionAnnotation;
    private static JoinPoint.StaticPart delContactStaticPart;
    private static Annotation delContactAnnotation;
    private static JoinPoint.StaticPart selectContactStaticPart;
    private static Annotation selectContactVipAnnotation;
    private static Annotation selectContactPermissionAnnotation;
    private static JoinPoint.StaticPart daochuStaticPart;
    private static Annotation daochuVipAnnotation;
    private static Annotation daochuPermissionAnnotation;
    private static JoinPoint.StaticPart callPhoneStaticPart;
    private static Annotation callPhoneVipAnnotation;
    private static Annotation callPhonePermissionAnnotation;

    static {
        // Each static part records the kind of join point and a method signature: name, declaring
        // class, parameter types and names, and return type. Every later Factory.makeJP call
        // reuses them.
        Factory factory = new Factory("ResourceFragment.java", ResourceFragment.class);
        addContactStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "addContact", "com.zalsalix.appzs.mvp.view.fragment.ResourceFragment", "", "", "", "void"), 198);
        // delContact and callPhone list their parameter types and names here, matching the extra
        // arguments passed to makeJP in those methods.
        delContactStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "delContact", "com.zalsalix.appzs.mvp.view.fragment.ResourceFragment", "android.content.Context:java.util.List", "mContext:delDatas", "", "void"), 214);
        selectContactStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "selectContact", "com.zalsalix.appzs.mvp.view.fragment.ResourceFragment", "", "", "", "void"), 229);
        daochuStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "daochuContactExcel", "com.zalsalix.appzs.mvp.view.fragment.ResourceFragment", "", "", "", "void"), 307);
        callPhoneStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "callPhone", "com.zalsalix.appzs.mvp.view.fragment.ResourceFragment", "com.zalsalix.appzs.bean.MapUserBean", "bean", "", "void"), 346);
    }

    /**
     * ButterKnife fills these fields from the inflated fragment_resource layout, and the click
     * handler below is bound the same way.
     */
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.draw_na)
    DrawerLayout drawNa;
    @BindView(R.id.nav)
    NavigationView nav;

    @BindView(R.id.tv_daoru)
    TextView tvDaoru;
    @BindView(R.id.tv_daochu)
    TextView tvDaochu;
    @BindView(R.id.tv_qingli)
    TextView tvQingli;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    @BindView(R.id.tv_shaixuan)
    TextView tvShaixuan;

    /* 筛选界面的view */
    private View headerView;
    /**
     * The drawer header views are looked up once, in initDrawer.
     */
    private RecyclerView aisleList;//通道列表
    private RecyclerView phoneList;//手机号码列表
    private RecyclerView timeList;//时间列表
    private SuperTextView resetView;//重置
    private SuperTextView sureView;//确定

    /**
     * 标记每一项筛选是第几个
     */
    private int aisleIndex, phoneIndex, timeIndex;
    //id
    private String aisleId, phoneId, timeStartId, timeEndId;


    /**
     * Each filter adapter holds NativeGuideBean items whose isSelect flag marks the chosen entry.
     * updateSelection and resetFilters replace that data.
     */
    private LeftViewAdapter aisleAdapter;//通道适配器
    private LeftViewAdapter phoneAdapter;//手机号码适配器
    private LeftViewAdapter timeAdapter;//时间适配器
    /**
     * Holds the current result list. Its data is what import, export and the empty checks read,
     * and what clear empties.
     */
    private GDPoiAdapter poiAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_resource;
    }

    @Override
    protected void initView() {
        // The presenter receives this fragment as its view. toFilterUserRequest later calls
        // loadUserList on it.
        presenter = new MapUserResultPresenter(this);
    }

    @Override
    protected void initData() {
        setTopTitle(R.string.tab_2);
        setTopBarBackground(R.color.bg_color);
        //不显示返回上个界面按钮
        setTopLeftIconVisible(false);
        // The layout manager is set here, and initPoiList then attaches the adapter to the same
        // RecyclerView.
        rvData.setLayoutManager(new LinearLayoutManager(context));
        initPoiList();
        // initDrawer returns early once headerInitialized is true, so listeners and adapters are
        // wired only once even if initData runs again.
        initDrawer();
    }


    /**
     * 采集地图数据列表适配器
     */
    private void initPoiList() {
        // Starts with null data, so the list is empty until showMapUsers supplies rows.
        poiAdapter = new GDPoiAdapter(R.layout.item_poi_search, null, 2);
        // Only the call icon inside a row is handled. The item at that position goes to callPhone,
        // which passes through the isVIP and CALL_PHONE checks before dialing.
        poiAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_call:
                    callPhone(poiAdapter.getItem(position));//拨打电话
                    break;
            }
        });
        rvData.setAdapter(poiAdapter);
    }

    @Override
    protected void loadData() {


    }

    @Override
    public void showMapUsers(List<MapUserBean> gdPois) {
        // A null or empty result only shows a toast and leaves the adapter unchanged, so rows from
        // the previous load stay visible.
        if (gdPois == null || gdPois.size() == 0) {
            showToast("查无数据");
        } else {
            poiAdapter.setNewData(gdPois);
        }
    }

    @OnClick({R.id.tv_shaixuan, R.id.tv_daoru, R.id.tv_clear, R.id.tv_qingli, R.id.tv_daochu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_daoru:
                // Import, export and clear store the chosen action and open the shared dialog. The
                // action itself runs only after confirmation, through onConfirmAction.
                pendingAction = importAction;
                showConfirmDialog();
                break;
            case R.id.tv_shaixuan:
                drawNa.openDrawer(nav);
                break;
            case R.id.tv_daochu:
                pendingAction = exportAction;
                showConfirmDialog();
                break;
            case R.id.tv_clear:
                // Clear is refused on an empty list, so its dialog never appears with nothing to
                // remove. Import and export make the same check later, inside their Body methods,
                // after the dialog and the guards.
                if (poiAdapter.getData().size() == 0) {
                    ToastUtils.show("请先去采集资源数据");
                    return;
                }
                pendingAction = clearAction;
                showConfirmDialog();
                break;
            case R.id.tv_qingli:
                // Reviewing contacts skips the confirmation dialog and goes directly to the
                // guarded selectContact.
                selectContact();
                break;
        }
    }


    /**
     * These are the codes compared in showConfirmDialog and onConfirmAction. pendingAction keeps
     * the last code set until another button replaces it.
     */
    private final int importAction = 1;
    private final int exportAction = 2;
    private final int clearAction = 3;
    private int pendingAction;


    // 处理导入操作
    @Intercept("isVIP")
    @Permission(Manifest.permission.WRITE_CONTACTS)
    private void addContact() {
        try {
            // Builds the runtime join point for this call, with the fragment as both this and
            // target.
            JoinPoint joinPoint = Factory.makeJP(addContactStaticPart, this, this);
            InterceptAspect aspect = InterceptAspect.aspectOf();
            // The closure carries the fragment and the join point. InterceptAspect's around advice
            // receives it together with the Intercept annotation and chooses whether to proceed.
            ProceedingJoinPoint proceedingJoinPoint = new ResourceFragmentAddContactVipClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = addContactVipAnnotation;
            // getDeclaredMethod reaches the private method by exact name and parameter types. A
            // mismatch throws NoSuchMethodException, which the catch below rethrows.
            if (annotation == null) {
                annotation = ResourceFragment.class.getDeclaredMethod("addContact").getAnnotation(Intercept.class);
                addContactVipAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Intercept) annotation);
        } catch (Throwable thrown) {
            // Any Throwable from the aspect, checked or not, leaves unchanged through sneakyThrow,
            // so the method needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The permission stage of addContact, run once the VIP check lets the call through.
     */
    static final void uploadMapUsersPermissionBody(ResourceFragment source, JoinPoint joinPoint) throws NoSuchMethodException {
        // Mirrors addContact but uses PermissionAspect and the cached Permission annotation, which
        // names WRITE_CONTACTS. It reuses the join point it was given rather than building a new
        // one.
        try {
            PermissionAspect aspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new ResourceFragmentAddContactPermissionClosure(new Object[]{source, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = addContactPermissionAnnotation;
            if (annotation == null) {
                annotation = ResourceFragment.class.getDeclaredMethod("addContact").getAnnotation(Permission.class);
                addContactPermissionAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * This is the import step itself. With an empty result list it stops at a toast. Otherwise the
     * adapter's current list is handed to a new ContactsImportTask through execute.
     */
    static final void uploadMapUsersBody(ResourceFragment fragment, JoinPoint joinPoint) {
        if (fragment.poiAdapter.getData().size() == 0) {
            ToastUtils.show("请先去采集资源数据");
            return;
        }
        List<MapUserBean> users = fragment.poiAdapter.getData();
        new ContactsImportTask().execute(users);
    }


    /**
     * 删除通讯录
     *
     * @param delDatas
     */
    @Permission(Manifest.permission.WRITE_CONTACTS)
    private void delContact(Context mContext, List<ContactBean> delDatas) {
        try {
            // The join point also carries the context and the list, so the closure can pass both
            // on to deleteContactsBody.
            JoinPoint joinPoint = Factory.makeJP(delContactStaticPart, this, this, mContext, delDatas);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new ResourceFragmentDelContactClosure(new Object[]{this, mContext, delDatas, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = delContactAnnotation;
            if (annotation == null) {
                // The lookup names both parameter types, since getDeclaredMethod matches the full
                // signature.
                annotation = ResourceFragment.class.getDeclaredMethod("delContact", Context.class, List.class).getAnnotation(Permission.class);
                delContactAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void deleteContactsBody(ResourceFragment fragment, Context mContext, List<ContactBean> delDatas, JoinPoint joinPoint) {
        // The progress dialog opens here on the UI thread. It is closed only in showToastOnUiThread,
        // once the deletion callback delivers its message.
        fragment.showLoading();
        // Deletion runs on ThreadUtils' executor, off the UI thread, using the context and list
        // captured from the call.
        ThreadUtils.execute(() -> {
            // 删除通讯录
            fragment.deleteContacts(mContext, delDatas);
        });
    }

    /**
     * 读取通讯录
     */
    @Intercept("isVIP")
    @Permission(Manifest.permission.READ_CONTACTS)
    private void selectContact() {
        try {
            JoinPoint joinPoint = Factory.makeJP(selectContactStaticPart, this, this);
            InterceptAspect aspect = InterceptAspect.aspectOf();
            // Same VIP stage as addContact. If it proceeds, the permission stage checks
            // READ_CONTACTS.
            ProceedingJoinPoint proceedingJoinPoint = new ResourceFragmentSelectContactVipClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = selectContactVipAnnotation;
            if (annotation == null) {
                annotation = ResourceFragment.class.getDeclaredMethod("selectContact").getAnnotation(Intercept.class);
                selectContactVipAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Intercept) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The permission stage of selectContact, run once the VIP check lets the call through.
     */
    static final void selectContactsPermissionBody(ResourceFragment source, JoinPoint joinPoint) throws NoSuchMethodException {
        try {
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // After this stage, selectContactsBody loads the contacts.
            ProceedingJoinPoint proceedingJoinPoint = new ResourceFragmentSelectContactPermissionClosure(new Object[]{source, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = selectContactPermissionAnnotation;
            if (annotation == null) {
                annotation = ResourceFragment.class.getDeclaredMethod("selectContact").getAnnotation(Permission.class);
                selectContactPermissionAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Loads device contacts through ContactUtil. Its select callback passes the list to
     * refreshContacts, which opens the selection popup.
     */
    static final void selectContactsBody(ResourceFragment fragment, JoinPoint joinPoint) {
        new ContactUtil(fragment.context).setSelectCallback((List<ContactBean> contacts) -> {
            fragment.refreshContacts(contacts);
        }).loadContacts();
    }

    /**
     * Holds the list shown in the contact popup. It is replaced each time the popup opens and
     * re-read from the adapter on every row toggle.
     */
    private List<ContactBean> contacts;

    // 刷新数据
    private void refreshContacts(List<ContactBean> contacts) {
        showContactPopup(contacts);
    }


    private void showContactPopup(List<ContactBean> contacts) {
        this.contacts = contacts;
        // A null or empty list stops at a toast before any view is inflated, so no popup opens.
        if (this.contacts == null || this.contacts.size() == 0) {
            ToastUtils.show("查无通讯录数据！");
            return;
        }
        View view = View.inflate(context, R.layout.pop_contact, null);
        RecyclerView rvContact = view.findViewById(R.id.rv_contact);
        rvContact.setLayoutManager(new LinearLayoutManager(context));//线性列表
        Button btnSure = view.findViewById(R.id.bt_sure);
        CheckBox cbSelect = view.findViewById(R.id.cb_all);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        // The adapter shares the same list object as the contacts field, so flag changes made
        // through either one are seen by the other.
        contactAdapter = new ContactAdapter(R.layout.item_contact, this.contacts);
        rvContact.setAdapter(contactAdapter);
        // A tap flips the bean's isSelect flag and redraws only that row. set(position, bean)
        // writes the same object back.
        contactAdapter.setOnItemChildClickListener((adapter, v, position) -> {
            this.contacts = contactAdapter.getData();
            ContactBean bean = this.contacts.get(position);
            bean.isSelect = !bean.isSelect;
            contactAdapter.getData().set(position, bean);
            contactAdapter.notifyItemChanged(position);
        });
        // Close only dismisses the popup, and nothing is deleted.
        ivClose.setOnClickListener(v -> popupWindow.dismiss());
        // Confirm hands the adapter's full list to the guarded delContact, with each bean carrying
        // its isSelect flag. It then dismisses the popup at once, without waiting for the deletion
        // to finish.
        btnSure.setOnClickListener(v -> {
            // 删除通讯录
            delContact(context, contactAdapter.getData());
            popupWindow.dismiss();
        });
        // Select-all sets every bean's flag to the checkbox state and resets the adapter with the
        // same list, so all rows redraw. For example, checking it with 5 contacts makes all 5
        // flags true.
        cbSelect.setOnCheckedChangeListener((compoundButton, isCheck) -> {
            //数据更新
            for (int i = 0; i < this.contacts.size(); i++) {
                this.contacts.get(i).isSelect = isCheck;
            }
            contactAdapter.setNewData(this.contacts);
        });
        // The listeners above read popupWindow only when clicked, and by then it has been assigned
        // here. The popup is shown centered.
        popupWindow = DialogHelper.getInstance().create(context,
                view, -1, true)
                .showAtLocation(context, view, Gravity.CENTER, 0, 0, 0);
    }

    private ContactAdapter contactAdapter;


    /**
     * Runs on the worker thread started in deleteContactsBody. ContactUtil receives the list and
     * reports one message through the callback, which is forwarded to the main thread.
     */
    private void deleteContacts(Context mContext, List<ContactBean> datas) {
        new ContactUtil(mContext).setContacts(datas).setCallback(message -> {
            showToastOnUiThread(message);
        }).deleteContacts();
    }

    /**
     * Called on ThreadUtils' worker thread: the dialog and the toast are posted to the main thread.
     */
    private void showToastOnUiThread(String message) {
        new Handler(Looper.getMainLooper()).post(() -> {
            hideLoading();
            ToastUtils.show(message);
        });
    }

    @Intercept("isVIP")
    @Permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    private void daochuContactExcel() {
        try {
            JoinPoint joinPoint = Factory.makeJP(daochuStaticPart, this, this);
            InterceptAspect aspect = InterceptAspect.aspectOf();
            // VIP stage for the export. If it proceeds, the permission stage checks
            // WRITE_EXTERNAL_STORAGE.
            ProceedingJoinPoint proceedingJoinPoint = new ResourceFragmentDaochuContactExcelVipClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = daochuVipAnnotation;
            if (annotation == null) {
                annotation = ResourceFragment.class.getDeclaredMethod("daochuContactExcel").getAnnotation(Intercept.class);
                daochuVipAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Intercept) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The permission stage of daochuContactExcel, run once the VIP check lets the call through.
     */
    static final void exportContactExcelPermissionBody(ResourceFragment source, JoinPoint joinPoint) throws NoSuchMethodException {
        try {
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // After this stage, exportContactExcelBody writes the file.
            ProceedingJoinPoint proceedingJoinPoint = new ResourceFragmentDaochuContactExcelPermissionClosure(new Object[]{source, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = daochuPermissionAnnotation;
            if (annotation == null) {
                annotation = ResourceFragment.class.getDeclaredMethod("daochuContactExcel").getAnnotation(Permission.class);
                daochuPermissionAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * With an empty list the method returns before showLoading, so no loading dialog is left open.
     * Otherwise the dialog stays up until one of the ExcelCallback methods hides it.
     */
    static final void exportContactExcelBody(ResourceFragment fragment, JoinPoint joinPoint) {
        if (fragment.poiAdapter.getData().size() == 0) {
            ToastUtils.show("请先去采集资源数据");
            return;
        }
        fragment.showLoading();
        // The export folder, along with any missing parent folders, is created when it does not
        // exist.
        String path = StoragePaths.Dirs.jdyFileDir;
        File file = new File(path);
        if (!file.exists()) {// 目录不存在
            file.mkdirs();// 创建目录
        }

        // 导出文件
        String fileName = "/mapExcel_" + DateUtil.getCurrentTime("yyyyMMddHHmmss") + ".xls";
        // The three column titles come first. The yyyyMMddHHmmss pattern adds 14 digits, from year
        // down to second, after mapExcel_ in the file name.
        String[] title = {"编号", "商户名称", "联系电话"};
        // fileName already begins with a slash, so the folder path is joined without adding one.
        String filePath = path + fileName;
        // The header row is written first, and exportUsers then writes the adapter rows to the
        // same path.
        ExcelUtil.writeHeaderRow(filePath, title);
        ExcelUtil.exportUsers(fragment.poiAdapter.getData(), filePath, fragment.context, new ExcelUtil.ExcelCallback() {
            @Override
            public void onSuccess(String message) {
                // Success and error both close the loading dialog opened above and show the
                // message they receive.
                fragment.hideLoading();
                ToastUtils.show(message);
            }

            @Override
            public void onError(String errorMessage) {
                fragment.hideLoading();
                ToastUtils.show(errorMessage);
            }
        });

    }

    // 拨打电话
    @Intercept("isVIP")
    @Permission(Manifest.permission.CALL_PHONE)
    private void callPhone(MapUserBean bean) {
        try {
            // The join point carries the clicked bean so the closure can hand it to callPhoneBody.
            JoinPoint joinPoint = Factory.makeJP(callPhoneStaticPart, this, this, bean);
            InterceptAspect aspect = InterceptAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new ResourceFragmentCallPhoneVipClosure(new Object[]{this, bean, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = callPhoneVipAnnotation;
            if (annotation == null) {
                annotation = ResourceFragment.class.getDeclaredMethod("callPhone", MapUserBean.class).getAnnotation(Intercept.class);
                callPhoneVipAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Intercept) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The permission stage of callPhone, run once the VIP check lets the call through.
     */
    static final void callPhonePermissionBody(ResourceFragment source, MapUserBean bean, JoinPoint joinPoint) throws NoSuchMethodException {
        try {
            PermissionAspect aspect = PermissionAspect.aspectOf();
            // The permission stage names CALL_PHONE.
            ProceedingJoinPoint proceedingJoinPoint = new ResourceFragmentCallPhonePermissionClosure(new Object[]{source, bean, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = callPhonePermissionAnnotation;
            if (annotation == null) {
                annotation = ResourceFragment.class.getDeclaredMethod("callPhone", MapUserBean.class).getAnnotation(Permission.class);
                callPhonePermissionAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The call is saved first, through CallRecordManager's DAO, using the row's name, tel and
     * address. ContactUtil then dials bean.tel.
     */
    static final void callPhoneBody(ResourceFragment fragment, MapUserBean bean, JoinPoint joinPoint) {
        CallPhoneUserBean callPhoneUser = new CallPhoneUserBean(bean.name, bean.tel, bean.address);
        CallRecordManager.getInstance().getDao().insert(callPhoneUser);
        ContactUtil util = new ContactUtil(fragment.context);
        util.setPhoneNumber(bean.tel).callPhone();//拨打电话
    }

    /**
     * 筛选侧边栏
     */
    private void initDrawer() {
        // Guards against adding a second drawer listener and a second set of adapters.
        if (headerInitialized) {
            return;
        }
        // All four drawer callbacks are empty. Opening or closing the drawer triggers nothing, and
        // data is requested only from the confirm button.
        drawNa.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        // The filter controls live in the NavigationView's first header view.
        headerView = nav.getHeaderView(0);

        aisleList = headerView.findViewById(R.id.rv_aisle);
        phoneList = headerView.findViewById(R.id.rv_phone);
        timeList = headerView.findViewById(R.id.rv_time);
        resetView = headerView.findViewById(R.id.sv_reset);
        sureView = headerView.findViewById(R.id.sv_sure);
        //筛选条件
        aisleList.setLayoutManager(new GridLayoutManager(context, 3));//网格列表
        phoneList.setLayoutManager(new GridLayoutManager(context, 3));//网格列表
        timeList.setLayoutManager(new GridLayoutManager(context, 3));//网格列表
        // Confirm closes the drawer and requests data. Reset restores the default lists and
        // indices without making a request.
        sureView.setOnClickListener(this::onFilterSure);
        resetView.setOnClickListener(this::onResetClick);
        /**
         * 通道适配器
         */
        aisleAdapter = new LeftViewAdapter(R.layout.item_tiaojian, GuideData.getMapItems());
        aisleList.setAdapter(aisleAdapter);
        aisleAdapter.setOnItemClickListener((adapter, view, position) -> onAisleItemClick(adapter, view, position));

        /**
         * 手机号码适配器
         */
        phoneAdapter = new LeftViewAdapter(R.layout.item_tiaojian, GuideData.getFilterItems());
        phoneList.setAdapter(phoneAdapter);
        phoneAdapter.setOnItemClickListener((adapter, view, position) -> onPhoneItemClick(adapter, view, position));
        // The time grid is built the same way from GuideData.getDateRangeItems(), and its item ids
        // are split into start and end later.
        timeAdapter = new LeftViewAdapter(R.layout.item_tiaojian, GuideData.getDateRangeItems());
        timeList.setAdapter(timeAdapter);
        timeAdapter.setOnItemClickListener((adapter, view, position) -> onTimeItemClick(adapter, view, position));
        // Set last, so the guard at the top skips all the wiring on any later call.
        headerInitialized = true;
    }

    private boolean headerInitialized = false;

    // 重置
    private void onResetClick(View view) {
        resetFilters();
    }

    // 数据筛选确定
    private void onFilterSure(View view) {
        drawNa.closeDrawer(nav);
        toFilterUserRequest();
    }

    /**
     * 通访人时间
     *
     * @param adapter
     * @param view
     * @param position
     */
    private void onTimeItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The code 3 routes the position to timeIndex in updateSelection.
        updateSelection(3, timeAdapter, position);
    }

    /**
     * 手机型号
     */
    private void onPhoneItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The code 2 routes the position to phoneIndex.
        updateSelection(2, phoneAdapter, position);
    }

    /**
     * 商户通道
     *
     * @param adapter
     * @param view
     * @param position
     */
    private void onAisleItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The code 1 routes the position to aisleIndex.
        updateSelection(1, aisleAdapter, position);
    }

    /**
     * Codes 1 and 2 store the aisle and phone index, and any other code stores the time index.
     * Then only the bean at position is marked selected. For example, tapping position 2 of three
     * items leaves the flags as false, false, true.
     */
    private void updateSelection(int type, LeftViewAdapter adapter, int position) {
        if (type == 1) {
            aisleIndex = position;
        } else if (type == 2) {
            phoneIndex = position;
        } else {
            timeIndex = position;
        }
        // 刷新适配器
        List<NativeGuideBean> beans = adapter.getData();
        for (int x = 0; x < beans.size(); x++) {
            if (x == position) {
                beans.get(x).isSelect = true;
            } else {
                beans.get(x).isSelect = false;
            }
        }
        // Passing the same list back redraws every row with the updated flags.
        adapter.setNewData(beans);
    }

    // 重置操作
    private void resetFilters() {
        // The adapters get fresh GuideData lists and the indices go back to 0, the first entry of
        // each list. No request is made until confirm.
        aisleAdapter.setNewData(GuideData.getMapItems());
        phoneAdapter.setNewData(GuideData.getFilterItems());
        timeAdapter.setNewData(GuideData.getDateRangeItems());
        aisleIndex = 0;
        phoneIndex = 0;
        timeIndex = 0;
    }


    // 按筛选条件请求资源数据
    private void toFilterUserRequest() {
        // Untouched or reset indices are 0, so confirming without any tap uses the first entry of
        // each list.
        aisleId = GuideData.getMapItems().get(aisleIndex).id;
        phoneId = GuideData.getFilterItems().get(phoneIndex).id;
        // 时间选项的 id 为 "开始-结束"
        String[] times = GuideData.getDateRangeItems().get(timeIndex).id.split("-");
        // For example, an id of "0-7" splits into a start of "0" and an end of "7".
        timeStartId = times[0];
        timeEndId = times[1];
        // The presenter loads the user list with the four ids as parameters, and the result
        // arrives in showMapUsers.
        presenter.loadUserList("http://api.example/api.php/Resource_Details/getResourceDetails",
                ApiParams.passagewayTimeParams(aisleId, phoneId, timeStartId, timeEndId));
    }

    // 操作确认弹窗
    private void showConfirmDialog() {
        // message stays empty if pendingAction matches none of the three codes.
        String message = "";
        switch (pendingAction) {
            case importAction:
                message = "是否导入通讯录?";
                break;
            case exportAction:
                message = "是否导出表格?";
                break;
            case clearAction:
                message = "是否清空搜索?";
                break;
        }
        // Only the confirm listener is set, so dismissing the dialog any other way runs no action.
        new CustomDialog.Builder(context, JDialogType.CHOOSE)
                .setMessage(message)
                .setOnConfirmListener(content -> onConfirmAction())
                .build()
                .show();
    }

    private void onConfirmAction() {
        // Passing null empties the list, so the next tv_clear tap sees size 0 and shows the toast.
        if (pendingAction == clearAction) {
            poiAdapter.setNewData(null);
        } else if (pendingAction == importAction) {
            addContact();
        } else if (pendingAction == exportAction) {
            daochuContactExcel();
        }
    }

    /**
     * The generic cast is erased at runtime, so the Throwable is thrown as is, without a wrapper.
     * The RuntimeException return type lets callers write throw sneakyThrow(...) so the path
     * visibly ends there.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
