package com.yandex.div.core.view2;

/** Stand-in for DivKit's view tree builder: it keeps what the graph hands it and renders nothing. */
public class Div2Builder {
    final DivViewCreator viewCreator;
    final DivBinder divBinder;

    public Div2Builder(DivViewCreator viewCreator, DivBinder divBinder) {
        this.viewCreator = viewCreator;
        this.divBinder = divBinder;
    }
}
