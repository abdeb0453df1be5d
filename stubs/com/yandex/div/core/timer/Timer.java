package com.yandex.div.core.timer;

/** Stand-in for DivKit's timer: a plain type that the graph hands around. */
public class Timer {
}
