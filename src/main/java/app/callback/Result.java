package app.callback;

// A result that an Emitter delivers to its observers
public final class Result<T> {
}
