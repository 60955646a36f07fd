// Stand-in for the platform SDK (sign-in and payment), not the SDK: no account, no store. It raises its
// events through each registered receiver's @Subscribe(event = N) methods. initSdk raises 1; a call
// before it throws AliNotInitException; login raises 4 with a new session id; pay answers unpaid (8), or
// paid (7) only after a test's own setPaid(true); exit raises 15; submitRoleData keeps the role data.
// raise stands in for the SDK's own menu too (23, account switch).
package cn.uc.gamesdk;

import android.app.Activity;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class UCGameSdk {

    private static UCGameSdk sdk = new UCGameSdk();

    private final List<SDKEventReceiver> receivers = new CopyOnWriteArrayList<>();
    private boolean inited;
    private boolean paid;
    private SDKParams roleData;
    private SDKParams payParams;

    public static UCGameSdk defaultSdk() {
        return sdk;
    }

    // A new process's SDK: not inited, no receivers.
    public static void reset() {
        sdk = new UCGameSdk();
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public boolean isRegistered(SDKEventReceiver receiver) {
        return receivers.contains(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        inited = true;
        raise(1);
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        checkInit();
        raise(4, UUID.randomUUID().toString());
    }

    public void submitRoleData(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        checkInit();
        roleData = params;
    }

    public void pay(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        checkInit();
        payParams = params;
        raise(paid ? 7 : 8, new OrderInfo());
    }

    public void exit(Activity activity, SDKParams params) throws AliNotInitException, AliLackActivityException {
        checkInit();
        raise(15, "");
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public SDKParams getRoleData() {
        return roleData;
    }

    public SDKParams getPayParams() {
        return payParams;
    }

    public void raise(int event, Object... args) {
        for (SDKEventReceiver receiver : receivers) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && subscribe.event() == event) {
                    method.setAccessible(true);
                    try {
                        method.invoke(receiver, Arrays.copyOf(args, method.getParameterCount()));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("event " + event, e);
                    }
                }
            }
        }
    }

    private void checkInit() throws AliNotInitException {
        if (!inited) {
            throw new AliNotInitException();
        }
    }
}
