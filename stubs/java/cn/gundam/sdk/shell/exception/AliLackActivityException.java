// Stand-in for the platform SDK's exception for a call without an activity.
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
}
