package com.zalsalix.appzs.mvp.view.activity.mine;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsalix.appzs.AppTest;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.mvp.view.activity.MainActivity;

import org.robolectric.Robolectric;

/** Issue 8's screens, each opened as the user opens it: a row of the 我的 tab after login. */
abstract class FromMyTab extends AppTest {

    protected <T extends Activity> T openFromMyTab(String uid, int row, Class<T> screen) {
        loggedInAs(uid);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.rv_bottom)).getChildAt(2).performClick();
        await(() -> ((TextView) main.findViewById(R.id.tv_user)).getText().length() > 0);
        main.findViewById(row).performClick();
        return next(screen);
    }
}
