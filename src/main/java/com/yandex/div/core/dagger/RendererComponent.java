package com.yandex.div.core.dagger;

/**
 * Component of the renderer that DivComponent hands a factory of.
 */
public interface RendererComponent {
    interface RendererFactory {
    }
}
