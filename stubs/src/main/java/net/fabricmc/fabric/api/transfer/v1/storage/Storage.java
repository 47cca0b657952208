// Stand-in for Fabric API's Storage: resources that can be listed and extracted in a transaction.
package net.fabricmc.fabric.api.transfer.v1.storage;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;

public interface Storage<T> {
    long extract(T resource, long maxAmount, Transaction transaction);

    Iterable<StorageView<T>> nonEmptyViews();
}
