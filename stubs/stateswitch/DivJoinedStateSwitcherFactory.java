package stateswitch;

import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.DivBinder;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Stand-in for DivKit's generated factory of DivJoinedStateSwitcher: each get() builds one from the graph's providers. */
public final class DivJoinedStateSwitcherFactory {
    private DivJoinedStateSwitcherFactory() {
    }

    public static Factory<DivJoinedStateSwitcher> create(Provider<Div2View> divView, Provider<DivBinder> divBinder) {
        return () -> new DivJoinedStateSwitcher(divView.get(), divBinder.get());
    }
}
