package com.belrivel.simple.http.lifecycle;

/**
 * A request bound to the application lives as long as the process: nothing ends it early.
 */
public class ApplicationLifecycle {

    private final RequestLifecycleEngine engine;

    public ApplicationLifecycle(RequestLifecycleEngine engine) {
        this.engine = engine;
    }
}
