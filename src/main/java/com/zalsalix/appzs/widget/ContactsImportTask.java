/*
 * Inserts a list of name and mobile number pairs into the device contacts on a background thread,
 * with a progress dialog over the current activity while it runs. AsyncTask calls onPreExecute on
 * the main thread to show the dialog, then doInBackground on a worker thread, which hands the list
 * to addContacts. Then onPostExecute or onCancelled runs on the main thread to toast the result
 * and dismiss the dialog. The dialog field is the only state shared between these steps.
 */
package com.zalsalix.appzs.widget;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;

import com.zalsalix.appzs.app.MvpApplication;
import com.zalsalix.appzs.bean.MapUserBean;
import com.zalsalix.common.app.AppActivityManager;
import com.zalsalix.common.util.dialog.JDialogType;
import com.zalsalix.common.util.dialog.CustomDialog;
import com.zalsalix.common.util.LogUtil;
import com.zalsalix.common.util.ToastUtils;

import java.util.List;

/**
 * Only the first list passed to execute is read; the String result is the text shown in the toast.
 */
public class ContactsImportTask extends AsyncTask<List<MapUserBean>, Integer, String> {
    private CustomDialog progressDialog;

    private void ensureProgressDialog() {
        // The dialog is rebuilt when the wrapper or its inner dialog is gone, which is how
        // dismissProgressDialog leaves it, so a reused task can show it again.
        if (progressDialog == null||progressDialog.dialog==null) {
            progressDialog = new CustomDialog.Builder(AppActivityManager.getInstance().currentActivity(), JDialogType.PROGRESS).build();
        }
    }
    private void showProgressDialog() {
        ensureProgressDialog();
        if (progressDialog != null) {
            progressDialog.show();
        }
    }
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Both references are cleared so the dialog and the activity it was built with are not
            // kept after dismissal.
            progressDialog.dialog=null;
            progressDialog=null;
        }
    }

    protected String addContacts(List<MapUserBean>... list) {
        LogUtil.log("start add contact ....");
        try {
            // With no argument this throws and a null list throws on size(); both are caught below
            // and give the failure text, while an empty list gives the success text with no
            // inserts.
            List<MapUserBean> contacts = list[0];
            LogUtil.log("size--->"+contacts.size());
            // One ContentValues is reused for every insert and cleared after each, so it is empty
            // again when the next raw contact is created.
            ContentValues values = new ContentValues();
            for (int i = 0; i < contacts.size(); i++) {
                // Inserting an empty raw contact gives the row id that the name and phone data
                // rows below must point to through RAW_CONTACT_ID.
                Uri rawContactUri = MvpApplication.appContext.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
                // If the insert returned null this throws, and the catch turns it into the failure
                // text.
                long rawContactId = ContentUris.parseId(rawContactUri);
                values.clear();
                // 给该联系人添加姓名信息
                values.put(ContactsContract.Data.RAW_CONTACT_ID,rawContactId);
                values.put(ContactsContract.Data.MIMETYPE,ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                // The whole name goes into GIVEN_NAME; no family name is set.
                values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,contacts.get(i).name);
                MvpApplication.appContext.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                values.clear();
                // 给该联系人添加电话 手机
                values.put(ContactsContract.Data.RAW_CONTACT_ID,rawContactId);
                values.put(ContactsContract.Data.MIMETYPE,ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER,contacts.get(i).tel);
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE,ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                MvpApplication.appContext.getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                values.clear();
            }
            LogUtil.log("end add contact ....");
            return "添加成功";
        } catch (Exception e) {
            return "添加失败";
        }

    }

    /**
     * The toast is shown before the dialog is dismissed; both run on the main thread from
     * onPostExecute.
     */
    protected void showResult(String result) {
        ToastUtils.show(result);
        dismissProgressDialog();
    }

    protected void updateProgress(Integer... values) {
        //do nothing
    }


    @Override
    protected String doInBackground(List<MapUserBean>... lists) {
        return addContacts(lists);
    }

    @Override
    protected void onCancelled() {
        dismissProgressDialog();
    }

    @Override
    protected void onPostExecute(String result) {
        // The result is either the success text or the failure text.
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        showProgressDialog();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }
}
