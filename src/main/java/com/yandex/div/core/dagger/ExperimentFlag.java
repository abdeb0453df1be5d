package com.yandex.div.core.dagger;

import com.yandex.div.core.experiments.Experiment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifies a boolean binding as the value of one experiment flag.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ExperimentFlag {
    Experiment experiment();
}
