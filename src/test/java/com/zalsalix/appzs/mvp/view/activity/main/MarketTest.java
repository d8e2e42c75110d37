package com.zalsalix.appzs.mvp.view.activity.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.contrarywind.view.WheelView;
import com.zalsalix.appzs.AppTest;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.mvp.view.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** The markets as a user reaches them: the home tab's tiles after logging in, on a phone of 360 x 800 dp. */
@Config(qualifiers = "w360dp-h800dp")
abstract class MarketTest extends AppTest {

    /** The home screen; its 我的 tab loads the user and stores "vip" as the app does. */
    protected MainActivity home(String uid) {
        loggedInAs(uid);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps a tile of the home tab (tv_xuqiu, tv_gongying) and waits for the market's rows. */
    protected <T extends Activity> T open(MainActivity home, int tile, Class<T> type) {
        click(home, tile);
        T market = next(type);
        await(() -> list(market).getAdapter().getItemCount() > 1);
        return market;
    }

    protected static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_main);
    }

    /** The shown row of the list that holds the text. */
    protected static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in\n" + texts(list));
    }

    /** Taps a clickable part (sv_info, ll_type, layout_publish, layout_select) of the row showing the text. */
    protected static void tap(RecyclerView list, String text, int part) {
        row(list, text).findViewById(part).performClick();
    }

    /** Taps a view of the screen as a person does: the app's debounced click listeners take the next tap only after this one has run. */
    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the form's industry wheel (once its list has come), turns it to the index and confirms. */
    protected void pickIndustry(Activity form, int index) {
        await(() -> {
            click(form, R.id.sv_zhiye);
            return shadowOf(app).getLatestPopupWindow() != null;
        });
        View wheel = shadowOf(app).getLatestPopupWindow().getContentView();
        ((WheelView) wheel.findViewById(R.id.wheelview)).setCurrentItem(index);
        wheel.findViewById(R.id.bt_sure).performClick();
    }

    protected static void fill(Activity form, String title, String phone, String describe) {
        ((EditText) form.findViewById(R.id.et_title)).setText(title);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_des)).setText(describe);
    }

    /** Another user (1002, on their own phone) publishes a demand: a POST to the backend as its app makes it. */
    protected static void demandPublishedBy1002(String name) throws Exception {
        String form = "uid=1002&user_token=seed-token-1002&class_id=5&tel=13900000000&describe=d&name="
                + URLEncoder.encode(name, "UTF-8");
        HttpURLConnection post = (HttpURLConnection) new URL("http://api.example/api.php/Demand_Market/addDemandMarket").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = post.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = post.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!reply.contains("\"0000\"")) {
                throw new AssertionError(reply);
            }
        }
    }
}
