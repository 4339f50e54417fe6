package com.example.xiaojin20135.topsprosys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.example.xiaojin20135.topsprosys.activity.ActiveAccountActivity;
import com.example.xiaojin20135.topsprosys.activity.BaseLoginActivity;
import com.example.xiaojin20135.topsprosys.activity.LoginActivity;
import com.example.xiaojin20135.topsprosys.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The shell's jobs beyond login and the home grid (jobs.md §1, §2). */
public class ShellTest extends AppTestBase {
    private static final String PASSWORD = "Secret-2024";

    /** The params of every request to that path (its .json/.action ending left out), in order. */
    private List<Map<String, Object>> sent(String path) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : server.requests()) {
            if (r.get("path").toString().replaceFirst("\\.(json|action)$", "").equals(path)) out.add((Map<String, Object>) r.get("params"));
        }
        return out;
    }

    /** The dialog of that type that shows now. */
    private static <D extends Dialog> D shown(Class<D> type) throws Exception {
        return await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return type.isInstance(d) && d.isShowing() ? type.cast(d) : null;
        });
    }

    private static void toast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The last code the server sent to the user's mobile. */
    private String smsCode() {
        List<Map<String, Object>> sms = server.rows("sms");
        return sms.get(sms.size() - 1).get("captcha").toString();
    }

    // S2: a device not bound yet is bound with an SMS code, and the login then goes through by itself
    @Test
    public void newDeviceIsBoundWithTheSmsCode() throws Exception {
        server.addUser("1001", PASSWORD, "张三").put("mobile", "13812345678");
        Map<String, Object> other = new HashMap<>();
        other.put("loginname", "1001");
        other.put("uuid", "another-phone");
        server.seed("devices", other);
        typeLogin(launch(), "1001", PASSWORD);
        AlertDialog picker = shown(AlertDialog.class);
        picker.getListView().performItemClick(null, 1, 1);
        Activity active = await(AppTestBase::next);
        assertTrue(active instanceof ActiveAccountActivity);
        active.findViewById(R.id.active_account_button).performClick();
        assertEquals("请输入验证码", String.valueOf(((EditText) active.findViewById(R.id.verification_code)).getError()));
        active.findViewById(R.id.getCode).performClick();
        toast("验证码发送成功！");
        assertEquals("13812345678", sent("toa/toaMobileLogin_updateTheUUID").get(0).get("tel"));
        type(active, R.id.verification_code, smsCode());
        active.findViewById(R.id.active_account_button).performClick();
        Activity login = await(AppTestBase::next);
        assertTrue(login instanceof LoginActivity);
        List<Map<String, Object>> activations = sent("toa/toaMobileLogin_activeWithCaptcha");
        assertEquals(1, activations.size());
        assertEquals(BaseLoginActivity.getUniquePsuedoID(), activations.get(0).get("uuid"));
        assertEquals("1", activations.get(0).get("replaceold"));
        assertTrue(await(AppTestBase::next) instanceof MainActivity);
    }
}
