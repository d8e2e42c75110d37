/*
 * Drives profile editing end to end for user 1001. A 2-by-2 red PNG is written into the public
 * Pictures folder, and the head image on the third bottom tab opens UserInfoActivity. The test
 * checks that a submit with nothing changed is refused, then taps the head until the 2-pixel-wide
 * picture shows, enters a new name and submits. It then reads TestBackend's state for the saved
 * name, the head URL and the uploaded byte count, and waits for the profile's name label to
 * change.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalsalix.appzs.AppTest;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.TestBackend;
import com.zalsalix.appzs.mvp.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class UserInfoActivityTest extends AppTest {

    @Test
    public void headAndNameAreUploadedAndTheProfileRefreshes() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // FileOutputStream fails when the parent directory is missing, so the Pictures folder is
        // created first.
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            // The bitmap is 2 pixels wide, so the later width check of 2 ties the head shown to
            // this file.
            Bitmap.createBitmap(new int[]{Color.RED, Color.RED, Color.RED, Color.RED}, 2, 2, Bitmap.Config.ARGB_8888)
                    .compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        loggedInAs("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.rv_bottom)).getChildAt(2).performClick();
        TextView name = main.findViewById(R.id.tv_user);
        await(() -> name.getText().length() > 0);
        main.findViewById(R.id.iv_head).performClick();
        UserInfoActivity edit = next(UserInfoActivity.class);
        EditText nameField = edit.findViewById(R.id.et_phone);
        // The field starts empty and shows the current name only as its hint, so no edit has been
        // made yet.
        assertEquals("测试用户", nameField.getHint().toString());

        // Submitting with neither the head nor the name changed must stop at a toast and send
        // nothing.
        edit.findViewById(R.id.sv_commit).performClick();
        assertEquals("请至少修改一个", ShadowToast.getTextOfLatestToast());

        ImageView head = edit.findViewById(R.id.iv_head);
        await(() -> true);
        head.performClick();
        // The condition waits for the drawable to be a BitmapDrawable of width 2, meaning the
        // picture written above has been loaded into the head view.
        await(() -> head.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 2);
        nameField.setText("鹭岛老王");
        edit.findViewById(R.id.sv_commit).performClick();
        // The toast is read only once the screen is finishing, after the upload and save have
        // returned.
        await(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject state = TestBackend.state();
        JsonObject user = state.getAsJsonArray("users").get(0).getAsJsonObject();
        assertEquals("鹭岛老王", user.get("name").getAsString());
        assertEquals("http://img.example/uploads/1.png", user.get("head_img").getAsString());
        // The recorded upload size must equal the PNG's length on disk, which shows the whole file
        // was sent.
        assertEquals(new File(pictures, "me.png").length(), state.getAsJsonArray("uploads").get(0).getAsJsonObject().get("size").getAsLong());
        // The name label was captured before the edit screen opened, so it must update without the
        // profile being reopened.
        await(() -> name.getText().toString().equals("鹭岛老王"));
    }
}
