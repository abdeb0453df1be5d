package com.yandex.div.core;

/** Stand-in for DivKit's image stub provider: a plain type that the graph hands around. */
public class Div2ImageStubProvider {
}
