/*
 * Debug screen that lets a tester push fake ad revenue and a fake install date into the shared
 * GrtDebugManager instance. The reward and banner buttons read the ECPM field and report it under
 * the placement id "reward" or "banner". The apply button sends a separate field's value as the
 * test ECPM. The install-time buttons write a millisecond timestamp through the same manager, then
 * call refreshInstallTime, which reads the value back so the label shows what the manager stores.
 */
package com.drarania.grt.debug;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.drarania.grt.R;

import grtdebug.GrtDebugManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class GrtDebugActivity extends AppCompatActivity {

    /**
     * Shows the install time read back from the manager; it is assigned in onCreate before
     * refreshInstallTime first writes to it.
     */
    private TextView installTimeView;
    private EditText ecpmInput;
    private EditText valueInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grt_debug);
        findViewById(R.id.btn_close).setOnClickListener(v -> onCloseClick(v));
        installTimeView = findViewById(R.id.tv_install_time);
        ecpmInput = findViewById(R.id.et_ecpm);
        valueInput = findViewById(R.id.et_value);
        // This must come after installTimeView is looked up, because refreshInstallTime sets its
        // text.
        refreshInstallTime();

        findViewById(R.id.btn_reward).setOnClickListener(v -> onRewardClick(v));
        findViewById(R.id.btn_banner).setOnClickListener(v -> onBannerClick(v));

        findViewById(R.id.btn_set_install_time).setOnClickListener(v -> showDatePicker(v));

        findViewById(R.id.btn_clear_install_time).setOnClickListener(v -> clearInstallTime(v));

        findViewById(R.id.btn_apply_value).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads valueInput rather than ecpmInput, so the test ECPM is set independently of
                // the value used for reward and banner reports.
                String ecpm = valueInput.getText().toString();
                applyTestEcpm(ecpm);
            }
        });
    }

    private void reportEcpm(String placementId) {
        String ecpm = ecpmInput.getText().toString();
        // An empty field is rejected with a toast and nothing reaches the manager.
        if (TextUtils.isEmpty(ecpm)) {
            Toast.makeText(this, "请输入ECPM", Toast.LENGTH_SHORT).show();
            return;
        }
        // Text that does not parse, such as a lone sign or dot, is rejected the same way.
        try {
            GrtDebugManager.getInstance().reportEcpm(placementId, Double.parseDouble(ecpm));
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入ECPM", Toast.LENGTH_SHORT).show();
        }
    }

    private void applyTestEcpm(String ecpm) {
        // Text that does not parse, including an empty field, leaves this at 0.0, so the manager
        // receives 0.0 instead of an exception.
        double fakeEcpm = 0.0;
        try {
            fakeEcpm = Double.parseDouble(ecpm);
        } catch (NumberFormatException e) {
            // 保持默认值
        }
        GrtDebugManager.getInstance().setTestEcpm(fakeEcpm);
    }

    private void onCloseClick(View view) {
        finish();
    }

    private void onRewardClick(View view) {
        reportEcpm("reward");
    }

    private void onBannerClick(View view) {
        reportEcpm("banner");
    }

    // month is 1-based here
    private void onDateSet(DatePicker datePicker, int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, hence month - 1. Fields not set here keep the current time
        // of day, so picking 5 March stores 5 March at the present hour and minute.
        calendar.set(year, month - 1, day);
        GrtDebugManager.getInstance().setInstallTime(calendar.getTimeInMillis());
        refreshInstallTime();
    }

    private void showDatePicker(View view) {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(this, (picker, pickedYear, pickedMonth, pickedDay) -> {
            // The dialog reports a 0-based month; adding 1 meets onDateSet's 1-based contract,
            // which subtracts it again. For example, March arrives as 2, is passed as 3 and is set
            // back to 2.
            onDateSet(picker, pickedYear, pickedMonth + 1, pickedDay);
        }, year, month, day).show();
    }

    private void clearInstallTime(View view) {
        // Zero is the value refreshInstallTime treats as unset, so clearing shows the not-set
        // label.
        GrtDebugManager.getInstance().setInstallTime(0L);
        refreshInstallTime();
    }

    private void refreshInstallTime() {
        long installTime = GrtDebugManager.getInstance().getInstallTime();
        // Zero means no install time, so it is reported as unset instead of being formatted as the
        // epoch date.
        if (installTime == 0) {
            installTimeView.setText("当前未设置installTime");
            return;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        String timeText = dateFormat.format(new Date(installTime));
        installTimeView.setText("installTime：" + timeText);
    }
}
