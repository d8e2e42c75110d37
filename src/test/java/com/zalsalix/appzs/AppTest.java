package com.zalsalix.appzs;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsalix.common.app.AppActivityManager;
import com.zalsalix.common.app.AppInitializer;
import com.zalsalix.common.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubs.device.ContactsProviderStandIn;

/**
 * Base of the app's tests: the app as the launcher starts it (MvpApplication), the backend
 * stand-in back at its seed, the device services the host would give.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static final String HTTP_PROXY_PORT = System.getProperty("http.proxyPort");
    protected Application app;

    @Before
    public void startDevice() {
        app = RuntimeEnvironment.getApplication();
        TestBackend.reset();
        Robolectric.setupContentProvider(ContactsProviderStandIn.class, ContactsContract.AUTHORITY);
        shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
    }

    @After
    public void forgetApp() throws Exception {
        // Replies still on their way belong to this test's app: let them land here, not in the
        // next test.
        await(() -> !callsInFlight());
        shadowOf(Looper.getMainLooper()).idle();
        plainHttp(true);
        // Statics of the app outlive a test in Robolectric's sandbox: start the next one afresh.
        AppActivityManager.getInstance().finishAll();
        setStatic(AppInitializer.class, "appContext", null);
        setStatic(com.zalsalix.appzs.db.DbManager.class, "instance", null);
        setStatic(com.zalsalix.appzs.db.CallRecordManager.class, "instance", null);
        // ButterKnife re-enables clicks from a posted task that the next test's looper never runs.
        setStatic(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** Whether plain http reaches the backend; without it only TLS gets through, as on a guarded network. */
    protected static void plainHttp(boolean reaches) {
        System.setProperty("http.proxyPort", reaches ? HTTP_PROXY_PORT : "1");
    }

    protected void grant(String... permissions) {
        shadowOf(app).grantPermissions(permissions);
    }

    protected void grantAll() {
        grant(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.SEND_SMS,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Logs in as a seeded user of the stand-in, as a past login would have left the preferences. */
    protected void loggedInAs(String uid) {
        PreferenceUtils.put("user_token", "seed-token-" + uid);
        PreferenceUtils.put("uid", uid);
        PreferenceUtils.put("user_phone", uid.equals("1001") ? "13800000000" : "13900000000");
    }

    /** Runs the main looper until the condition holds: replies of the stand-in arrive on it. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The activity the app started last, created and shown as the system would. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent != null && !type.getName().equals(intent.getComponent() == null ? null : intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError("no " + type.getSimpleName() + " was started");
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen the app started last, by class name, with its "code" extra when it has one. */
    protected String started() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        String name = intent.getComponent().getShortClassName();
        int code = intent.getIntExtra("code", 0);
        return name.substring(name.lastIndexOf('.') + 1) + (code == 0 ? "" : String.valueOf(code));
    }

    /** A finger drags down the view, as a pull to refresh. */
    protected static void pullDown(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, 50 + i * 30, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 650, 0));
    }

    /** Every text shown under the view, one string. */
    protected static String texts(View view) {
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    /** OkHttp names the thread of a running call after its URL. */
    protected static boolean callsInFlight() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().startsWith("OkHttp http"));
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
