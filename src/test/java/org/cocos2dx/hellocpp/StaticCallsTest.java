/*
 * Checks HelloCpp's static calls on a launched game: opening links and the store, key-value
 * storage, the phone-state permission, the device model, and MD5 and RSA signing. Robolectric's
 * shadows record the started intents and permission requests. The package manager is filled by
 * hand so that the store can be found.
 */
package org.cocos2dx.hellocpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

public class StaticCallsTest extends LaunchedGame {

    @Test
    public void openUrlViewsTheUrl() {
        HelloCpp.openUrl("https://example.com/news");

        Intent view = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.com/news"), view.getData());
    }

    @Test
    public void go2MarketSendsToTheStoreWhenItIsThereElseToTheSystem() throws Exception {
        // A fake store activity with a market VIEW filter, so that an intent pinned to com.store
        // resolves.
        ComponentName store = new ComponentName("com.store", "com.store.Details");
        IntentFilter details = new IntentFilter(Intent.ACTION_VIEW);
        details.addCategory(Intent.CATEGORY_DEFAULT);
        details.addDataScheme("market");
        ShadowPackageManager packages = shadowOf(game.getPackageManager());
        packages.addActivityIfNotPresent(store);
        packages.addIntentFilterForActivity(store, details);
        ShadowActivity started = shadowOf(game);

        HelloCpp.go2Market("com.store");
        Intent sent = started.getNextStartedActivity();
        // The link names org.cocos2dx.hellocpp in each case here; only the target package differs.
        assertEquals(Uri.parse("market://details?id=org.cocos2dx.hellocpp"), sent.getData());
        assertEquals("com.store", sent.getPackage());

        // No app named com.missing handles market links, so the package is left unset and the
        // system picks a handler.
        HelloCpp.go2Market("com.missing");
        sent = started.getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=org.cocos2dx.hellocpp"), sent.getData());
        assertNull(sent.getPackage());

        // A prefix of com.store does not count as that store.
        HelloCpp.go2Market("com.");
        assertNull(started.getNextStartedActivity().getPackage());
    }

    @Test
    public void storageKeepsKeysApart() {
        HelloCpp.setDbInt("gold", 5);
        HelloCpp.setDbInt("gems", 7);
        HelloCpp.setDbString("name", "Hero");
        HelloCpp.setDbString("title", "Knight");

        assertEquals(5, HelloCpp.getDbInt("gold"));
        assertEquals(7, HelloCpp.getDbInt("gems"));
        assertEquals("Hero", HelloCpp.getDbString("name"));
        assertEquals("Knight", HelloCpp.getDbString("title"));
        // Keys never set read as 0 and the empty string.
        assertEquals(0, HelloCpp.getDbInt("never"));
        assertEquals("", HelloCpp.getDbString("never"));
        // Values land in the preferences file named Red, opened with mode 0.
        assertEquals("Hero", game.getSharedPreferences("Red", 0).getString("name", null));
    }

    @Test
    public void permissionsFollowReadPhoneState() {
        // Only request code 1 is tied to READ_PHONE_STATE here; 444 answers 0 even after the grant
        // below.
        assertEquals(0, HelloCpp.PermissionQuery(444));
        assertEquals(0, HelloCpp.PermissionQuery(1));

        HelloCpp.PermissionGrant(1);
        ShadowActivity.PermissionsRequest asked = shadowOf(game).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, asked.requestedPermissions[0]);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertEquals(1, HelloCpp.PermissionQuery(1));
        assertEquals(0, HelloCpp.PermissionQuery(444));
        HelloCpp.PermissionGrant(1);
        // With the permission already held, PermissionGrant asks nothing new, so the last request
        // is the same object.
        assertSame(asked, shadowOf(game).getLastRequestedPermission());

        assertEquals(Build.MODEL, HelloCpp.getModel());
    }

    @Test
    public void getSignDataSignsTheSortedFieldsWithTheKey() {
        Map<String, String> fields = new HashMap<>();
        fields.put("b", "2&3");
        fields.put("a", "1");
        // The null value and the sign and signType fields are expected to be left out, keys
        // sorted, and each & dropped from the values and the key: b's "2&3" becomes "23" and
        // "k&ey" becomes "key".
        fields.put("c", null);
        fields.put("sign", "old");
        fields.put("signType", "MD5");

        // md5("a=1b=23key")
        assertEquals("07eef026aa99136b5473b9df6d8d66d8", HelloCpp.getSignData(fields, "k&ey"));
        // getSignData answers lower-case hex, but Md5 answers upper-case.
        assertEquals("900150983CD24FB0D6963F7D28E17F72", HelloCpp.Md5("abc"));
    }

    @Test
    public void rsaSignaturesVerifyWithThePublicKey() throws Exception {
        // A new key pair each run; the private key's getEncoded form is PKCS#8, which is passed as
        // Base64 text.
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String key = java.util.Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());

        assertTrue(verifies(pair, "SHA1withRSA", HelloCpp.sign("SHA1withRSA", "order-7", key)));
        assertTrue(verifies(pair, "SHA256withRSA", HelloCpp.SHA256withRSA("order-7", key)));

        // Base64 of bytes that are no key: both calls are expected to return null rather than
        // throw.
        String notAKey = java.util.Base64.getEncoder().encodeToString("not a key".getBytes(StandardCharsets.UTF_8));
        assertNull(HelloCpp.sign("SHA1withRSA", "order-7", notAKey));
        assertNull(HelloCpp.SHA256withRSA("order-7", notAKey));
    }

    /**
     * Checks the Base64-decoded signature against the public key over the same UTF-8 bytes of
     * order-7.
     */
    private static boolean verifies(KeyPair pair, String algorithm, String signature) throws Exception {
        Signature verifier = Signature.getInstance(algorithm);
        verifier.initVerify(pair.getPublic());
        verifier.update("order-7".getBytes(StandardCharsets.UTF_8));
        return verifier.verify(java.util.Base64.getDecoder().decode(signature));
    }
}
