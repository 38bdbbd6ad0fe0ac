// Stand-in for the MSA OAID SDK (com.bun.miitmdid): the identifier supplier handed to IIdentifierListener.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
}
