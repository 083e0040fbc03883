/*
 * Robolectric tests for the push service, the full-screen intent manager, the provider that starts
 * the GRT manager, and the GRT debug screen. Each test checks its results through tag logs read
 * with Game.logs, through views, toasts and dialogs, or through the intents that come back.
 */
package com.minovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.drarania.grt.R;
import com.drarania.grt.debug.GrtDebugActivity;
import com.minovex.push.normalfloat.FullScreenIntentManager;
import com.minovex.push.normalfloat.FullScreenIntentProvider;
import com.minovex.push.service.MinovexPushService;

import model.PushInfo;
import n6.PushSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import t6.PushConfig;
import t6.PushRequestData;

@RunWith(RobolectricTestRunner.class)
public class PushAndGrtTest {
    @Test
    public void newTokenIsSentOnlyOnceSdkIsInitialisedWithRequestData() {
        MinovexPushService service = Robolectric.setupService(MinovexPushService.class);
        // The token t1 arrives before the SDK is set up, and t2 before request data exists. The
        // assertion below expects only t3 to be sent.
        service.onNewToken("t1");
        PushSdk.init(service);
        service.onNewToken("t2");
        PushConfig.getInstance().setRequestData(new PushRequestData("app", "user"));
        service.onNewToken("t3");
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "server");
        service.handleIntent(message);
        // The test only passes if handleIntent returns without throwing on a null intent.
        service.handleIntent(null);
        String log = com.rallevex.Game.logs("PushLog").toString();
        // The log is passed as the failure message, so a failed assertion shows every line that
        // was sent.
        assertFalse(log, log.contains("sendToken [t1]") || log.contains("sendToken [t2]"));
        assertTrue(log, log.contains("sendToken [t3]") && log.contains("handleMessage " + message));
    }

    @Test
    public void fullScreenIntentComesFromTheProviderOrIsEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        FullScreenIntentManager.get().setIntentProvider(null);
        // With no provider, getIntent must still return an intent with no action rather than null,
        // or getAction would throw.
        assertNull(FullScreenIntentManager.get().getIntent(context, new Intent("x"), new PushInfo("t", "b")).getAction());
        // Once a provider is set, its intent is returned whatever intent and push info are passed
        // in.
        FullScreenIntentManager.get().setIntentProvider(new FullScreenIntentProvider() {
            @Override
            public Intent getIntent(Context c, Intent intent, PushInfo pushInfo) {
                return new Intent("from provider");
            }
        });
        assertEquals("from provider", FullScreenIntentManager.get().getIntent(context, new Intent("x"), new PushInfo("t", "b")).getAction());
    }

    @Test
    public void providerInitialisesGrtManagerAtStart() {
        Application app = RuntimeEnvironment.getApplication();
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = "com.rallevex.pvp2.grtinnerprovider";
        // attachInfo runs the provider's onCreate, as the system does at process start. The
        // authority matches the one GameStart uses.
        new com.drarania.grt.provider.GRTInnerProvider().attachInfo(app, info);
        // Exactly one init entry naming the application is expected, so a second start-up would
        // fail this check.
        assertEquals("[init " + app + "]", com.rallevex.Game.logs("GrtManager").toString());
    }

    @Test
    public void debugScreenReportsEcpmAndSetsThenClearsInstallTime() {
        GrtDebugActivity screen = Robolectric.buildActivity(GrtDebugActivity.class).setup().get();
        TextView installTime = screen.findViewById(R.id.tv_install_time);
        // With nothing stored, the label holds its unset-install-time placeholder.
        assertEquals("当前未设置installTime", installTime.getText().toString());
        ((EditText) screen.findViewById(R.id.et_ecpm)).setText("12.5");
        screen.findViewById(R.id.btn_reward).performClick();
        ((EditText) screen.findViewById(R.id.et_ecpm)).setText("-");
        // The value "-" is not a number, so the banner report is refused with a toast and not
        // logged.
        screen.findViewById(R.id.btn_banner).performClick();
        assertEquals("请输入ECPM", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.et_value)).setText("oops");
        // An unreadable test value still reaches setTestEcpm, falling back to 0.0 in the log
        // expected below.
        screen.findViewById(R.id.btn_apply_value).performClick();
        // Only the valid reward report and the fallback test ECPM appear; the refused banner
        // report leaves no entry.
        assertEquals("[reportEcpm reward = 12.5, setTestEcpm 0.0]", com.rallevex.Game.logs("GrtDebugManager").toString());

        screen.findViewById(R.id.btn_set_install_time).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The date listener is called directly instead of through the dialog buttons.
        // DatePickerDialog months are zero-based, so the label shows a month number one higher
        // than the value passed.
        org.robolectric.Shadows.shadowOf(picker).getOnDateSetListenerCallback().onDateSet(null, 2024, 2, 5);
        assertEquals("installTime：2024年03月05日", installTime.getText().toString());
        screen.findViewById(R.id.btn_clear_install_time).performClick();
        // Clearing brings back the same placeholder that was shown at start.
        assertEquals("当前未设置installTime", installTime.getText().toString());
        screen.findViewById(R.id.btn_close).performClick();
        // The close button finishes the debug activity.
        assertTrue(screen.isFinishing());
    }
}
