/*
 * Supplies a RenderScript by resolving the Context and calling DivModule.provideRenderScript,
 * which picks the creation call by API level; a null result throws NullPointerException.
 */
package com.yandex.div.core.dagger;

import android.content.Context;
import android.renderscript.RenderScript;

import dagger.internal.Factory;

import javax.inject.Provider;

@dagger.internal.DaggerGenerated
public final class RenderScriptFactory implements Factory<RenderScript> {
    private final Provider<Context> contextProvider;

    public RenderScriptFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static RenderScriptFactory create(Provider<Context> contextProvider) {
        return new RenderScriptFactory(contextProvider);
    }

    public static RenderScript provideInstance(Context context) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(DivModule.provideRenderScript(context));
    }

    @Override
    public RenderScript get() {
        // Each call reaches the module method again; one instance per component depends on the
        // DivScope there.
        return provideInstance(contextProvider.get());
    }
}
