package app.factory;

// One element that an ElementGroup holds
public interface Element {
}
