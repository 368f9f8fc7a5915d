/*
 * Marker interface with no methods; implementing it adds no behaviour.
 */
package app.lib.dynamic.split.feature.internal;

public interface ServiceListener {
}
