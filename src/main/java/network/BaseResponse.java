package network;

/** A server answer whose body is carried in payload. */
public class BaseResponse<T> {
    public T payload;
}
