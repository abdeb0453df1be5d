package app.resource;

import com.bumptech.glide.load.engine.Resource;

// A resource that holds a decoded object as it is and hands it out
public class ObjectResource<T> implements Resource<T> {
    protected final T data;

    public ObjectResource(T data) {
        this.data = data;
    }

    @Override
    public T get() {
        return data;
    }
}
