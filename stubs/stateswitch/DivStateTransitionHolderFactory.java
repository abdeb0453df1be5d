package stateswitch;

import com.yandex.div.core.view2.Div2View;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivStateTransitionHolder: each get() builds one from the graph's providers. */
public final class DivStateTransitionHolderFactory {
    private DivStateTransitionHolderFactory() {
    }

    public static Factory<DivStateTransitionHolder> create(Provider<Div2View> divView) {
        return () -> new DivStateTransitionHolder(divView.get());
    }
}
