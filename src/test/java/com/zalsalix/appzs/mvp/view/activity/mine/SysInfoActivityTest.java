/*
 * Checks that opening a system message marks it read. The list shows an unread dot for each
 * message, and a tap starts InfoDetailActivity for a result. The detail records the read on the
 * backend and returns RESULT_OK, and on that result the list reloads with the first dot gone. dots
 * turns the rows into a string of V and - so the three states can be compared in one check.
 */
package com.zalsalix.appzs.mvp.view.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsalix.appzs.AppTest;
import com.zalsalix.appzs.R;
import com.zalsalix.appzs.TestBackend;
import com.zalsalix.appzs.mvp.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class SysInfoActivityTest extends AppTest {

    @Test
    public void readingAMessageClearsItsDot() {
        loggedInAs("1001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RecyclerView) main.findViewById(R.id.rv_bottom)).getChildAt(2).performClick();
        await(() -> true);
        plainHttp(false);   // the messages come over TLS
        main.findViewById(R.id.sv_msg).performClick();
        SysInfoActivity list = next(SysInfoActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv_main);
        await(() -> texts(rows).contains("系统升级通知"));
        // Plain HTTP is switched back on once the list has loaded, before the detail screen
        // fetches its text.
        plainHttp(true);
        assertEquals("VVV", dots(rows));

        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        // Robolectric does not start the next activity by itself, so the detail is built from the
        // captured intent.
        InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class, opened.intent).setup().get();
        TextView content = detail.findViewById(R.id.tv_content);
        await(() -> content.getText().length() > 0);
        assertEquals("本周六凌晨2点至4点系统维护，期间采集功能暂停使用。", content.getText().toString());
        assertEquals("系统升级通知", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        // The backend keeps read ids per user, and "3" is the id of the message in the first row.
        assertEquals("3", TestBackend.state().getAsJsonObject("reads").getAsJsonArray("1001").get(0).getAsString());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());

        detail.finish();
        // The result reaches the list by hand, carrying the detail's own result code.
        shadowOf(list).receiveResult(opened.intent, shadowOf(detail).getResultCode(), null);
        // All three dots showed before; after the result only the first row loses its dot, and
        // that message stays first.
        await(() -> dots(rows).equals("-VV"));
        assertTrue(texts(rows).startsWith("系统升级通知"));
    }

    /** V for a row with the unread dot, - for one without. */
    private static String dots(RecyclerView rows) {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            // Positions with no bound holder and rows without a title view are skipped, so only
            // laid-out message rows add a letter.
            if (row != null && row.itemView.findViewById(R.id.tv_title) != null) {
                dots.append(row.itemView.findViewById(R.id.tv_circle).getVisibility() == View.VISIBLE ? "V" : "-");
            }
        }
        return dots.toString();
    }
}
