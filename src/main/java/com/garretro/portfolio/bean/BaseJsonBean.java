/*
 * Wraps a server reply: the parsed payload sits in results, typed by T.
 */
package com.garretro.portfolio.bean;

/**
 * A reply of the server with the object parsed from it.
 */
public class BaseJsonBean<T> {
    private T results;

    public T getResults() {
        return results;
    }

    public void setResults(T results) {
        this.results = results;
    }
}
