package com.yandex.div.core.player;

/** Stand-in for DivKit's player controller: a plain type that the graph hands around. */
public class PlayerController {
}
