package stateswitch;

import com.yandex.div.core.view2.Div2View;
import com.yandex.div.core.view2.DivBinder;
import resolver.ResolverSource;

/** Stand-in for DivKit's state switcher that switches one state at a time: it keeps what the graph hands it and renders nothing. */
public class DivJoinedStateSwitcher implements ResolverSource {
    final Div2View divView;
    final DivBinder divBinder;

    public DivJoinedStateSwitcher(Div2View divView, DivBinder divBinder) {
        this.divView = divView;
        this.divBinder = divBinder;
    }
}
