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

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for picking contacts and sending one text to every chosen number.
 */
public class SendSmsActivity extends BaseActivity {


    @BindView(R.id.et_phone) EditText etPhone;

    @BindView(R.id.iv_select) ImageView ivSelect;

    @BindView(R.id.et_content) EditText etContent;

    @BindView(R.id.sv_send) SuperTextView svSend;

    private List<ContactBean> contacts;

    private ContactAdapter contactAdapter;

    /**
     * Keyed by contact name, so two contacts sharing a name keep only the number put in last.
     * Entries stay between confirms of the popup.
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
        // The field is only set once the popup is shown, so this runs only from the popup's own
        // button.
        fillPhoneNumbers(contactAdapter.i());
        popupWindow.dismiss();
    }

    /**
     * 全选勾选框状态改变
     */
    private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        // Sets every contact to the checkbox state, including rows not yet on screen.
        for (int i = 0; i < contacts.size(); i++) {
            contacts.get(i).isSelect = isChecked;
        }
        contactAdapter.a(contacts);
    }

    /**
     * 切换通讯录item选择
     */
    private void toggleContactSelect(BaseQuickAdapter adapter, View view, int position) {
        contacts = contactAdapter.i();
        ContactBean bean = contacts.get(position);
        // Only this row is redrawn. Position comes from the adapter click, so it is within the
        // list.
        bean.isSelect = !bean.isSelect;
        contactAdapter.i().set(position, bean);
        contactAdapter.notifyItemChanged(position);
    }

    @cn.com.superLei.aoparms.a.b(a = "android.permission.READ_CONTACTS")
    private void selectContact() {
        new ContactUtil(context).setCallBack(list -> onContactsSelected(list)).query();
    }

    private void onContactsSelected(List list) {
        showContactPopup(list);
    }

    /**
     * A null or empty result shows a toast and returns before any popup or adapter is built.
     */
    private void showContactPopup(List<ContactBean> list) {
        contacts = list;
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
        // A new adapter per popup, over the list just queried, so earlier selections are not
        // carried over.
        contactAdapter = new ContactAdapter(R.layout.item_contact, contacts);
        rvContact.setAdapter(contactAdapter);
        contactAdapter.a((BaseQuickAdapter.a) (adapter, view1, position) -> toggleContactSelect(adapter, view1, position));
        ivClose.setOnClickListener(v -> dismissPopup(v));
        btSure.setOnClickListener(v -> onSureClick(v));
        cbAll.setOnCheckedChangeListener((buttonView, isChecked) -> onSelectAllChanged(buttonView, isChecked));

        // Stored in the shared field so dismissPopup and onSureClick can close this popup.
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

        // An empty list leaves the phone field untouched.
        if (contacts.size() == 0){
            ToastUtils.show("无数据");
            return;
        }

        StringBuffer sb = new StringBuffer();
        for (ContactBean can : contacts) {
            // Name to number first, so a name picked twice gives one entry.
            phoneByName.put(can.name, can.phone);
        }
        // HashMap order, so numbers may not follow the list order. Only numbers of exactly 11
        // characters are kept.
        for (String s : phoneByName.keySet()) {
            if (phoneByName.get(s).length() == 11){
                sb.append(phoneByName.get(s) + ";");
            }
        }
        // drop the trailing separator, if any number was appended
        String phones = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        LogUtil.debug("电话为--->" + phones);
        etPhone.setText(phones);
    }

    @cn.com.superLei.aoparms.a.b(a = "android.permission.SEND_SMS")
    private void sendSms() {
        // Both fields are trimmed, so whitespace-only input counts as empty. The phone text is
        // passed as typed or filled, semicolons included.
        String phones = etPhone.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(phones)) {
            ToastUtils.show("请输入联系人");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show("请输入发送内容");
            return;
        }
        new SmsSender(context)
                .setMessage(phones, content)
                .setCallBack(new SmsBean.SendCallBack() {
                    @Override
                    public void onFailed(String errMsg) {
                        // errMsg is not shown. Every failure gets the same message.
                        ToastUtils.show("短信发送失败，请检查网络及SIM是否可用。");
                    }
                    @Override
                    public void onSuccess(String successMsg) {
                        ToastUtils.show("短信发送成功");
                    }
                })
                .send();
    }

    /**
     * Both views reach here through debouncing listeners, so a quick double tap does not query or
     * send twice.
     */
    @OnClick({R.id.iv_select, R.id.sv_send})
    public void onClick(View view) {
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
