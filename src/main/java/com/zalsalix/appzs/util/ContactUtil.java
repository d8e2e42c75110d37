/*
 * Contact helper built with a context and set up through chained setters before one action method
 * is called. insertContacts writes the held user as a raw contact plus name and mobile-number data
 * rows. loadContacts reads every phone row into ContactBean objects for the select callback.
 * deleteContacts removes the selected beans in one provider batch. callPhone places a direct call
 * or asks for the call permission.
 */
package com.zalsalix.appzs.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.zalsalix.appzs.bean.ContactBean;
import com.zalsalix.appzs.bean.MapUserBean;
import com.zalsalix.common.util.LogUtil;
import com.zalsalix.common.util.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 联系人工具
 */

public class ContactUtil {
    private Context context;
    private String phoneNumber;
    private ContactBean.ContactCallBack callback;
    private ContactBean.SelectContactCallBack selectCallback;
    private List<MapUserBean> users;
    private List<ContactBean> contacts;
    // 记录通话记录的Uri
    private Uri callLogUri = CallLog.Calls.CONTENT_URI;
    // 查询的列
    private String[] callLogColumns = new String[]{
            CallLog.Calls.CACHED_NAME, // 通话记录的联系人
            CallLog.Calls.NUMBER, // 通话记录的电话号码
            CallLog.Calls.DATE, // 通话记录的日期
            CallLog.Calls.DURATION, // 通话时长
            CallLog.Calls.TYPE // 通话类型
    };

    public ContactUtil(Context context) {
        // The context supplies the content resolver and permission checks; callPhone also casts it
        // to Activity, so it must be one there.
        this.context = new WeakReference<>(context).get();
    }

    public ContactUtil setCallback(ContactBean.ContactCallBack callBack) {
        callback = callBack;
        return this;
    }

    public ContactUtil setSelectCallback(ContactBean.SelectContactCallBack callBack) {
        selectCallback = callBack;
        return this;
    }

    /**
     * Replaces any earlier user instead of appending: the list is emptied on each call, so it
     * holds at most one entry and insertContacts adds one contact per setup.
     */
    public ContactUtil addUser(MapUserBean user) {
        if (users == null) {
            users = new ArrayList<>();
        } else {
            users.clear();
        }
        users.add(user);
        return this;
    }

    public ContactUtil setPhoneNumber(String phone) {
        phoneNumber = phone;
        return this;
    }

    public ContactUtil setContacts(List<ContactBean> list) {
        contacts = list;
        return this;
    }

    // 插入联系人
    public void insertContacts() {
        // Both the callback and the user list must be set first; otherwise only a toast is shown
        // and nothing is written.
        if (callback == null) {
            ToastUtils.show("请设置回调");
            return;
        }
        if (users == null) {
            ToastUtils.show("请设置数据");
            return;
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // 循环往数据库插入内容
        for (int i = 0; i < users.size(); i++) {
            // 首先获取contact的URI
            Uri contactUri = resolver.insert(ContactsContract.RawContacts.CONTENT_URI, values);
            // The id parsed from the returned URI links the name and phone data rows below to this
            // raw contact.
            long contactId = ContentUris.parseId(contactUri);
            // 插入联系人姓名
            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, contactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, users.get(i).name);
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);
            // 插入联系人号码
            values.clear();
            values.put(ContactsContract.Data.RAW_CONTACT_ID, contactId);
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, users.get(i).tel);
            // The number is always stored with the mobile phone type.
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            resolver.insert(ContactsContract.Data.CONTENT_URI, values);
            values.clear();
        }
        callback.onSuccess("添加成功");
    }

    // 查询联系人
    public void loadContacts() {
        if (selectCallback == null) {
            ToastUtils.show("请设置回调");
            return;
        }
        LogUtil.log("start select contact.....");
        List<ContactBean> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // Queries phone data rows, not contacts, so a contact with two numbers yields two beans
        // that share the same raw contact id.
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                , new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                        , ContactsContract.CommonDataKinds.Phone.DATA1
                        , ContactsContract.Contacts.Data.RAW_CONTACT_ID}
                , null, null, null);
        // If the query returns null, no callback fires, so a caller waiting on onSuccess gets no
        // reply.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                //返回id
                long id = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts.Data.RAW_CONTACT_ID));
                //读取通讯录的号码
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DATA1));
                //读取通讯录的联系人
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                // The id saved here is the raw contact id that deleteContacts later appends to the
                // RawContacts URI.
                ContactBean bean = new ContactBean(id, number, name);
                //保存
                list.add(bean);
            }
            cursor.close();
            LogUtil.log("end select contact.....");
            selectCallback.onSuccess(list);
        }
    }

    // 删除联系人
    public void deleteContacts() {
        if (callback == null) {
            ToastUtils.show("请设置回调");
            return;
        }
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // Only beans whose isSelect flag is set become delete operations; an empty or unselected
        // list gives an empty batch.
        for (int i = 0; i < contacts.size(); i++) {
            ContactBean bean = contacts.get(i);
            if (bean.isSelect) {
                // withYieldAllowed lets the provider yield between operations while a long batch
                // runs.
                ContentProviderOperation operation = ContentProviderOperation.newDelete(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, bean.id))
                        .withYieldAllowed(true)
                        .build();
                operations.add(operation);
            }
        }
        try {
            ContentResolver resolver = context.getContentResolver();
            // All deletes go to the contacts authority in one applyBatch call, and any exception
            // from it lands in the catch below.
            resolver.applyBatch(ContactsContract.AUTHORITY, operations);
            callback.onSuccess("清理通讯录成功！");
        } catch (Exception e) {
            // The callback is told of a failure too, so its caller can close its dialog.
            e.printStackTrace();
            callback.onSuccess("清理通讯录失败！");
        }
    }

    // 拨打电话
    public void callPhone() {
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show("请先填写手机号。");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // ACTION_CALL dials at once without a dialer screen, so it is started only when CALL_PHONE
        // is already granted.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            context.startActivity(intent);
        } else {
            // When the permission is missing, only the request is made, with request code 1; the
            // call is not placed, so the user must trigger callPhone again after granting.
            ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.CALL_PHONE}, 1);
        }
    }
}
