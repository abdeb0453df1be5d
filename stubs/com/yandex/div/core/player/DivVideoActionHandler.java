package com.yandex.div.core.player;

/** Stand-in for DivKit's video action handler: a plain type that the graph hands around. */
public class DivVideoActionHandler {
}
