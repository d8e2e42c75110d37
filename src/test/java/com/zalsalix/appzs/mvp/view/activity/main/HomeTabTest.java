package com.zalsalix.appzs.mvp.view.activity.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.zalsalix.appzs.AppTest;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.TestBackend;
import com.zalsalix.appzs.mvp.view.activity.MainActivity;
import com.zalsalix.common.util.PreferenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

/** The home tab of MainActivity, where the user starts the jobs of the exchange and promotion screens. */
abstract class HomeTabTest extends AppTest {
    /** A 1x1 PNG: the picture the gallery offers. */
    static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /** MainActivity of a logged-in 1001, VIP or not through the stand-in, as the 我的 tab has read it. */
    MainActivity home(boolean vip) {
        loggedInAs("1001");
        TestBackend.setVip("1001", vip);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> PreferenceUtils.get("vip", !vip) == vip);
        return main;
    }

    /** Taps the home grid's entry at that position (0 精准搜客, 1 推广专区, 2 拓客, 3 同城客源). */
    static void openGrid(MainActivity main, int position) {
        RecyclerView grid = main.findViewById(R.id.rv_type);
        click(grid.findViewHolderForAdapterPosition(position).itemView);
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks province and city in the city picker's dialog and confirms. */
    static void pickCity(int province, int city) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((WheelView) picker.findViewWithTag("province")).setCurrentItem(province);
        ((WheelView) picker.findViewWithTag("city")).setCurrentItem(city);
        click(picker.findViewWithTag("confirm"));
    }

    /** Taps the opener until its wheel popup shows (its list may still be loading), turns it to the item and confirms. */
    void pickWheel(View opener, int item) {
        PopupWindow before = shadowOf(app).getLatestPopupWindow();
        await(() -> {
            click(opener);
            return shadowOf(app).getLatestPopupWindow() != before;
        });
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((WheelView) popup.findViewById(R.id.wheelview)).setCurrentItem(item);
        click(popup.findViewById(R.id.bt_sure));
    }

    /** A picture in the device's Pictures folder, which the gallery offers first. */
    static void pictureInGallery() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        Files.write(new File(pictures, "qr.png").toPath(), PNG);
    }
}
