/*
 * Drives HelloCpp through SDK events the SDK object raises by number: 4 is a login carrying a
 * session id, 7 and 8 a paid and an unpaid order, and 23 an account switch. A login is expected to
 * reach the engine only after "init", carrying the aid that the verify server returns for the
 * session id. Pay is expected to carry that aid and a signed field set.
 */
package org.cocos2dx.hellocpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;

import cn.gundam.sdk.shell.param.SDKParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;

public class SdkJobsTest extends LaunchedGame {

    private static final String SWITCH = "xlLuaEvent_On9YAccountSwitch()";

    private static String loginLine(String uid) {
        return "hGlobal.event:event(\"LocalEvent_getAnswerFromOtherPlantform\",\"jy\",\"uid\",\"" + uid + "\")";
    }

    private HelloCpp me() {
        return (HelloCpp) HelloCpp.getMe();
    }

    // "init" then "jy", as the game's Lua side starts them; the aid that reached the engine.
    private String login() throws Exception {
        settle(() -> {
            me().entergamebyOtherPlantform("init");
            me().entergamebyOtherPlantform("jy");
        });
        String line = engineLines().get(0);
        // Keeps only the last quoted argument; the SDK's session id is a random UUID of hex digits
        // and dashes, so the aid is "aid-" plus that UUID. A line of another shape stays whole and
        // fails the next assert.
        String aid = line.replaceFirst(".*\"(aid-[-0-9a-f]+)\"\\)$", "$1");
        assertEquals(loginLine(aid), line);
        return aid;
    }

    @Test
    public void loginSendsTheServersAidToTheEngine() throws Exception {
        login();

        assertEquals(1, engineLines().size());
    }

    @Test
    public void loginNeedsInitAndAnAidAndEscapesIt() throws Exception {
        // Before init the SDK is not inited and its login throws AliNotInitException; jy alone is
        // expected to send nothing.
        settle(() -> me().entergamebyOtherPlantform("jy"));
        assertEquals(List.of(), engineLines());

        settle(() -> {
            me().entergamebyOtherPlantform("init");
            for (String other : new String[]{"weixin", "mi", "hw", "qq"}) {
                me().entergamebyOtherPlantform(other);
            }
            // An empty session id gets {} from the server, with no aid, so again nothing may reach
            // the engine.
            sdk.raise(4, "");
        });
        assertEquals(List.of(), engineLines());

        settle(() -> sdk.raise(4, "o'neil"));
        // The server answers aid-o'neil; the quote must arrive escaped as \' inside the Lua
        // string.
        assertEquals(List.of(loginLine("aid-o\\'neil")), engineLines());

        // Port 1 on the loopback address has no server, so verification fails and no second line
        // appears; the next test's setup sets the property again.
        System.setProperty("hellocpp.verify.host", "127.0.0.1:1");   // no server there
        settle(() -> sdk.raise(4, "sid"));
        assertEquals(1, engineLines().size());
    }

    @Test
    public void roleDataReachesTheSdk() {
        game.entergamebyOtherPlantform("init");
        HelloCpp.JyAddInfo(1024, "Hero", 12, "S1", "sign", "m");

        SDKParams role = sdk.getRoleData();
        assertEquals("1024", role.get("roleId"));
        assertEquals("Hero", role.get("roleName"));
    }

    @Test
    public void payIsSignedAndUnpaidFailsTheTopup() throws Exception {
        String aid = login();
        settle(() -> HelloCpp.payJyOrder("order-7", "zone=1", "secret", "6.00"));

        Map<String, String> fields = new HashMap<>();
        fields.put("accountId", aid);
        fields.put("amount", "6.00");
        fields.put("cpOrderId", "order-7");
        fields.put("callbackInfo", "zone=1");
        SDKParams pay = sdk.getPayParams();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            assertEquals(field.getValue(), pay.get(field.getKey()));
        }
        assertEquals("MD5", pay.get("signType"));
        assertEquals(HelloCpp.getSignData(fields, "secret"), pay.get("sign"));
        // The SDK answers unpaid (8) unless setPaid(true) was called, and this is expected to
        // reach the engine as Topup_Failed after the login line.
        assertEquals(List.of(loginLine(aid), "xlLuaEvent_Topup_Failed()"), engineLines());

        sdk.setPaid(true);
        settle(() -> HelloCpp.payJyOrder("order-8", "zone=1", "secret", "6.00"));
        // A paid order (7) adds no engine line, so the count stays at two.
        assertEquals(2, engineLines().size());
    }

    @Test
    public void accountSwitchIsSentOnceUntilTheNextLogin() throws Exception {
        settle(() -> {
            game.entergamebyOtherPlantform("init");
            sdk.raise(23, "");
            sdk.raise(23, "");
        });
        assertEquals(List.of(SWITCH), engineLines());

        settle(() -> {
            game.entergamebyOtherPlantform("jy");
            sdk.raise(23, "");
        });
        // After jy logs in again, the next switch is sent once more; the login line also lands in
        // engineLines, so switches are counted by filter.
        assertEquals(2, engineLines().stream().filter(SWITCH::equals).count());
    }

    @Test
    public void backKeyExitsThroughTheSdk() {
        game.entergamebyOtherPlantform("init");
        // Back after init is expected to go through the SDK's exit, event 15: the game finishes,
        // the home screen starts and the process is killed.
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        assertTrue(game.isFinishing());
        Intent home = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        HelloCpp next = launch(0).get();
        next.onBackPressed();
        assertTrue(next.isFinishing());
    }
}
