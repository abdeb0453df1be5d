package extension;

import dagger.internal.Factory;
import java.util.List;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivExtensionController: each get() builds one from the graph's providers. */
public final class DivExtensionControllerFactory {
    private DivExtensionControllerFactory() {
    }

    public static Factory<DivExtensionController> create(Provider<List<? extends DivExtensionHandler>> handlers) {
        return () -> new DivExtensionController(handlers.get());
    }
}
