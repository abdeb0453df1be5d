package com.yandex.div.core;

import com.yandex.div.core.font.FontProvider;

/** Stand-in for DivKit's typeface provider: a plain type that the graph hands around. */
public class DivTypefaceProvider implements FontProvider {
}
