/*
 * Covers publishing a supply from the supply market in two tests. In the first, a VIP publishes
 * with a picture that is uploaded and later shown in the detail screen; in the second, the picture
 * is never picked and the submit is refused. formOfAVip waits for the "vip" preference before
 * tapping the publish row, so it must be called after setVip and after the market is open. The
 * backend's "supplies" and "uploads" lists show what the submit sent.
 */
package com.zalsalix.appzs.mvp.view.activity.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.TestBackend;
import com.zalsalix.common.util.PreferenceUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class PublishSupplyActivityTest extends MarketTest {

    private PublishSupplyActivity formOfAVip(SupplyMarketActivity market) {
        await(() -> PreferenceUtils.get("vip", false));
        tap(list(market), "我有供应", R.id.layout_publish);
        return next(PublishSupplyActivity.class);
    }

    @Test
    public void vipPublishesASupplyWithItsPicture() throws Exception {
        // A 40x30 PNG is written into the public Pictures folder first, so the picker has a file
        // to return; its size is later compared with what the backend received.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File photo = new File(pictures, "tea.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        TestBackend.setVip("1001", true);
        SupplyMarketActivity market = open(home("1001"), R.id.tv_gongying, SupplyMarketActivity.class);
        PublishSupplyActivity form = formOfAVip(market);
        // Permissions are granted before the picture click; without them the click only requests
        // them, as the second test shows.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        pickIndustry(form, 1);
        fill(form, "武夷岩茶", "13800000000", "大红袍，半斤装。");
        ImageView picture = form.findViewById(R.id.iv_img);
        click(form, R.id.iv_img);
        // Waiting for a RoundedBitmapDrawable, rather than any drawable, separates the picked
        // picture from whatever iv_img showed before.
        await(() -> picture.getDrawable() instanceof RoundedBitmapDrawable);
        click(form, R.id.sv_commit);
        await(form::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // Replaying the form's result into the market makes it reload, so the new supply shows
        // with a view count of 0.
        shadowOf(market).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        await(() -> texts(list(market)).contains("热门供应\n武夷岩茶\n13800000000\n0\n"));
        JsonArray supplies = TestBackend.state().getAsJsonArray("supplies");
        JsonObject saved = supplies.get(supplies.size() - 1).getAsJsonObject();
        // img /uploads/1.png shows the picture was uploaded first, as the first upload, and the
        // supply stores the returned path.
        assertEquals("1001 农副产品 /uploads/1.png", saved.get("uid").getAsString() + " "
                + saved.get("class_name").getAsString() + " " + saved.get("img").getAsString());
        // The matching byte size ties that upload to the file written above.
        assertEquals(photo.length(), TestBackend.state().getAsJsonArray("uploads").get(0).getAsJsonObject().get("size").getAsLong());

        // Opening the new row shows that the stored path loads back as an image.
        tap(list(market), "武夷岩茶", R.id.sv_info);
        ImageView shown = next(PublishDetailActivity.class).findViewById(R.id.iv_img);
        await(() -> shown.getDrawable() != null);
    }

    @Test
    public void thePictureIsPickedBehindThePermissionsAndRequired() {
        TestBackend.setVip("1001", true);
        PublishSupplyActivity form = formOfAVip(open(home("1001"), R.id.tv_gongying, SupplyMarketActivity.class));
        pickIndustry(form, 1);
        fill(form, "武夷岩茶", "13800000000", "大红袍，半斤装。");
        // With no permissions granted, the click requests all three at once and picks nothing.
        click(form, R.id.iv_img);
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, shadowOf(form).getLastRequestedPermission().requestedPermissions);
        click(form, R.id.sv_commit);
        assertEquals("请选择推广图片", ShadowToast.getTextOfLatestToast());
        await(() -> true);
        assertFalse(form.isFinishing());
        // The backend starts with 3 supplies, so the count shows nothing was sent.
        assertEquals(3, TestBackend.state().getAsJsonArray("supplies").size());
    }
}
