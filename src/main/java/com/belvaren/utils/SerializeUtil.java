package com.belvaren.utils;

/**
 * Declared for MyEditColumnActivity's field; nothing calls it.
 */
public class SerializeUtil<T> {
}
