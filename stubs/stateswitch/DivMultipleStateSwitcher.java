package stateswitch;

import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.DivBinder;
import resolver.ResolverConfig;

/** Stand-in for DivKit's state switcher that switches several states at once: it keeps what the graph hands it and renders nothing. */
public class DivMultipleStateSwitcher implements ResolverConfig {
    final Div2View divView;
    final DivBinder divBinder;

    public DivMultipleStateSwitcher(Div2View divView, DivBinder divBinder) {
        this.divView = divView;
        this.divBinder = divBinder;
    }
}
