package com.yandex.div.core;

import dagger.internal.Factory;
import java.util.concurrent.ExecutorService;

/** Stand-in for DivKit's generated factory that hands on the executorService of the DivModule. */
public final class DivModuleExecutorServiceFactory {
    private DivModuleExecutorServiceFactory() {
    }

    public static Factory<ExecutorService> create(DivModule module) {
        return () -> provideExecutorService(module);
    }

    public static ExecutorService provideExecutorService(DivModule module) {
        return module.executorService;
    }
}
