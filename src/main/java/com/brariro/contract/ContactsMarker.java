/*
 * An empty interface; implementing it adds only a type, no behavior.
 */
package com.brariro.contract;

public interface ContactsMarker {
}
