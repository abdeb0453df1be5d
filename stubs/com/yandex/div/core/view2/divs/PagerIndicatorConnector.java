package com.yandex.div.core.view2.divs;

/** Stand-in for DivKit's pager indicator connector: a plain type that the graph hands around. */
public class PagerIndicatorConnector {
}
