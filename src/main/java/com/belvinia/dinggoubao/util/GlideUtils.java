/*
 * Declares an empty utility class with no members.
 */
package com.belvinia.dinggoubao.util;

public class GlideUtils {

}
