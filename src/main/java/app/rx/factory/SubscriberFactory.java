/*
 * Static accessor that returns whatever BotConfig.get() supplies.
 */
package app.rx.factory;

public abstract class SubscriberFactory {

    public static final SerializersModuleScope newForwarder() {
        return BotConfig.get();
    }

}
