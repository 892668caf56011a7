/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.jd.b2b.login.entitiy;

public class PressBackLoginEvent {
}
