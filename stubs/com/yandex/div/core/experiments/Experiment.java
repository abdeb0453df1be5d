package com.yandex.div.core.experiments;

/** Stand-in for DivKit's experiments: the flags that the graph's qualifiers name. */
public enum Experiment {
    BIND_ON_ATTACH_ENABLED,
    RESOURCE_CACHE_ENABLED,
    VIEW_POOL_ENABLED,
    VIEW_POOL_PROFILING_ENABLED
}
