package stateswitch;

import com.yandex.div.core.view2.Div2View;

/** Stand-in for DivKit's state transition holder: it keeps what the graph hands it and renders nothing. */
public class DivStateTransitionHolder {
    final Div2View divView;

    public DivStateTransitionHolder(Div2View divView) {
        this.divView = divView;
    }
}
