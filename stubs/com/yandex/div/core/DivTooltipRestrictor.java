package com.yandex.div.core;

/** Stand-in for DivKit's tooltip restrictor: a plain type that the graph hands around. */
public class DivTooltipRestrictor {
}
