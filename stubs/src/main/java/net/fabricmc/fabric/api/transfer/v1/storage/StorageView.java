// Stand-in for Fabric API's StorageView: one resource and its amount.
package net.fabricmc.fabric.api.transfer.v1.storage;

public interface StorageView<T> {
    T getResource();

    long getAmount();
}
