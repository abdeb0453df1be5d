package stateswitch;

/** Stand-in for DivKit's state switcher: a plain type that the graph hands around. */
public interface DivStateSwitcher {
}
