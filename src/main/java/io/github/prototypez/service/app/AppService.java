/*
 * Marker interface with no members, used only as a type.
 */
package io.github.prototypez.service.app;

public interface AppService {
}
