package watt.app.android.eventbus;

import app.autotrade.BaseEvent;

/**
 * A follow account was created; the cloud-follow screen reloads on it.
 */
public class CloudFollowRefreshEvent extends BaseEvent {
}
