/*
 * Tests the feedback screen opened from the 我的 tab: choosing a type, picking an image from the
 * pictures folder, removing it again and submitting. Each test writes a picture file first so that
 * a pick has something to return. After submitting, it reads what the test backend kept and checks
 * the content, type, user and image fields.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.TestBackend;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class FeedBackActivityTest extends FromMyTab {

    @Test
    public void feedbackWithTypeAndPickedImageIsKept() throws Exception {
        grantAll();
        // A 20 by 20 JPEG is written to the public pictures folder before the screen opens, so
        // that picking has a real image to return.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Bitmap shot = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "shot.jpg"))) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        FeedBackActivity feedback = openFromMyTab("1001", R.id.sv_fankui, FeedBackActivity.class);
        RadioGroup types = feedback.findViewById(R.id.rg_type);
        assertEquals("功能问题\n体验问题\n其他\n", texts(types));
        RecyclerView images = feedback.findViewById(R.id.rv_image);

        // The first image slot is the add slot; tapping it picks the file, after which that slot
        // shows its delete button.
        images.getChildAt(0).findViewById(R.id.iv_image).performClick();
        await(() -> images.getChildAt(0).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        // Child 1 is the second radio button, which the backend keeps as type "2"; the second test
        // leaves the default and gets "1".
        types.getChildAt(1).performClick();
        ((EditText) feedback.findViewById(R.id.et_content)).setText("导出时偶尔卡住");
        feedback.findViewById(R.id.sv_commit).performClick();
        await(feedback::isFinishing);

        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        JsonObject kept = TestBackend.state().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("导出时偶尔卡住", kept.get("content").getAsString());
        assertEquals("2", kept.get("type").getAsString());
        assertEquals("1001", kept.get("uid").getAsString());
        // Only that an image value was sent is checked, not its form.
        assertFalse(kept.get("img").getAsString().isEmpty());
    }

    @Test
    public void emptyContentIsRefusedAndARemovedImageIsNotSent() throws Exception {
        grantAll();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // An empty file is enough here, since the image is removed before sending.
        new FileOutputStream(new File(pictures, "a.png")).close();
        FeedBackActivity feedback = openFromMyTab("1001", R.id.sv_fankui, FeedBackActivity.class);
        RecyclerView images = feedback.findViewById(R.id.rv_image);
        images.getChildAt(0).findViewById(R.id.iv_image).performClick();
        await(() -> images.getChildAt(0).findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        images.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        // After delete, the first slot hides its delete button again.
        await(() -> images.getChildAt(0).findViewById(R.id.iv_delete).getVisibility() == View.GONE);

        EditText content = feedback.findViewById(R.id.et_content);
        // Content of spaces only counts as empty, so the submit is refused with a toast and the
        // screen stays open.
        content.setText("   ");
        feedback.findViewById(R.id.sv_commit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        content.setText("希望增加导出格式");
        feedback.findViewById(R.id.sv_commit).performClick();
        await(feedback::isFinishing);
        JsonObject kept = TestBackend.state().getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("1", kept.get("type").getAsString());
        // With the image removed, img is still sent, as an empty string.
        assertEquals("", kept.get("img").getAsString());
    }
}
