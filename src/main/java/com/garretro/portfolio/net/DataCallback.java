package com.garretro.portfolio.net;

/**
 * A request callback that hears only the result, as BaseCallBackListner.
 */
public abstract class DataCallback<T> extends BaseCallBackListner<T> {
}
