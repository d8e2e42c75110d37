/*
 * Lets the user pick phone numbers from the device contacts and send one text message to them. A
 * tap on the select icon goes through selectContact, which passes a join point and its
 * READ_CONTACTS Permission annotation to PermissionAspect. runSelectContact loads contacts through
 * ContactUtil, and its callback opens a popup list whose confirmed selections fillPhoneNumbers
 * joins into the phone field. A tap on send goes through sendSms in the same way with SEND_SMS,
 * and runSendSms checks both fields before SmsSender sends. The popup handlers share the contacts
 * list, contactAdapter and phoneByName.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.superLei.aoparms.annotation.Permission;
import cn.com.superLei.aoparms.aspect.PermissionAspect;

import com.allen.library.SuperTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.adapter.ContactAdapter;
import com.zalsalix.appzs.bean.ContactBean;
import com.zalsalix.appzs.bean.SmsBean;
import com.zalsalix.appzs.mvp.view.base.BaseActivity;
import com.zalsalix.appzs.util.ContactUtil;
import com.zalsalix.appzs.util.SmsSender;
import com.zalsalix.common.util.DialogHelper;
import com.zalsalix.common.util.LogUtil;
import com.zalsalix.common.util.ToastUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendSmsActivity extends BaseActivity {
    /**
     * These static parts and annotations are shared by every instance. The annotation fields start
     * null and are filled the first time the matching method runs.
     */
    private static JoinPoint.StaticPart selectContactStaticPart;
    private static Annotation selectContactAnnotation;
    private static JoinPoint.StaticPart sendSmsStaticPart;
    private static Annotation sendSmsAnnotation;

    static {
        // Describes selectContact and sendSms as method executions of this class; built once when
        // the class loads and reused on every call.
        Factory factory = new Factory("SendSmsActivity.java", SendSmsActivity.class);
        selectContactStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "selectContact", "com.zalsalix.appzs.mvp.view.activity.mine.SendSmsActivity", "", "", "", "void"),
                135);
        sendSmsStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "sendSms", "com.zalsalix.appzs.mvp.view.activity.mine.SendSmsActivity", "", "", "", "void"),
                225);
    }


    @BindView(R.id.et_phone) EditText etPhone;

    @BindView(R.id.iv_select) ImageView ivSelect;

    @BindView(R.id.et_content) EditText etContent;

    @BindView(R.id.sv_send) SuperTextView svSend;

    /**
     * The contact list shown in the popup. It is set from the loaded list in showContactPopup and
     * reassigned to the adapter's data on each row toggle.
     */
    private List<ContactBean> contacts;

    /**
     * Adapter of the popup that is currently open; a new one is built each time showContactPopup
     * creates a popup.
     */
    private ContactAdapter contactAdapter;

    /**
     * Keyed by contact name, so two contacts sharing a name keep only the number put in last.
     * Each confirm of the popup starts it afresh.
     */
    private Map<String, String> phoneByName = new HashMap<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_send_sms;
    }

    @Override
    protected void initView() {
        setTopTitle("批量发送短信");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    /**
     * popUp确定按钮
     */
    private void onSureClick(View view) {
        // Reads selections from the adapter's own data, so single toggles and select-all made in
        // the popup are both included, then closes the popup.
        fillPhoneNumbers(contactAdapter.getData());
        popupWindow.dismiss();
    }

    /**
     * 全选勾选框状态改变
     */
    private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        // Sets every contact to the checkbox state. setNewData then rebinds all rows, so each
        // checkmark redraws.
        for (int i = 0; i < contacts.size(); i++) {
            contacts.get(i).isSelect = isChecked;
        }
        contactAdapter.setNewData(contacts);
    }

    /**
     * 切换通讯录item选择
     */
    private void toggleContactSelect(BaseQuickAdapter adapter, View view, int position) {
        // Refreshes the field from the adapter, so this toggle and a later select-all act on the
        // same list.
        contacts = contactAdapter.getData();
        ContactBean bean = contacts.get(position);
        bean.isSelect = !bean.isSelect;
        contactAdapter.getData().set(position, bean);
        // Redraws only the touched row, not the whole list.
        contactAdapter.notifyItemChanged(position);
    }

    @Permission("android.permission.READ_CONTACTS")
    private void selectContact() {
        try {
            // Builds a join point for this call and hands it, with the cached Permission
            // annotation, to PermissionAspect.aroundJoinPoint.
            JoinPoint joinPoint = Factory.makeJP(selectContactStaticPart, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new SendSmsActivitySelectContactClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = selectContactAnnotation;
            // Reflection runs only on the first call, and the result is cached in the static
            // field. getDeclaredMethod needs the literal name, so renaming selectContact makes
            // this lookup throw NoSuchMethodException.
            if (annotation == null) {
                annotation = SendSmsActivity.class.getDeclaredMethod("selectContact").getAnnotation(Permission.class);
                selectContactAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, is rethrown unchanged rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    static final void runSelectContact(SendSmsActivity activity, JoinPoint joinPoint) {
        // The callback receives the loaded list and opens the selection popup for it.
        new ContactUtil(activity.context).setSelectCallback(list -> activity.onContactsSelected(list)).loadContacts();
    }

    private void onContactsSelected(List list) {
        showContactPopup(list);
    }

    private void showContactPopup(List<ContactBean> list) {
        contacts = list;
        // A null or empty list only shows a toast. No popup is created, and contactAdapter keeps
        // its previous value.
        if (contacts == null || contacts.size() == 0) {
            ToastUtils.show("查无通讯录数据！");
            return;
        }

        View view = View.inflate(context, R.layout.pop_contact, null);
        RecyclerView rvContact = view.findViewById(R.id.rv_contact);
        rvContact.setLayoutManager(new LinearLayoutManager(context));
        Button btSure = view.findViewById(R.id.bt_sure);
        CheckBox cbAll = view.findViewById(R.id.cb_all);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        contactAdapter = new ContactAdapter(R.layout.item_contact, contacts);
        rvContact.setAdapter(contactAdapter);
        // Wires the popup controls: a row child click toggles one contact, the close icon
        // dismisses, confirm fills numbers, and the checkbox sets every flag.
        contactAdapter.setOnItemChildClickListener((adapter, v, position) -> toggleContactSelect(adapter, v, position));
        ivClose.setOnClickListener(v -> dismissPopup(v));
        btSure.setOnClickListener(v -> onSureClick(v));
        cbAll.setOnCheckedChangeListener((buttonView, isChecked) -> onSelectAllChanged(buttonView, isChecked));

        // The popup is kept in the inherited popupWindow field, so the close and confirm handlers
        // can dismiss it.
        popupWindow = DialogHelper.getInstance()
                .create(context, view, -1, true)
                .showAtLocation(context, view, Gravity.CENTER, 0, 0, 0);
    }

    private void dismissPopup(View view) {
        popupWindow.dismiss();
    }

    /**
     * 填入电话号码
     */
    private void fillPhoneNumbers(List<ContactBean> contacts) {

        // With no rows, a toast shows and the phone field is left as it was.
        if (contacts.size() == 0){
            ToastUtils.show("无数据");
            return;
        }

        StringBuffer sb = new StringBuffer();
        // Cleared first, so numbers from an earlier confirm, including contacts since deselected,
        // are not carried over.
        phoneByName.clear();
        for (ContactBean can : contacts) {
            if (can.isSelect) phoneByName.put(can.name, can.phone);
        }
        // Keeps only numbers exactly 11 characters long, each followed by a semicolon, in the
        // map's iteration order rather than list order. For example, selecting one contact with an
        // 11-character number and one with a 7-character number yields just the first number, with
        // no trailing separator.
        for (String s : phoneByName.keySet()) {
            if (phoneByName.get(s).length() == 11){
                sb.append(phoneByName.get(s) + ";");
            }
        }
        // drop the trailing separator, if any number was appended
        String phones = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        LogUtil.debug("电话为--->" + phones);
        // Overwrites anything typed. If no selected number has 11 characters, the field becomes
        // empty.
        etPhone.setText(phones);
    }

    @Permission("android.permission.SEND_SMS")
    private void sendSms() {
        try {
            // Same wrapping as selectContact, with the SEND_SMS annotation cached in
            // sendSmsAnnotation.
            JoinPoint joinPoint = Factory.makeJP(sendSmsStaticPart, this, this);
            PermissionAspect aspect = PermissionAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new SendSmsActivitySendSmsClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = sendSmsAnnotation;
            if (annotation == null) {
                annotation = SendSmsActivity.class.getDeclaredMethod("sendSms").getAnnotation(Permission.class);
                sendSmsAnnotation = annotation;
            }
            aspect.aroundJoinPoint(proceedingJoinPoint, (Permission) annotation);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    static final void runSendSms(SendSmsActivity activity, JoinPoint joinPoint) {
        // Both inputs are trimmed, so whitespace-only text counts as empty. The phone check runs
        // first, so when both are empty only its toast shows.
        String phones = activity.etPhone.getText().toString().trim();
        String content = activity.etContent.getText().toString().trim();
        if (TextUtils.isEmpty(phones)) {
            ToastUtils.show("请输入联系人");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入发送内容");
            return;
        }
        // The phone string goes to SmsSender as typed or filled in, for example several numbers
        // joined by semicolons. The callback only reports the outcome with a toast.
        new SmsSender(activity.context)
                .setMessage(phones, content)
                .setCallBack(new SmsBean.SendCallBack() {
                    @Override
                    public void onFailed(String errMsg) {
                        ToastUtils.show("短信发送失败，请检查网络及SIM是否可用。");
                    }
                    @Override
                    public void onSuccess(String successMsg) {
                        ToastUtils.show("短信发送成功");
                    }
                })
                .send();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @OnClick({R.id.iv_select, R.id.sv_send})
    public void onClick(View view) {
        // Dispatches by view id; any id not listed does nothing.
        switch (view.getId()) {
            case R.id.iv_select:
                selectContact();
                break;
            case R.id.sv_send:
                sendSms();
                break;
        }
    }
}
