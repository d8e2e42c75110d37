/*
 * Covers the exchange screen opened from the home tab. The tests check its three-column grid of
 * groups, that a VIP can save the groups' QR images into JDYFile, and that a non-VIP gets a
 * recharge prompt instead. They also post a new group through ResHuhuanActivity. openHuhuan waits
 * until the adapter holds data, because the list comes from the test backend after the screen
 * starts.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.JsonObject;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.TestBackend;
import com.zalsalix.appzs.adapter.HuhuanAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class HuhuanActivityTest extends HomeTabTest {

    private HuhuanActivity openHuhuan(boolean vip) {
        click(home(vip).findViewById(R.id.tv_huhuan));
        HuhuanActivity huhuan = next(HuhuanActivity.class);
        await(() -> ((HuhuanAdapter) huhuan.rvMain.getAdapter()).getData().size() > 0);
        return huhuan;
    }

    @Test
    public void exchangeListShowsTheGroupsInAThreeColumnGrid() {
        HuhuanActivity huhuan = openHuhuan(false);
        String shown = texts(huhuan.rvMain);
        assertTrue(shown, shown.startsWith("上海餐饮老板群\n群主：阿伟\n北京微商互助群\n群主：燕子\n厦门装修交流群\n群主：阿杰"));
        assertEquals(3, ((GridLayoutManager) huhuan.rvMain.getLayoutManager()).getSpanCount());
    }

    @Test
    public void downloadSavesTheQrCodesIntoJdyFile() throws Exception {
        HuhuanActivity huhuan = openHuhuan(true);
        click(huhuan.svLoad);
        await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        File folder = new File(Environment.getExternalStorageDirectory(), "JDYFile");
        for (String name : new String[]{"qr1.png", "qr2.png", "qr3.png"}) {
            byte[] png = Files.readAllBytes(new File(folder, name).toPath());
            // Bytes 1 to 3 of every PNG signature spell "PNG" in ASCII, so each saved file is
            // checked to be a real PNG image.
            assertEquals("PNG", new String(png, 1, 3));
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void nonVipIsAskedToRechargeAndNothingIsSaved() {
        HuhuanActivity huhuan = openHuhuan(false);
        click(huhuan.svLoad);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("是否充值VIP服务？"));
        // The folder must not even exist, which shows nothing was written before the prompt.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "JDYFile").exists());
    }

    @Test
    public void postedGroupIsUploadedAndListed() throws Exception {
        HuhuanActivity huhuan = openHuhuan(true);
        grant(Manifest.permission.READ_EXTERNAL_STORAGE);
        pictureInGallery();
        click(huhuan.svSend);
        // The started activity is peeked rather than taken, so next still finds the post screen.
        // The request is kept so it can be answered later.
        ShadowActivity.IntentForResult started = shadowOf(huhuan).peekNextStartedActivityForResult();
        ResHuhuanActivity post = next(ResHuhuanActivity.class);

        click(post.svCommit);
        assertEquals("请选择群二维码", ShadowToast.getTextOfLatestToast());
        // Tapping the image picks the picture placed in the gallery, which passes the first check.
        // The remaining checks are then met one field at a time.
        click(post.ivHead);
        click(post.svCommit);
        assertEquals("请输入微信群名", ShadowToast.getTextOfLatestToast());
        post.etQrName.setText("厦门宝妈群");
        click(post.svCommit);
        assertEquals("请输入群主昵称", ShadowToast.getTextOfLatestToast());
        post.etName.setText("小芳");
        click(post.svCommit);
        await(post::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(post).getResultCode());

        // Index 3 is the fourth resource, after the three groups the list showed at start.
        JsonObject stored = TestBackend.state().getAsJsonArray("resources").get(3).getAsJsonObject();
        assertEquals("厦门宝妈群", stored.get("name").getAsString());
        assertEquals("小芳", stored.get("nickname").getAsString());
        // Robolectric does not pass the post screen's result back by itself, so it is handed to
        // the exchange screen here. The screen must then reload and list the new group first.
        shadowOf(huhuan).receiveResult(started.intent, Activity.RESULT_OK, null);
        await(() -> texts(huhuan.rvMain).startsWith("厦门宝妈群\n群主：小芳"));
    }
}
