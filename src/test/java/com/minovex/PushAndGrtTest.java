package com.minovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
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

import grtcore.GrtManager;
import grtdebug.GrtDebugManager;
import model.PushInfo;
import n6.PushManager;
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
        service.onNewToken("t1");
        assertNull(PushManager.getInstance().getLastToken());
        PushSdk.init(service);
        service.onNewToken("t2");
        assertNull(PushManager.getInstance().getLastToken());
        PushConfig.getInstance().setRequestData(new PushRequestData("app", "user"));
        service.onNewToken("t3");
        assertEquals("t3", PushManager.getInstance().getLastToken());

        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("from", "server");
        service.handleIntent(message);
        assertSame(message, PushManager.getInstance().getLastIntent());
        service.handleIntent(null);
    }

    @Test
    public void fullScreenIntentComesFromTheProviderOrIsEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        FullScreenIntentManager.get().setIntentProvider(null);
        assertNull(FullScreenIntentManager.get().getIntent(context, new Intent("x"), new PushInfo("t", "b")).getAction());
        FullScreenIntentManager.get().setIntentProvider(new FullScreenIntentProvider() {
            @Override
            public Intent getIntent(Context c, Intent intent, PushInfo pushInfo) {
                return new Intent(pushInfo.getTitle());
            }
        });
        assertEquals("t", FullScreenIntentManager.get().getIntent(context, new Intent("x"), new PushInfo("t", "b")).getAction());
    }

    @Test
    public void providerInitialisesGrtManagerAtStart() {
        Application app = RuntimeEnvironment.getApplication();
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = "com.rallevex.pvp2.grtinnerprovider";
        new com.drarania.grt.provider.GRTInnerProvider().attachInfo(app, info);
        assertSame(app, GrtManager.getInstance().getApplication());
    }

    @Test
    public void debugScreenReportsEcpmAndSetsThenClearsInstallTime() {
        GrtDebugActivity screen = Robolectric.buildActivity(GrtDebugActivity.class).setup().get();
        TextView installTime = screen.findViewById(R.id.tv_install_time);
        assertEquals("当前未设置installTime", installTime.getText().toString());
        ((EditText) screen.findViewById(R.id.et_ecpm)).setText("12.5");
        screen.findViewById(R.id.btn_reward).performClick();
        assertEquals(Double.valueOf(12.5), GrtDebugManager.getInstance().getReportedEcpm().get("reward"));
        ((EditText) screen.findViewById(R.id.et_value)).setText("oops");
        screen.findViewById(R.id.btn_apply_value).performClick();
        assertEquals(0.0, GrtDebugManager.getInstance().getTestEcpm(), 0);

        screen.findViewById(R.id.btn_set_install_time).performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        org.robolectric.Shadows.shadowOf(picker).getOnDateSetListenerCallback().onDateSet(null, 2024, 2, 5);
        assertEquals("installTime：2024年03月05日", installTime.getText().toString());
        screen.findViewById(R.id.btn_clear_install_time).performClick();
        assertEquals("当前未设置installTime", installTime.getText().toString());
        screen.findViewById(R.id.btn_close).performClick();
        assertTrue(screen.isFinishing());
    }
}
