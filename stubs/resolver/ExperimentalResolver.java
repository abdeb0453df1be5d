package resolver;

import stateswitch.DivStateSwitcher;

/** Stand-in for DivKit's switcher chosen by an experiment flag: a plain type that the graph hands around. */
public interface ExperimentalResolver extends DivStateSwitcher {
}
