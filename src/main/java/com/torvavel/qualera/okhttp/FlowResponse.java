package com.torvavel.qualera.okhttp;

/** A server answer as FlowOKCallback parses it: a success flag and the payload. */
public class FlowResponse<T> {
    public boolean isSuccess;
    public T data;
}
