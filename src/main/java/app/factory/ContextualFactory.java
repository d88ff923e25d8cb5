package app.factory;

import android.content.Context;

import app.inject.InstanceFactory;
import app.provide.InstanceProvider;

public final class ContextualFactory implements InstanceFactory {
    private final InstanceProvider contextProvider;
    private final InstanceProvider stringProvider;
    private final InstanceProvider intProvider;

    public ContextualFactory(InstanceProvider contextProvider, InstanceProvider stringProvider, InstanceProvider intProvider) {
        this.contextProvider = contextProvider;
        this.stringProvider = stringProvider;
        this.intProvider = intProvider;
    }

    public static ContextualFactory create(InstanceProvider contextProvider, InstanceProvider stringProvider, InstanceProvider intProvider) {
        return new ContextualFactory(contextProvider, stringProvider, intProvider);
    }

    public static ContextualInstance newInstance(Context context, String name, int value) {
        return new ContextualInstance(context, name, value);
    }

    @Override
    public ContextualInstance get() {
        return newInstance((Context) contextProvider.get(), (String) stringProvider.get(), (Integer) intProvider.get());
    }
}
