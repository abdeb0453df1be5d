package com.yandex.div.core.dagger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * Scope of the objects that one component builds once.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface DivScope {
}
