// Stand-in for the platform SDK's screen orientation setting.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    LANDSCAPE
}
