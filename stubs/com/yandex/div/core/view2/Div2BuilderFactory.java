package com.yandex.div.core.view2;

import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of Div2Builder: each get() builds one from the graph's providers. */
public final class Div2BuilderFactory {
    private Div2BuilderFactory() {
    }

    public static Factory<Div2Builder> create(Provider<DivViewCreator> viewCreator, Provider<DivBinder> divBinder) {
        return () -> new Div2Builder(viewCreator.get(), divBinder.get());
    }
}
