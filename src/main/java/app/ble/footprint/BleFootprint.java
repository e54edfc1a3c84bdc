/*
 * Declares a memberless interface; CharacteristicFootprint, DescriptorFootprint and
 * ServiceFootprint do not implement it.
 */
package app.ble.footprint;

public interface BleFootprint {
}
