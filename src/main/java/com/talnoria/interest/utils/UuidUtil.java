/*
 * Random UUID as 32 hex characters, with its four hyphens removed.
 */
package com.talnoria.interest.utils;

import java.util.UUID;

public class UuidUtil {

    public static String get32UUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
