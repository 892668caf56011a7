package com.furture.react;

/**
 * Stand-in for a reference to a script object of the Duktape engine binding (see DuktapeEngine):
 * it knows the engine it belongs to.
 */
public class JSRef {

    private final DuktapeEngine engine;

    public JSRef(DuktapeEngine engine) {
        this.engine = engine;
    }

    public DuktapeEngine getEngine() {
        return engine;
    }
}
