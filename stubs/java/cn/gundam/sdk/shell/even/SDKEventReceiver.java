// Stand-in for the platform SDK's event receiver: its @Subscribe(event = N) methods take the SDK's events.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
